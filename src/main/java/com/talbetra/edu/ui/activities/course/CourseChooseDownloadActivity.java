/*
 * Lets the user choose which lessons of a course to cache and in which video clarity, showing them
 * as chapter groups with lesson children. onCreate reads the course from the intent and checks
 * whether it is already stored, then loadChapters fetches the chapter list and showChapters builds
 * the groups and marks some lessons as disabled. A lesson is disabled when it already has a
 * download record, when its liveStatus is not "4" or it has no sources, or when it has no URL for
 * the current clarity. The adapter reports changes to the selected size and the select-all state
 * through EventBus, and this activity handles those events to refresh the bottom bar and the
 * select-all button. The static sCurrType holds the chosen clarity and is read by
 * getCurrUrlSource. startDownload stores the course, chapters and selected lessons, then passes
 * the lesson ids to CourseDownloadDetailActivity.
 */
package com.talbetra.edu.ui.activities.course;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.download.DownloadDao;
import com.rennemex.rconcise.download.DownloadItem;
import com.rennemex.rconcise.download.RDownloadManager;
import com.rennemex.rconcise.internal.http.Request;
import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.db.ChapterDao;
import com.talbetra.edu.db.CourseDbDao;
import com.talbetra.edu.db.LessonDao;
import com.talbetra.edu.event.ChooseDownloadUpdateAllBtnEvent;
import com.talbetra.edu.event.ChooseDownloadUpdateTotalEvent;
import com.talbetra.edu.event.UpdateSharpnessEvent;
import com.talbetra.edu.model.Chapter;
import com.talbetra.edu.model.Content;
import com.talbetra.edu.model.ContentParentItem;
import com.talbetra.edu.model.CourseDb;
import com.talbetra.edu.model.Lesson;
import com.talbetra.edu.ui.activities.BaseActivity;
import com.talbetra.edu.ui.activities.login.LoginAndRegActivity;
import com.talbetra.edu.ui.activities.personal.CourseDownloadDetailActivity;
import com.talbetra.edu.ui.dialog.ChooseSharpnessDialog;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import app.course.adapter.ChooseDownloadGroupProvider;
import app.course.adapter.ChooseDownloadChildAdapter;
import app.image.NumberUtils;
import app.image.JsonUtils;
import app.net.ReqResultListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

/**
 * The activity is its own dialog listener so it can be handed to the no-wifi dialog, whose
 * positive button starts the download through onClick.
 */
public class CourseChooseDownloadActivity extends BaseActivity implements DialogInterface.OnClickListener {

    @BindView(R.id.choose_rv)
    public RecyclerView chooseRv;
    @BindView(R.id.total_size_tv)
    public TextView totalSizeTv;
    @BindView(R.id.action_tv)
    public TextView actionTv;
    @BindView(R.id.bottom_fl)
    public FrameLayout bottomFl;
    @BindView(R.id.sharpness_tv)
    public TextView sharpnessTv;

    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.sub_title_tv)
    public TextView subTitleTv;

    private ChooseSharpnessDialog sharpnessDialog;
    private AlertDialog wifiDialog;
    private AlertDialog spaceDialog;
    private ChooseAdapter adapter;

    /**
     * Cached free space, filled lazily by updateBottomBar while it is still 0; before downloading
     * it is compared with selectedSize divided by 1024.
     */
    private float freeSpace;
    /**
     * Last total received in a ChooseDownloadUpdateTotalEvent; a value of 0 blocks the download
     * with a toast.
     */
    private float selectedSize;
    private CourseDb course;
    /**
     * Non-null when a CourseDb row with the same courseId already exists. Per-lesson
     * download-record lookups run only in that case, and startDownload then skips inserting the
     * course.
     */
    private CourseDb savedCourse;

    public static final String COURSE_DB = "course_db";
    /**
     * Static videoType of the chosen clarity. showChapters sets it from the first eligible
     * lesson's first source, the sharpness dialog changes it, and onDestroy resets it to 0.
     */
    public static int sCurrType;
    private DownloadDao downloadDao;

    /**
     * Returns the first non-null source whose videoType equals sCurrType, or null if none matches.
     * lesson.download is iterated directly, so it has to be non-null when this is called.
     */
    public static Lesson.UrlSource getCurrUrlSource(Lesson lesson) {
        Lesson.UrlSource urlSource = null;
        for (Lesson.UrlSource _source : lesson.download) {
            if (_source != null && _source.videoType == sCurrType) {
                urlSource = _source;
                break;
            }
        }
        return urlSource;
    }

    // 计算已经选择的个数
    private int countSelected() {
        int selectedCount = 0;
        for (BaseNode _node : adapter.getData()) {
            if (_node instanceof ContentParentItem) {
                ContentParentItem _parent = (ContentParentItem) _node;
                selectedCount += _parent.selectedNum;
            }
        }
        return selectedCount;
    }

    // 显示章节详情
    private void showChapters(Content content) {
        // Chapters whose lessons list is null or empty are dropped entirely, so they never appear
        // as groups.
        ArrayList<BaseNode> chapters = new ArrayList<>();
        for (Chapter chapter : content.list) {
            List<Lesson> lessons = chapter.lessons;
            if (lessons == null || lessons.size() <= 0) {
                continue;
            }
            ContentParentItem item = new ContentParentItem(chapter.name);
            item.courseId = chapter.courseId;
            item.id = chapter.id;
            if (item.subItems == null) {
                item.subItems = new ArrayList<>();
            }
            // Groups start collapsed, so at first the adapter data holds only parent nodes.
            item.setExpanded(false);
            item.subItems.addAll(chapter.lessons);
            // 计算disable数量
            for (Lesson lesson : chapter.lessons) {
                // The lesson table is queried only when the course itself was saved earlier; for a
                // new course every lesson skips this check.
                if (savedCourse != null) {
                    // 判断是否有这个课时的信息
                    Lesson savedLesson = EduApp.sInst.lessonDao.queryBuilder()
                            .where(LessonDao.Properties.Id.eq(lesson.id))
                            .build().unique();
                    if (savedLesson != null) {
                        // 找到这个课时
                        // 判断有这个课时的任务
                        DownloadItem downloadItem = downloadDao.findRecord(savedLesson.getVideoPath());
                        if (downloadItem!=null) {
                            // 找到缓存任务之后判断状态
                            lesson.downloadStatus = downloadItem.status.intValue() == 5 ? "已下载" : "下载中";
                            lesson.isDisable = true;
                            item.disableNum++;
                        }
                    }
                }
                if ("4".equals(lesson.liveStatus) && lesson.download != null && lesson.download.size() >= 1) {
                    // Only the first lesson that passes the status and source check creates the
                    // dialog and fixes the default clarity; later lessons reuse that sCurrType.
                    if (sharpnessDialog == null) {
                        // 默认勾选列表第一项
                        Lesson.UrlSource _src = lesson.download.get(0);
                        _src.isSelected = true;
                        sCurrType = _src.videoType;
                        sharpnessTv.setText(_src.name);
                        sharpnessDialog = new ChooseSharpnessDialog(this, lesson.download);
                    }
                    // 先找到已经选择的类型来进行判断
                    for (int i = 0; i < lesson.download.size(); i++) {
                        Lesson.UrlSource _src = lesson.download.get(i);
                        if (_src.videoType == sCurrType && !TextUtils.isEmpty(_src.url)) {
                            // 找到可以下载的链接时，直接结束循环，不需要去将disable+1
                            break;
                        }
                        if (i == lesson.download.size() - 1) {
                            // 已经找到最后一项，都没有找到可以下载的项目
                            lesson.isDisable = true;
                            item.disableNum++;
                        }
                    }

                } else {
                    // 不能播放的显示状态也为不可用
                    lesson.isDisable = true;
                    item.disableNum++;
                }
            }
            chapters.add(item);
        }
        // Replaces all adapter data, so any earlier selection state held by the adapter nodes is
        // gone.
        adapter.setNewInstance(chapters);
        progressBar.setVisibility(View.GONE);
    }

    public static void skip(CourseDb course, Context context) {
        Intent mIntent = new Intent(context, CourseChooseDownloadActivity.class);
        mIntent.putExtra(COURSE_DB, course);
        context.startActivity(mIntent);
    }

    /**
     * GET request with the course id appended as a path segment. A response with code 1 and a
     * non-empty list goes to showChapters. Any other code, or an empty list, shows the empty view.
     * A parse exception shows the error view and a toast.
     */
    private void loadChapters() {
        progressBar.setVisibility(View.VISIBLE);
        Request.Builder.create("course/recommend/courseLesson/list")
                .addPath(String.valueOf(course.getCourseId()))
                .client(RConcise.inst().rClient("talbetra"))
                .setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String resultStr) {
                        errorView.setVisibility(View.GONE);
                        try {
                            Content _content = JsonUtils.fromJson(resultStr, Content.class);
                            if (_content.code == 1) {
                                // A null list is treated as size 0, so it takes the empty-view
                                // branch instead of failing in showChapters.
                                int size = _content.list == null ? 0 : _content.list.size();
                                if (size > 0) {
                                    showChapters(_content);
                                } else {
                                    progressBar.setVisibility(View.GONE);
                                    errorView.showEmpty();
                                    errorView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                progressBar.setVisibility(View.GONE);
                                errorView.showEmpty();
                                errorView.setVisibility(View.VISIBLE);
                                ToastUtils.showShort(_content.msg);
                            }
                        } catch (Exception e) {
                            progressBar.setVisibility(View.GONE);
                            errorView.setVisibility(View.VISIBLE);
                            ToastUtils.showShort(R.string.prompt_error_data);
                        }
                    }

                    @Override
                    public void onError(Exception e, String msg) {
                        super.onError(e, msg);
                        errorView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(int statusCode, String error) {
                        super.onFailure(statusCode, error);
                        errorView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }
                })
                .get();
    }

    /**
     * If NumberUtils.getFreeSpace returns 0, it is queried again on every call until it gives a
     * non-zero value.
     */
    private void updateBottomBar() {
        if (freeSpace == 0) {
            freeSpace = NumberUtils.getFreeSpace();
        }
        // Shows the number of selected lessons from countSelected and the selected total against
        // the free space.
        actionTv.setText(String.format(getString(R.string.choose_download_action_now_label),
                String.valueOf(countSelected())));
        totalSizeTv.setText(String.format(getString(R.string.choose_download_size_total),
                CourseDownloadDetailActivity.formatSize(selectedSize), NumberUtils.format(freeSpace)));
    }

    /**
     * Writes in this order: course (only if not already saved), then each chapter that has a
     * selection and is not yet stored by id, then each selected lesson with the size and URL of
     * its source for the current clarity. The lesson ids are collected in adapter order for the
     * detail screen.
     */
    private void startDownload() {
        if (savedCourse == null) {
            // 先缓存课程信息
            EduApp.sInst.courseDbDao.insertOrReplace(course);
        }
        // 缓存章节信息和课时信息
        ArrayList<Long> lessonIds = new ArrayList<>();
        for (BaseNode _node : adapter.getData()) {
            if (_node instanceof ContentParentItem) {
                ContentParentItem _item = (ContentParentItem) _node;
                if (_item.selectedNum > 0) {
                    Chapter existingChapter = EduApp.sInst.chapterDao.queryBuilder()
                            .where(ChapterDao.Properties.Id.eq(_item.id))
                            .build().unique();
                    if (existingChapter == null) {
                        Chapter chapter = new Chapter();
                        chapter.id = _item.id;
                        chapter.courseId = _item.courseId;
                        chapter.name = _item.name;
                        EduApp.sInst.chapterDao.insertOrReplace(chapter);
                    }
                    // 保存课时信息
                    for (BaseNode _lesson : _item.getChildNode()) {
                        Lesson lesson = (Lesson) _lesson;
                        if (lesson.isSelected) {
                            Lesson.UrlSource _source = getCurrUrlSource(lesson);
                            // 保存课时的大小和下载url
                            lesson.videoSize = _source.videoSize;
                            lesson.downloadUrl = _source.url;
                            EduApp.sInst.lessonDao.insertOrReplace(lesson);
                            lessonIds.add(lesson.id);
                        }
                    }
                }
            }
        }
        // 分离所有持久化实体
        EduApp.sInst.courseDbDao.detachAll();
        EduApp.sInst.chapterDao.detachAll();
        EduApp.sInst.lessonDao.detachAll();
        CourseDownloadDetailActivity.skip(this, course, 1, lessonIds);
        // The activity closes after handing off, so going back does not return to this selection
        // screen.
        finish();
    }

    /**
     * The caller has already flipped subTitleTv's selected state, and that state is copied to
     * every group. The total is reset to 0 and rebuilt by adding each enabled lesson with
     * update=false, then posted once through a direct updateTotalEvent call. For example, a
     * chapter with 5 lessons of which 2 are disabled gets selectedNum 3.
     */
    private void toggleSelectAll() {
        adapter.setTotalSize(0);
        for (BaseNode _node : adapter.getData()) {
            if (_node instanceof ContentParentItem) {
                ContentParentItem _item = (ContentParentItem) _node;
                _item.isSelected = subTitleTv.isSelected();
                if (_item.isSelected) {
                    // 如果是勾选的状态，计算所有item被disable的个数，减去disable得个数等于选中得个数
                    _item.selectedNum = _item.getChildNode().size() - _item.disableNum;
                } else {
                    _item.selectedNum = 0;
                }
                for (BaseNode _lesson : _item.getChildNode()) {
                    Lesson lesson = (Lesson) _lesson;
                    // Disabled lessons keep their current isSelected value and add nothing to the
                    // total.
                    if (lesson.isDisable) {
                        // 此项被禁用
                        continue;
                    }
                    lesson.isSelected = _item.isSelected;
                    if (lesson.isSelected) {
                        adapter.updateLessonSize(lesson, true, false);
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
        updateTotalEvent(new ChooseDownloadUpdateTotalEvent(adapter.getTotalSize()));
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                startDownload();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_course_choose_download);
        super.onCreate(savedInstanceState);
        addErrorView(new int[]{44, 0});
        addProgressView(null, true);
        course = (CourseDb) getIntent().getSerializableExtra(COURSE_DB);
        if (course != null) {
            titleTv.setText(course.getName());
            // The DAOs are fetched onto the app instance before the saved-course query.
            // showChapters, startDownload and updateSharpness all read them from there.
            EduApp.sInst.courseDbDao = EduApp.sInst.daoSession.getCourseDbDao();
            EduApp.sInst.chapterDao = EduApp.sInst.daoSession.getChapterDao();
            EduApp.sInst.lessonDao = EduApp.sInst.daoSession.getLessonDao();
            // 获取课程是否已经存在
            savedCourse = EduApp.sInst.courseDbDao.queryBuilder()
                    .where(CourseDbDao.Properties.CourseId.eq(course.getCourseId()))
                    .build()
                    .unique();
            RDownloadManager.inst().init(EduApp.sInst);
            // downloadDao is set only when the intent carried a course.
            downloadDao = RDownloadManager.inst().getDownloadDao();
        }

        subTitleTv.setText(R.string.select_all);
        subTitleTv.setVisibility(View.VISIBLE);
        adapter = new ChooseAdapter();
        chooseRv.setAdapter(adapter);
        chooseRv.setLayoutManager(new LinearLayoutManager(this));
        // Called before any data loads, so the bar first shows 0 selected.
        updateBottomBar();
        loadChapters();
        // Registration makes this instance the receiver of the adapter's total and select-all
        // events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // sCurrType is static and outlives the instance, so it is returned to 0 here.
        sCurrType = 0;
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.back_iv, R.id.action_tv, R.id.sharpness_tv, R.id.sub_title_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.sub_title_tv:
                // 判断是否存在可以选择的数据
                int childSize = adapter.getData().size();
                for (int i = 0; i < childSize; i++) {
                    BaseNode _node = adapter.getData().get(i);
                    if (_node instanceof ContentParentItem) {
                        ContentParentItem _item = (ContentParentItem) _node;
                        if (_item.getChildNode().size() > _item.disableNum) {
                            // 找到可用的选项
                            break;
                        }
                    }
                    if (i == childSize - 1) {
                        // 找到最后一项都没有可用选项，所以无法执行全选操作
                        return;
                    }
                }
                subTitleTv.setSelected(!subTitleTv.isSelected());
                subTitleTv.setText(subTitleTv.isSelected() ? R.string.cancel_all : R.string.select_all);
                toggleSelectAll();
                break;
            case R.id.action_tv:
                if (!EduApp.isLogin()) {
                    LoginAndRegActivity.skip(this);
                    return;
                }
                // The checks run in order: login, free space, empty selection, then wifi. The
                // space dialog is built once with only a cancel button, which dismisses it.
                if (selectedSize / 1024f >= freeSpace) {
                    if (spaceDialog == null) {
                        String msg = getString(R.string.not_enough_space_msg);
                        spaceDialog = NumberUtils.createDialog(this, msg,
                                getString(R.string.not_enough_space), R.string.cancel,
                                0, (dialog, which) -> dialog.dismiss());
                    }
                    spaceDialog.show();
                    return;
                }
                if (selectedSize == 0) {
                    ToastUtils.showShort(R.string.order_shop_hint);
                    return;
                }
                // Off wifi, the dialog's positive button reaches onClick, which calls
                // startDownload; on wifi the download starts directly.
                if (!NetworkUtils.isWifiConnected()) {
                    if (wifiDialog == null) {
                        wifiDialog = NumberUtils.createDialog(this,
                                getString(R.string.no_wifi_msg),
                                getString(R.string.no_wifi_title),
                                R.string.cancel,
                                R.string.sure,
                                this);
                    }
                    wifiDialog.show();
                    return;
                }
                startDownload();
                break;
            case R.id.sharpness_tv:
                // The dialog exists only after showChapters found at least one eligible lesson;
                // otherwise the tap does nothing.
                if (sharpnessDialog != null) {
                    sharpnessDialog.show();
                }
                break;
        }
    }

    @Subscribe
    public void updateAll(ChooseDownloadUpdateAllBtnEvent event) {
        subTitleTv.setSelected(event.isAll);
        subTitleTv.setText(subTitleTv.isSelected() ? R.string.cancel_all : R.string.select_all);
        updateBottomBar();
    }

    @Subscribe
    public void updateSharpness(UpdateSharpnessEvent event) {
        sharpnessDialog.dismiss();
        sharpnessTv.setText(event.source.name);
        sCurrType = event.source.videoType;
        for (BaseNode _node : adapter.getData()) {
            if (_node instanceof ContentParentItem) {
                ContentParentItem _item = (ContentParentItem) _node;
                // A clarity change recomputes every disable count from zero against the new
                // sCurrType. isDisable is cleared and recomputed for each lesson, and a lesson
                // that becomes disabled is deselected.
                _item.disableNum = 0;
                _item.selectedNum = 0;
                for (BaseNode _lesson : _item.getChildNode()) {
                    Lesson lesson = (Lesson) _lesson;
                    lesson.isDisable = false;
                    if (savedCourse != null) {
                        // 判断是否有这个课时的信息
                        Lesson savedLesson = EduApp.sInst.lessonDao.queryBuilder()
                                .where(LessonDao.Properties.Id.eq(lesson.id))
                                .build().unique();
                        if (savedLesson != null) {
                            // 找到这个课时
                            // 判断这个课时的下载状态
                            DownloadItem downloadItem = downloadDao.findRecord(savedLesson.getVideoPath());
                            if (downloadItem != null) {
                                // 找到缓存之后状态更新
                                lesson.downloadStatus = downloadItem.status.intValue() == 5 ? "已下载" : "下载中";
                                lesson.isDisable = true;
                                _item.disableNum++;
                            }
                        }
                    }
                    if ("4".equals(lesson.liveStatus) && lesson.download != null && lesson.download.size() >= 1) {
                        // 先找到已经选择的类型来进行判断
                        for (int i = 0; i < lesson.download.size(); i++) {
                            Lesson.UrlSource _src = lesson.download.get(i);
                            if (_src.videoType == sCurrType && !TextUtils.isEmpty(_src.url)) {
                                // 找到可以下载的链接时，直接结束循环，不需要去将disable+1
                                break;
                            }
                            if (i == lesson.download.size() - 1) {
                                // 已经找到最后一项，都没有找到可以下载的项目
                                lesson.isDisable = true;
                                _item.disableNum++;
                            }
                        }
                    } else {
                        // 不能播放的显示状态也为不可用
                        lesson.isDisable = true;
                        _item.disableNum++;
                    }
                    if (lesson.isDisable) {
                        lesson.isSelected = false;
                    }
                    // selectedNum is rebuilt from the selections that survive, since it was reset
                    // to 0 above.
                    if (lesson.isSelected) {
                        _item.selectedNum++;
                    }
                }
                // A group counts as fully selected only when at least one lesson is selected and
                // all enabled lessons are. For example, with 4 children, 1 disabled and 3
                // selected, 3 == 4 - 1 gives true; with 0 selected it stays false.
                _item.isSelected = _item.selectedNum > 0
                        && _item.selectedNum == _item.getChildNode().size() - _item.disableNum;
            }
        }
        adapter.notifyDataSetChanged();
        adapter.calculateTotalSize();
        adapter.refreshSelectAll();
    }

    @Subscribe
    public void updateTotalEvent(ChooseDownloadUpdateTotalEvent event) {
        selectedSize = event.total;
        updateBottomBar();
    }

    /**
     * Static so it holds no reference to the activity and reports outward only through EventBus.
     * Group nodes get item type 1 and lessons get item type 2, matching the two providers added in
     * the constructor.
     */
    public static class ChooseAdapter extends BaseNodeAdapter {

        /**
         * Running total of selected sizes for the current clarity. updateLessonSize changes it
         * step by step and calculateTotalSize rebuilds it from scratch, both through NumberUtils
         * with string arguments.
         */
        private float totalSize;

        public ChooseAdapter() {
            super(null);
            addNodeProvider(new ChooseDownloadGroupProvider(this));
            addNodeProvider(new ChooseDownloadChildAdapter(this));
        }

        @Override
        public int getItemType(@NotNull final List<? extends BaseNode> data, final int position) {
            BaseNode _node = data.get(position);
            if (_node instanceof ContentParentItem) {
                return 1;
            } else if (_node instanceof Lesson) {
                return 2;
            }
            // Any node that is neither a group nor a lesson gets type -1, which has no provider.
            return -1;
        }

        /**
         * Sums the current-clarity source size of every selected lesson, then always posts the
         * total, even when it is 0. Selected lessons without a matching source add nothing.
         */
        public void calculateTotalSize() {
            totalSize = 0;
            for (BaseNode _node : getData()) {
                if (_node instanceof ContentParentItem) {
                    List<BaseNode> wrappers = _node.getChildNode();
                    if (wrappers != null && wrappers.size() > 0) {
                        for (BaseNode _lesson : wrappers) {
                            Lesson lesson = (Lesson) _lesson;
                            if (lesson.isSelected) {
                                Lesson.UrlSource _source = getCurrUrlSource(lesson);
                                if (_source != null) {
                                    totalSize = NumberUtils.add(String.valueOf(_source.videoSize), String.valueOf(totalSize));
                                }
                            }
                        }
                    }
                }
            }
            EventBus.getDefault().post(new ChooseDownloadUpdateTotalEvent(totalSize));
        }

        /**
         * select adds the lesson's source size and false subtracts it. The update flag controls
         * whether the new total is posted, so batch callers can post once. A lesson with no source
         * for sCurrType leaves the total unchanged and posts nothing.
         */
        public void updateLessonSize(Lesson lesson, boolean select, boolean update) {
            Lesson.UrlSource _source = getCurrUrlSource(lesson);
            if (_source != null) {
                if (select) {
                    totalSize = NumberUtils.add(String.valueOf(_source.videoSize), String.valueOf(totalSize));
                } else {
                    totalSize = NumberUtils.subtract(String.valueOf(totalSize), String.valueOf(_source.videoSize));
                }
                if (update) {
                    EventBus.getDefault().post(new ChooseDownloadUpdateTotalEvent(totalSize));
                }
            }
        }

        public float getTotalSize() {
            return totalSize;
        }

        public void setTotalSize(final float totalSize) {
            this.totalSize = totalSize;
        }

        /**
         * Posts false at the first group whose selectedNum differs from its count of enabled
         * children; otherwise it posts true. Groups without children are skipped. A group with 3
         * children all disabled and selectedNum 0 compares 0 with 0, so it counts as fully
         * selected.
         */
        public void refreshSelectAll() {
            for (BaseNode _node : getData()) {
                if (_node instanceof ContentParentItem) {
                    ContentParentItem _parent = (ContentParentItem) _node;
                    if (_parent.hasChild()) {
                        if (_parent.selectedNum != _parent.getChildNode().size() - _parent.disableNum) {
                            EventBus.getDefault().post(new ChooseDownloadUpdateAllBtnEvent(false));
                            return;
                        }
                    }
                }
            }
            EventBus.getDefault().post(new ChooseDownloadUpdateAllBtnEvent(true));
        }
    }
}

/*
 * Shows one stored course as expandable chapters of lessons, merges each lesson's download record
 * into it, and lets the user delete selected lessons or start downloading. onCreate reads the
 * course, mode and lesson ids from the intent, refreshes the greenDAO caches and calls loadCourse,
 * which builds chapter nodes for DownloadNodeAdapter and may prompt before starting
 * DownloadService. The adapter's selectedNum and each chapter's selectedNum and isSelected flags
 * are shared state that the select-all, delete and label methods read and reset together. EventBus
 * events for progress, select-all state and selection counts arrive between the register call in
 * onCreate and the unregister call in onDestroy.
 */
package com.talbetra.edu.ui.activities.personal;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.rennemex.rconcise.download.DownloadDao;
import com.rennemex.rconcise.download.DownloadItem;
import com.rennemex.rconcise.download.RDownloadManager;
import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.db.CourseDbDao;
import com.talbetra.edu.event.ChooseDownloadUpdateAllBtnEvent;
import com.talbetra.edu.event.ChooseDownloadUpdateTotalEvent;
import com.talbetra.edu.event.UpdateDownloadCourseEvent;
import com.talbetra.edu.event.UpdatePbEvent;
import com.talbetra.edu.model.Chapter;
import com.talbetra.edu.model.ContentParentItem;
import com.talbetra.edu.model.CourseDb;
import com.talbetra.edu.model.Lesson;
import com.talbetra.edu.service.DownloadService;
import com.talbetra.edu.ui.activities.BaseActivity;
import com.talbetra.edu.ui.activities.course.CourseChooseDownloadActivity;

import app.course.adapter.ChooseDownloadGroupAdapter;
import app.course.adapter.DownloadChildProvider;
import app.image.AppInfoUtils;
import app.image.NumberUtils;
import app.edu.core.image.VideoFileUtils;

import com.chad.library.adapter.base.BaseNodeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @Description: 课程下载详情
 */
public class CourseDownloadDetailActivity extends BaseActivity {
    /**
     * Intent key for the mode. A value of 2 sends "now_default" to the service after the hint
     * dialog. Any other value goes straight to the Wi-Fi check and passes lessonIds.
     */
    public static final String WHERE = "where";
    private CourseDb courseDb;
    /**
     * Each dialog is built on first use and then reused for later prompts.
     */
    private AlertDialog deleteDialog, wifiDialog, hintDialog;
    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.sub_title_tv)
    public TextView subTitleTv;
    @BindView(R.id.add_download)
    public FrameLayout addDownloadFl;
    @BindView(R.id.download_rv)
    public RecyclerView downloadRv;
    @BindView(R.id.total_size_tv)
    public TextView totalSizeTv;
    @BindView(R.id.all_tv)
    public TextView allTv;
    @BindView(R.id.del_btn)
    public TextView delBtn;
    private DownloadNodeAdapter adapter;
    private LinearLayoutManager layoutManager;
    private ArrayList<Long> lessonIds;
    private int where;
    /**
     * Free space is read once. A value of 0 means it has not been read yet.
     */
    private float totalSize;
    private DownloadDao downloadDao;

    /**
     * lessonIds is only forwarded to the service when where is not 2.
     */
    public static void skip(Context context, CourseDb courseDb, int where, ArrayList<Long> lessonIds) {
        Intent intent = new Intent(context, CourseDownloadDetailActivity.class);
        intent.putExtra("course_db", courseDb);
        intent.putExtra(WHERE, where);
        intent.putExtra("lesson_ids", lessonIds);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_course_download_detail);
        super.onCreate(savedInstanceState);
        addErrorView(new int[]{78, 0});
        addProgressView(null, true);
        Intent intent = getIntent();
        courseDb = (CourseDb) intent.getSerializableExtra("course_db");
        lessonIds = (ArrayList<Long>) intent.getSerializableExtra("lesson_ids");
        where = intent.getIntExtra(WHERE, 2);
        // The caller must pass a course; if the extra is missing, courseDb is null and this line
        // throws.
        titleTv.setText(courseDb.getName());
        subTitleTv.setText(R.string.download_edit);
        subTitleTv.setVisibility(View.VISIBLE);
        adapter = new DownloadNodeAdapter();
        downloadRv.setAdapter(adapter);
        // The layout manager is kept in a field because updatePb needs the visible position range.
        downloadRv.setLayoutManager(layoutManager = new LinearLayoutManager(this));
        updateTotalSize();
        EventBus.getDefault().register(this);
        // Change animations are turned off so the frequent notifyItemChanged calls from progress
        // events redraw a row in place instead of cross-fading it.
        if (downloadRv.getItemAnimator() != null) {
            ((SimpleItemAnimator) downloadRv.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        EduApp.sInst.courseDbDao = EduApp.sInst.daoSession.getCourseDbDao();
        EduApp.sInst.chapterDao = EduApp.sInst.daoSession.getChapterDao();
        EduApp.sInst.lessonDao = EduApp.sInst.daoSession.getLessonDao();
        // detachAll empties greenDAO's identity caches, so later queries and the lazy
        // getChapters/getLessons calls load the current rows rather than cached entities.
        EduApp.sInst.courseDbDao.detachAll();
        EduApp.sInst.chapterDao.detachAll();
        EduApp.sInst.lessonDao.detachAll();
        // The manager is initialised before its DAO is read, and loadCourse needs downloadDao, so
        // these lines must stay in this order.
        RDownloadManager.inst().init(this);
        downloadDao = RDownloadManager.inst().getDownloadDao();
        loadCourse();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.back_iv, R.id.sub_title_tv, R.id.all_tv, R.id.del_btn, R.id.add_download_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //region ====返回
            case R.id.back_iv:
                finish();
                break;
            //endregion
            //region ====编辑
            case R.id.sub_title_tv:
                // The selected state of the title view doubles as the edit-mode flag for the
                // adapter and the bottom bar.
                subTitleTv.setSelected(!subTitleTv.isSelected());
                boolean isEdit = subTitleTv.isSelected();
                subTitleTv.setText(isEdit ? R.string.cancel : R.string.download_edit);
                adapter.setMng(isEdit);
                allTv.setVisibility(isEdit ? View.VISIBLE : View.GONE);
                delBtn.setVisibility(isEdit ? View.VISIBLE : View.GONE);
                totalSizeTv.setVisibility(isEdit ? View.GONE : View.VISIBLE);
                break;
            //endregion
            //region ====全选
            case R.id.all_tv:
                allTv.setSelected(!allTv.isSelected());
                // The icon follows the new state. toggleSelectAll then reads allTv.isSelected(),
                // so the toggle must come first.
                allTv.setCompoundDrawablesWithIntrinsicBounds(allTv.isSelected() ? R.drawable.ic_radio_s : R.drawable.ic_radio_d, 0, 0, 0);
                toggleSelectAll();
                break;
            //endregion
            //region ====删除
            case R.id.del_btn:
                // Taps on delete are ignored unless edit mode is on and at least one lesson is
                // selected.
                if (adapter.isMng && adapter.getSelectedNum() > 0) {
                    if (deleteDialog == null) {
                        deleteDialog = NumberUtils.createDialog(this, getString(R.string.no_del_msg), getString(R.string.no_wifi_title), R.string.cancel, R.string.sure, (dialog, which) -> onDeleteConfirmed(dialog, which));
                    }
                    deleteDialog.show();
                }
                break;
            //endregion
            //region ====添加下载
            case R.id.add_download_tv:
                // The chooser is opened and this screen is closed, so the course is reloaded the
                // next time this screen is opened.
                CourseChooseDownloadActivity.skip(courseDb, this);
                finish();
                break;
            //endregion
        }
    }

    /**
     * 检查章节中课时存储状态，下载状态
     */
    private void loadCourse() {
        // Becomes true when a lesson has no download record, or has a record whose status is
        // neither 4 nor 5. After the list is built it triggers the download prompt.
        boolean hasDownload = false;
        progressBar.setVisibility(View.VISIBLE);
        EduApp.sInst.courseDbDao.detachAll();
        // The course is re-read by id so the row passed in the intent is replaced by the stored
        // one. If the course is no longer stored, courseDb becomes null and nothing below runs.
        courseDb = EduApp.sInst.courseDbDao.queryBuilder().where(CourseDbDao.Properties.CourseId.eq(courseDb.getCourseId())).build().unique();
        if (courseDb != null) {
            EduApp.sInst.chapterDao.detachAll();
            List<Chapter> chapterList = courseDb.getChapters();
            if (chapterList != null && chapterList.size() > 0) {
                EduApp.sInst.lessonDao.detachAll();
                ArrayList<com.chad.library.adapter.base.entity.node.BaseNode> list = new ArrayList();
                for (Chapter chapter : chapterList) {
                    List<Lesson> lessonList = chapter.getLessons();
                    // Chapters without lessons get no node and are left out of the list.
                    if (lessonList != null && lessonList.size() > 0) {
                        ContentParentItem item = new ContentParentItem(chapter.name);
                        item.courseId = chapter.courseId;
                        item.id = chapter.id;
                        item.subItems.addAll(lessonList);
                        if (downloadDao != null) {
                            for (Lesson lesson : lessonList) {
                                // A null video path is turned into "" so findRecord gets a key.
                                // The change is saved only when a record exists and update runs.
                                if (lesson.getVideoPath() == null) {
                                    lesson.setVideoPath("");
                                }
                                DownloadItem downloadItem = downloadDao.findRecord(lesson.getVideoPath());
                                if (downloadItem != null) {
                                    lesson.status = downloadItem.status;
                                    if (downloadItem.status != 5) {
                                        long pos = downloadItem.currLen;
                                        float total = lesson.videoSize;
                                        // currLen is divided by videoSize × 1024 × 1024. For
                                        // example, 5242880 of a videoSize of 10 gives 0.5, so 50.
                                        // A videoSize of 0 gives an infinite quotient, which
                                        // Math.round turns into Integer.MAX_VALUE, or into 0 when
                                        // currLen is also 0.
                                        lesson.percent = Math.round(pos / (total * 1024f * 1024f) * 100f);
                                    }
                                    // The merged status and percent are written back to the lesson
                                    // row.
                                    EduApp.sInst.lessonDao.update(lesson);
                                    if (!hasDownload && downloadItem.status != 4 && downloadItem.status != 5) {
                                        hasDownload = true;
                                    }
                                } else if (!hasDownload) {
                                    hasDownload = true;
                                }
                            }
                        }
                        list.add(item);
                    }
                }
                adapter.setNewInstance(list);
            } else {
                errorView.showEmpty();
                errorView.setVisibility(View.VISIBLE);
            }
            progressBar.setVisibility(View.GONE);
            if (hasDownload) {
                // With where at 2, the hint dialog only appears when DownloadService is not
                // already running. Other modes skip it and go straight to the Wi-Fi check.
                if (where == 2) {
                    if (!AppInfoUtils.isServiceRunning(DownloadService.class.getName(), this)) {
                        if (hintDialog == null) {
                            hintDialog = NumberUtils.createDialog(this, getString(R.string.no_hint_msg), getString(R.string.no_wifi_title), R.string.cancel, R.string.sure, (dialog, which) -> onHintConfirmed(dialog, which));
                        }
                        hintDialog.show();
                    }
                } else {
                    checkWifiAndDownload();
                }
            }
        }
    }

    /**
     * 更新total文字
     */
    private void updateTotalSize() {
        // The first call reads free space; later calls reuse it. The used size is recomputed every
        // time.
        if (totalSize == 0) {
            totalSize = NumberUtils.getFreeSpace();
        }
        totalSizeTv.setText(String.format(getString(R.string.choose_downloaded_size), DownloadCourseActivity.getUsedSize(this), NumberUtils.format(totalSize)));
    }

    /**
     * 无线网络
     */
    private void checkWifiAndDownload() {
        // 判断是否为wifi
        if (!NetworkUtils.isWifiConnected()) {
            // Without Wi-Fi the user must confirm before a download starts. With Wi-Fi it starts
            // at once.
            if (wifiDialog == null) {
                wifiDialog = NumberUtils.createDialog(this, getString(R.string.no_wifi_msg), getString(R.string.no_wifi_title), R.string.cancel, R.string.sure, (dialog, which) -> onWifiConfirmed(dialog, which));
            }
            wifiDialog.show();
        } else {
            startDownload();
        }
    }

    private void startDownload() {
        Intent intent = new Intent(CourseDownloadDetailActivity.this, DownloadService.class);
        // The service action and the extras depend on the mode chosen in skip. The course id is
        // always sent.
        if (where == 2) {
            intent.setAction("now_default");
        } else {
            intent.setAction("now_download_action");
            intent.putExtra("lesson_ids", lessonIds);
        }
        intent.putExtra("course_id", courseDb.getCourseId());
        startService(intent);
    }

    /**
     * 全选
     */
    private void toggleSelectAll() {
        // The counter is rebuilt from zero, because every lesson is re-marked below.
        adapter.setSelectedNum(0);
        for (com.chad.library.adapter.base.entity.node.BaseNode baseNode : adapter.getData()) {
            if (baseNode instanceof ContentParentItem) {
                ContentParentItem topParentItem = (ContentParentItem) baseNode;
                // Each chapter takes the select-all state, and its selectedNum becomes either its
                // child count or 0. For example, chapters with 3 and 2 lessons leave the adapter
                // counter at 5 when selecting.
                if ((topParentItem.isSelected = allTv.isSelected())) {
                    topParentItem.selectedNum = topParentItem.getChildCount();
                } else {
                    topParentItem.selectedNum = 0;
                }
                for (com.chad.library.adapter.base.entity.node.BaseNode bottomParentItem : topParentItem.subItems) {
                    if ((((Lesson) bottomParentItem).isSelected = topParentItem.isSelected)) {
                        adapter.addSelectedNum();
                    }
                }
            }
        }
        // A full refresh is used because every chapter and lesson row may have changed.
        adapter.notifyDataSetChanged();
        updateDeleteButton();
    }

    /**
     * 计算删除内容
     */
    private int countSelectedLessons() {
        int totalSelectNum = 0;
        for (com.chad.library.adapter.base.entity.node.BaseNode baseNode : adapter.getData()) {
            if (baseNode instanceof ContentParentItem) {
                ContentParentItem topParentItem = (ContentParentItem) baseNode;
                totalSelectNum += topParentItem.selectedNum;
            }
        }
        return totalSelectNum;
    }

    /**
     * 更新删除按钮文字
     */
    private void updateDeleteButton() {
        int totalSelectNum = adapter.getSelectedNum();
        String deleteText = "删除";
        // The count is appended only when it is non-zero. For example, 5 selected lessons gives
        // "删除 (5)"; none gives "删除".
        if (totalSelectNum != 0) {
            deleteText = deleteText + " (" + totalSelectNum + ")";
        }
        delBtn.setText(deleteText);
    }

    /// ////////////////////////////////////////////////回调////////////////////////////////////////////////

    private void onWifiConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Every dialog is dismissed, but only the positive button continues the flow.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            startDownload();
        }
    }

    private void onHintConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // Confirming the hint dialog still goes through the Wi-Fi check before starting the
            // service.
            checkWifiAndDownload();
        }
    }

    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            progressBar.setVisibility(View.VISIBLE);
            ArrayList<com.chad.library.adapter.base.entity.node.BaseNode> list = new ArrayList<>();
            // getData holds chapter headers together with the lessons of expanded chapters. Only
            // headers are handled, and their lessons are read from subItems.
            for (int i = 0; i < adapter.getData().size(); i++) {
                com.chad.library.adapter.base.entity.node.BaseNode baseNode = adapter.getData().get(i);
                if (baseNode instanceof ContentParentItem) {
                    ContentParentItem topParentItem = (ContentParentItem) baseNode;
                    if (topParentItem.selectedNum > 0) {
                        for (int j = 0; j < topParentItem.getChildCount(); j++) {
                            Lesson bottomParentItem = (Lesson) topParentItem.subItems.get(j);
                            if (bottomParentItem.isSelected) {
                                DownloadItem downloadItem = downloadDao.findRecord(bottomParentItem.getVideoPath());
                                if (downloadItem != null) {
                                    // Records whose status is not 5 are cancelled first. The file
                                    // and the record are then removed for every selected lesson
                                    // that has one.
                                    if (bottomParentItem.status != 5) {
                                        RDownloadManager.inst().cancel(downloadItem.id, true);
                                    }
                                    VideoFileUtils.deleteFile(bottomParentItem.getVideoPath());
                                    downloadDao.delRecord(downloadItem.id);
                                }
                                // The lesson row is deleted even when the lesson has no download
                                // record.
                                EduApp.sInst.lessonDao.delete(bottomParentItem);
                                topParentItem.subItems.remove(bottomParentItem);
                                // Removing the lesson shifts the later lessons down by one, so j
                                // is stepped back to visit the lesson that now sits at this index.
                                j--;
                            }
                        }
                        if (topParentItem.getChildCount() == 0) {
                            // A chapter left empty loses its database row and is dropped from the
                            // rebuilt list.
                            EduApp.sInst.chapterDao.deleteByKey(topParentItem.id);
                        } else {
                            list.add(baseNode);
                            topParentItem.selectedNum = 0;
                            // Kept chapters are reset and collapsed, so the rebuilt list starts
                            // with headers only. Untouched chapters below are collapsed the same
                            // way.
                            topParentItem.setExpanded(false);
                        }
                    } else {
                        topParentItem.setExpanded(false);
                        list.add(baseNode);
                    }
                }
            }
            // The select-all icon is cleared by calling the subscriber directly instead of posting
            // an event.
            updateAll(new ChooseDownloadUpdateAllBtnEvent(false));
            if (list.size() > 0) {
                // The rebuilt list replaces the data and edit mode is reset. The lines below
                // mirror the cancel branch of the edit toggle.
                adapter.setNewInstance(list);
                updateTotalSize();
                adapter.setSelectedNum(0);
                updateDeleteButton();
                subTitleTv.setSelected(false);
                subTitleTv.setText(R.string.download_edit);
                adapter.setMng(false);
                allTv.setVisibility(View.GONE);
                delBtn.setVisibility(View.GONE);
                totalSizeTv.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            } else {
                // When no chapter remains, the course row is deleted, listeners are told through
                // UpdateDownloadCourseEvent, and the screen closes.
                errorView.showEmpty();
                errorView.setVisibility(View.VISIBLE);
                EduApp.sInst.courseDbDao.delete(courseDb);
                EventBus.getDefault().post(new UpdateDownloadCourseEvent());
                finish();
            }
        }
    }

    private void refreshItem(int position) {
        adapter.notifyItemChanged(position);
    }

    @Subscribe
    public void updateAll(ChooseDownloadUpdateAllBtnEvent event) {
        // Also called directly after deletion, so it must only touch the select-all view.
        allTv.setSelected(event.isAll);
        allTv.setCompoundDrawablesWithIntrinsicBounds(event.isAll ? R.drawable.ic_radio_s : R.drawable.ic_radio_d, 0, 0, 0);
    }

    /**
     * 更新
     */
    @Subscribe
    public void updatePb(UpdatePbEvent event) {
        // Events for other courses are ignored.
        if (event.courseId == courseDb.getCourseId()) {
            int firstPos = layoutManager.findFirstVisibleItemPosition(), lastPos = layoutManager.findLastVisibleItemPosition();
            List<com.chad.library.adapter.base.entity.node.BaseNode> list = adapter.getData();
            if (list.size() > 0) {
                // index follows the adapter position of the current chapter header. A header adds
                // 1, and an expanded chapter that does not match adds its child count. For
                // example, with an expanded first chapter of 3 lessons, the second header is at 4
                // and its lesson j=1 is at 6.
                int index = -1;
                for (int i = 0; i < list.size(); i++) {
                    com.chad.library.adapter.base.entity.node.BaseNode baseNode = list.get(i);
                    if (baseNode instanceof ContentParentItem) {
                        ContentParentItem topParentItem = (ContentParentItem) baseNode;
                        index++;
                        // Only expanded chapters are searched. An event for a lesson in a
                        // collapsed chapter changes nothing here.
                        if (topParentItem.isExpanded()) {
                            if (topParentItem.id == event.chapterId) {
                                for (int j = 0; j < topParentItem.getChildNode().size(); j++) {
                                    Lesson bottomParentItem = (Lesson) topParentItem.subItems.get(j);
                                    if (bottomParentItem != null && bottomParentItem.id == event.lessonId) {
                                        final int pos = index + j + 1;
                                        // Status 5 also refreshes the size label. Statuses 9 and
                                        // 10 only update duration and play position, and 11 resets
                                        // status to 0. Any other value sets status to 6.
                                        if (event.status == 5) {
                                            bottomParentItem.status = 5;
                                            updateTotalSize();
                                        } else if (event.status == 3) {
                                            bottomParentItem.status = 3;
                                            bottomParentItem.percent = event.downloadPercent;
                                        } else if (event.status == 9) {
                                            bottomParentItem.setTotalDuration(event.totalPos);
                                        } else if (event.status == 10) {
                                            bottomParentItem.setPlayPosition(event.currPos);
                                        } else if (event.status == 11) {
                                            bottomParentItem.status = 0;
                                        } else {
                                            bottomParentItem.status = 6;
                                        }
                                        // Only rows currently on screen are redrawn, after a 50 ms
                                        // delay through a Handler.
                                        if (pos >= firstPos && pos <= lastPos) {//屏幕可见才刷新
                                            new Handler().postDelayed(() -> refreshItem(pos), 50);
                                        }
                                        // The search stops once the lesson is found, or once the
                                        // matching chapter has been scanned without finding it.
                                        return;
                                    }
                                }
                                return;
                            } else {
                                index += topParentItem.getChildNode().size();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 更新文字
     */
    @Subscribe
    public void updateTotalEvent(ChooseDownloadUpdateTotalEvent event) {
        // The label is rebuilt from the adapter's counter, which is kept up to date elsewhere.
        updateDeleteButton();
    }

    public static String formatSize(float fileSize) {
        String unit = "M";
        // Values below 1024 keep the "M" unit. For example, 1536 is divided to 1.5 and labelled
        // "G".
        if (fileSize >= 1024) {
            try {
                fileSize = NumberUtils.divide(String.valueOf(fileSize), String.valueOf(1024), 2);
                unit = "G";
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return NumberUtils.format(fileSize) + unit;
    }

    public static class DownloadNodeAdapter extends BaseNodeAdapter {
        /**
         * The edit-mode flag. setMng redraws every row so the providers can show or hide selection
         * state.
         */
        public boolean isMng;
        /**
         * The number of selected lessons across all chapters. It is reset by the activity and
         * raised one at a time through addSelectedNum.
         */
        public int selectedNum;

        public DownloadNodeAdapter() {
            super(null);
            addNodeProvider(new ChooseDownloadGroupAdapter(this));
            addNodeProvider(new DownloadChildProvider(this));
        }

        public int getSelectedNum() {
            return selectedNum;
        }

        public void setMng(boolean isMng) {
            this.isMng = isMng;
            notifyDataSetChanged();
        }

        public void setSelectedNum(int selectedNum) {
            this.selectedNum = selectedNum;
        }

        public void addSelectedNum() {
            selectedNum++;
        }

        /**
         * Posts false at the first chapter with children whose selectedNum differs from its child
         * count. Otherwise it posts true, which includes the case of no chapters at all.
         */
        public void checkAllSelected() {
            for (com.chad.library.adapter.base.entity.node.BaseNode baseNode : this.getData()) {
                if (baseNode instanceof ContentParentItem) {
                    ContentParentItem topParentItem = (ContentParentItem) baseNode;
                    if (topParentItem.hasChild() && topParentItem.selectedNum != topParentItem.getChildNode().size()) {
                        EventBus.getDefault().post(new ChooseDownloadUpdateAllBtnEvent(false));
                        return;
                    }
                }
            }
            EventBus.getDefault().post(new ChooseDownloadUpdateAllBtnEvent(true));
        }

        @Override
        public int getItemType(@org.jetbrains.annotations.NotNull List<? extends com.chad.library.adapter.base.entity.node.BaseNode> data, int position) {
            com.chad.library.adapter.base.entity.node.BaseNode baseNode = data.get(position);
            if (baseNode instanceof ContentParentItem) {
                return 1;
            } else if (baseNode instanceof Lesson) {
                return 2;
            } else {
                return -1;
            }
        }
    }
}

/*
 * Shows a course's chapters and lessons as an expandable list loaded from the server, and keeps
 * the selected lesson, its play flag and the evaluate button in step with EventBus events.
 * createView binds the layout, builds the adapter with a download header, starts the load and
 * registers on the bus; destroy unregisters. UpdateContentEvent supplies the course type and
 * lesson id, and EvaluateIvShowEvent supplies purchase state. Selecting a lesson posts
 * SwitchCourseEvent, which this class also receives. Automatic selection is done by whichever of
 * the load and UpdateContentEvent finishes second, told apart by contentUpdated and whether the
 * adapter already has data.
 */
package com.talbetra.edu.ui.presenter.course;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.http.Request;
import com.umeng.analytics.MobclickAgent;
import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.event.EvaluateIvShowEvent;
import com.talbetra.edu.event.SwitchCourseEvent;
import com.talbetra.edu.event.UpdateContentEvent;
import com.talbetra.edu.model.Chapter;
import com.talbetra.edu.model.Content;
import com.talbetra.edu.model.ContentParentItem;
import com.talbetra.edu.model.CourseDb;
import com.talbetra.edu.model.CourseIntro;
import com.talbetra.edu.model.Lesson;
import com.talbetra.edu.ui.activities.BaseActivity;
import com.talbetra.edu.ui.activities.course.CourseChooseDownloadActivity;
import com.talbetra.edu.ui.activities.course.LiveCourseDetailActivity;
import com.talbetra.edu.ui.activities.course.ReplayDetailActivity;
import com.talbetra.edu.ui.dialog.EvaluateDialog;

import com.chad.library.adapter.base.entity.node.BaseNode;
import app.ui.base.ActivityStack;
import app.course.adapter.DownloadMultiAdapter;
import app.state.BaseStateView;
import app.image.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.net.ReqResultListener;

/**
 * 课程列表
 */

public class ContentPresenter extends BaseStateView {
    @BindView(R.id.content_rv)
    public RecyclerView contentRv;
    @BindView(R.id.evaluate_iv)
    public ImageView evaluateIv;
    @BindView(R.id.live_iv)
    public ImageView liveIv;
    private TextView downloadTv;
    /**
     * Created in createView, which must therefore run before loadCourseLessons or updateContent
     * use it.
     */
    private DownloadMultiAdapter adapter;
    /**
     * Last parsed response. onDownloadClick does nothing until it holds code 1 and a non-empty
     * list.
     */
    private Content content;
    /**
     * Chapter nodes, each with its lessons as children. It is rebuilt on every successful load and
     * is null before the first one.
     */
    private ArrayList<BaseNode> items;
    /**
     * Current lesson id as text, compared against String.valueOf of a Lesson id. It is set by the
     * constructor and by events.
     */
    private String lessonId;
    private String courseId;
    /**
     * From UpdateContentEvent. Values 4 and 5 turn off automatic lesson selection.
     */
    private int courseType;
    private EvaluateDialog evaluateDialog;
    /**
     * Becomes true once an UpdateContentEvent for this course arrives. Until then, a finished load
     * leaves the play state alone.
     */
    private volatile boolean contentUpdated;
    /**
     * Purchase state from EvaluateIvShowEvent. The evaluate button is shown only when it is true.
     */
    private boolean isBuy;

    public ContentPresenter(Context context, String courseId) {
        super(context);
        this.courseId = courseId;
        // The dialog is tied to the course here. Its lesson id is set later, as lessons are
        // picked.
        evaluateDialog = new EvaluateDialog(context);
        evaluateDialog.setCourseId(courseId);
    }

    public ContentPresenter(Context context, String courseId, String lessonId) {
        this(context, courseId);
        this.lessonId = lessonId;
    }

    /**
     * 加载课程小节信息
     */
    private void loadCourseLessons() {
        // courseId is appended as a path segment. context must be a BaseActivity, or the cast
        // throws.
        Request.Builder.create("course/recommend/courseLesson/list")
                .addPath(courseId)
                .client(RConcise.inst().rClient("talbetra"))
                .setActivity((BaseActivity) context)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String s) {
                        // Hidden before parsing. Every failure branch below shows it again.
                        errorView.setVisibility(View.GONE);
                        super.onSuccess(s);
                        try {
                            content = JsonUtils.fromJson(s, Content.class);
                            if (content.code == 1) {
                                // A null list counts as empty and leads to the empty state instead
                                // of an exception.
                                int size = content.list == null ? 0 : content.list.size();
                                if (size > 0) {
                                    items = new ArrayList<>();
                                    boolean hasFilter = false;
                                    Lesson targetLesson = null;
                                    for (Chapter chapterItem : content.list) {
                                        // Each chapter becomes one collapsed parent node whose
                                        // children are its lessons. If a chapter's lessons list is
                                        // null, addAll throws and the catch below handles it.
                                        ContentParentItem contentParentItem = new ContentParentItem(chapterItem.name);
                                        items.add(contentParentItem);
                                        if (contentParentItem.subItems == null) {
                                            contentParentItem.subItems = new ArrayList<>();
                                        }
                                        contentParentItem.setExpanded(false);
                                        contentParentItem.subItems.addAll(chapterItem.lessons);
                                        // Only the first lesson matching lessonId is kept; for
                                        // example, "12" matches a lesson with id 12. hasFilter
                                        // stops the search in later chapters.
                                        if (!TextUtils.isEmpty(lessonId) && !hasFilter && contentParentItem.subItems.size() > 0) {
                                            for (BaseNode node : contentParentItem.subItems) {
                                                Lesson child = (Lesson) node;
                                                if (String.valueOf(child.id).equals(lessonId)) {
                                                    hasFilter = true;
                                                    targetLesson = child;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    if (courseType != 4 && courseType != 5) {
                                        // Selection here runs only if UpdateContentEvent arrived
                                        // before the load finished. Otherwise updateContent does
                                        // it when the event comes.
                                        if (contentUpdated) {
                                            if (TextUtils.isEmpty(lessonId)) {
                                                // With no lesson id, only the first chapter that has
                                                // lessons is looked at, and only its first lesson.
                                                // Status "4" marks it playing and announces it, and
                                                // status "2" or "3" hides the evaluate button. Every
                                                // branch ends the loop.
                                                for (BaseNode item : items) {
                                                    if (!((ContentParentItem) item).hasChild()) {
                                                        continue;
                                                    }
                                                    Lesson chapterItem = (Lesson) item.getChildNode().get(0);
                                                    if ("4".equals(chapterItem.liveStatus)) {
                                                        chapterItem.isPlay = true;
                                                        EventBus.getDefault().post(new SwitchCourseEvent(courseId, chapterItem));
                                                        break;
                                                    } else if ("2".equals(chapterItem.liveStatus) || "3".equals(chapterItem.liveStatus)) {
                                                        evaluateIv.setVisibility(View.GONE);
                                                        break;
                                                    }
                                                    break;
                                                }
                                            } else {
                                                // With a lesson id, the match found above is marked
                                                // playing and announced. If nothing matched, no
                                                // lesson is selected.
                                                if (targetLesson != null) {
                                                    targetLesson.isPlay = true;
                                                    EventBus.getDefault().post(new SwitchCourseEvent(courseId, targetLesson));
                                                }
                                            }
                                        }
                                    }
                                    // The list is shown even when no lesson was selected.
                                    adapter.setList(items);
                                } else {
                                    errorView.showEmpty();
                                    errorView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                errorView.showEmpty();
                                errorView.setVisibility(View.VISIBLE);
                                // A code other than 1 shows the empty state plus the server's
                                // message.
                                ToastUtils.showShort(content.msg);
                            }
                        } catch (Exception e) {
                            // Parse and cast failures are reported to analytics and shown as a
                            // data error instead of crashing.
                            MobclickAgent.reportError(context, e);
                            errorView.setVisibility(View.VISIBLE);
                            ToastUtils.showShort(R.string.prompt_error_data);
                        }
                    }

                    @Override
                    public void onError(Exception e, String c) {
                        super.onError(e, c);
                        // Network errors and failures only reveal the error view, from which onTry
                        // reloads.
                        errorView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        errorView.setVisibility(View.VISIBLE);
                    }
                }).get();
    }

    @Override
    public View createView(ViewGroup parentView) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.presenter_content, parentView, false);
        // Binding must come before contentRv, evaluateIv or liveIv is touched.
        unbinder = ButterKnife.bind(this, contentView);
        addErrorView((ViewGroup) contentView, new int[]{20, 0});
        errorView.setIsShowImg(false);
        adapter = new DownloadMultiAdapter(courseId);
        // The header is inflated against the RecyclerView's parent only for layout parameters.
        // Added as an adapter header, it stays above the lessons.
        View headerView = LayoutInflater.from(context).inflate(R.layout.item_content_header, (ViewGroup) contentRv.getParent(), false);
        downloadTv = headerView.findViewById(R.id.download_tv);
        downloadTv.setOnClickListener(view -> onDownloadClick(view));
        adapter.addHeaderView(headerView);
        contentRv.setAdapter(adapter);
        contentRv.setLayoutManager(new LinearLayoutManager(context));
        loadCourseLessons();
        // Events are delivered only to registered subscribers, so events posted before this line
        // are not received.
        EventBus.getDefault().register(this);
        return contentView;
    }

    private void onDownloadClick(View view) {
        if (content == null || content.code != 1) {
            return;
        }
        if (content.list == null || content.list.size() <= 0) {
            return;
        }
        // Precondition: context is a ReplayDetailActivity, or the cast throws.
        CourseIntro intro = ((ReplayDetailActivity) context).getIntro();
        CourseDb courseDb = new CourseDb();
        if (!TextUtils.isEmpty(courseId)) {
            // A non-numeric courseId makes parseLong throw, and an empty one leaves the id unset.
            courseDb.setCourseId(Long.parseLong(courseId));
        }
        if (intro != null) {
            courseDb.setName(intro.name);
            if (intro.courseType != null && intro.courseType.size() > 0) {
                // Only the first course type is stored.
                courseDb.setType(intro.courseType.get(0).type);
            }
            courseDb.setOpenTime(intro.openTime);
            courseDb.setPeriod(intro.classHour);
            StringBuilder headerBuilder = new StringBuilder();
            if (intro.teachers != null && intro.teachers.size() > 0) {
                // Collects at most the first three teachers' head URLs, comma separated. Null
                // entries are skipped but still count, so [a, null, c, d] gives "a,c".
                for (int i = 0; i < intro.teachers.size(); i++) {
                    CourseIntro.Teacher teacher = intro.teachers.get(i);
                    if (teacher != null) {
                        headerBuilder.append(teacher.headurl);
                        headerBuilder.append(",");
                    }
                    if (i == 2) {
                        break;
                    }
                }
                // Drops the trailing comma left by the loop.
                if (headerBuilder.length() > 0) {
                    headerBuilder.deleteCharAt(headerBuilder.length() - 1);
                }
            }
            courseDb.setHeaderUrls(headerBuilder.toString());
        }
        CourseChooseDownloadActivity.skip(courseDb, context);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Stops the bus from calling a destroyed presenter.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onTry() {
        // Retry repeats the same load, including its selection logic.
        loadCourseLessons();
    }


    @Override
    public void onError2() {
        super.onError2();
    }

    @Override
    public void onLoading() {
        super.onLoading();
    }

    /**
     * Marks the lesson playing and announces it when its id matches the event's lesson id, and
     * otherwise clears its flag. Calling it for every lesson therefore moves the play flag to the
     * match.
     */
    private void applyPlayState(Lesson lesson, UpdateContentEvent event) {
        if (String.valueOf(lesson.id).equals(event.lessonId)) {
            lesson.isPlay = true;
            EventBus.getDefault().post(new SwitchCourseEvent(courseId, lesson));
        } else {
            lesson.isPlay = false;
        }
    }

    /**
     * Also receives the SwitchCourseEvents this class posts. With the default posting thread mode,
     * it runs inside that post call.
     */
    @Subscribe
    public void switchCourse(SwitchCourseEvent event) {
        if (courseId.equals(event.courseId)) {
            // Records the switched lesson as current. The evaluate button shows only for a
            // logged-in buyer and a status other than "2" or "3".
            lessonId = String.valueOf(event.lesson.id);
            if (EduApp.isLogin() && isBuy) {
                if (!"2".equals(event.lesson.liveStatus) && !"3".equals(event.lesson.liveStatus)) {
                    evaluateDialog.setLessonId(lessonId);
                    evaluateIv.setVisibility(View.VISIBLE);
                } else {
                    evaluateIv.setVisibility(View.GONE);
                }
            } else {
                evaluateIv.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe
    public void updateContent(UpdateContentEvent event) {
        if (courseId.equals(event.courseId)) {
            courseType = event.courseType;
            // Set before the data check below, so a load that finishes later can still select a
            // lesson.
            contentUpdated = true;
            lessonId = event.lessonId;
            evaluateDialog.setLessonId(lessonId);
            // Runs only once the list has data; otherwise loadCourseLessons selects after loading.
            // Types 4 and 5 skip selection here as well.
            if(courseType != 4 && courseType!= 5 && adapter.getData().size() > 0){
                if (!TextUtils.isEmpty(event.lessonId)) {
                    // Every lesson is compared, so the lesson that was playing before loses its
                    // flag. Nodes that are not chapters are treated as lessons.
                    for (BaseNode item : items) {
                        if (item instanceof ContentParentItem) {
                            ContentParentItem contentParentItem = (ContentParentItem) item;
                            if (contentParentItem.hasChild()) {
                                List<BaseNode> childNode = contentParentItem.getChildNode();
                                for (BaseNode chapterItem : childNode) {
                                    Lesson lesson = (Lesson) chapterItem;
                                    applyPlayState(lesson, event);
                                }
                            }
                        } else {
                            applyPlayState((Lesson) item, event);
                        }
                    }
                } else {
                    Lesson lesson = null;
                    // Without a lesson id, the first node's first child is checked with the same
                    // status rules as the load path. Unlike that path, a first chapter with no
                    // lessons is not skipped.
                    List<BaseNode> childNode = items.get(0).getChildNode();
                    if (childNode != null && childNode.size() > 0) {
                        lesson = (Lesson) childNode.get(0);
                    }
                    if (lesson != null) {
                        if ("4".equals(lesson.liveStatus)) {
                            lesson.isPlay = true;
                            EventBus.getDefault().post(new SwitchCourseEvent(courseId, lesson));
                        } else if ("2".equals(lesson.liveStatus) || "3".equals(lesson.liveStatus)) {
                            evaluateIv.setVisibility(View.GONE);
                        }
                    }
                }
                // Redraws the list so the changed play flags show.
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe
    public void evaluateShowEvent(EvaluateIvShowEvent event) {
        if (courseId.equals(event.courseId)) {
            isBuy = event.isBuy;
            if (downloadTv != null) {
                // downloadTv is null before createView, so the download button is only updated
                // once it exists.
                downloadTv.setVisibility(isBuy ? View.VISIBLE : View.GONE);
            }
            Lesson lesson = null;
            // Looks up the Lesson for the current lessonId among chapter children and lesson-level
            // nodes.
            if (!TextUtils.isEmpty(lessonId) && items != null && items.size() > 0) {
                for (BaseNode item : items) {
                    if (item instanceof ContentParentItem) {
                        for (BaseNode node : ((ContentParentItem) item).getChildNode()) {
                            Lesson mLesson = (Lesson) node;
                            if (lessonId.equals(String.valueOf(mLesson.id))) {
                                lesson = mLesson;
                                break;
                            }
                        }
                        if(lesson != null)
                            break;
                    } else {
                        if (lessonId.equals(String.valueOf(((Lesson) item).id))) {
                            lesson = (Lesson) item;
                            break;
                        }
                    }
                }
                // The button needs a logged-in buyer, a found lesson, and a status other than "2"
                // or "3".
                if (EduApp.isLogin() && event.isBuy && lesson != null && !"2".equals(lesson.liveStatus) && !"3".equals(lesson.liveStatus)) {
                    evaluateIv.setVisibility(View.VISIBLE);
                    evaluateDialog.setLessonId(lessonId);
                } else {
                    evaluateIv.setVisibility(View.GONE);
                }
            } else if (TextUtils.isEmpty(lessonId)) {  //lessonId 为空时隐藏评价按钮
                evaluateIv.setVisibility(View.GONE);
            }
            // If lessonId is set but the list is not loaded, the evaluate button keeps its state.
            // Checkable mode and the live icon update in every case.
            adapter.setCheckable(event.isBuy);
            // The live icon appears only for course type 5.
            liveIv.setVisibility(event.courseType == 5 ? View.VISIBLE : View.GONE);
        }
    }

    @OnClick({R.id.evaluate_iv, R.id.live_iv})
    public void onViewClicked(View view) {
        // Any other bound view, here live_iv, opens the live page for this course and finishes the
        // current activity.
        if (R.id.evaluate_iv == view.getId()) {
            evaluateDialog.show();
        } else {
            Intent intent = new Intent(context, LiveCourseDetailActivity.class);
            intent.putExtra("course_id", courseId);
            context.startActivity(intent);
            ActivityStack.currentActivity().finish();
        }
    }
}

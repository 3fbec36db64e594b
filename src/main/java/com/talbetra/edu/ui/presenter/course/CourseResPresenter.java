/*
 * Shows a course's resource list with a homework header above it, loading both over HTTP.
 * createView builds the adapter and header, then starts the resource request and, when no socket
 * was given, the homework request. The two answers may arrive in either order, and they share the
 * loaded flag, the resources list and the header views to decide whether the empty prompt shows.
 * EventBus events reload the homework or change the purchase state; the constructor registers for
 * them and destroy unregisters. The socket is used only as a switch: when it is non-null, the
 * homework header is hidden and createView attaches the view itself.
 */
package com.talbetra.edu.ui.presenter.course;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.http.Request;
import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.event.CourseDetailBottomBtnEvent;
import com.talbetra.edu.event.UpdateHomeWorkEvent;
import com.talbetra.edu.model.HomeWork;
import com.talbetra.edu.model.ResParentItme;
import com.talbetra.edu.model.Resource;
import com.talbetra.edu.ui.activities.BaseActivity;
import com.talbetra.edu.ui.activities.course.SubmitTaskActivity;
import com.talbetra.edu.ui.activities.login.LoginAndRegActivity;

import app.course.adapter.ResourceMultiAdapter;
import app.state.BaseStateView;
import app.image.JsonUtils;
import app.net.ReqResultListener;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.google.gson.reflect.TypeToken;
import com.google.gson.JsonSyntaxException;

import io.socket.client.Socket;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 课程资源presenter
 */
public class CourseResPresenter extends BaseStateView {
    @BindView(R.id.res_rv)
    public RecyclerView resRv;
    /**
     * Set true once the homework request has finished, whatever its outcome. It stays false when a
     * socket is given, because the homework request is never made then.
     */
    private boolean loaded;
    private String courseId;
    private View divider;
    private ResourceMultiAdapter adapter;
    /**
     * Purchase state, updated by setBuy and buyStatus. The submit button reads it at click time,
     * so later changes apply without rebinding the listener.
     */
    private boolean isBuy;
    private Socket socket;
    /**
     * Last parsed resource list, or null before the first answer; loadHomeWork treats null and
     * empty alike.
     */
    private ArrayList<Resource> resources;
    private TextView titleTv, contentTv, timeTv, submitBtn, resTitleTv;
    private LinearLayout timeLl;

    /**
     * The EventBus registration here pairs with the unregister in destroy. courseId must be
     * non-null, because both event handlers call equals on it.
     */
    public CourseResPresenter(Context context, String courseId, Socket socket) {
        super(context);
        this.courseId = courseId;
        this.socket = socket;
        EventBus.getDefault().register(this);
    }

    /**
     * Removes every header from the adapter, including the homework header added in createView.
     * After that, loadHomeWork no longer fills the header.
     */
    private void refreshAdapter() {
        adapter.removeAllHeaderView();
    }

    /**
     * Fetches the course's resource groups and turns each one into a collapsed parent node whose
     * children are its handouts. Parse errors, transport errors and failed responses all just show
     * the error view.
     */
    private void loadResources() {
        Request.Builder.create("course/mine/new/list")
                .addPath(courseId)
                .client(RConcise.inst().rClient("talbetra"))
                .setActivity((BaseActivity) context)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String resp) {
                        super.onSuccess(resp);
                        errorView.setVisibility(View.GONE);
                        try {
                            // A null result or an empty JSON array both fall to the else branch.
                            resources = JsonUtils.fromJson(resp, new TypeToken<ArrayList<Resource>>() {
                            }.getType());
                            if (resources != null && resources.size() > 0) {
                                ArrayList<BaseNode> list = new ArrayList<>();
                                for (Resource resource : resources) {
                                    // The handout count is shown as text, so 3 becomes "3".
                                    ResParentItme parentItme = new ResParentItme(resource.name, String.valueOf(resource.handoutCounts));
                                    if (parentItme.subItems == null) {
                                        parentItme.subItems = new ArrayList<>();
                                    }
                                    parentItme.setExpanded(false);
                                    // Handouts are added as children, so the list passed to
                                    // setNewInstance holds only parents, and expanding a parent
                                    // reveals its handouts.
                                    parentItme.subItems.addAll(resource.handouts);
                                    list.add(parentItme);
                                }
                                adapter.setNewInstance(list);
                            } else {
                                errorView.setEmptyView(context.getString(R.string.prompt_no_res));
                                // The prompt shows when the homework answer has not arrived or its
                                // text is not visible. For example, with a socket loaded stays
                                // false, so an empty list always shows the prompt.
                                if (!loaded || !contentTv.isShown())
                                    errorView.setVisibility(View.VISIBLE);
                            }
                        } catch (JsonSyntaxException e) {
                            errorView.setVisibility(View.VISIBLE);
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Exception e, String errMsg) {
                        super.onError(e, errMsg);
                        errorView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure(int statusCode, String errMsg) {
                        super.onFailure(statusCode, errMsg);
                        errorView.setVisibility(View.VISIBLE);
                    }
                }).get();
    }

    /**
     * Must be called after createView, because the adapter is created there. The assignment inside
     * the argument stores the flag and passes it to the adapter in one step.
     */
    public void setBuy(boolean isBuy) {
        adapter.setCheckable(this.isBuy = isBuy);
    }

    @Override
    public View createView(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.presenter_course_res, parent, false);
        unbinder = ButterKnife.bind(this, view);
        addErrorView((ViewGroup) view, null);
        errorView.setIsShowImg(false);
        adapter = new ResourceMultiAdapter(courseId);
        resRv.setAdapter(adapter);
        resRv.setLayoutManager(new LinearLayoutManager(context));
        // Inflated against the RecyclerView's parent to get fitting layout params, but not
        // attached there; the adapter attaches it as a header.
        View headerView = LayoutInflater.from(context).inflate(R.layout.item_res_header, (ViewGroup) resRv.getParent(), false);
        titleTv = headerView.findViewById(R.id.title_tv);
        contentTv = headerView.findViewById(R.id.content_tv);
        timeTv = headerView.findViewById(R.id.time_tv);
        submitBtn = headerView.findViewById(R.id.submit_btn);
        timeLl = headerView.findViewById(R.id.time_ll);
        divider = headerView.findViewById(R.id.divider);
        resTitleTv = headerView.findViewById(R.id.res_title_tv);
        adapter.addHeaderView(headerView);
        // Both requests are asynchronous, so either answer may come first.
        if (socket == null) loadHomeWork();
        loadResources();
        // With a socket, the header rows are hidden and the view is attached here. Without one,
        // the caller must attach the returned view.
        if (socket != null) {
            hideHeaderViews();
            parent.addView(view);
        }
        return view;
    }

    /**
     * Fetches the course's homework and fills the header. Any failure hides the header rows and
     * still marks the request as finished.
     */
    private void loadHomeWork() {
        Request.Builder.create("tasks/course/find")
                .addPath(courseId)
                .client(RConcise.inst().rClient("talbetra"))
                .setActivity((BaseActivity) context)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String resp) {
                        super.onSuccess(resp);
                        try {
                            HomeWork homeWork = JsonUtils.fromJson(resp, HomeWork.class);
                            // Set before the null check, so a null parse still counts as finished
                            // for loadResources.
                            loaded = true;
                            if (homeWork == null) return;
                            // Any code other than 1 hides the header rows instead of filling them.
                            if (homeWork.code != 1) {
                                hideHeaderViews();
                            } else if (adapter.getHeaderLayoutCount() > 0) {
                                contentTv.setText(homeWork.content);
                                // Login state and purchase state are read at click time. A
                                // logged-out user goes to login, a buyer opens SubmitTaskActivity
                                // with the course id and the parsed homework as extras, and anyone
                                // else gets a toast.
                                submitBtn.setOnClickListener(v -> {
                                    if (!EduApp.isLogin())
                                        LoginAndRegActivity.skip(context);
                                    else if (isBuy) {
                                        Intent intent = new Intent(context, SubmitTaskActivity.class);
                                        intent.putExtra("course_id", courseId);
                                        intent.putExtra("task", homeWork);
                                        context.startActivity(intent);
                                    } else {
                                        ToastUtils.showShort(R.string.buy_course_prompt);
                                    }
                                });
                                // Example: createdAt A and updatedAt B show as "A—B".
                                timeTv.setText(homeWork.createdAt + "—" + homeWork.updatedAt);
                                // If the resources are unknown or empty, the prompt and the
                                // resources title are hidden so only the homework shows. A later
                                // empty resource answer keeps the prompt hidden while the homework
                                // text is visible.
                                if (resources == null || resources.size() == 0) {
                                    errorView.setVisibility(View.GONE);
                                    resTitleTv.setVisibility(View.GONE);
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            hideHeaderViews();
                            loaded = true;
                        }
                    }

                    @Override
                    public void onError(Exception e, String errMsg) {
                        hideHeaderViews();
                        loaded = true;
                    }

                    @Override
                    public void onFailure(int statusCode, String errMsg) {
                        hideHeaderViews();
                        loaded = true;
                    }
                }).get();
    }

    /**
     * Hides the title, content, time row and divider, but leaves the resources title. Needs
     * createView to have run, since that is where these fields are set.
     */
    public void hideHeaderViews() {
        titleTv.setVisibility(View.GONE);
        contentTv.setVisibility(View.GONE);
        timeLl.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
    }

    /**
     * Reloads only the homework, and only for this course.
     */
    @Subscribe
    public void onUpdateHomeWork(UpdateHomeWorkEvent event) {
        if (courseId.equals(event.courseId))
            loadHomeWork();
    }

    @Subscribe
    public void buyStatus(CourseDetailBottomBtnEvent event) {
        if (courseId.equals(event.courseId)) {
            adapter.setCheckable(isBuy = event.isBuy);
        }
    }

    @Override
    public void onTry() {
        loadResources();
    }

    @Override
    public void onLoading() {
        super.onLoading();
    }

    @Override
    public void onError2() {
        super.onError2();
    }

    @Override
    public void destroy() {
        super.destroy();
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Shows a list of courses found by searching for the category's name, narrowed by optional filters
 * that arrive as FilterReqEvent posts on the default EventBus. The constructor registers for
 * events and destroy unregisters, so destroy must run to stop callbacks. createView builds the
 * list under a skeleton placeholder and starts the first search. Later filter events and retries
 * call searchCourses again. Its callbacks hide the skeleton, then either fill the adapter or show
 * the inherited errorView. The latest filter is kept in filterEvent, so one that arrives before
 * the view exists is still applied.
 */
package app.ui.category;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.http.Request;
import com.talbetra.edu.R;
import com.talbetra.edu.event.FilterReqEvent;
import com.talbetra.edu.model.Category;
import com.talbetra.edu.model.Product;
import com.talbetra.edu.ui.activities.BaseActivity;

import app.course.adapter.CourseListAdapter2;
import app.image.NumberUtils;
import app.net.ReqResultListener;
import app.state.BaseStateView;

import com.ethanhua.skeleton.SkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CourseSearchPresenter extends BaseStateView {


    private Category category;
    /**
     * Most recent filter received. It is null until the first FilterReqEvent, and while it is null
     * searches send only the category name.
     */
    private FilterReqEvent filterEvent;
    private RecyclerView recyclerView;
    private CourseListAdapter2 adapter;
    //记录当前页面是否显示状态
    private boolean active;
    /**
     * Skeleton placeholder over the list. It is created in createView, so it is null before then,
     * which searchCourses checks before showing it.
     */
    private SkeletonScreen loadingDialog;

    /**
     * Registering here, before createView, means a filter event can arrive with no views yet.
     * onFilterEvent only stores it while active is false.
     */
    public CourseSearchPresenter(Context context, Category category) {
        super(context);
        this.category = category;
        EventBus.getDefault().register(this);
    }

    @Override
    public View createView(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.presenter_more_category, parent, false);
        // The view returned by addErrorView is what createView hands back, while view is still
        // used for the list lookup.
        View v = addErrorView((ViewGroup) view, null);
        recyclerView = view.findViewById(R.id.course_rv);
        adapter = new CourseListAdapter2(0);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The list shows placeholder rows from item_course_list_skeleton with shimmer off until
        // hide is called in a request callback.
        loadingDialog = Skeleton.bind(recyclerView)
                .adapter(adapter)
                .load(R.layout.item_course_list_skeleton)
                .shimmer(false)
                .show();
        // A filter that arrived before the view existed is applied to the first search. For
        // example, stages "2" with no price or type sends search plus stages only.
        if (filterEvent != null) {
            searchCourses(filterEvent.stages, filterEvent.priceStatus, filterEvent.courseType);
        } else {
            searchCourses(null, null, null);
        }
        // Set only after the first search has started, so onFilterEvent starts new searches from
        // now on instead of just storing the filter.
        active = true;


        //调整错误提示视图的位置与布局
        errorView.setIsShowImg(false);
        // Places the error view 50 dp below the top and centred horizontally, with its image
        // hidden.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = NumberUtils.dp2px(context, 50);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        errorView.setLayoutParams(lp);
        // Full-width, centred layout for the error view's inner row, with bottomMargin set
        // explicitly to 0.
        FrameLayout.LayoutParams strlp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        strlp.gravity = Gravity.CENTER;
        strlp.bottomMargin = 0;

        // Assumes the error view's first child is a LinearLayout; the cast throws otherwise. The
        // row is restacked vertically and centred.
        LinearLayout linearLayout = (LinearLayout) errorView.getChildAt(0);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayout.setLayoutParams(strlp);

        return v;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Cleared so an event cannot start a search; unregistering next also stops events from
        // arriving.
        active = false;
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onTry() {
        // Hides the error view, then retries with the same filter as the last search, or with
        // none.
        errorView.setVisibility(View.GONE);
        if (filterEvent != null) {
            searchCourses(filterEvent.stages, filterEvent.priceStatus, filterEvent.courseType);
        } else {
            searchCourses(null, null, null);
        }
    }

    @Subscribe
    public void onFilterEvent(FilterReqEvent e) {
        // Stored even when inactive, so createView and onTry can reuse it.
        filterEvent = e;
        if (active) {
            searchCourses(e.stages, e.priceStatus, e.courseType);
        }
    }

    /**
     * 搜索课程
     */
    private void searchCourses(String stages, String priceStatus, String courseType) {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("search", category.name);
        // TextUtils.isEmpty is true for both null and "", so only filters with text are sent,
        // while the category name is always the search term.
        if (!TextUtils.isEmpty(stages)) {
            params.put("stages", stages);
        }
        if (!TextUtils.isEmpty(priceStatus)) {
            params.put("price_status", priceStatus);
        }
        if (!TextUtils.isEmpty(courseType)) {
            params.put("course_type", courseType);
        }
        // Sent as a POST through the client named "talbetra". The context must be a BaseActivity
        // or the cast throws.
        Request.Builder.create("product/course/search")
                .client(RConcise.inst().rClient("talbetra"))
                .addParams(params)
                .setActivity(((BaseActivity) context))
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String respMsg) {
                        // loadingDialog is assigned in createView before any search is started, so
                        // it is set when this runs.
                        loadingDialog.hide();
                        errorView.setVisibility(View.GONE);
                        try {
                            Gson gson = new Gson();
                            // The response body is parsed directly as a JSON array of Product.
                            ArrayList<Product> dataList = gson.fromJson(respMsg, new TypeToken<ArrayList<Product>>() {
                            }.getType());
                            // A null or empty list clears the list and shows the empty state text.
                            if (dataList != null && dataList.size() > 0) {
                                adapter.setList(dataList);
                            } else {
                                adapter.setList(null);
                                errorView.showEmpty();
                                errorView.setDescTxt(context.getString(R.string.empty_course_view));
                                errorView.setVisibility(View.VISIBLE);
                            }
                        } catch (JsonSyntaxException e) {
                            // On an unparseable body the error view is shown and a toast reports
                            // bad data, while the adapter keeps its previous list.
                            e.printStackTrace();
                            errorView.setVisibility(View.VISIBLE);
                            ToastUtils.showShort(R.string.prompt_error_data);
                        }
                    }

                    @Override
                    public void onError(Exception e, String errMsg) {
                        // Base listener handling runs first, then the skeleton is hidden and the
                        // error view shown. onFailure does the same.
                        super.onError(e, errMsg);
                        loadingDialog.hide();
                        errorView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure(int statusCode, String respMsg) {
                        super.onFailure(statusCode, respMsg);
                        loadingDialog.hide();
                        errorView.setVisibility(View.VISIBLE);
                    }
                }).post();
    }
}

/*
 * Loads and shows the courses of one category, fetched by category id and, when non-zero, the area
 * code held in IndexPresenter.areaCode. createView builds the list under a skeleton placeholder
 * and starts loadCourses, and onTry hides the error view and loads again. loadCourses sends a GET
 * request. Its callbacks hide the skeleton, then either fill the adapter or put the inherited
 * errorView in its empty or error state. Unlike the search presenter it takes no filter events and
 * does not use EventBus.
 */
package app.ui.category;

import android.content.Context;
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
import com.talbetra.edu.model.Category;
import com.talbetra.edu.model.SubCourseList;
import com.talbetra.edu.ui.activities.BaseActivity;
import com.talbetra.edu.ui.presenter.index.IndexPresenter;

import app.course.adapter.CourseListAdapter;
import app.image.NumberUtils;
import app.net.ReqResultListener;
import app.state.BaseStateView;

import com.ethanhua.skeleton.SkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;

public class MoreCategoryPresenter extends BaseStateView {

    private Category category;
    private RecyclerView recyclerView;
    private CourseListAdapter adapter;
    /**
     * Assigned in createView; loadCourses checks it for null before showing it.
     */
    private SkeletonScreen loadingDialog;

    public MoreCategoryPresenter(Context context, Category category) {
        super(context);
        this.category = category;
    }

    @Override
    public View createView(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.presenter_more_category, parent, false);
        // The view returned by addErrorView is what createView hands back, while view is used to
        // find the list.
        View v = addErrorView((ViewGroup) view, null);
        recyclerView = view.findViewById(R.id.course_rv);
        adapter = new CourseListAdapter(0);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Placeholder rows from item_course_list_skeleton, without shimmer, cover the list until a
        // request callback hides them.
        loadingDialog = Skeleton.bind(recyclerView)
                .adapter(adapter)
                .load(R.layout.item_course_list_skeleton)
                .shimmer(false)
                .show();
        // The load starts as soon as the list and skeleton are set up.
        loadCourses();

        //调整错误提示视图的位置与布局
        errorView.setIsShowImg(false);
        // Moves the error view 50 dp below the top, centred horizontally, with its image hidden.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = NumberUtils.dp2px(context, 50);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        errorView.setLayoutParams(lp);
        FrameLayout.LayoutParams strlp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        strlp.gravity = Gravity.CENTER;
        strlp.bottomMargin = 0;

        // Assumes the error view's first child is a LinearLayout; the cast throws otherwise. The
        // row is stacked vertically and centred at full width.
        LinearLayout linearLayout = (LinearLayout) errorView.getChildAt(0);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayout.setLayoutParams(strlp);
        return v;
    }

    @Override
    public void destroy() {
        // Only base cleanup, since this presenter never registers with EventBus.
        super.destroy();
    }

    @Override
    public void onTry() {
        // Hides the error view and repeats the same request; the category and area code are read
        // again at call time.
        errorView.setVisibility(View.GONE);
        loadCourses();
    }

    private void loadCourses() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("categoryId", category.categoryId);
        // An areaCode of 0 leaves areaId out. For example, areaCode 310 sends categoryId and
        // areaId=310.
        if (IndexPresenter.areaCode != 0) {
            params.put("areaId", IndexPresenter.areaCode);
        }
        // Sent as a GET through the client named "talbetra". The context must be a BaseActivity or
        // the cast throws.
        Request.Builder.create("shopCourse/findCourse")
                .client(RConcise.inst().rClient("talbetra"))
                .addParams(params)
                .setActivity(((BaseActivity) context))
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String respMsg) {
                        loadingDialog.hide();
                        errorView.setVisibility(View.GONE);
                        try {
                            Gson gson = new Gson();
                            SubCourseList subCourseList = gson.fromJson(respMsg, SubCourseList.class);
                            // A code of 1 counts as success. Any other code toasts the server's
                            // msg and shows the error state.
                            if (subCourseList.code == 1) {
                                if (subCourseList.data != null && subCourseList.data.size() > 0) {
                                    // Each item's mType is set to the category name before the
                                    // adapter sees the list. For example, three items all get the
                                    // same categoryName.
                                    for (int i = 0; i < subCourseList.data.size(); i++) {
                                        subCourseList.data.get(i).mType = category.categoryName;
                                    }
                                    adapter.setList(subCourseList.data);
                                } else {
                                    // Null or empty data shows the empty state with its text,
                                    // without calling setList.
                                    errorView.showEmpty();
                                    errorView.setDescTxt(context.getString(R.string.empty_course_view));
                                    errorView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                ToastUtils.showShort(subCourseList.msg);
                                errorView.showError();
                                errorView.setVisibility(View.VISIBLE);
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            // An unparseable body shows the error state and a toast about bad
                            // data.
                            errorView.showError();
                            errorView.setVisibility(View.VISIBLE);
                            ToastUtils.showShort(R.string.prompt_error_data);
                        }
                    }

                    @Override
                    public void onError(Exception e, String errMsg) {
                        // Base listener handling runs first, then the skeleton is hidden and the
                        // error state shown. onFailure does the same.
                        super.onError(e, errMsg);
                        loadingDialog.hide();
                        errorView.showError();
                        errorView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure(int statusCode, String respMsg) {
                        super.onFailure(statusCode, respMsg);
                        loadingDialog.hide();
                        errorView.showError();
                        errorView.setVisibility(View.VISIBLE);
                    }
                }).get();
    }

}

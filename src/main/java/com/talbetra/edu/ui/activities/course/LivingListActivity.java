/*
 * Shows the courses that are live right now. onCreate installs an error view, a title and a
 * vertical list adapter, then sends one GET request. The JSON reply is parsed into a SubCourseList
 * and either fed to the adapter or turned into an empty or error state. The back icon closes the
 * screen, and the search icon opens SearchActivity. The request callbacks and onCreate share the
 * adapter and the inherited errorView, and the request is sent only after addErrorView has run.
 */
package com.talbetra.edu.ui.activities.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.http.Request;
import com.google.gson.Gson;
import com.talbetra.edu.R;
import com.talbetra.edu.model.SubCourseList;
import com.talbetra.edu.ui.activities.BaseActivity;

import app.course.adapter.CourseListAdapter;
import app.net.ReqResultListener;

import com.google.gson.JsonSyntaxException;

public class LivingListActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.course_rv)
    public RecyclerView courseRv;

    private CourseListAdapter adapter;

    private void loadLivingCourses() {
        Request.Builder builder = Request.Builder.create("shopCourse/courses")
                .client(RConcise.inst().rClient("talbetra"));
        // liveStatus=1 is the only filter added to the request.
        builder.addParam("liveStatus", 1);
        builder.setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String json) {
                        // The error view is hidden first, so it shows only when one of the
                        // branches below shows it again.
                        errorView.setVisibility(View.GONE);

                        try {
                            SubCourseList list = new Gson().fromJson(json, SubCourseList.class);
                            // Only code 1 counts as success; a null data list counts as empty, so
                            // both cases show the living empty-state message instead of reaching
                            // the adapter.
                            if (list.code == 1) {
                                int size = list.data == null ? 0 : list.data.size();
                                if (size > 0) {
                                    adapter.setList(list.data);
                                } else {
                                    errorView.showEmpty();
                                    errorView.setDescTxt(getString(R.string.empty_course_view_living));
                                    errorView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // For any other code, the server's msg is shown as a toast along
                                // with the error state.
                                ToastUtils.showShort(list.msg);
                                errorView.showError();
                                errorView.setVisibility(View.VISIBLE);
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            errorView.showError();
                            errorView.setVisibility(View.VISIBLE);
                            ToastUtils.showShort(R.string.prompt_error_req);
                        }
                    }

                    @Override
                    public void onError(Exception e, String errorMsg) {
                        // Transport errors and failure responses show the error state only, with
                        // no toast.
                        errorView.showError();
                        errorView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        errorView.showError();
                        errorView.setVisibility(View.VISIBLE);
                    }
                })
                .get();
    }

    /**
     * Static entry point with no extras, because the screen always loads the same live list.
     */
    public static void skip(Context context) {
        Intent intent = new Intent(context, LivingListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_new_living_course_list);
        super.onCreate(savedInstanceState);

        int[] config = new int[]{44, 0};
        addErrorView(config);

        titleTv.setText(R.string.live_class_title);
        // The adapter starts empty and is filled only when the request succeeds.
        adapter = new CourseListAdapter(0);
        courseRv.setAdapter(adapter);
        courseRv.setLayoutManager(new LinearLayoutManager(this));

        loadLivingCourses();
    }

    @OnClick({R.id.back_iv, R.id.search_iv})
    public void onViewClicked(View view) {
        // Dispatches by view id for the two ids bound through @OnClick; any other id is ignored.
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.search_iv:
                startActivity(new Intent(this, SearchActivity.class));
                break;
            default:
                break;
        }
    }
}

/*
 * Shows the courses of one set. skip starts the screen with a set id, and onCreate stores it,
 * attaches a CourseListAdapter and calls loadCourses once. loadCourses sends a GET to
 * shopCourse/getCourseCompose with the id as composeId and parses the reply with Gson into
 * SubCourseList. A code of 1 with a non-empty list fills the adapter; every other outcome shows
 * the inherited errorView in its empty or error state.
 */
package com.talbetra.edu.ui.activities.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.net.ReqResultListener;
import app.course.adapter.CourseListAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.http.Request;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.talbetra.edu.R;
import com.talbetra.edu.model.SubCourseList;
import com.talbetra.edu.ui.activities.BaseActivity;

public class SetCourseListActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.course_rv)
    public RecyclerView courseRv;
    private CourseListAdapter adapter;
    private int setId;

    /**
     * The extra key "setId" must match the one onCreate reads.
     */
    public static void skip(Context context, int setId){
        Intent intent = new Intent(context, SetCourseListActivity.class);
        intent.putExtra("setId", setId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the views already exist when the base
        // class's onCreate runs.
        setContentView(R.layout.activity_new_living_course_list);
        super.onCreate(savedInstanceState);
        addErrorView(new int[] {44, 0});
        titleTv.setText(R.string.set_class_title);
        // Falls back to 0 when the extra is missing, and that 0 is still sent as composeId.
        setId = getIntent().getIntExtra("setId",0);
        adapter = new CourseListAdapter(0);
        courseRv.setAdapter(adapter);
        courseRv.setLayoutManager(new LinearLayoutManager(this));
        // Runs on every creation, so a recreated activity fetches the list again.
        loadCourses();
    }

    @OnClick({R.id.back_iv,R.id.search_iv})
    public void onViewClicked(View view) {
        // Only back_iv and search_iv are bound to this method, so every click that is not on back
        // opens search.
        if(view.getId() == R.id.back_iv){
            finish();
        }else{
            Intent intent = new Intent(this, SearchActivity.class);
            startActivity(intent);
        }
    }
    private void loadCourses() {
        // The path is resolved against the client registered under the name talbetra.
        Request.Builder builder = Request.Builder.create("shopCourse/getCourseCompose")
                .client(RConcise.inst().rClient("talbetra"));
        builder.addParam("composeId", setId);
        builder.setActivity(this).respStrListener(new ReqResultListener() {

            @Override
            public void onSuccess(String response) {
                // Hidden as soon as any successful reply arrives, clearing an error state shown
                // earlier; the branches below show it again when needed.
                errorView.setVisibility(View.GONE);
                try {
                    SubCourseList res = new Gson().fromJson(response, SubCourseList.class);
                    if(res.code == 1) {
                        // A missing list counts as size 0, so both null and empty data show the
                        // empty state and leave the adapter untouched.
                        if((res.data == null ? 0 : res.data.size()) > 0) {
                            adapter.setNewData(res.data);
                        }else{
                            errorView.showEmpty();
                            errorView.setDescTxt(getString(R.string.empty_course_view_living));
                            errorView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Any code other than 1 shows the server's msg as a toast together with
                        // the error state.
                        ToastUtils.showShort(res.msg);
                        errorView.showError();
                        errorView.setVisibility(View.VISIBLE);
                    }
                } catch (JsonSyntaxException e) {
                    // Unparsable JSON shows the generic request-error text instead of a server
                    // message.
                    e.printStackTrace();
                    errorView.showError();
                    errorView.setVisibility(View.VISIBLE);
                    ToastUtils.showShort(R.string.prompt_error_req);
                }
            }

            // Neither this nor onFailure shows a toast; both only show the error state.
            @Override
            public void onError(Exception e, String desp) {
                errorView.showError();
                errorView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int respCode, String desp) {
                errorView.showError();
                errorView.setVisibility(View.VISIBLE);
            }
        }).get();
    }
}

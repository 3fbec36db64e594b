/*
 * Shows a list of question areas fetched from the server and opens the papers of an area when a
 * row is tapped. onCreate sets up the recycler view with a CategoryAdapter and calls req once. The
 * response JSON fills the adapter. A row click opens QuestionListActivity with the area name as an
 * extra, or sends a signed-out user to the login screen.
 */
package com.talbetra.edu.ui.activities.question;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.http.Request;
import com.umeng.analytics.MobclickAgent;
import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.model.QuestionArea;
import com.talbetra.edu.ui.activities.BaseActivity;
import com.talbetra.edu.ui.activities.login.LoginAndRegActivity;

import app.ui.base.ActivityStack;
import app.image.JsonUtils;
import app.net.ReqResultListener;

public class QuestionCategoryListActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.question_rv)
    public RecyclerView questionRv;
    private CategoryAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and titleTv is used right after it, so the
        // bound views must be in place by the time the base onCreate returns.
        setContentView(R.layout.activity_question_category_list);
        super.onCreate(savedInstanceState);
        titleTv.setText(R.string.question_real_label);
        adapter = new CategoryAdapter();
        questionRv.setAdapter(adapter);
        questionRv.setLayoutManager(new LinearLayoutManager(this));
        // The list is loaded only here, so it is not refreshed when the screen is shown again.
        req();
        addErrorView(new int[]{44, 0});
    }

    @OnClick(R.id.back_iv)
    public void onViewClicked() {
        finish();
    }


    public void req() {
        Request.Builder.create("libraryApp/areaList")
                .client(RConcise.inst().rClient("talbetra"))
                .setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            QuestionArea area = JsonUtils.fromJson(response, QuestionArea.class);
                            // A code of 1 marks success; any other code shows the server's message
                            // and leaves the list as it was.
                            if (area.code == 1) {
                                adapter.setList(area.data);
                            } else {
                                ToastUtils.showShort(area.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showShort(R.string.prompt_error_data);
                            MobclickAgent.reportError(QuestionCategoryListActivity.this, e);
                        }
                    }

                    @Override
                    public void onError(Exception e, String message) {
                        super.onError(e, message);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        super.onFailure(code, message);
                    }
                })
                .get();
    }

    public static class CategoryAdapter extends BaseQuickAdapter<QuestionArea.Data, BaseViewHolder> {
        private CategoryAdapter() {
            super(R.layout.question_item_category_rv);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, QuestionArea.Data item) {
            Context context = getContext();
            helper
                    .setText(R.id.name_tv, item.examArea)
                    .setText(R.id.num_tv, String.format(context.getString(R.string.question_set), item.nums));
            helper.itemView.setOnClickListener(v -> {
                // The area name is passed under QuestionListActivity.CATEGORY_NAME, which that
                // screen reads as both its title and its request parameter.
                if (EduApp.isLogin()) {
                    ActivityStack.startActivityWithExtra(context, QuestionListActivity.class, QuestionListActivity.CATEGORY_NAME, item.examArea);
                } else {
                    LoginAndRegActivity.skip(context);
                }
            });
        }
    }
}

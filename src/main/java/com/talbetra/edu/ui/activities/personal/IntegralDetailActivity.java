/*
 * Lists the current user's points records. onCreate binds the views, sets up an empty list with
 * its adapter and then requests shopUser/userPoints. The success callback parses the JSON into
 * IntegralDetailModel. Only a response with code 1 is used: a non-empty data list fills the list,
 * and an empty or missing one shows the empty page instead. The back button finishes the activity.
 */
package com.talbetra.edu.ui.activities.personal;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.http.Request;
import com.talbetra.edu.R;
import com.talbetra.edu.model.IntegralDetailModel;
import com.talbetra.edu.ui.activities.BaseActivity;

import app.course.adapter.IntegralDetailAdapter;
import app.net.ReqResultListener;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

/**
 * 积分明细
 */
public class IntegralDetailActivity extends BaseActivity {

    @BindView(R.id.integral_detail_list)
    public RecyclerView integralDetailList;
    @BindView(R.id.integral_detail_back)
    public ImageView integralDetailBack;
    @BindView(R.id.empty_page)
    public LinearLayout emptyPage;

    private IntegralDetailAdapter mIntegralDetailAdapter;
    public Context context;
    private boolean isLoaded;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views are bound before BaseActivity's onCreate runs; the
        // binder is stored in the inherited unbinder field.
        setContentView(R.layout.activity_integral_detail);
        unbinder = ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initViews();
        // Must follow initViews, because the success callback uses the adapter created there.
        loadPoints();
    }

    private void initViews() {
        context = IntegralDetailActivity.this;
        mIntegralDetailAdapter = new IntegralDetailAdapter(R.layout.item_integral_detail, new ArrayList<>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        integralDetailList.setLayoutManager(layoutManager);
        integralDetailList.setAdapter(mIntegralDetailAdapter);
    }

    /**
     * 获取积分明细
     */
    private void loadPoints() {
        // GET without path parameters, tied to this activity; the response string arrives in
        // onSuccess.
        Request.Builder.create("shopUser/userPoints")
                .client(RConcise.inst().rClient("talbetra"))
                .setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String resposne) {
                        try {
                            IntegralDetailModel data = new Gson().fromJson(resposne, IntegralDetailModel.class);
                            // Any other code, or a null result, changes nothing, so both the list
                            // and the empty page stay as the layout defined them.
                            if (data != null && data.code == 1) {
                                if (data.data != null && data.data.size() > 0) {
                                    integralDetailList.setVisibility(View.VISIBLE);
                                    emptyPage.setVisibility(View.GONE);
                                    mIntegralDetailAdapter.setNewData(data.data);
                                    mIntegralDetailAdapter.notifyDataSetChanged();
                                } else {
                                    integralDetailList.setVisibility(View.GONE);
                                    emptyPage.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            // Malformed JSON is shown to the user as a short toast and logged.
                            ToastUtils.showShort(R.string.prompt_error_data);
                            e.printStackTrace();
                        }
                    }
                })
                .get();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.integral_detail_back)
    public void onViewClicked() {
        finish();
    }
}

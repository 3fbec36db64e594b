/*
 * Shows a fixed set of exam-type labels. createView binds them and gives each one its own click
 * listener. A tap passes the label's text to the host ExamTypeActivity as the chosen type and then
 * switches the host to view 1.
 */
package com.talbetra.edu.ui.presenter.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindViews;
import butterknife.ButterKnife;

import com.talbetra.edu.R;
import com.talbetra.edu.ui.activities.login.ExamTypeActivity;

import app.state.BaseStateView;

public class ExamTypePresenter extends BaseStateView {

    @BindViews({R.id.guokao_tv, R.id.shengkao_tv, R.id.xts_tv, R.id.sydw_tv, R.id.teacher_tv, R.id.tegang_tv, R.id.bank_tv,R.id.dl_tv,R.id.lxry_tv})
    public TextView[] tabTvs;

    public ExamTypePresenter(Context context) {
        super(context);
    }

    @Override
    public View createView(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.presenter_exam_type, parent, false);
        unbinder = ButterKnife.bind(this, view);
        // Listeners are set here rather than through @OnClick, so they exist only after binding
        // has filled tabTvs.
        for (TextView tabTv : tabTvs) {
            tabTv.setOnClickListener(v -> onTabClicked(tabTv, v));
        }
        parent.addView(view);
        return view;
    }



    @Override
    public void destroy() {
        super.destroy();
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
     * The host context must be an ExamTypeActivity. The type is set before the view switch, so the
     * next view can already read the type.
     */
    private void onTabClicked(TextView textView, View v) {
        ((ExamTypeActivity) context).setType(textView.getText().toString());
        ((ExamTypeActivity) context).switchView(1);
    };

}

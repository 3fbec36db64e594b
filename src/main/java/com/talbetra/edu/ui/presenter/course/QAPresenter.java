/*
 * Shows a course's question-and-answer list and lets a logged-in user ask a question or toggle a
 * like on an answer. createView binds the views, sets up the list adapter and starts the first
 * load right away, and a retry from the error view runs the same load again. The load keeps only
 * entries whose status is 1 and shows an empty prompt when none remain. The nested adapter draws
 * each entry and, on a like tap, sends the flipped like state and updates that row from the
 * server's reply. Asking needs the course intro that the hosting ReplayDetailActivity holds.
 */
package com.talbetra.edu.ui.presenter.course;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.http.Request;
import com.google.gson.reflect.TypeToken;
import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.model.LikeModel;
import com.talbetra.edu.model.QAModel;
import com.talbetra.edu.ui.activities.BaseActivity;
import com.talbetra.edu.ui.activities.course.QASubmitActivity;
import com.talbetra.edu.ui.activities.course.ReplayDetailActivity;
import com.talbetra.edu.ui.activities.login.LoginAndRegActivity;
import com.talbetra.edu.ui.view.CommonErrorView;

import app.net.ReqResultListener;
import app.state.BaseStateView;
import app.widget.SpaceItemDecoration;
import app.image.ImageUtil;
import app.image.JsonUtils;
import app.image.NumberUtils;

import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

public class QAPresenter extends BaseStateView implements CommonErrorView.TryListener {
    @BindView(R.id.qa_rv)
    public RecyclerView qaRv;
    @BindView(R.id.error_view)
    public CommonErrorView errorView;
    @BindView(R.id.qa_ask)
    public ImageView qaAskBtn;
    /**
     * Created in createView, and loadQaList writes into it, so it must exist before the first
     * load.
     */
    private QAListAdapter qaAdapter;
    private String courseId;

    public QAPresenter(Context context, String courseId) {
        super(context);
        this.courseId = courseId;
    }

    /**
     * Fetches the list for courseId with a GET. The callbacks write to errorView and qaAdapter, so
     * this must only run after createView has bound them.
     */
    private void loadQaList() {
        Request.Builder.create("course/qa/list")
                .addParam("course_id", courseId)
                .client(RConcise.inst().rClient("talbetra"))
                .setActivity((BaseActivity) context)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        try {
                            // Hidden first on every success, and shown again below only when
                            // nothing is left to display.
                            errorView.setVisibility(View.GONE);
                            ArrayList<QAModel> qaModels = JsonUtils.fromJson(response, new TypeToken<ArrayList<QAModel>>() {
                            }.getType());
                            if (qaModels != null && qaModels.size() > 0) {
                                // 只保留 status 为 1 的问答
                                for (int i = 0; i < qaModels.size(); i++) {
                                    if (qaModels.get(i).status != 1) {
                                        qaModels.remove(i);
                                        i--;
                                    }
                                }
                                // Filtering can empty a non-empty response, which then gets the
                                // same empty prompt as a null or empty one.
                                if (qaModels.size() > 0) {
                                    qaAdapter.setList(qaModels);
                                } else {
                                    errorView.setEmptyView(context.getString(R.string.prompt_no_qa));
                                    errorView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                errorView.setEmptyView(context.getString(R.string.prompt_no_qa));
                                errorView.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Exception exception, String msg) {
                        // Network errors and failed responses show the error view so the user can
                        // retry.
                        errorView.setVisibility(View.VISIBLE);
                        super.onError(exception, msg);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        errorView.setVisibility(View.VISIBLE);
                        super.onFailure(errorCode, errorMsg);
                    }
                }).get();
    }

    @Override
    public View createView(ViewGroup container) {
        View view = LayoutInflater.from(context).inflate(R.layout.presenter_qa, container, false);
        // Binding must come first because the following lines and the load's callbacks all use the
        // bound views. The unbinder is kept in the base class field.
        unbinder = ButterKnife.bind(this, view);
        errorView.setOnTryListener(this);
        errorView.setIsShowImg(false);
        qaAdapter = new QAListAdapter();
        qaRv.setAdapter(qaAdapter);
        qaRv.setLayoutManager(new LinearLayoutManager(context));
        // Spacing between rows is 10 dp, converted to pixels for this device.
        qaRv.addItemDecoration(new SpaceItemDecoration(NumberUtils.dp2px(context, 10)));
        loadQaList();
        return view;
    }

    @OnClick(R.id.qa_ask)
    public void onViewClicked() {
        // Guests are sent to login instead of the submit screen.
        if (!EduApp.isLogin()) {
            LoginAndRegActivity.skip(context);
            return;
        }
        // VideoIntroPresenter sets the intro once the course info loads, and the course name
        // passed on comes from it. Until then, a tap does nothing.
        if (((ReplayDetailActivity) context).getIntro() != null) {
            Intent intent = new Intent(context, QASubmitActivity.class);
            intent.putExtra("course_id", courseId);
            intent.putExtra("course_name", ((ReplayDetailActivity) context).getIntro().name);
            context.startActivity(intent);
        }
    }

    @Override
    public void onError2() {
        super.onError2();
    }

    @Override
    public void onLoading() {
        super.onLoading();
    }

    @Override
    public void onTry() {
        // A retry from the error view repeats the full list request.
        loadQaList();
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * Binds each entry to item_qa_list and starts with no data until setList is called.
     */
    public static class QAListAdapter extends BaseQuickAdapter<QAModel, BaseViewHolder> {

        public QAListAdapter() {
            super(R.layout.item_qa_list, null);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, QAModel qaModel) {
            Context context = getContext();
            // Reads student, reply and tag without null checks, so each listed entry is expected
            // to carry all three.
            ImageUtil.loadImageWithPlaceholder(context, ((ImageView) helper.getView(R.id.quizzer_header_iv)), qaModel.student.avatarUrl, 0);
            ImageUtil.loadImageWithPlaceholder(context, ((ImageView) helper.getView(R.id.replier_header_iv)), qaModel.reply.headurl, 0);
            helper.setText(R.id.quizzer_name_tv, qaModel.student.nickname)
                    .setText(R.id.question_tv, qaModel.content)
                    .setText(R.id.replier_name_tv, qaModel.reply.username)
                    .setText(R.id.answer_tv, qaModel.replyContent)
                    .setText(R.id.qa_tag_tv, qaModel.tag.name)
                    .setText(R.id.qa_time_tv, qaModel.replyAt);
            // A liked entry shows its like count in the formatted label, and an unliked one shows
            // the plain label with no count.
            helper.setText(R.id.like_btn, qaModel.likeStatus == 1 ? String.format(context.getString(R.string.qa_like_num), String.valueOf(qaModel.likesCount)) : context.getString(R.string.qa_like));
            // The listener is attached again each time a row is bound, capturing that row's entry
            // and holder.
            helper.getView(R.id.like_btn).setOnClickListener(view -> handleLikeClick(context, qaModel, helper, view));
        }

        private void handleLikeClick(Context context, QAModel qaModel, BaseViewHolder helper, View view) {
            if (!EduApp.isLogin()) {
                LoginAndRegActivity.skip(context);
                return;
            }
            // The position is read at tap time rather than bind time, so the refresh targets the
            // row's current place in the list.
            likeQa(qaModel, helper.getLayoutPosition());
        }

        /**
         * Sends the opposite of the current like state: likeStatus 0 sends 1, and 1 sends 0. The
         * local entry changes only after the server confirms.
         */
        private void likeQa(QAModel qaModel, int position) {
            // 请求切换后的点赞状态
            Request.Builder.create("course/qa/like")
                    .addParam("qa_id", qaModel.id)
                    .addParam("like", String.valueOf(qaModel.likeStatus ^ 1))
                    .client(RConcise.inst().rClient("talbetra"))
                    .setActivity((BaseActivity) getContext())
                    .respStrListener(new ReqResultListener() {
                        @Override
                        public void onSuccess(String response) {
                            super.onSuccess(response);
                            try {
                                LikeModel likeModel = JsonUtils.fromJson(response, LikeModel.class);
                                // Only code 1 counts as success. Any other code, or a null body,
                                // leaves the row as it was.
                                if (likeModel != null && likeModel.code == 1) {
                                    // Flips the same way as the request and takes the count from
                                    // the server instead of adding or subtracting one locally.
                                    qaModel.likeStatus = 1 ^ qaModel.likeStatus;
                                    qaModel.likesCount = likeModel.qaLikeCount;
                                    notifyItemChanged(position);
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                ToastUtils.showShort(R.string.prompt_error_data);
                            }
                        }

                        @Override
                        public void onError(Exception exception, String msg) {
                            super.onError(exception, msg);
                        }

                        @Override
                        public void onFailure(int errorCode, String errorMsg) {
                            super.onFailure(errorCode, errorMsg);
                        }
                    }).post();
        }
    }
}

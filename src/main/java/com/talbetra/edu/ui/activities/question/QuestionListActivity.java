/*
 * Lists the test papers of one question area. When a paper is tapped, it makes sure a current copy
 * is stored in the local database before opening it. The area name arrives as an intent extra, and
 * the list is refetched on every onResume, which replaces paperList and the adapter contents. An
 * EventBus event can update the current question number of one paper in paperList, and the adapter
 * reads that number when it opens an unfinished paper. Paper contents are downloaded, parsed and
 * stored on a new thread, while a shared loading dialog is shown and later dismissed on the UI
 * thread.
 */
package com.talbetra.edu.ui.activities.question;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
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
import com.rennemex.rconcise.internal.ContentType;
import com.rennemex.rconcise.internal.HeaderField;
import com.rennemex.rconcise.internal.http.Request;
import com.rennemex.rconcise.listener.IRespListener;
import com.umeng.analytics.MobclickAgent;
import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.db.PaperDao;
import com.talbetra.edu.event.UpdateCurrQuesEvent;
import com.talbetra.edu.model.CurrPosModel;
import com.talbetra.edu.model.Material;
import com.talbetra.edu.model.Paper;
import com.talbetra.edu.model.PaperModel;
import com.talbetra.edu.model.QuestionPaperList;
import com.talbetra.edu.model.TestQuestion;
import com.talbetra.edu.ui.activities.BaseActivity;
import com.talbetra.edu.ui.dialog.LoadingDialog;

import app.image.JsonUtils;
import app.image.NumberUtils;
import app.net.ReqResultListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class QuestionListActivity extends BaseActivity {
    /**
     * Intent extra key for the area name; QuestionCategoryListActivity sets it and onCreate here
     * reads it.
     */
    public static String CATEGORY_NAME = "category_name";
    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.question_rv)
    public RecyclerView questionRv;
    /**
     * Area name from the launching intent, used as the title and as the area parameter of every
     * list request.
     */
    private String areaName;
    private PaperAdapter adapter;
    /**
     * Null until the first successful list response; each later successful response replaces it
     * with the new data list.
     */
    private List<QuestionPaperList.Data> paperList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_question_list);
        super.onCreate(savedInstanceState);
        areaName = getIntent().getStringExtra(CATEGORY_NAME);
        titleTv.setText(areaName);

        adapter = new PaperAdapter();
        questionRv.setAdapter(adapter);
        questionRv.setLayoutManager(new LinearLayoutManager(this));

        // Registered here and unregistered in onDestroy, so updateCurrNum receives events for the
        // whole life of the activity, including while it is in the background.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requesting in onResume rather than onCreate reloads the list each time the screen comes
        // back to the front, so isDone and the other row fields come from the latest response.
        req(areaName);
    }

    @OnClick(R.id.back_iv)
    public void onViewClicked() {
        finish();
    }

    public void req(String area) {
        Request.Builder.create("libraryApp/homeListArea")
                .client(RConcise.inst().rClient("talbetra"))
                .addParam("area", area)
                .setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            QuestionPaperList list = JsonUtils.fromJson(response, QuestionPaperList.class);
                            // Only code 1 replaces the list; other codes show the server's message
                            // and keep the previous list.
                            if (list.code == 1) {
                                paperList = list.data;
                                adapter.setList(paperList);
                            } else {
                                ToastUtils.showShort(list.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showShort(R.string.prompt_error_data);
                            MobclickAgent.reportError(QuestionListActivity.this, e);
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


    @Subscribe
    public void updateCurrNum(UpdateCurrQuesEvent e) {
        // Only events with flag 2 are handled, and only once a non-empty list has arrived, since
        // the result is written into paperList entries.
        if (e.flag == 2 && paperList != null && paperList.size() > 0) {
            loadCurrentNumber(e.paperId);
        }
    }

    /**
     * Asks the server for the current question number of one paper and writes it into every
     * paperList entry with that examId. The rows are not rebound, because convert never displays
     * currentNumber; it is only read when a row is tapped.
     */
    private void loadCurrentNumber(long examId) {
        Request.Builder.create("libraryApp/ques/getCurrentNum")
                .client(RConcise.inst().rClient("talbetra"))
                .addHeader(HeaderField.CONTENT_TYPE.getValue(), ContentType.JSON.getValue())
                .addParam("examId", examId)
                .respStrListener(new IRespListener<String>() {
                    @Override
                    public void onSuccess(String response) {
                        // A malformed or empty response changes nothing, as on error or failure.
                        try {
                            CurrPosModel model = JsonUtils.fromJson(response, CurrPosModel.class);
                            if (model.code == 1) {
                                // paperList is read when the response arrives, so if a newer list
                                // response has replaced it meanwhile, the matching entries of the
                                // new list are updated.
                                for (QuestionPaperList.Data data : paperList) {
                                    if (data.examId == examId) {
                                        data.currentNumber = model.data;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Exception e, String message) {
                    }

                    @Override
                    public void onFailure(int code, String message) {
                    }
                }).post();
    }

    /**
     * Looks up the locally stored paper for an examId; greenDAO's unique() gives null when none is
     * stored and throws if more than one row matches.
     */
    public static Paper queryPaper(Long examId) {
        return EduApp.sInst.paperDao.queryBuilder().where(PaperDao.Properties.ExamId.eq(examId)).build().unique();
    }


    public static class PaperAdapter extends BaseQuickAdapter<QuestionPaperList.Data, BaseViewHolder> {
        /**
         * One dialog per adapter, made lazily on the first bind from the adapter's context and
         * reused for every download.
         */
        private LoadingDialog loadingDialog;

        private PaperAdapter() {
            super(R.layout.item_question_test_paper_rv);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, QuestionPaperList.Data item) {
            Context context = getContext();
            if (loadingDialog == null) {
                loadingDialog = NumberUtils.createLoadingDialog(context);
            }

            helper
                    .setText(R.id.subject_tv, item.examName)
                    .setText(R.id.question_num_tv, String.format(context.getString(R.string.question_total), item.nums))
                    .setText(R.id.complete_tv, item.isDone ? R.string.order_finish : R.string.question_not_complete)
                    .setImageResource(R.id.point_iv, item.isDone ? R.drawable.ic_question_blue_point : R.drawable.ic_question_gray_point);
            // The lambda captures this row's item object, so a later change to item.currentNumber
            // by loadCurrentNumber is seen when the row is tapped.
            helper.itemView.setOnClickListener(v -> onItemClicked(item, context, v));
        }

        private void onItemClicked(QuestionPaperList.Data item, Context context, View v) {
            // A paper is downloaded again when no local copy exists or the listed examVersion
            // differs from the stored one. Otherwise a finished paper opens its report and an
            // unfinished one resumes at item.currentNumber. For example, listed version 3 against
            // stored version 2 downloads first, and parseExamContents then makes the same
            // report-or-answers choice.
            Paper paper = queryPaper(item.examId);
            if (paper == null) {
                loadExamContents(item);
            } else if (item.examVersion != paper.getExamVersion()) {
                loadExamContents(item);
            } else if (item.isDone) {
                PaperReportActivity.skip(context, item.examId);
            } else {
                AnswerOrAnalysisActivity.skip(context, 1, item.examId, item.currentNumber, 2);
            }
        }

        private void loadExamContents(QuestionPaperList.Data item) {
            // The dialog is shown before the request. Errors, failures, a non-success code and
            // parse errors each dismiss it below.
            loadingDialog.show();
            Request.Builder.create("libraryApp/examContents")
                    .client(RConcise.inst().rClient("talbetra"))
                    .addHeader(HeaderField.CONTENT_TYPE.getValue(), ContentType.JSON.getValue())
                    .addParam("examId", item.examId)
                    .setActivity((BaseActivity) getContext())
                    .respStrListener(new ReqResultListener() {
                        @Override
                        public void onSuccess(String response) {
                            // Parsing and the database writes run on a new thread rather than in
                            // this callback.
                            new Thread(() -> parseExamContents(response, item)).start();
                        }

                        @Override
                        public void onError(Exception e, String message) {
                            super.onError(e, message);
                            dismissDialog();
                        }

                        @Override
                        public void onFailure(int code, String message) {
                            super.onFailure(code, message);
                            dismissDialog();
                        }
                    })
                    .get();
        }

        /**
         * Stores the paper, its questions and their materials, then opens the report or the answer
         * screen, just as onItemClicked does for a current local copy. It runs on a background
         * thread, so each path dismisses the dialog through runOnUiThread.
         */
        private void parseExamContents(String json, QuestionPaperList.Data item) {
            try {
                PaperModel model = JsonUtils.fromJson(json, PaperModel.class);
                if (model.code == 1) {
                    EduApp.sInst.paperDao.insertOrReplace(model.data);

                    // Consecutive questions sharing one material store it only once
                    List<Material> mList = new ArrayList<>();
                    for (TestQuestion q : model.data.questions) {
                        q.setExamId(model.data.getExamId());

                        // Questions without material are skipped and do not break a run. For
                        // example, materialIds 5, none, 5, 7, 5 give mList entries 5, 7, 5.
                        if (q.material != null && q.material.size() > 0) {
                            if (mList.size() > 0) {
                                if (mList.get(mList.size() - 1).getMId() != q.getMaterialId()) {
                                    Material material = new Material();
                                    material.setMId((long) q.getMaterialId());
                                    material.setMaterial(q.material);
                                    mList.add(material);
                                }
                            } else {
                                Material material = new Material();
                                material.setMId((long) q.getMaterialId());
                                material.setMaterial(q.material);
                                mList.add(material);
                            }
                        }
                    }
                    // Questions and materials are each written in one transaction, after the paper
                    // row has been stored.
                    EduApp.sInst.questionDao.insertOrReplaceInTx(model.data.questions);
                    EduApp.sInst.materialDao.insertOrReplaceInTx(mList);
                } else {
                    ToastUtils.showShort(model.msg);
                    ((BaseActivity) getContext()).runOnUiThread(this::dismissDialog);
                    // Returning here skips the navigation below.
                    return;
                }
                Context context = getContext();
                if (item.isDone) {
                    PaperReportActivity.skip(context, item.examId);
                } else {
                    AnswerOrAnalysisActivity.skip(context, 1, item.examId, item.currentNumber, 2);
                }
                ((BaseActivity) context).runOnUiThread(this::dismissDialog);
            } catch (Exception e) {
                ((BaseActivity) getContext()).runOnUiThread(this::onParseError);
                e.printStackTrace();
            }
        }

        private void dismissDialog() {
            loadingDialog.dismiss();
        }

        /**
         * Runs on the UI thread; used when parsing or storing throws, including when the response
         * lacks data or questions.
         */
        private void onParseError() {
            loadingDialog.dismiss();
            ToastUtils.showShort(R.string.prompt_error_data);
        }
    }
}

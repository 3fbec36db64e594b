/*
 * Shows the result report for one finished paper. The paper is read locally by the id in the
 * intent; if it is missing, the screen closes at once. A result request fills the submit time,
 * time used, right count, score ring and the answer sheet, grouped into rows of five. It also
 * enables the error-review button when any record has status 2. The header action clears the
 * answer record on the server and reopens answering; two buttons open the full or wrong-only
 * analysis.
 */
package com.talbetra.edu.ui.activities.question;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.ContentType;
import com.rennemex.rconcise.internal.HeaderField;
import com.rennemex.rconcise.internal.http.Request;
import com.umeng.analytics.MobclickAgent;
import com.talbetra.edu.R;
import com.talbetra.edu.model.Base;
import com.talbetra.edu.model.ExamResult;
import com.talbetra.edu.model.Paper;
import com.talbetra.edu.model.QuestionSection;
import com.talbetra.edu.model.SheetModel;
import com.talbetra.edu.ui.activities.BaseActivity;
import com.talbetra.edu.ui.view.ProgressRing;

import app.course.adapter.AnswerSheetAdapter;
import app.image.JsonUtils;
import app.net.ReqResultListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 试卷报告界面
 */

public class PaperReportActivity extends BaseActivity {

    @BindView(R.id.back_iv)
    public ImageView backIv;
    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.action_tv)
    public TextView actionTv;
    @BindView(R.id.paper_name_tv)
    public TextView paperNameTv;
    @BindView(R.id.submit_time_tv)
    public TextView submitTimeTv;
    @BindView(R.id.right_num_tv)
    public TextView rightNumTv;
    @BindView(R.id.score_tv)
    public TextView scoreTv;
    @BindView(R.id.pb_ring)
    public ProgressRing pbRing;
    @BindView(R.id.use_time_tv)
    public TextView useTimeTv;
    @BindView(R.id.answer_sheet_rv)
    public RecyclerView answerSheetRv;
    @BindView(R.id.error_btn)
    public TextView errorBtn;


    /**
     * Intent extra key for the paper id; it differs from the key ErrorAnalysisActivity uses.
     */
    public static final String PAPER_ID = "paperId";
    public static final String END_TIME = "endTime";
    public static final String USE_TIME = "useTime";
    public static final String RIGHT_NUM = "rightNum";

    private AnswerSheetAdapter answerSheetAdapter;
    /**
     * Boxed from getLongExtra, which gives 0 when the extra is missing.
     */
    private Long paperId;
    private Paper paper;
    /**
     * Becomes true at the first status-2 record, so the error button is enabled only once; nothing
     * shown resets it.
     */
    private boolean hasErrors;

    /**
     * Starts the report for the given paper id under PAPER_ID.
     */
    public static void skip(Context context, Long paperId) {
        Intent intent = new Intent(context, PaperReportActivity.class);
        intent.putExtra(PAPER_ID, paperId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base class's onCreate runs, and the bound views are used
        // only after that call.
        setContentView(R.layout.activity_paper_report);
        super.onCreate(savedInstanceState);
        titleTv.setText(R.string.question_report);
        actionTv.setText(R.string.question_redid);
        actionTv.setVisibility(View.VISIBLE);
        paperId = getIntent().getLongExtra(PAPER_ID, 0);

        //获取试卷
        paper = QuestionListActivity.queryPaper(paperId);
        if (paper != null) {
            paperNameTv.setText(paper.getExamName());
            // The ring's maximum is the paper's full score; reqInfo later sets its progress to the
            // achieved score.
            pbRing.setMax(paper.getScore());
        } else {
            // With no paper, it shows a toast and finishes, then returns before any request or
            // adapter is set up.
            ToastUtils.showShort(R.string.prompt_error_data);
            finish();
            return;
        }

        reqInfo();

        answerSheetAdapter = new AnswerSheetAdapter(1, this, paper.getExamId());

        // Vertical scrolling is turned off for this list, so it does not scroll on its own.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        answerSheetRv.setAdapter(answerSheetAdapter);
        answerSheetRv.setLayoutManager(layoutManager);
    }

    @OnClick({R.id.back_iv, R.id.action_tv, R.id.all_btn, R.id.error_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.action_tv:
                reqReset();
                break;
            case R.id.all_btn:
                //跳到所有解析
                AnswerOrAnalysisActivity.skip(PaperReportActivity.this, 2, paper.getExamId(), 1);
                break;
            case R.id.error_btn:
                //跳到错题解析
                ErrorAnalysisActivity.skip(PaperReportActivity.this, 2, paper.getExamId());
                break;
            default:
                break;
        }

    }

    /**
     * 获取信息
     */
    public void reqInfo() {
        // Fetches the exam result and fills every result view plus the grouped answer sheet.
        Request
                .Builder
                .create("libraryApp/exam/getRes")
                .client(RConcise.inst().rClient("talbetra"))
                .addParam("examId", paper.getExamId())
                .setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String json) {
                        try {
                            ExamResult result = JsonUtils.fromJson(json, ExamResult.class);
                            if (result.code == 1) {
                                submitTimeTv.setText(String.format(getString(R.string.question_hand_paper), result.data.commitTime));
                                String s = String.format(getString(R.string.question_used_time), result.data.useTime);
                                useTimeTv.setText(s);
                                // The right count is formatted into the template, then styled by
                                // highlightText at its start and end.
                                rightNumTv.setText(highlightText(String.format(getString(R.string.question_right_num), String.valueOf(result.data.rightNum))));
                                // A score string that is not an integer throws here; the catch
                                // below then shows the data-error toast and reports the error.
                                pbRing.setProgress(Integer.parseInt(result.data.score));
                                scoreTv.setText(result.data.score);
                                //整卡记录
                                if (null == result.data || null == result.data.section)
                                    return;
                                List<QuestionSection> sections = new ArrayList<>();
                                for (int j = 0; j < result.data.section.size(); j++) {
                                    ExamResult.DataX.Section section = result.data.section.get(j);
                                    List<SheetModel.Sheet.Section.Record> data = null;
                                    QuestionSection questionSectionChild = new QuestionSection(true, section.name);
                                    sections.add(questionSectionChild);
                                    //每5题一行
                                    if (section.data != null && section.data.size() > 0) {
                                        for (int i = 0; i < section.data.size(); i++) {
                                            //判断是否开启错题解析
                                            if (section.data.get(i).status == 2 && !hasErrors) {
                                                hasErrors = true;
                                                errorBtn.setEnabled(true);
                                            }

                                            // Five records per row; for 7 records this adds rows
                                            // of 5 and 2 after the section header.
                                            if (i % 5 == 0) {
                                                data = new ArrayList<>();
                                                questionSectionChild = new QuestionSection(data);
                                                sections.add(questionSectionChild);
                                            }
                                            data.add(section.data.get(i));
                                        }
                                    }

                                }
                                //保存
                                answerSheetAdapter.setList(sections);
                            } else {
                                ToastUtils.showShort(result.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showShort(R.string.prompt_error_data);
                            // Sends the exception to analytics in addition to the toast.
                            MobclickAgent.reportError(PaperReportActivity.this, e);
                        }
                    }

                    @Override
                    public void onError(Exception e, String url) {
                        super.onError(e, url);
                    }

                    @Override
                    public void onFailure(int responseCode, String url) {
                        super.onFailure(responseCode, url);
                    }
                })
                .get();
    }

    /**
     * 高亮显示字符串
     */
    private SpannableString highlightText(String s) {
        // Styles the first 5 characters grey at 16dp and the last 3 grey at 12dp. For a
        // 10-character string, the spans cover [0,5) and [7,10). A string shorter than 5 makes
        // setSpan throw, which the caller's catch handles.
        SpannableString ss = new SpannableString(s);
        ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#999999"));
        // A second color span object is needed, because setting the same span object again would
        // move it instead of adding a second range.
        ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#999999"));
        ss.setSpan(span1, 0, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(16, true);
        ss.setSpan(sizeSpan, 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ss.setSpan(span2, ss.length() - 3, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan sizeSpan2 = new AbsoluteSizeSpan(12, true);
        ss.setSpan(sizeSpan2, ss.length() - 3, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * 清除答题记录
     */
    public void reqReset() {
        // Posts the exam id with a JSON content type to clear the saved answers.
        Request
                .Builder
                .create("libraryApp/exam/cleanRecord")
                .client(RConcise.inst().rClient("talbetra"))
                .addHeader(HeaderField.CONTENT_TYPE.getValue(), ContentType.JSON.getValue())
                .addParam("examId", paper.getExamId())
                .setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String json) {
                        try {
                            Base base = JsonUtils.fromJson(json, Base.class);
                            if (base.code == 1) {
                                //清除成功,重新答题
                                AnswerOrAnalysisActivity.skip(PaperReportActivity.this, 1, paper.getExamId(), 1);
                                finish();
                            } else {
                                ToastUtils.showShort(base.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showShort(R.string.prompt_error_data);
                            MobclickAgent.reportError(PaperReportActivity.this, e);
                        }

                    }

                    @Override
                    public void onError(Exception e, String url) {
                        super.onError(e, url);
                    }

                    @Override
                    public void onFailure(int responseCode, String url) {
                        super.onFailure(responseCode, url);
                    }

                })
                .post();
    }
}

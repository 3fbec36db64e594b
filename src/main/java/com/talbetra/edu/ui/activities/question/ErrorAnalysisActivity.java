/*
 * Shows the wrong-answer review for one paper, one question per page. The paper is read from the
 * local database by the id in the intent. Two requests start only when the paper is found. The
 * error-list request fills sheetData and then attaches the pager adapter. The answer-sheet request
 * groups the records into rows of five and gives them to the dialog. Picking a question in the
 * dialog arrives as a SkipQuesEvent, which moves the pager to the page holding that question
 * number.
 */
package com.talbetra.edu.ui.activities.question;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.http.Request;
import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.db.PaperDao;
import com.talbetra.edu.event.RecordQuesEvent;
import com.talbetra.edu.event.SkipQuesEvent;
import com.talbetra.edu.model.ErrorNumModel;
import com.talbetra.edu.model.Paper;
import com.talbetra.edu.model.QuestionSection;
import com.talbetra.edu.model.SheetModel;
import com.talbetra.edu.model.TestQuestion;
import com.talbetra.edu.ui.activities.BaseActivity;
import com.talbetra.edu.ui.dialog.AnswerErrorSheetDialog;
import com.talbetra.edu.ui.fragment.AnswerCltFragment;
import com.talbetra.edu.ui.fragment.AnswerFragment;

import app.image.JsonUtils;
import app.net.ReqResultListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 错题解析界面
 */

public class ErrorAnalysisActivity extends BaseActivity {

    /**
     * Shown in onCreate; tapping it opens the answer-sheet dialog.
     */
    @BindView(R.id.answer_sheet_iv)
    public ImageView answerSheetIv;
    @BindView(R.id.view_pager)
    public ViewPager viewPager;
    /**
     * Receives the grouped rows from reqSheet and is dismissed after a SkipQuesEvent is handled.
     */
    private AnswerErrorSheetDialog sheetDialog;

    /**
     * Intent extra key for the paper id; a missing extra reads as 0.
     */
    public static final String PAPER_ID = "paper_id";
    private Paper paper;
    /**
     * Static, so it can be reached without this instance; it is set from the paper in onCreate and
     * cleared in onDestroy.
     */
    public static List<TestQuestion> questions;
    //当前错题内容
    public static List<SheetModel.Sheet.Section.Record> sheetData;
    /**
     * Pager page count; it stays 0 until the error list has loaded.
     */
    private int questionCount;
    /**
     * The paper's total question count, passed unchanged to every page fragment.
     */
    private int totalNum;

    /**
     * Builds one page per wrong-answer record, so the page position indexes sheetData and not the
     * full question list.
     */
    public class AnswerPagerAdapter extends FragmentPagerAdapter {

        private AnswerPagerAdapter(FragmentManager fm) {
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        /**
         * 题目答题界面
         */
        @Override
        @NonNull
        public Fragment getItem(int position) {
            // Maps the record's 1-based number to an index in questions; for example, num 7 reads
            // questions.get(6).
            int index = sheetData.get(position).num - 1;
            // A question with a nonzero material id gets the material-style fragment; any other
            // gets the plain answer fragment.
            if (questions.get(index).getMaterialId() != 0)
                return AnswerCltFragment.newInstance2(2, index, totalNum, paper.getExamId(), 1);
            return AnswerFragment.newInstance(2, index, totalNum, paper.getExamId(), 1);
        }

        @Override
        public int getCount() {
            return questionCount;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base class's onCreate runs, and the bound views are used
        // only after that call.
        setContentView(R.layout.activity_answer_or_analysis);
        super.onCreate(savedInstanceState);
        // The same value is used to query the paper and to build the dialog, so a missing extra
        // searches for exam id 0.
        long paperId = getIntent().getLongExtra(PAPER_ID, 0);
        //获取试卷
        paper = EduApp.sInst.paperDao.queryBuilder()
                .where(PaperDao.Properties.ExamId.eq(paperId))
                .build().unique();
        // Starts empty, so skipQuesNo finds no match and stays on page 0 if it runs before the
        // error list arrives.
        sheetData = new ArrayList<>();
        // When the paper is not found, questions and totalNum are left unset, and reqSheet
        // and reqErrorNum below are not called.
        if (null != paper) {
            questions = paper.getQuestions();
            totalNum = paper.getTotalNum();
        }

        answerSheetIv.setVisibility(View.VISIBLE);
        // Keeps two pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(2);
        sheetDialog = new AnswerErrorSheetDialog(ErrorAnalysisActivity.this, paperId);
        viewPager.setCurrentItem(0);
        // Registers for SkipQuesEvent, which skipQuesNo receives.
        EventBus.getDefault().register(this);
        if (null != paper) {
            reqSheet();
            reqErrorNum();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared static lists, so later readers see null rather than this paper's data.
        sheetData = null;
        questions = null;
    }

    @OnClick({R.id.back_iv, R.id.answer_sheet_iv})
    public void onViewClicked(View view) {
        // Any click other than back comes from the answer-sheet icon, because only these two views
        // are bound to this handler.
        if (view.getId() == R.id.back_iv) {
            finish();
        } else {
            //查看题目总的答题情况
            sheetDialog.show();
        }
    }

    /**
     * 获取错题数量
     */
    public void reqErrorNum() {
        // Loads the wrong-answer records by exam id, then builds the pager from them.
        Request
                .Builder
                .create("libraryApp/ques/getErrorNum")
                .client(RConcise.inst().rClient("talbetra"))
                .addParam("examId", paper.getExamId())
                .setActivity(this)
                .respStrListener(new ReqResultListener() {

                    @Override
                    public void onSuccess(String json) {
                        try {
                            ErrorNumModel model = JsonUtils.fromJson(json, ErrorNumModel.class);
                            if (model.code == 1) {
                                // Replaces the empty list from onCreate; the adapter is created
                                // after this, so getCount and getItem see the loaded data.
                                sheetData = model.data;
                                questionCount = sheetData.size();
                                AnswerPagerAdapter adapter = new AnswerPagerAdapter(getSupportFragmentManager());
                                viewPager.setAdapter(adapter);
                                // Posts RecordQuesEvent with 0, matching the first page that the
                                // new adapter shows.
                                EventBus.getDefault().post(new RecordQuesEvent(0));
                            } else {
                                ToastUtils.showShort(model.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showShort(R.string.prompt_error_data);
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
     * 获取错题答题卡记录
     */
    public void reqSheet() {
        // Loads the answer-sheet records by exam id and regroups them for the dialog.
        Request
                .Builder
                .create("libraryApp/ques/getErrorInfo")
                .client(RConcise.inst().rClient("talbetra"))
                .addParam("examId", paper.getExamId())
                .setActivity(this)
                .respStrListener(new ReqResultListener() {

                    @Override
                    public void onSuccess(String json) {
                        try {
                            SheetModel model = JsonUtils.fromJson(json, SheetModel.class);
                            if (model.code == 1) {
                                SheetModel.Sheet sheet = model.data;
                                // A missing sheet or section list leaves the dialog's sections
                                // unchanged.
                                if (null == sheet || null == sheet.section)
                                    return;
                                List<QuestionSection> sections = new ArrayList<>();
                                for (int j = 0; j < model.data.section.size(); j++) {
                                    SheetModel.Sheet.Section section = model.data.section.get(j);
                                    List<SheetModel.Sheet.Section.Record> data = null;
                                    // Each section adds a header entry first, followed by its
                                    // rows.
                                    QuestionSection questionSectionChild = new QuestionSection(true, section.name);
                                    sections.add(questionSectionChild);
                                    //每5题一行
                                    if (section.data != null && section.data.size() > 0) {
                                        for (int i = 0; i < section.data.size(); i++) {
                                            // A new row starts at every fifth record; for 12
                                            // records that gives rows of 5, 5 and 2, placed after
                                            // the header. Index 0 always starts a row, so data is
                                            // set before its first add.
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
                                sheetDialog.setSections(sections);

                            } else {
                                ToastUtils.showShort(model.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showShort(R.string.prompt_error_data);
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
     * Starts this screen with the paper id under PAPER_ID and the route index under the "type"
     * key.
     */
    public static void skip(Context context, int routeIndex, long paperId) {
        Intent intent = new Intent(context, ErrorAnalysisActivity.class);
        intent.putExtra("type", routeIndex);
        intent.putExtra(PAPER_ID, paperId);
        context.startActivity(intent);
    }

    @Subscribe
    public void skipQuesNo(@NonNull SkipQuesEvent event) {
        int page = 0;
        if (sheetData != null && sheetData.size() > 0) {
            for (int i = 0; i < sheetData.size(); i++) {
                if (sheetData.get(i).num == event.number) {
                    page = i;
                    break;
                }
            }
        }
        viewPager.setCurrentItem(page);
        sheetDialog.dismiss();
    }

}

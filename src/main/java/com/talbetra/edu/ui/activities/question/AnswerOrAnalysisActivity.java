/*
 * Shows a paper's questions one per page. In type 1 it runs as a timed answering session with a
 * writing board and an exit prompt; other types have no timer, board or prompt. onCreate loads the
 * paper from the local database by exam id and fills the static questions list that the pager
 * adapter reads. It then starts two chained requests: reqSheet builds the answer-sheet sections,
 * and reqOption overlays the recorded options on them. The answer-sheet dialog, the pager and
 * EventBus events tie navigation together: a SkipQuesEvent jumps to a page, and each pause posts
 * the current exam. The static lists stay set until onDestroy clears them.
 */
package com.talbetra.edu.ui.activities.question;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.http.Request;
import com.umeng.analytics.MobclickAgent;
import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.db.PaperDao;
import com.talbetra.edu.event.RecordQuesEvent;
import com.talbetra.edu.event.SkipQuesEvent;
import com.talbetra.edu.event.UpdateCurrQuesEvent;
import com.talbetra.edu.model.OptionModel;
import com.talbetra.edu.model.Paper;
import com.talbetra.edu.model.QuestionSection;
import com.talbetra.edu.model.SheetModel;
import com.talbetra.edu.model.TestQuestion;
import com.talbetra.edu.ui.activities.BaseActivity;
import com.talbetra.edu.ui.dialog.AnswerSheetDialog;
import com.talbetra.edu.ui.dialog.QuesMarkDialog;
import com.talbetra.edu.ui.dialog.WriteBoardDialog;
import com.talbetra.edu.ui.fragment.AnswerCltFragment;
import com.talbetra.edu.ui.fragment.AnswerFragment;

import app.dialog.QuestionDialog;
import app.image.JsonUtils;
import app.net.ReqResultListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AnswerOrAnalysisActivity extends BaseActivity {
    public static final String PAPER_ID = "paper_id";
    /**
     * Holds a zero-based page index; skip converts the one-based question number before putting it
     * here.
     */
    public static final String NUMBER = "number";
    public static final String WHERE = "where";
    @BindView(R.id.answer_sheet_iv)
    public ImageView answerSheetIv;
    @BindView(R.id.view_pager)
    public ViewPager viewPager;
    @BindView(R.id.time_tv)
    public TextView timeTv;
    @BindView(R.id.writing_board)
    public ImageView writingBoard;
    /**
     * Static so code outside this instance can read the current questions and sheet records. They
     * are set in onCreate and nulled in onDestroy, so a second instance of this screen would
     * overwrite them.
     */
    public static List<TestQuestion> questions;
    public static List<SheetModel.Sheet.Section.Record> sheetData;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Counts seconds since the timer was first started. It is incremented on the Timer thread and
     * returned by getTime.
     */
    private int elapsedSeconds;
    /**
     * 1 selects answering mode with timer, writing board and exit prompt; any other value skips
     * all three.
     */
    private int type;
    private Paper paper;
    private int totalNum;
    private DecimalFormat decimalFormat;
    private WriteBoardDialog writeBoardDialog;
    private QuestionDialog exitDialog;
    private QuesMarkDialog quesMarkDialog;
    private AnswerSheetDialog answerSheetDialog;
    /**
     * Not interpreted here; it is only forwarded in the UpdateCurrQuesEvent posted on pause.
     */
    private int where;
    /**
     * Index of the selected page, kept by the page listener. It picks the writing-board key and
     * drives the end-of-list check.
     */
    private int currentPosition;
    /**
     * First exam number of each sheet section that has records, in section order. reqSheet fills
     * it and reqOption uses it to estimate where a number sits in the section list.
     */
    private List<Integer> sectionStartNumbers;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_answer_or_analysis);
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Defaults are type 1 (timed answering), page 0 and exam id 0.
        type = intent.getIntExtra("type", 1);
        int number = intent.getIntExtra("number", 0);
        long examId = intent.getLongExtra(PAPER_ID, 0L);
        where = intent.getIntExtra(WHERE, 0);
        // paper may be null if no local row matches examId. In that case questions stays as it
        // was, and reqSheet dereferences paper without checking.
        paper = EduApp.sInst.paperDao.queryBuilder().where(PaperDao.Properties.ExamId.eq(examId)).build().unique();
        // Reset on every creation; reqSheet appends records to it when its response arrives.
        sheetData = new ArrayList<>();
        if (paper != null) {
            reqSheet();
            questions = paper.getQuestions();
            totalNum = paper.getTotalNum();
        }
        answerSheetIv.setVisibility(View.VISIBLE);
        if (type == 1) {
            timeTv.setVisibility(View.VISIBLE);
            timeTv.setOnClickListener(v -> {
                showQuesMarkDialog(v);
            });
            // The timer counts up from creation and is paused while the mark dialog is open.
            startTimer();

            writingBoard.setVisibility(View.VISIBLE);
            writingBoard.setOnClickListener(v -> {
                showWriteBoard(examId, v);
            });
            writeBoardDialog = new WriteBoardDialog(this);

            // In answering mode, back goes through this confirmation. Confirming leaves the screen
            // and cancelling only dismisses the dialog.
            exitDialog = new QuestionDialog.Builder(this).setMessage(R.string.question_exit).setTitle("提示")
                    .setPositiveButton("确定", (d, w) -> {
                        onExitConfirmed(d, w);
                    }).setNegativeButton("取消", (d, w) -> d.dismiss()).create();
        }

        QuestionPagerAdapter adapter = new QuestionPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Keeps two pages on each side of the visible one alive.
        viewPager.setOffscreenPageLimit(2);

        // The dialog receives type + 1, so answering mode passes 2.
        answerSheetDialog = new AnswerSheetDialog(this, type + 1);
        // Falls back to id 0 and an empty name when no paper was found.
        answerSheetDialog.setExam(paper != null ? paper.getExamId() : 0, paper == null ? "" : paper.getExamName());

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private boolean isDragging;

            @Override
            public void onPageScrollStateChanged(int state) {
                isDragging = state == ViewPager.SCROLL_STATE_DRAGGING;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // 如果当前页是最后一页并且是在拖拽中
                if (type == 1 && currentPosition == questions.size() - 1 && isDragging && positionOffsetPixels == 0) {
                    answerSheetDialog.show();
                }
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }
        });
        // number is already zero-based, because skip subtracts one.
        viewPager.setCurrentItem(number);

        // Registered last; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Elapsed answering seconds; stays 0 outside answering mode because the timer never starts.
     */
    public int getTime() {
        return elapsedSeconds;
    }

    private void startTimer() {
        // A new task and Timer are built on each start because a cancelled Timer cannot be
        // rescheduled.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                elapsedSeconds++;
                // run executes on the Timer thread, so the text update is posted to the view's UI
                // thread.
                timeTv.post(() -> updateTimeText());
            }

            private void updateTimeText() {
                if (decimalFormat == null) {
                    // Two-digit padding: 125 seconds gives 125 / 60 = 2 and 125 % 60 = 5, shown as
                    // 02:05. 6000 seconds shows as 100:00.
                    decimalFormat = new DecimalFormat("00");
                }
                String formatMin = decimalFormat.format(elapsedSeconds / 60);
                String formatSec = decimalFormat.format(elapsedSeconds % 60);
                // Skips the update if the views were unbound while a posted tick was still
                // pending.
                if (timeTv != null) {
                    timeTv.setText(formatMin + ":" + formatSec);
                }
            }
        };
        timer = new Timer();
        // First tick after one second, then one tick every second.
        timer.schedule(timerTask, 1000, 1000);
    }

    @Override
    public void onBackPressed() {
        if (type == 1) {
            exitDialog.show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Counting resumes from the current elapsedSeconds, because startTimer does not reset it.
     */
    private void resumeTimer(DialogInterface d) {
        startTimer();
    }

    private void showQuesMarkDialog(View view) {
        // Acts only when a timer exists, which means answering mode. The count is frozen for as
        // long as the mark dialog is showing.
        if (timer != null) {
            timer.cancel();
            if (quesMarkDialog == null) {
                quesMarkDialog = new QuesMarkDialog(this);
                // The dismiss listener is attached once, when the dialog is first created; every
                // later dismissal restarts the timer.
                quesMarkDialog.setOnDismissListener(dialog -> resumeTimer(dialog));
            }
            quesMarkDialog.show();
        }
    }

    private void showWriteBoard(long examId, View v) {
        // The board content is keyed by "examId-examNumber" of the current page, the key the
        // hand-in clears.
        writeBoardDialog.showForQuestion(examId + "-" + questions.get(currentPosition).getExamNumber());
    }

    private void onExitConfirmed(DialogInterface d, int w) {
        d.dismiss();
        // Calls the superclass handler directly, which skips this class's override that would show
        // the dialog again.
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Stops the background ticks before teardown.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clears the shared static lists; any reader after this point sees null.
        sheetData = null;
        questions = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the current exam on every pause, when a paper is loaded.
        if (paper != null) {
            EventBus.getDefault().post(new UpdateCurrQuesEvent(paper.getExamId(), where));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @OnClick({R.id.back_iv, R.id.answer_sheet_iv})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.back_iv) {
            onBackPressed();
        } else {
            // The only other bound id is answer_sheet_iv, which opens the answer sheet.
            answerSheetDialog.show();
        }
    }

    /**
     * Fetches the recorded answers for the exam and writes each non-empty option into the matching
     * record of the answer sheet's sections. It then refreshes the sheet and posts
     * RecordQuesEvent(0). It relies on sectionStartNumbers and the sheet sections, so reqSheet
     * calls it only after building them.
     */
    public void reqOption() {
        Request.Builder.create("libraryApp/ques/getAllRecord").
                client(RConcise.inst().rClient("talbetra")).
                addParam("examId", paper.getExamId()).
                setActivity(this).
                respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String resp) {
                        try {
                            OptionModel model = JsonUtils.fromJson(resp, OptionModel.class);
                            if (model.code == 1) {
                                List<QuestionSection> sections = answerSheetDialog.getSections();
                                for (int i = 0; i < model.data.size(); i++) {
                                    OptionModel.Data data = model.data.get(i);
                                    if (!TextUtils.isEmpty(data.option)) {
                                        // Estimates the list position of the number. Each section
                                        // adds one header entry, then one row per five records.
                                        // With start numbers [1, 11], number 13 gives ceil(13 / 5)
                                        // = 3. Because 13 >= 11, the loop adds 1, so the estimate
                                        // is 4: header, rows 1-5 and 6-10, header, then row 11-15.
                                        int index = (int) Math.ceil(data.num / 5f);
                                        // j stops above 0 because the first header is already
                                        // covered by ceil starting at 1 for number 1.
                                        for (int j = sectionStartNumbers.size() - 1; j > 0; j--) {
                                            if (data.num >= sectionStartNumbers.get(j)) {
                                                index += j;
                                                break;
                                            }
                                        }

                                        boolean find = false;
                                        // Scans forward from the estimate and skips entries
                                        // without data. A number that is never found leaves the
                                        // sheet unchanged.
                                        while (index < sections.size()) {
                                            List<SheetModel.Sheet.Section.Record> temp = sections.get(index).data;
                                            if (temp != null) {
                                                for (SheetModel.Sheet.Section.Record record : temp) {
                                                    if (record.examNumber == data.num) {
                                                        record.option = data.option;
                                                        record.isRight(paper.getExamId(), data.num);
                                                        find = true;
                                                        break;
                                                    }
                                                }
                                                if (find) {
                                                    break;
                                                }
                                            }
                                            index += 1;
                                        }
                                    }
                                }
                                answerSheetDialog.refreshAdapter();
                                EventBus.getDefault().post(new RecordQuesEvent(0));
                            } else {
                                // A non-success code shows the server's message.
                                ToastUtils.showShort(model.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showShort(R.string.prompt_error_data);
                            MobclickAgent.reportError(AnswerOrAnalysisActivity.this, e);
                        }
                    }

                    @Override
                    public void onError(Exception exception, String resp) {
                        super.onError(exception, resp);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                    }
                }).get();
    }

    /**
     * Builds the answer-sheet list. Each sheet section gets one header entry followed by one row
     * per run of up to five records. All records are collected into sheetData, and each section's
     * first exam number goes into sectionStartNumbers. The list is then handed to the dialog and
     * reqOption is chained.
     */
    public void reqSheet() {
        Request.Builder.create("libraryApp/exam/getAnswerSheet").
                client(RConcise.inst().rClient("talbetra")).
                addParam("examId", paper.getExamId()).
                setActivity(this).
                respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String resp) {
                        try {
                            SheetModel model = JsonUtils.fromJson(resp, SheetModel.class);
                            if (model.code == 1) {
                                if (model.data != null && model.data.section != null) {
                                    ArrayList<QuestionSection> sections = new ArrayList<>();
                                    sectionStartNumbers = new ArrayList<>();
                                    for (int i = 0; i < model.data.section.size(); i++) {
                                        SheetModel.Sheet.Section section = model.data.section.get(i);
                                        sections.add(new QuestionSection(true, section.name));
                                        List<SheetModel.Sheet.Section.Record> temp = section.data;
                                        if (temp != null && temp.size() > 0) {
                                            // A start number is recorded only for sections that
                                            // have records.
                                            sectionStartNumbers.add(section.data.get(0).examNumber);
                                            List<SheetModel.Sheet.Section.Record> records = null;
                                            for (int j = 0; j < section.data.size(); j++) {
                                                // Every fifth record opens a new row, so 12 records
                                                // give rows of 5, 5 and 2.
                                                if (j % 5 == 0) {
                                                    records = new ArrayList<>();
                                                    sections.add(new QuestionSection(records));
                                                }
                                                SheetModel.Sheet.Section.Record record = section.data.get(j);
                                                records.add(record);
                                                sheetData.add(record);
                                            }
                                        }
                                    }
                                    answerSheetDialog.setSections(sections);
                                    // Runs only after the sections exist, since reqOption locates
                                    // records inside them.
                                    reqOption();
                                }
                            } else {
                                ToastUtils.showShort(model.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showShort(R.string.prompt_error_data);
                            MobclickAgent.reportError(AnswerOrAnalysisActivity.this, e);
                        }
                    }

                    @Override
                    public void onError(Exception exception, String resp) {
                        super.onError(exception, resp);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                    }
                }).get();
    }

    /**
     * Creates one fragment per question: AnswerCltFragment for questions with a non-zero material
     * id, AnswerFragment otherwise. The page count follows the static questions list.
     */
    public class QuestionPagerAdapter extends FragmentPagerAdapter {
        private FragmentManager fragmentManager;

        private QuestionPagerAdapter(FragmentManager fm) {
            // Behavior 1 is FragmentPagerAdapter's resume-only-current-fragment mode, so only the
            // visible page is resumed.
            super(fm, 1);
            this.fragmentManager = fm;
        }

        @Override
        @NonNull
        public Fragment getItem(int position) {
            if (questions.get(position).getMaterialId() == 0) {
                return AnswerFragment.newInstance(type, position, totalNum, paper.getExamId(), 0);
            } else {
                return AnswerCltFragment.newInstance2(type, position, totalNum, paper.getExamId(), 0);
            }
        }

        @Override
        @NonNull
        public Fragment instantiateItem(@NonNull ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // destroyItem detaches without calling super, so the fragment stays in the manager and
            // is reattached here when its page returns. Both commits allow state loss, so they do
            // not throw after state has been saved.
            fragmentManager.beginTransaction().attach(fragment).commitAllowingStateLoss();
            return fragment;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            Fragment fragment = (Fragment) object;
            fragmentManager.beginTransaction().detach(fragment).commitAllowingStateLoss();
        }

        @Override
        public int getCount() {
            // Zero pages when no paper was loaded, or after onDestroy has nulled the list.
            return questions == null ? 0 : questions.size();
        }
    }

    @Subscribe
    public void skipQuesNo(SkipQuesEvent event) {
        // Event numbers are one-based, so question 1 selects page 0. The answer sheet closes after
        // the jump.
        viewPager.setCurrentItem(event.number - 1);
        answerSheetDialog.dismiss();
    }

    /**
     * Converts the one-based question number to a page index, with 0 or negative numbers opening
     * the first page; number 3 opens page 2. where is left out, so onCreate reads it as 0.
     */
    public static void skip(Context context, int type, long examId, int number) {
        Intent intent = new Intent(context, AnswerOrAnalysisActivity.class);
        intent.putExtra("type", type);
        intent.putExtra(PAPER_ID, examId);
        intent.putExtra(NUMBER, number > 0 ? number - 1 : 0);
        context.startActivity(intent);
    }

    /**
     * Same as the overload above, and also passes where for the event posted on pause.
     */
    public static void skip(Context context, int type, long examId, int number, int where) {
        Intent intent = new Intent(context, AnswerOrAnalysisActivity.class);
        intent.putExtra("type", type);
        intent.putExtra(PAPER_ID, examId);
        intent.putExtra(NUMBER, number > 0 ? number - 1 : 0);
        intent.putExtra(WHERE, where);
        context.startActivity(intent);
    }
}

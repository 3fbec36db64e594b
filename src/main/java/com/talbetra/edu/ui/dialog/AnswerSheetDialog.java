/*
 * Shows a full-screen answer sheet for one exam, listing question sections through
 * AnswerSheetAdapter, with a hand-in button unless mode is 3. The context is cast both to
 * AnswerOrAnalysisActivity, to read elapsed time, and to BaseActivity, for the request and for
 * finishing. Handing in posts the exam ID and time used to the commit endpoint. When the response
 * code is 1, it drops the entries in WritingBoardView's static stroke and redo maps that belong to
 * this exam's listed questions, opens the paper report, dismisses itself and finishes the host
 * activity. Any other code shows the server message in a toast.
 */
package com.talbetra.edu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Path;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.ContentType;
import com.rennemex.rconcise.internal.HeaderField;
import com.rennemex.rconcise.internal.http.Request;
import com.talbetra.edu.R;
import com.talbetra.edu.model.Base;
import com.talbetra.edu.model.QuestionSection;
import com.talbetra.edu.model.SheetModel;
import com.talbetra.edu.ui.activities.BaseActivity;
import com.talbetra.edu.ui.activities.question.AnswerOrAnalysisActivity;
import com.talbetra.edu.ui.activities.question.PaperReportActivity;
import com.talbetra.edu.ui.view.WritingBoardView;

import app.net.ReqResultListener;
import app.course.adapter.AnswerSheetAdapter;
import app.image.JsonUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AnswerSheetDialog extends Dialog {
    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.sheet_rv)
    public RecyclerView sheetRv;
    @BindView(R.id.hand_in_fl)
    public FrameLayout handInFl;
    private AnswerSheetAdapter adapter;
    private Context context;
    /**
     * Set through setExam; it is sent with the commit request and matched against the key prefixes
     * of the stroke maps, so setExam must run before a hand-in.
     */
    private long examId;
    private String examTitle;
    /**
     * 答题时间
     */
    private int elapsedTime;

    /**
     * Mode 3 hides the hand-in area in onCreate.
     */
    private int mode;

    public AnswerSheetDialog(@NonNull Context context, int mode) {
        super(context, R.style.DialogStyle);
        this.mode = mode;
        this.context = context;
        this.adapter = new AnswerSheetAdapter(mode, context, examId);
    }

    /**
     * Returns the adapter's own list, so changes to it show up after the next refreshAdapter.
     */
    public List<QuestionSection> getSections() {
        return this.adapter.getData();
    }

    /**
     * The elapsed time is read from the host activity at submit time, stored in elapsedTime and
     * sent as a string. A host that is not an AnswerOrAnalysisActivity fails this cast.
     */
    public void submitAnswers() {
        Request.Builder.create("libraryApp/exam/commit")
                .client(RConcise.inst().rClient("talbetra"))
                .addHeader(HeaderField.CONTENT_TYPE.getValue(), ContentType.JSON.getValue())
                .addParam("examId", examId)
                .addParam("useTime", String.valueOf(elapsedTime = ((AnswerOrAnalysisActivity) context).getTime()))
                .setActivity((BaseActivity) context)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String s) {
                        Base base = JsonUtils.fromJson(s, Base.class);
                        // Code 1 is the only success path; everything else only shows a toast.
                        if (base.code == 1) {
                            // 清理当前试卷中的全部笔迹记录
                            for (Iterator<Map.Entry<String, List<Path>>> it = WritingBoardView.strokesByQuestion.entrySet().iterator();
                                 it.hasNext(); ) {
                                Map.Entry<String, List<Path>> entry = it.next();
                                // 关键字构成 "$(examId)-$(examNumber)"
                                String[] keyWords = entry.getKey().split("-");
                                if (!(Integer.parseInt(keyWords[0]) == AnswerSheetDialog.this.examId)) continue;

                                // The flag stops the outer loop after the first match, so the
                                // entry is removed once; a second it.remove on the same entry
                                // would throw.
                                boolean flag = false;
                                for (QuestionSection section : AnswerSheetDialog.this.adapter.getData()) {
                                    if (section.isHeader) continue;
                                    for (SheetModel.Sheet.Section.Record rec : section.data) {
                                        if (rec.examNumber == Integer.parseInt(keyWords[1])) {
                                            // Removing through the iterator avoids a
                                            // ConcurrentModificationException on the map being
                                            // iterated.
                                            it.remove();
                                            flag = true;
                                            break;
                                        }
                                    }
                                    if (flag) break;
                                }
                            }

                            // 清理当前试卷中的全部恢复记录
                            for (Iterator<Map.Entry<String, List<Path>>> it = WritingBoardView.redoByQuestion.entrySet().iterator();
                                 it.hasNext(); ) {
                                Map.Entry<String, List<Path>> entry = it.next();
                                // 关键字构成 "$(examId)-$(examNumber)"
                                String[] keyWords = entry.getKey().split("-");
                                if (!(Integer.parseInt(keyWords[0]) == AnswerSheetDialog.this.examId)) continue;
                                List<Path> currPaths = entry.getValue();
                                // Null or empty redo lists are skipped and left in the map.
                                if (currPaths == null || currPaths.size() <= 0) continue;

                                boolean flag = false;
                                for (QuestionSection section : AnswerSheetDialog.this.adapter.getData()) {
                                    if (section.isHeader) continue;
                                    for (SheetModel.Sheet.Section.Record rec : section.data) {
                                        if (rec.examNumber == Integer.parseInt(keyWords[1])) {
                                            it.remove();
                                            flag = true;
                                            break;
                                        }
                                    }
                                    if (flag) break;
                                }
                            }
                            // The report opens first, and the dialog is dismissed before its host
                            // activity finishes, so the dialog's window does not outlive the
                            // activity.
                            PaperReportActivity.skip(AnswerSheetDialog.this.context, AnswerSheetDialog.this.examId);
                            AnswerSheetDialog.this.dismiss();
                            ((BaseActivity) AnswerSheetDialog.this.context).finish();
                        } else {
                            ToastUtils.showShort(base.msg);
                        }
                    }

                    @Override
                    public void onError(Exception e, String s) {
                        // Both failure callbacks only fall through to the base listener's
                        // handling; the dialog stays open.
                        super.onError(e, s);
                    }

                    @Override
                    public void onFailure(int i, String error) {
                        super.onFailure(i, error);
                    }
                }).post();
    }

    public void setSections(List<QuestionSection> sections) {
        this.adapter.setList(sections);
    }

    public void setContentLayout() {
        setContentView(R.layout.dialog_answer_sheet);
    }

    public void setExam(long examId, String quesName) {
        this.examTitle = quesName;
        this.examId = examId;
    }

    /**
     * sheetRv is null until onCreate binds it, so there is nothing to redraw before the first show
     * creates the dialog.
     */
    public void refreshAdapter() {
        if (sheetRv != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setupWindowLayout() {
        WindowManager.LayoutParams attributes = new WindowManager.LayoutParams();
        attributes.copyFrom(getWindow().getAttributes());
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Both dimensions match the parent, so the sheet covers the whole screen.
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(attributes);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout();
        ButterKnife.bind(this);

        titleTv.setText(R.string.question_answer_sheet);

        sheetRv.setAdapter(adapter);
        sheetRv.setLayoutManager(new LinearLayoutManager(context));

        // In mode 3 the sheet is view-only, with no way to hand in.
        if (mode == 3) {
            handInFl.setVisibility(View.GONE);
        }

        setupWindowLayout();
    }

    @Override
    public void show() {
        super.show();
        refreshAdapter();
    }

    @OnClick({R.id.back_iv, R.id.hand_in_btn})
    public void onViewClicked(View view) {
        // The back icon only closes the sheet; the hand-in button starts the submit flow.
        switch (view.getId()) {
            case R.id.back_iv:
                dismiss();
                break;
            case R.id.hand_in_btn:
                submitAnswers();
                break;
        }
    }
}

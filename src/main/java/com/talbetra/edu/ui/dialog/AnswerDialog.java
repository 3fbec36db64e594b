/*
 * Shows a bottom-anchored dialog for answering a four-option question over a Socket.IO socket and
 * then showing the correct answer. The question state lives in static fields of CourseDetailData:
 * whether the question is still open, the right answer and the chosen answer. That state is
 * therefore shared by every AnswerDialog and survives dismissal. Callers set the socket and
 * question data and then show the dialog; onCreate inflates and binds the views, and refreshViews
 * switches between the answering layout and the result layout. Submitting emits the chosen option
 * on "answer", and the reply is posted to the UI thread, which switches the dialog into result
 * mode.
 */
package com.talbetra.edu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbetra.edu.R;
import com.talbetra.edu.model.CourseDetailData;
import com.talbetra.edu.model.Question;

import app.image.JsonUtils;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import org.json.JSONException;
import org.json.JSONObject;

public class AnswerDialog extends Dialog {
    @BindView(R.id.question_num)
    public TextView questionNum;
    @BindView(R.id.submit_btn)
    public TextView submitBtn;
    @BindView(R.id.correct_tv)
    public TextView correctTv;
    @BindView(R.id.correct_desc_tv)
    public TextView correctDescTv;
    @BindView(R.id.my_answer_tv)
    public TextView myAnswerTv;
    @BindView(R.id.divider)
    public View divider;

    @BindViews({R.id.a_tv, R.id.b_tv, R.id.c_tv, R.id.d_tv})
    public TextView[] answerTvs;

    public String quesNum;

    public Socket socket;

    /**
     * One listener instance is held so that socket.off can remove the same reference that an
     * earlier submit added with on.
     */
    private final Emitter.Listener answerListener = this::onAnswerResponse;

    public AnswerDialog(@NonNull Context context) {
        this(context, R.style.DialogStyle);
    }

    public AnswerDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public void inflateContentView() {
        setContentView(R.layout.dialog_answer);
    }

    public void setSocket(Socket socket) {
        this.socket = socket;
    }

    /**
     * Only stores values; the static fields are read later by onCreate and show, and nothing on
     * screen changes until refreshViews runs.
     */
    public void setQuestionData(String quesNum, boolean isAnswerNew, String answer, String myAnswer) {
        this.quesNum = quesNum;
        CourseDetailData.sIsAnswerNew = isAnswerNew;
        CourseDetailData.sRightAnswer = answer;
        CourseDetailData.sMyAnswer = myAnswer;
    }

    /**
     * Copying the current attributes first means only width, height and gravity change, so the
     * dialog spans the full width, wraps its content and sits at the bottom.
     */
    public void setupWindowLayout() {
        WindowManager.LayoutParams attributes = new WindowManager.LayoutParams();
        attributes.copyFrom(getWindow().getAttributes());
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(attributes);
    }

    /**
     * The result views and the answering views always get opposite visibility; for example, true
     * shows the options, submit button and divider and hides the correct-answer and my-answer
     * texts. The views must already be bound, so this must not run before onCreate.
     */
    public void refreshViews(boolean isAnswerNew) {
        questionNum.setText(quesNum);
        int visibility = isAnswerNew ? View.GONE : View.VISIBLE;
        correctTv.setVisibility(visibility);
        correctDescTv.setVisibility(visibility);
        myAnswerTv.setVisibility(visibility);

        if (!isAnswerNew) {
            correctTv.setText(CourseDetailData.sRightAnswer);
            myAnswerTv.setText(String.format(getContext().getString(R.string.interaction_my_answer),
                    CourseDetailData.sMyAnswer));
        }

        visibility = isAnswerNew ? View.VISIBLE : View.GONE;
        for (TextView tv : answerTvs) {
            tv.setVisibility(visibility);
        }
        submitBtn.setVisibility(visibility);
        divider.setVisibility(visibility);

        // When the question is open again, an earlier choice must not carry over into the next
        // submit.
        if (isAnswerNew) {
            // 清空数据
            CourseDetailData.sMyAnswer = "";
            // No option has index -1, so every option is deselected and drawn in the unselected
            // color.
            selectOption(-1);
        }
    }

    /**
     * Index 0 to 3 maps to option A to D in binding order. The selected option's displayed text
     * becomes sMyAnswer; -1 or any other out-of-range index selects nothing and leaves sMyAnswer
     * unchanged.
     */
    public void selectOption(int idx) {
        for (int i = 0; i < answerTvs.length; i++) {
            answerTvs[i].setSelected(idx == i);
            answerTvs[i].setTextColor(ContextCompat.getColor(getContext(),
                    idx == i ? R.color.index_tab_txt : R.color.interaction_ring_d));
            if (idx == i) {
                CourseDetailData.sMyAnswer = answerTvs[i].getText().toString();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContentView();
        // Binding must come before refreshViews, which dereferences the bound fields.
        ButterKnife.bind(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setupWindowLayout();

        // The first refresh comes from the static flag, so a dialog created after a reply arrived
        // opens straight in result mode.
        refreshViews(CourseDetailData.sIsAnswerNew);
    }

    @OnClick({R.id.a_tv, R.id.b_tv, R.id.c_tv, R.id.d_tv, R.id.close_iv, R.id.submit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.submit_btn:
                // With no option chosen, nothing is emitted and the tap is ignored.
                if (TextUtils.isEmpty(CourseDetailData.sMyAnswer)) return;

                try {
                    JSONObject data = new JSONObject();
                    data.put("value", CourseDetailData.sMyAnswer);
                    // A single "answer" listener is kept; it is replaced on each submit.
                    this.socket.off("answer", answerListener);
                    // emit returns the socket, which lets the listener be attached in the same
                    // chain.
                    this.socket.emit("answer", data).on("answer", answerListener);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }

                break;
            case R.id.close_iv:
                dismiss();
                break;
            case R.id.a_tv:
                selectOption(0);
                break;
            case R.id.b_tv:
                selectOption(1);
                break;
            case R.id.c_tv:
                selectOption(2);
                break;
            case R.id.d_tv:
                selectOption(3);
                break;
        }
    }

    /**
     * Posting to correctTv queues the update on the thread that owns the views, because the reply
     * can arrive outside it.
     */
    private void onAnswerResponse(Object[] args) {
        correctTv.post(() -> {
            applyRightAnswer(args);
        });
    }

    /**
     * args[0] is parsed as a Question, and its value becomes the right answer. The static flag is
     * cleared, so later shows also stay in result mode.
     */
    private void applyRightAnswer(Object[] args) {
        Question bean = JsonUtils.fromJson(args[0].toString(), Question.class);
        CourseDetailData.sRightAnswer = bean.value;
        CourseDetailData.sIsAnswerNew = false;
        refreshViews(false);
    }

    /**
     * onCreate runs only once per dialog, so each later show refreshes from the static state that
     * callers may have changed in between.
     */
    @Override
    public void show() {
        super.show();
        refreshViews(CourseDetailData.sIsAnswerNew);
    }
}

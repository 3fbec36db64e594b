/*
 * Shows a full-width strip at the bottom of the screen with four interactions: hello, know, unknow
 * and flower. Tapping one emits a Socket.IO event, posts a SyncFlowerTimerEvent on the default
 * EventBus, starts that action's cooldown and dismisses the dialog. Each action has an
 * AtomicBoolean that its start method sets and its CooldownTimer clears in onFinish. While that
 * flag is set, a tap returns before dismiss, so the dialog stays open. The timers and labels exist
 * only after onCreate has run, and setSocket must be called before any click.
 */
package com.talbetra.edu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbetra.edu.R;
import com.talbetra.edu.event.SyncFlowerTimerEvent;

import io.socket.client.Socket;

import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class InteractionDialog extends Dialog {


    /**
     * Every send branch of onViewClicked dereferences this, and it stays null until setSocket is
     * called.
     */
    private Socket socket;
    /**
     * Set in onCreate from R.string.flower_count_down and read on every CooldownTimer tick, for
     * all four labels.
     */
    private String timerFormat;
    private CooldownTimer flowerTimer;
    private CooldownTimer helloTimer;
    private CooldownTimer knowTimer;
    private CooldownTimer unknowTimer;
    private boolean enabled;
    /**
     * Cooldown guards shared with the timers: each is true from its start method until the
     * matching timer's onFinish, and is checked at the top of its click branch.
     */
    private AtomicBoolean flowerSent = new AtomicBoolean(false), helloSent = new AtomicBoolean(false),
            knowSent = new AtomicBoolean(false), unknowSent = new AtomicBoolean(false);


    @BindView(R.id.timer_fl)
    public TextView timerTvFl;
    @BindView(R.id.timer_h)
    public TextView timerTvH;
    @BindView(R.id.timer_k)
    public TextView timerTvK;
    @BindView(R.id.timer_unk)
    public TextView timerTvUnk;

    public InteractionDialog(@NonNull Context context) {
        this(context, R.style.DialogStyle);
    }

    public InteractionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setSocket(Socket socket) {
        this.socket = socket;
    }

    /**
     * Needs onCreate to have run, because flowerTimer and timerTvFl are null before it; setting
     * the flag makes the flower branch ignore taps until the minute is over.
     */
    public void startFlowerTimer() {
        flowerTimer.start();
        timerTvFl.setVisibility(View.VISIBLE);
        flowerSent.set(true);
    }

    public void startHelloTimer() {
        helloTimer.start();
        timerTvH.setVisibility(View.VISIBLE);
        helloSent.set(true);
    }

    public void startKnowTimer() {
        knowTimer.start();
        timerTvK.setVisibility(View.VISIBLE);
        knowSent.set(true);
    }

    public void startUnknowTimer() {
        unknowTimer.start();
        timerTvUnk.setVisibility(View.VISIBLE);
        unknowSent.set(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_interaction);
        ButterKnife.bind(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // The seconds left are passed to this format as a String, so its placeholder must accept a
        // string argument.
        timerFormat = getContext().getString(R.string.flower_count_down);
        // Copies the window's current attributes so theme values survive, then spans the full
        // width, wraps the height and pins the window to the bottom edge.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);

        // Built after ButterKnife.bind so each timer gets a bound label rather than null. The
        // flower cooldown is DateUtils.MINUTE_IN_MILLIS (60,000 ms) and the other three last
        // 10,000 ms; all tick every 1,000 ms.
        flowerTimer = new CooldownTimer(DateUtils.MINUTE_IN_MILLIS, 1000L, timerTvFl, flowerSent);
        helloTimer = new CooldownTimer(10000L, 1000L, timerTvH, helloSent);
        knowTimer = new CooldownTimer(10000L, 1000L, timerTvK, knowSent);
        unknowTimer = new CooldownTimer(10000L, 1000L, timerTvUnk, unknowSent);
    }

    /**
     * Counts down on the given label and clears the flag when finished.
     */
    public class CooldownTimer extends CountDownTimer {
        /**
         * Captured at construction, so it keeps pointing at the same view even after the binding
         * clears the dialog's fields.
         */
        private TextView label;
        private AtomicBoolean flag;

        private CooldownTimer(long millisInFuture, long countDownInterval, TextView textView, AtomicBoolean flag) {
            super(millisInFuture, countDownInterval);
            label = textView;
            this.flag = flag;
        }

        /**
         * Clearing the flag lets the matching click branch send again, and hiding the label
         * removes the last count shown.
         */
        @Override
        public void onFinish() {
            cancel();
            flag.set(false);
            if (label != null) {
                label.setVisibility(View.GONE);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 9,998 ms left displays as 9.
            if (label != null) {
                label.setText(String.format(timerFormat, String.valueOf(millisUntilFinished / 1000)));
            }
        }
    }


    /**
     * close_iv matches no case and falls through to dismiss; each icon and text pair shares one
     * branch, so either tap does the same thing.
     */
    @OnClick({R.id.close_iv, R.id.hello_iv, R.id.know_iv, R.id.unknow_iv, R.id.flower_iv, R.id.hello_tv, R.id.know_tv, R.id.unknow_tv, R.id.flower_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.hello_iv:
            case R.id.hello_tv:
                // If put throws, the exception is printed and the code still reaches break and
                // dismiss, with nothing emitted and no cooldown started.
                try {
                    if (helloSent.get()) {
                        return;
                    }
                    JSONObject jsonObject = new JSONObject();
                    // All three share the "interaction" event and differ only by type: 0 for
                    // hello, 1 for know, 2 for unknow.
                    jsonObject.put("type", 0);
                    socket.emit("interaction", jsonObject);
                    // The first argument is 1 in this dialog and 2 in InteractionLandDialog; the
                    // second is 1 to 4 for hello, know, unknow and flower.
                    EventBus.getDefault().post(new SyncFlowerTimerEvent(1, 1));
                    startHelloTimer();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.know_iv:
            case R.id.know_tv:
                try {
                    if (knowSent.get()) {
                        return;
                    }
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("type", 1);
                    socket.emit("interaction", jsonObject);
                    EventBus.getDefault().post(new SyncFlowerTimerEvent(1, 2));
                    startKnowTimer();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.unknow_iv:
            case R.id.unknow_tv:
                try {
                    if (unknowSent.get()) {
                        return;
                    }
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("type", 2);
                    socket.emit("interaction", jsonObject);
                    EventBus.getDefault().post(new SyncFlowerTimerEvent(1, 3));
                    startUnknowTimer();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.flower_iv:
            case R.id.flower_tv:
                if (flowerSent.get()) {
                    return;
                }
                // Flower sends its own "send flower" event with an empty object and calls no put,
                // so it needs no JSONException handling.
                socket.emit("send flower", new JSONObject());
                EventBus.getDefault().post(new SyncFlowerTimerEvent(1, 4));
                startFlowerTimer();
                break;
        }
        // Reached by close and by every completed send; only the early returns skip it.
        dismiss();
    }
}

/*
 * Shows the interaction panel as a full-height column along the end edge of the screen. Tapping
 * the hello, know, unknow or flower container emits a Socket.IO event, posts a
 * SyncFlowerTimerEvent on the default EventBus, starts that action's cooldown and dismisses the
 * dialog. Each action's AtomicBoolean is set by its start method and cleared by its
 * CooldownTimer's onFinish. While the flag is set, a tap returns before dismiss and the dialog
 * stays open. Timers exist only after onCreate has run, and setSocket must be called before any
 * click.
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

public class InteractionLandDialog extends Dialog {

    /**
     * Each send branch dereferences this, and it stays null until setSocket is called.
     */
    private Socket socket;
    private String timerFormat;
    private CooldownTimer flowerTimer;
    private CooldownTimer helloTimer;
    private CooldownTimer knowTimer;
    private CooldownTimer unknowTimer;
    /**
     * Cooldown guard for flower: true from startFlowerTimer until its timer's onFinish, and read
     * at the top of the flower branch. The next three do the same for hello, know and unknow.
     */
    private AtomicBoolean flowerSent = new AtomicBoolean(false);
    private AtomicBoolean helloSent = new AtomicBoolean(false);
    private AtomicBoolean knowSent = new AtomicBoolean(false);
    private AtomicBoolean unknowSent = new AtomicBoolean(false);

    @BindView(R.id.timer_fl)
    public TextView timerTvFl;
    @BindView(R.id.timer_h)
    public TextView timerTvH;
    @BindView(R.id.timer_k)
    public TextView timerTvK;
    @BindView(R.id.timer_unk)
    public TextView timerTvUnk;

    public InteractionLandDialog(@NonNull Context context) {
        this(context, R.style.DialogStyle);
    }

    public InteractionLandDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setSocket(Socket socket) {
        this.socket = socket;
    }

    /**
     * Needs onCreate to have run, since the timer and label are created and bound there; it also
     * blocks the flower branch until the minute is over.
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
        setContentView(R.layout.dialog_interaction_land);
        ButterKnife.bind(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // The seconds left are passed to this format as a String, so its placeholder must accept a
        // string.
        timerFormat = getContext().getString(R.string.flower_count_down);
        // Keeps the current window attributes, then wraps the width, fills the height and aligns
        // the window to the end edge, which is the right side in left-to-right layouts.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.END;
        getWindow().setAttributes(params);

        // Created after binding so each timer holds a real label. Flower cools down for 60,000 ms
        // and the other three for 10,000 ms, with a tick every 1,000 ms.
        flowerTimer = new CooldownTimer(DateUtils.MINUTE_IN_MILLIS, 1000L, timerTvFl, flowerSent);
        helloTimer = new CooldownTimer(10000L, 1000L, timerTvH, helloSent);
        knowTimer = new CooldownTimer(10000L, 1000L, timerTvK, knowSent);
        unknowTimer = new CooldownTimer(10000L, 1000L, timerTvUnk, unknowSent);
    }

    /**
     * Counts down on the given label and clears the flag when finished.
     */
    public class CooldownTimer extends CountDownTimer {
        private TextView label;
        private AtomicBoolean flag;

        private CooldownTimer(long millisInFuture, long countDownInterval, TextView textView, AtomicBoolean flag) {
            super(millisInFuture, countDownInterval);
            label = textView;
            this.flag = flag;
        }

        @Override
        public void onFinish() {
            // Clearing the flag lets the next tap on that action send again, and hiding the label
            // removes the stale count.
            cancel();
            flag.set(false);
            if (label != null) {
                label.setVisibility(View.GONE);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (label != null) {
                // Integer division truncates, so 4,700 ms left shows as 4.
                label.setText(String.format(timerFormat, String.valueOf(millisUntilFinished / 1000)));
            }
        }
    }


    /**
     * Whole containers are the click targets here, one per action; close_iv has no case, so it
     * only reaches dismiss.
     */
    @OnClick({R.id.close_iv, R.id.hello_cl, R.id.know_cl, R.id.unknow_cl, R.id.flower_cl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.hello_cl:
                try {
                    if (helloSent.get()) {
                        return;
                    }
                    JSONObject jsonObject = new JSONObject();
                    // All three use the same "interaction" event: type 0 for hello, 1 for know, 2
                    // for unknow.
                    jsonObject.put("type", 0);
                    socket.emit("interaction", jsonObject);
                    // The first argument is 2 here and 1 in InteractionDialog; the second is 1 to
                    // 4 for hello, know, unknow and flower.
                    EventBus.getDefault().post(new SyncFlowerTimerEvent(2, 1));
                    startHelloTimer();
                } catch (JSONException e) {
                    // Reached only if put throws: nothing is emitted and no cooldown starts, but
                    // the method still dismisses.
                    e.printStackTrace();
                }
                break;
            case R.id.know_cl:
                try {
                    if (knowSent.get()) {
                        return;
                    }
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("type", 1);
                    socket.emit("interaction", jsonObject);
                    EventBus.getDefault().post(new SyncFlowerTimerEvent(2, 2));
                    startKnowTimer();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.unknow_cl:
                try {
                    if (unknowSent.get()) {
                        return;
                    }
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("type", 2);
                    socket.emit("interaction", jsonObject);
                    EventBus.getDefault().post(new SyncFlowerTimerEvent(2, 3));
                    startUnknowTimer();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.flower_cl:
                if (flowerSent.get()) {
                    return;
                }
                // Flower uses its own "send flower" event with an empty body, so there is no put
                // and no catch.
                socket.emit("send flower", new JSONObject());
                EventBus.getDefault().post(new SyncFlowerTimerEvent(2, 4));
                startFlowerTimer();
                break;
        }
        // Skipped only by the early returns of actions that are still cooling down.
        dismiss();
    }
}

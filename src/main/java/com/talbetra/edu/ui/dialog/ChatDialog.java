/*
 * Shows a full-height chat panel at the window's end edge. ChatPresenter builds the message list
 * inside the container view, using a socket passed in by the caller. Sending emits the input text,
 * wrapped in a ChatModel and converted to a JSONObject, as a "send message" event, then disables
 * the send icon and shows a spinner. The icon is re-enabled only when an EnableChatSendEvent
 * arrives on the default EventBus, which the dialog subscribes to in onCreate.
 */
package com.talbetra.edu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.talbetra.edu.R;
import com.talbetra.edu.event.EnableChatSendEvent;
import com.talbetra.edu.model.ChatModel;
import com.talbetra.edu.ui.presenter.course.ChatPresenter;

import app.image.JsonUtils;

import io.socket.client.Socket;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatDialog extends Dialog {
    @BindView(R.id.container)
    public FrameLayout container;
    @BindView(R.id.chat_input)
    public EditText chatInput;
    @BindView(R.id.send_fl)
    public FrameLayout sendFl;
    @BindView(R.id.send_iv)
    public ImageView sendIv;
    @BindView(R.id.send_pb)
    public ProgressBar sendPb;
    /**
     * Kept to build the presenter in onCreate.
     */
    private Context context;
    private Socket socket;
    private ChatPresenter presenter;
    private String targetId;

    public ChatDialog(@NonNull Context context, Socket socket) {
        super(context, R.style.DialogStyle);
        this.socket = socket;
        this.context = context;
    }

    /**
     * Copies the current attributes and overrides size and gravity: content width, full height,
     * pinned to the end side.
     */
    private void setWindowLayout() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(getWindow().getAttributes());
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.END;
        getWindow().setAttributes(params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_chat);
        ButterKnife.bind(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        setWindowLayout();

        EventBus.getDefault().register(this);

        // The presenter is created only here. showChat calls show before refreshChat, so the first
        // show's onCreate has already made it.
        presenter = new ChatPresenter(context, socket, true);
        presenter.createView(container);

        chatInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The icon image is swapped only while the icon is visible: non-empty input shows
                // the active icon, empty input the grey one.
                if (sendIv.getVisibility() == View.VISIBLE) {
                    sendIv.setImageResource(s.length() > 0 ? R.drawable.ic_send : R.drawable.ic_send_grey);
                }
            }
        });
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    /**
     * show runs onCreate on the first call, so the presenter exists by the time refreshChat runs.
     */
    public void showChat() {
        show();
        presenter.refreshChat();
    }

    @OnClick(R.id.send_iv)
    public void onViewClicked() {
        try {
            // Empty input sends nothing; only the length is checked, so text of spaces still goes
            // out.
            if (chatInput.getText().length() == 0) return;
            ChatModel chatModel = new ChatModel();
            chatModel.msg = chatInput.getText().toString();
            String chatModelJson = JsonUtils.toJson(chatModel);
            // The model goes through a JSON string and is reparsed as a JSONObject for emit. A
            // parse failure lands in the catch, is only printed, and leaves the input as it was.
            JSONObject json = new JSONObject(chatModelJson);
            socket.emit("send message", json);
            // Further sends stay blocked until updateSendIv runs. Clearing the text afterwards
            // turns the icon grey through the watcher.
            sendIv.setEnabled(false);
            sendPb.setVisibility(View.VISIBLE);
            chatInput.setText("");
            KeyboardUtils.hideSoftInput(chatInput);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * EventBus calls this on the posting thread by default, and it touches views, so the event has
     * to be posted from the main thread.
     */
    @Subscribe
    public void updateSendIv(EnableChatSendEvent event) {
        sendIv.setEnabled(true);
        sendPb.setVisibility(View.GONE);
    }
}

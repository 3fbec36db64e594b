package com.talbetra.edu.ui.presenter.course;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import app.state.BaseStateView;
import app.widget.SpaceItemDecoration;
import app.image.AnimUtils;
import app.image.AppInfoUtils;
import app.image.JsonUtils;
import app.image.LogUtils2;
import app.image.NumberUtils;
import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.event.BlinkAnimEvent;
import com.talbetra.edu.event.ChatFilterEvent;
import com.talbetra.edu.event.EnableChatSendEvent;
import com.talbetra.edu.event.SwitchChatInput;
import com.talbetra.edu.model.ChatModel;
import com.talbetra.edu.model.CourseDetailData;
import com.talbetra.edu.model.Interaction;
import com.talbetra.edu.ui.activities.BaseActivity;
import com.talbetra.edu.ui.activities.course.LiveCourseDetailActivity;
import com.talbetra.edu.ui.activities.course.ReplayDetailActivity;

import io.socket.client.Socket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class ChatPresenter extends BaseStateView implements KeyboardUtils.OnSoftInputChangedListener {
    @BindView(R.id.chat_rv)
    public RecyclerView chatRv;
    @BindView(R.id.unread_msg_tv)
    public TextView unreadMsgTv;
    @BindView(R.id.remind_tv)
    public TextView remindTv;
    @BindView(R.id.msg_filter_tv)
    public TextView msgFilterTv;
    @BindView(R.id.notice_tv)
    public TextView noticeTv;
    @BindView(R.id.notify_tv)
    public TextView notifyTv;
    @BindView(R.id.interaction_Fl)
    public FrameLayout interactionFl;
    @BindView(R.id.content_tv)
    public TextView contentTv;

    private ChatAdapter adapter;
    private int unreadCount;
    private int remindPosition = -1;
    private boolean stickToBottom = true;
    private LinearLayoutManager layoutManager;
    private int[] interactionTexts = new int[]{R.string.interaction_hello, R.string.interaction_know, R.string.interaction_unknow};
    private Handler handler = new Handler();
    private ArrayList<Interaction> interactions;
    private Socket socket;
    private boolean replay;
    private volatile boolean hasKeyboardShown;

    public ChatPresenter(Context context, Socket socket, boolean replay) {
        super(context);
        this.socket = socket;
        this.replay = replay;
        interactions = new ArrayList<>();
        if (!replay) {
            // The keyboard listener is only registered in live mode, since replay has no message
            // input.
            KeyboardUtils.registerSoftInputChangedListener((BaseActivity) context, this);
        }
        EventBus.getDefault().register(this);
    }

    private void showUnreadTip() {
        EventBus.getDefault().post(new BlinkAnimEvent(1, true));
        //未在底部时显示新消息提醒
        if (stickToBottom || layoutManager.findLastVisibleItemPosition() >= adapter.getData().size() - 1) {
            return;
        }
        // unreadCount is the number of newest items the user has not yet scrolled to; the
        // unread_msg_tv click scrolls to size - unreadCount.
        unreadCount++;
        if (unreadMsgTv != null) {
            if (unreadMsgTv.getVisibility() != View.VISIBLE) {
                unreadMsgTv.setVisibility(View.VISIBLE);
                unreadMsgTv.setAnimation(AnimUtils.showAnim());
            }
            unreadMsgTv.setText(String.format(context.getString(R.string.chat_unread), unreadCount));
        }
    }

    // 聊天列表触摸时收起键盘
    private boolean onChatTouched(View v, MotionEvent event) {
        EventBus.getDefault().post(new SwitchChatInput());
        if (chatRv != null) {
            KeyboardUtils.hideSoftInput(chatRv);
        }
        return false;
    }

    private void scrollToBottomIfNeeded() {
        if (stickToBottom && !adapter.getData().isEmpty() && chatRv != null) {
            chatRv.post(this::scrollToBottom);
        }
    }

    private void scrollToBottom() {
        if (chatRv != null) {
            try {
                layoutManager.smoothScrollToPosition(chatRv, null, adapter.getData().size() - 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void refreshAndScroll() {
        scrollToBottomIfNeeded();
        //刷新新消息提醒
        new Handler(Looper.getMainLooper()).post(this::showUnreadTip);
    }

    private void saveChatAsync(ChatModel bean) {
        cacheChatModel(bean);
    }

    private void scrollToLatest() {
        if (adapter.getData().size() > 0) {
            layoutManager.smoothScrollToPosition(chatRv, null, adapter.getData().size() - 1);
            stickToBottom = true;
        }
    }

    private void hideRemindTip() {
        remindTv.setVisibility(View.GONE);
        remindTv.setAnimation(AnimationUtils.makeOutAnimation(context, false));
    }

    private boolean hideRemindIfVisible() {
        // The mention tip is dropped once its position is among the visible rows, that is, between
        // the first and last visible positions.
        if (remindPosition != -1 && remindPosition >= layoutManager.findFirstVisibleItemPosition()
                && remindPosition <= layoutManager.findLastVisibleItemPosition()) {
            remindTv.setVisibility(View.GONE);
            remindPosition = -1;
            return true;
        }
        return false;
    }

    private void setNoticeExpanded(boolean expanded) {
        // The cast assumes a LiveCourseDetailActivity host; this returns early if the activity is
        // no longer active so no views are touched after it closes.
        if (!AppInfoUtils.isActivityActive((LiveCourseDetailActivity) context))
            return;
        noticeTv.setSelected(expanded);
        noticeTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, expanded ? R.drawable.ic_expand_open : R.drawable.ic_expand_close, 0);
        notifyTv.setVisibility(expanded ? View.VISIBLE : View.GONE);
        if (expanded) {
            // The notice collapses itself 10 s after it is expanded; the message uses what 100 so
            // collapsing or destroy can cancel it.
            Message h = Message.obtain(handler, this::hideNoticeDelayed);
            h.what = 100;
            handler.sendMessageDelayed(h, 10 * 1000);
        } else {
            handler.removeMessages(100);
        }
    }

    private void hideNoticeDelayed() {
        setNoticeExpanded(false);
    }

    private View createInteractionView(Interaction interaction, int gravity) {
        if (interactionFl != null) {
            View interactionView = LayoutInflater.from(context).inflate(R.layout.item_interaction_anim, interactionFl, false);
            TextView descTv = (TextView) interactionView.findViewById(R.id.desc_tv);
            // interaction.type indexes interactionTexts, so only types 0 to 2 are valid; any other
            // value throws ArrayIndexOutOfBoundsException.
            descTv.setText(interactionTexts[interaction.type]);
            TextView numTv = (TextView) interactionView.findViewById(R.id.num_tv);
            numTv.setText("×" + interaction.num);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) interactionView.getLayoutParams();
            params.gravity = gravity;
            interactionView.setTag(interaction);
            interactionView.setLayoutParams(params);
            interactionFl.addView(interactionView);
            AnimUtils.playAnim(interactionView.findViewById(R.id.num_tv));
            return interactionView;
        }
        return null;
    }

    private void layoutInteractions() {
        for (int i = 0; i < interactions.size(); i++) {
            Interaction interaction = interactions.get(i);
            if (interaction != null) {
                LinearLayout interactionView = findInteractionView(interaction.type);
                int gravity;
                // Position in the sorted list picks the slot: the first entry goes at the top, the
                // second in the centre, and every later one at the bottom, so a fourth type would
                // overlap the third.
                if (i == 0)
                    gravity = Gravity.TOP;
                else if (i == 1)
                    gravity = Gravity.CENTER;
                else
                    gravity = Gravity.BOTTOM;
                if (interactionView != null) {
                    //修改数据
                    if (interaction.isUpdate) {
                        TextView numTv = (TextView) interactionView.findViewById(R.id.num_tv);
                        numTv.setText("×" + interaction.num);
                        if (numTv.getAnimation() == null)
                            AnimUtils.playAnim(numTv);
                        else
                            numTv.getAnimation().start();
                    }
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) interactionView.getLayoutParams();
                    params.gravity = gravity;
                    interactionView.setLayoutParams(params);
                } else {
                    interactionView = (LinearLayout) createInteractionView(interaction, gravity);
                }
                // Every fresh update re-arms a 2500 ms removal timer. The old runnable is
                // cancelled first, so a burst of updates keeps the view on screen until 2.5 s
                // after the last one.
                if (interaction.isUpdate) {
                    interaction.isUpdate = false;
                    //隐藏
                    if (interactionView != null) {
                        try {
                            interactionView.removeCallbacks(interaction.runnable);
                            LinearLayout finalInteractionView = interactionView;
                            // The runnable is kept on the Interaction so the next update can
                            // cancel it by reference.
                            interaction.runnable = () -> removeInteractionView(interaction, finalInteractionView);
                            interactionView.postDelayed(interaction.runnable, 2500);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    private void removeInteractionView(Interaction interaction, LinearLayout interactionView) {
        interactions.remove(interaction);
        if (interactionFl != null) {
            interactionView.setAnimation(AnimationUtils.makeOutAnimation(context, true));
            interactionFl.removeView(interactionView);
        }
    }

    private LinearLayout findInteractionView(int type) {
        if (interactionFl != null) {
            int count = interactionFl.getChildCount();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    // Every child of interactionFl is assumed to be a LinearLayout tagged with its
                    // Interaction by createInteractionView; any other child would fail the cast or
                    // the tag lookup.
                    LinearLayout view = (LinearLayout) interactionFl.getChildAt(i);
                    Interaction interaction = (Interaction) view.getTag();
                    if (interaction.type == type) {
                        return view;
                    }
                }
            }
        }
        return null;
    }

    private void addChatMessage(ChatModel bean) {
        adapter.addData(bean);
        new Thread(() -> saveChatAsync(bean)).start();
        EventBus.getDefault().post(new BlinkAnimEvent(1, true));
        // Remembers where the mention landed so remind_tv can scroll back to it; -1 means no
        // pending mention.
        remindPosition = adapter.getData().indexOf(bean);
        remindTv.setVisibility(View.VISIBLE);
        remindTv.setAnimation(AnimationUtils.makeInAnimation(context, true));
        scrollToBottomIfNeeded();
        // Hides the mention tip after 2 s only when the list is already at or next to the newest
        // item.
        if (layoutManager.findLastVisibleItemPosition() + 1 >= adapter.getData().size() - 1) {
            remindTv.postDelayed(() -> hideRemindTip(), 2000);
        }
    }

    private void handleInteraction(Object arg) {
        // The interactions list is merged under this lock because socket callbacks can arrive on
        // more than one thread; layoutInteractions later reads the same list on the main thread
        // without the lock.
        synchronized (this) {
            Interaction interaction = JsonUtils.fromJson(arg.toString(), Interaction.class);
            interaction.isUpdate = true;
            if (interactions.size() > 0) {
                // Merges by type: an existing entry of the same type takes the new count and is
                // marked for update, otherwise the new entry is appended only after the last
                // element has been checked. Null slots are skipped, so a list whose last element
                // is null never gets the new entry.
                for (int a = 0; a < interactions.size(); a++) {
                    Interaction tmpInteraction = interactions.get(a);
                    if (tmpInteraction != null) {
                        if (tmpInteraction.type == interaction.type) {
                            tmpInteraction.num = interaction.num;
                            tmpInteraction.isUpdate = interaction.isUpdate;
                            break;
                        } else if (a == interactions.size() - 1) {
                            interactions.add(interaction);
                            break;
                        }
                    }
                }
                try {
                    // Interaction must be Comparable for this sort; if sorting throws, a null
                    // entry is removed before the next pass.
                    Collections.sort(interactions);
                } catch (Exception e) {
                    interactions.remove(null);
                    e.printStackTrace();
                }
            } else {
                interactions.add(interaction);
            }
        }
        // View work is posted to the main looper because this method runs on the socket thread.
        new Handler(Looper.getMainLooper()).post(this::layoutInteractions);
    }


    private void showNoticeOnUi(Object arg) {
        ((BaseActivity) context).runOnUiThread(() -> showNotice(arg));
    }

    private void showNotice(Object arg) {
        JSONObject obj = (JSONObject) arg;
        String message = obj.optString("msg");
        // The server may send the literal text "null" as the message, so that value is treated the
        // same as an empty one.
        if (!TextUtils.isEmpty(message) && !"null".equalsIgnoreCase(message)) {
            if (noticeTv != null) {
                notifyTv.setText(message);
                setNoticeExpanded(true);
            }
        }
    }

    /**
     * Synchronized because it is called both from socket threads and from the worker thread
     * started in addChatMessage.
     */
    private synchronized void cacheChatModel(ChatModel chatModel) {
        // Caps the shared history: the list is trimmed by one only when it already holds more than
        // 200 items, so it stabilises at 201.
        if (CourseDetailData.sChatData.size() > 200) {
            CourseDetailData.sChatData.remove(0);
        }
        CourseDetailData.sChatData.add(chatModel);
    }

    private void bindSocketEvents() {
        socket
                .emit("get announcement")
                .on("get announcement", this::onGetAnnouncement)
                .on("receive announcement", this::onReceiveAnnouncement);

        socket.on("received message", this::onReceivedMessage)
                .on("send message", this::onSendMessage)
                .on("send flower", this::onSendFlower)
                .on("receive flower", this::onFlowerReceived)
                .on("interaction number", this::onInteractionNumber)
                .on("interaction", this::onInteraction)
                .on("is mentioned", this::onMentioned);
    }

    private void onGetAnnouncement(Object[] args) {
        showNoticeOnUi(args[0]);
    }

    private void onReceiveAnnouncement(Object[] args) {
        showNoticeOnUi(args[0]);
    }

    private void onReceivedMessage(Object[] args) {
        handleChatMessage(args[0], 2, false);
        refreshAndScroll();
    }

    private void onSendMessage(Object[] args) {
        handleChatMessage(args[0], 2, true);
        // 自己的消息 滚动到最后
        while (hasKeyboardShown) {
            LogUtils2.log("the soft keyboard opened");
        }
        new Handler(Looper.getMainLooper()).post(this::scrollToLatest);
        new Handler(Looper.getMainLooper()).postDelayed(() -> EventBus.getDefault().post(new EnableChatSendEvent()), 2000);
    }

    private void onSendFlower(Object[] args) {
        handleChatMessage(args[0], 1, true);
        //自己的消息、礼物 滚动到底部
        stickToBottom = true;
        scrollToBottomIfNeeded();
    }


    private void onFlowerReceived(Object[] args) {
        handleChatMessage(args[0], 1, false);
        refreshAndScroll();
    }


    private void onInteractionNumber(Object[] args) {
        handleInteraction(args[0]);
    }

    private void onInteraction(Object[] args) {
        handleInteraction(args[0]);
    }

    private void onMentioned(Object[] args) {
        ChatModel bean = JsonUtils.fromJson(args[0].toString(), ChatModel.class);
        if (isDuplicate(bean)) return;
        bean.setItemType(2);
        // @ 自己的消息
        ((BaseActivity) context).runOnUiThread(() -> addChatMessage(bean));
    }

    /**
     * Treats a message as already seen when any cached message has the same timestamp, so two
     * distinct messages with equal timestamps count as duplicates.
     */
    private boolean isDuplicate(ChatModel bean) {
        int repeatCount = 0;
        for (ChatModel chatModel : CourseDetailData.sChatData) {
            if (bean.timestamp == chatModel.timestamp) repeatCount++;
        }
        return repeatCount > 0;
    }

    private void appendMessage(ChatModel chatModel, boolean isSend) {
        if (msgFilterTv != null && msgFilterTv.isSelected()) {
            // While the filter is on, only level "2" messages and the user's own messages are
            // added, but handleChatMessage still caches everything.
            if ("2".equals(chatModel.user.level) || isSend) {
                adapter.addData(chatModel);
            }
        } else {
            adapter.addData(chatModel);
        }
        if (isSend) {
            ((LiveCourseDetailActivity) context).setHeat(chatModel.user.heat);
        }
    }


    private void handleChatMessage(Object arg, int type, boolean isSend) {
        ChatModel chatModel = JsonUtils.fromJson(arg.toString(), ChatModel.class);
        chatModel.setItemType(type);
        // 是否添加至列表
        ((BaseActivity) context).runOnUiThread(() -> appendMessage(chatModel, isSend));
        if (!isDuplicate(chatModel)) {
            cacheChatModel(chatModel);
        }
    }

    @Override
    public View createView(ViewGroup parent) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.presenter_chat, parent, false);
        unbinder = ButterKnife.bind(this, contentView);
        adapter = new ChatAdapter();
        chatRv.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(context);
        chatRv.setLayoutManager(layoutManager);
        chatRv.addItemDecoration(new SpaceItemDecoration(NumberUtils.dp2px(context, 10)));
        parent.addView(contentView);
        adapter.setList(new ArrayList<>());
        bindSocketEvents();

        // 列表触摸监听
        chatRv.setOnTouchListener(this::onChatTouched);
        chatRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                hideRemindIfVisible();
                //更新新消息提醒
                if (unreadCount > 0 && (adapter.getData().size() - unreadCount) <= layoutManager.findLastVisibleItemPosition()) {
                    unreadCount = 0;
                    if (unreadMsgTv != null) {
                        unreadMsgTv.setVisibility(View.GONE);
                        unreadMsgTv.setAnimation(AnimUtils.hideAnim());
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //判断滚动到底部
                if (dy > 0 && layoutManager.findLastVisibleItemPosition() == adapter.getData().size() - 1) {
                    if (!stickToBottom)
                        stickToBottom = true;
                } else if (dy < 0 && stickToBottom) {
                    stickToBottom = false;
                }
            }
        });
        // update filter state
        updateFilterState(true);
        if (replay) {
            contentTv.setVisibility(View.GONE);
        }
        return contentView;
    }


    @Override
    public void destroy() {
        super.destroy();
        handler.removeMessages(100);
        EventBus.getDefault().unregister(this);
        // The shared chat history is cleared when this view is destroyed, so it does not carry
        // over to the next course screen.
        CourseDetailData.sChatData.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Subscribe
    public void onChatFilterEvent(ChatFilterEvent event) {
        if (!replay) {
            updateFilterState(false);
        }
    }

    @Override
    public void onSoftInputChanged(int height) {
        hasKeyboardShown = height > 0;
    }

    @OnClick({R.id.unread_msg_tv, R.id.remind_tv, R.id.msg_filter_tv, R.id.notice_tv, R.id.content_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.unread_msg_tv:
                // Jumps to the first unread message. For example, 30 items with 4 unread gives
                // position 26.
                int pos = adapter.getData().size() - unreadCount;
                if (pos >= 0 && pos < adapter.getData().size())
                    layoutManager.smoothScrollToPosition(chatRv, null, pos);
                unreadMsgTv.setVisibility(View.GONE);
                unreadMsgTv.setAnimation(AnimUtils.hideAnim());
                unreadCount = 0;
                if (layoutManager.findLastVisibleItemPosition() == adapter.getData().size() - 1)
                    stickToBottom = true;
                break;
            case R.id.remind_tv:
                if (!hideRemindIfVisible() && remindPosition >= 0) {
                    layoutManager.smoothScrollToPosition(chatRv, null, remindPosition);
                    remindTv.setVisibility(View.GONE);
                    remindTv.setAnimation(AnimationUtils.makeOutAnimation(context, false));
                    remindPosition = -1;
                }
                break;
            case R.id.msg_filter_tv:
                msgFilterTv.setSelected(!msgFilterTv.isSelected());
                CourseDetailData.sIsChatFilter = msgFilterTv.isSelected();
                if (msgFilterTv.isSelected()) {
                    msgFilterTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_s, 0, 0, 0);
                    // Removes items in place and steps the index back after each removal so no
                    // item is skipped. The user's own messages are kept even when not from level
                    // "2".
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        ChatModel item = adapter.getData().get(i);
                        if (!"2".equals(item.user.level) && !item.user.userId.equals(EduApp.sUserId)) {
                            adapter.getData().remove(i);
                            i--;
                        }
                    }
                } else {
                    msgFilterTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_d, 0, 0, 0);
                    // Turning the filter off rebuilds the list from the full cached history
                    // instead of the filtered adapter data.
                    adapter.setList(new ArrayList<>(CourseDetailData.sChatData));
                    stickToBottom = true;
                    layoutManager.scrollToPositionWithOffset(adapter.getData().size() - 1, 0);
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.notice_tv:
                if (!TextUtils.isEmpty(notifyTv.getText())) {
                    setNoticeExpanded(!noticeTv.isSelected());
                } else {
                    ToastUtils.showShort(R.string.notice_prompt);
                }
                break;
            case R.id.content_tv:
                Intent intent = new Intent(context, ReplayDetailActivity.class);
                intent.putExtra("course_id", CourseDetailData.sLiveIntro.id);
                intent.putExtra("course_type", 5);
                context.startActivity(intent);
                break;
            default:
                break;
        }
    }

    public static class ChatAdapter extends BaseMultiItemQuickAdapter<ChatModel, BaseViewHolder> {
        private ChatAdapter() {
            super(null);
            addItemType(1, R.layout.item_chat_rv_flower);
            addItemType(2, R.layout.item_chat_rv_msg);
        }

        @Override
        public void addData(@NonNull ChatModel data) {
            super.addData(data);

        }

        private void trimHistory() {
            // Keeps at most 201 rows by dropping the oldest one.
            List<ChatModel> datas = getData();
            if (datas.size() > 200) {
                datas.remove(0);
            }
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, ChatModel item) {
            if (item != null) {
                String username = TextUtils.isEmpty(item.user.username) ? "" : item.user.username;
                switch (helper.getItemViewType()) {
                    case 1:
                        helper.setText(R.id.flower_tv, String.format(getContext().getString(R.string.chat_send_flower), username));
                        break;
                    case 2:
                        TextView tagTv = helper.getView(R.id.tag_tv);
                        String tab = "";
                        if ("2".equals(item.user.level)) {
                            tagTv.setBackgroundResource(R.drawable.shape_chat_item_teacher);
                            tagTv.setText(R.string.chat_teacher);
                            tagTv.setVisibility(View.VISIBLE);
                            // The tab padding leaves room for the tag badge that overlaps the
                            // start of the text.
                            tab = "\t\t\t\t\t\t";
                        } else if ("3".equals(item.user.level)) {
                            tagTv.setBackgroundResource(R.drawable.shape_chat_item_service);
                            tagTv.setText(R.string.chat_service);
                            tagTv.setVisibility(View.VISIBLE);
                            tab = "\t\t\t\t\t\t";
                        } else {
                            tagTv.setVisibility(View.GONE);
                        }
                        String msg = String.format(getContext().getString(R.string.chat_msg), tab + username, item.msg);
                        SpannableString colorMsg = new SpannableString(msg);
                        colorMsg.setSpan(new ForegroundColorSpan(
                                        ContextCompat.getColor(getContext(),
                                                R.color.gray_999)),
                                0, msg.indexOf('：') + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        helper.setText(R.id.msg_tv, colorMsg);
                        break;
                    default:
                        break;
                }
            }
        }
    }



    public void updateFilterState(boolean force) {
        if (msgFilterTv.isSelected() == CourseDetailData.sIsChatFilter && !force)
            return;
        msgFilterTv.setSelected(CourseDetailData.sIsChatFilter);
        msgFilterTv.setCompoundDrawablesWithIntrinsicBounds(msgFilterTv.isSelected() ? R.drawable.ic_check_s : R.drawable.ic_check_d, 0, 0, 0);
        // Runs with force on creation to apply the shared filter flag; later calls return early
        // when the view already matches the flag.
        if (CourseDetailData.sChatData.size() > 0) {
            if (msgFilterTv.isSelected()) {
                List<ChatModel> datas = adapter.getData();
                for (int i = 0; i < datas.size(); i++) {
                    ChatModel item = datas.get(i);
                    if (!"2".equals(item.user.level) && !item.user.userId.equals(EduApp.sUserId)) {
                        // Removes through the adapter so each row removal is notified; i is
                        // stepped back to account for the shift.
                        adapter.removeAt(i);
                        i--;
                    }
                }
            } else {
                adapter.setList(new ArrayList<>(CourseDetailData.sChatData));
            }
            stickToBottom = true;
            scrollToBottomIfNeeded();
        }
    }

    public void refreshChat() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            updateFilterState(false);
        }
    }
}

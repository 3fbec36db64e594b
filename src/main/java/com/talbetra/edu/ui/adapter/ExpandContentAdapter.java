/*
 * Binds a two-level lesson list in which parent rows fold and unfold their Lesson children, and
 * child rows start playback. convert switches on the holder's view type, casting parents to
 * ContentParentItem and children to Lesson, so each item must report the matching type. A child
 * tap passes through a login check, then the purchased flag, then the lesson's liveStatus: live
 * lessons open LiveCourseDetailActivity, and other playable ones go out as a SwitchCourseEvent.
 * The isPlay flags on the Lesson objects in mData are shared state: a successful tap leaves at
 * most one of them true, and row colour and highlight read it on every bind.
 */
package com.talbetra.edu.ui.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.event.SwitchCourseEvent;
import com.talbetra.edu.model.ContentParentItem;
import com.talbetra.edu.model.Lesson;
import com.talbetra.edu.ui.activities.course.LiveCourseDetailActivity;
import com.talbetra.edu.ui.activities.login.LoginAndRegActivity;

import app.ui.base.ActivityStack;
import app.image.ImageUtil;

/**
 * 课程内容适配器
 *
 */
public class ExpandContentAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int TYPE_PARENT = 0;
    public static final int TYPE_CHILD = 1;
    /**
     * Read inside the click handler, so a change made through setPurchased applies on the next tap
     * without rebinding.
     */
    public boolean purchased;
    /**
     * Sent with every lesson launch, both as the course_id extra and inside SwitchCourseEvent.
     */
    public String courseId;

    public ExpandContentAdapter(String courseId) {
        super(null);
        // Each item's type must be one of these two keys, and the layout registered here decides
        // which view ids convert may touch.
        addItemType(TYPE_PARENT, R.layout.item_content_parent);
        addItemType(TYPE_CHILD, R.layout.item_content_child);
        this.courseId = courseId;
    }

    public void setPurchased(boolean p) {
        purchased = p;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        int viewType = helper.getItemViewType();
        switch (viewType) {
            case TYPE_PARENT:
                ContentParentItem parent = (ContentParentItem) item;
                // The arrow icon and the divider follow the expanded state, so the divider shows
                // only under collapsed groups.
                helper.setText(R.id.title_tv, parent.name)
                        .setImageResource(R.id.arrow_iv, parent.isExpanded() ? R.drawable.ic_expand_open : R.drawable.ic_expand_close)
                        .setVisible(R.id.divider, !parent.isExpanded());
                helper.itemView.setOnClickListener(view -> {
                    // Position is read at click time, not bind time, because expanding or
                    // collapsing an earlier group shifts every later row.
                    int position = helper.getAdapterPosition();
                    if (parent.isExpanded()) {
                        collapse(position);
                    } else {
                        expand(position);
                    }
                });
                break;
            case TYPE_CHILD:
                Lesson lesson = (Lesson) item;
                helper.setText(R.id.name_tv, lesson.name);
                // Colour priority: the playing lesson wins, then liveStatus "2" gets the lighter
                // grey, and anything else gets the default dark grey.
                helper.setTextColor(R.id.name_tv, ContextCompat.getColor(mContext, lesson.isPlay ? R.color.index_tab_txt : "2".equals(lesson.liveStatus) ? R.color.gray_999 : R.color.gray_333));
                helper.setText(R.id.duration_tv, lesson.openTime);
                helper.setVisible(R.id.bg_view, lesson.isPlay);
                ImageView livingView = helper.getView(R.id.living_iv);
                // Only liveStatus "1" shows the living badge; hiding it in the other case matters
                // because holders are recycled.
                if ("1".equals(lesson.liveStatus)) {
                    livingView.setVisibility(View.VISIBLE);
                    ImageUtil.loadDrawable(mContext, R.drawable.ic_content_living, livingView, -1);
                } else {
                    livingView.setVisibility(View.GONE);
                }
                helper.itemView.setOnClickListener(view -> {
                    notifyDataSetChanged();
                    helper.setTextColor(R.id.name_tv, ContextCompat.getColor(mContext, lesson.isPlay ? R.color.index_tab_txt : "2".equals(lesson.liveStatus) ? R.color.gray_999 : R.color.gray_333));
                    LogUtils.e(helper.getLayoutPosition());
                    // Tapping the lesson that is already playing does nothing unless it is live,
                    // so a live lesson can be reopened.
                    if (lesson.isPlay && !"1".equals(lesson.liveStatus)) return;
                    if (!EduApp.isLogin()) {
                        Intent loginIntent = new Intent(mContext, LoginAndRegActivity.class);
                        mContext.startActivity(loginIntent);
                        return;
                    }
                    if (EduApp.isLogin() && purchased) {
                        // Statuses "2" and "3" are refused before isPlay changes, so the current
                        // highlight stays where it was.
                        if ("2".equals(lesson.liveStatus) || "3".equals(lesson.liveStatus)) {
                            ToastUtils.showShort(R.string.prompt_disable_play);
                            return;
                        }
                        // Marks this lesson and clears isPlay on every other Lesson in mData,
                        // skipping parents, so one playing row is left; the flags change before
                        // the launch below, so they stay set even when the channel check fails.
                        lesson.isPlay = true;
                        for (MultiItemEntity child : mData) {
                            if (child instanceof Lesson) {
                                Lesson tempChild = (Lesson) child;
                                if (tempChild != lesson) {
                                    tempChild.isPlay = false;
                                }
                            }
                        }
                        // Live lessons need a channelId: with one, the detail screen is started
                        // and ActivityStack.current() is finished; without one, only an error
                        // toast is shown.
                        if ("1".equals(lesson.liveStatus)) {
                            Intent liveIntent = new Intent(mContext, LiveCourseDetailActivity.class);
                            liveIntent.putExtra("course_id", courseId);
                            if (!TextUtils.isEmpty(lesson.channelId)) {
                                liveIntent.putExtra("channel_id", lesson.channelId);
                                mContext.startActivity(liveIntent);
                                ActivityStack.current().finish();
                            } else {
                                ToastUtils.showShort(R.string.prompt_error_req);
                            }
                        } else {
                            // Non-live lessons are not launched here; the course id and the lesson
                            // are handed to EventBus.f().c inside a SwitchCourseEvent.
                            org.greenrobot.eventbus.EventBus.f().c(new SwitchCourseEvent(courseId, lesson));
                        }
                    } else {
                        // Only logged-in users who have not bought the course reach this branch.
                        ToastUtils.showShort(R.string.buy_course_prompt);
                    }
                });
                break;
        }
    }
}

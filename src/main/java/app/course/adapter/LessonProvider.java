/*
 * Draws one lesson row in a course catalogue and handles taps on it. Binding sets the name colour,
 * the open time, the highlight background and a live icon from the lesson's isPlay and liveStatus
 * fields. A tap checks login and the canPlay flag before marking this lesson as the only playing
 * one across all chapters. It then either opens the live room, when liveStatus is "1", or posts a
 * SwitchCourseEvent for the player to change lessons, and finally redraws the list to move the
 * highlight.
 */
package app.course.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.event.SwitchCourseEvent;
import com.talbetra.edu.model.ContentParentItem;
import com.talbetra.edu.model.Lesson;
import com.talbetra.edu.ui.activities.course.LiveCourseDetailActivity;
import com.talbetra.edu.ui.activities.login.LoginAndRegActivity;

import app.image.ImageUtil;
import app.ui.base.ActivityStack;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * @descrption 课程目录子项适配器
 */
public class LessonProvider extends BaseNodeProvider {

    /**
     * Sent with every live-room intent and SwitchCourseEvent so the receiver knows which course
     * the lesson belongs to.
     */
    private String courseId;
    /**
     * Starts false, so taps show the buy-course prompt until setCanPlay(true) is called.
     */
    private boolean canPlay;

    public LessonProvider(String courseId) {
        this.courseId = courseId;
    }

    /**
     * View type 2 marks lesson rows, beside the chapter rows of type 1.
     */
    @Override
    public int getItemViewType() {
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_content_child;
    }

    /**
     * Left empty; taps are handled by the listener set in convert.
     */
    @Override
    public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode data, int position) {
    }

    private void onLessonClick(BaseViewHolder helper, Lesson lesson, View v) {
        // Applies the same colour rule as convert: the playing lesson gets the tab colour, status
        // "2" gets light grey, and anything else dark grey.
        helper.setTextColor(R.id.name_tv, ContextCompat.getColor(getContext(), lesson.isPlay ? R.color.index_tab_txt : "2".equals(lesson.liveStatus) ? R.color.gray_999 : R.color.gray_333));
        // Tapping the lesson that is already playing does nothing, unless that lesson is live, so
        // a live lesson can still be reopened.
        if (lesson.isPlay) {
            if ("1".equals(lesson.liveStatus)){
                // 正在直播的课程可以点击进入直播间
            } else {
                return;
            }
        }

        // Logged-out users are sent to the login screen before any play check.
        if (!EduApp.isLogin()) {
            LoginAndRegActivity.skip(getContext());
        } else if (EduApp.isLogin() && canPlay) {
            // Lessons with status "2" or "3" cannot be played and show a prompt without changing
            // the highlight.
            if ("2".equals(lesson.liveStatus) || "3".equals(lesson.liveStatus)) {
                ToastUtils.showShort(R.string.prompt_disable_play);
                return;
            }
            // Exactly one lesson ends up playing: every other Lesson at the top level, and every
            // child under each chapter, is set to false.
            lesson.isPlay = true;
            List<BaseNode> list = getAdapter().getData();
            for (BaseNode node : list) {
                if (node instanceof Lesson) {
                    if (node != lesson) {
                        ((Lesson) node).isPlay = false;
                    }
                } else if (node instanceof ContentParentItem) {
                    List<BaseNode> childNodes = ((ContentParentItem) node).getChildNode();
                    if (childNodes != null && childNodes.size() > 0) {
                        for (BaseNode childNode : childNodes) {
                            if (childNode != lesson) {
                                ((Lesson) childNode).isPlay = false;
                            }
                        }
                    }
                }
            }

            // 正在直播的可以进入直播间
            if ("1".equals(lesson.liveStatus)) {
                    // For a live lesson, the intent needs a channel id; without one a
                    // request-error toast is shown, and the lesson stays marked as playing.
                    Intent intent = new Intent(getContext(), LiveCourseDetailActivity.class);
                    intent.putExtra("course_id", courseId);
                if (!TextUtils.isEmpty(lesson.channelId)) {
                    intent.putExtra("channel_id", lesson.channelId);
                    getContext().startActivity(intent);
                    // Finishes the activity on top of ActivityStack after starting the live room.
                    ActivityStack.currentActivity().finish();
                } else {
                    ToastUtils.showShort(R.string.prompt_error_req);
                }
            } else {
                // Non-live lessons are switched in place through the event and not by a new
                // screen.
                EventBus.getDefault().post(new SwitchCourseEvent(courseId, lesson));
            }

            // Redraws every row so the colours and backgrounds follow the new isPlay values.
            getAdapter().notifyDataSetChanged();
        } else {
            ToastUtils.showShort(R.string.buy_course_prompt);
        }
    }

    public void setCanPlay(boolean canPlay) {
        this.canPlay = canPlay;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, @Nullable BaseNode baseNode) {
        Lesson lesson = (Lesson) baseNode;
        holder.setText(R.id.name_tv, lesson.name);
        holder.setTextColor(R.id.name_tv, ContextCompat.getColor(getContext(), lesson.isPlay ? R.color.index_tab_txt : "2".equals(lesson.liveStatus) ? R.color.gray_999 : R.color.gray_333));
        holder.setText(R.id.duration_tv, lesson.openTime);
        // The highlight background is visible only on the playing lesson.
        holder.setVisible(R.id.bg_view, lesson.isPlay);

        ImageView livingIcon = holder.getView(R.id.living_iv);

        // The live icon appears only for status "1" and is hidden otherwise, so recycled rows do
        // not keep it.
        if ("1".equals(lesson.liveStatus)) {
            livingIcon.setVisibility(View.VISIBLE);
            ImageUtil.loadResourceDrawable(getContext(), R.drawable.ic_content_living, livingIcon, -1);
        } else {
            livingIcon.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(view -> onLessonClick(holder, lesson, view));
    }

}

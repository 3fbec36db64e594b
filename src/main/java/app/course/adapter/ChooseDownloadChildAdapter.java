/*
 * Renders one lesson row in a download-selection tree list and lets the user mark the lesson for
 * download. convert draws the name, open time and a radio or disabled icon. For disabled lessons
 * it also shows a status label chosen from live status, a missing download list or downloadStatus.
 * For enabled lessons it walks back through the callback's flat node list to find the owning
 * ContentParentItem. The click handler flips the lesson's isSelected, reports the change to the
 * callback, keeps the parent's selectedNum and isSelected in step, and refreshes the parent row,
 * this row and the select-all state.
 */
package app.course.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.event.ChooseDownloadUpdateAllBtnEvent;
import com.talbetra.edu.model.ContentParentItem;
import com.talbetra.edu.model.Lesson;
import com.talbetra.edu.ui.activities.course.CourseChooseDownloadActivity;
import com.talbetra.edu.ui.activities.login.LoginAndRegActivity;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ChooseDownloadChildAdapter extends BaseNodeProvider {

    /**
     * Adapter of the hosting activity: its flat data list is searched for the parent group, and it
     * receives size updates and row refresh requests.
     */
    private CourseChooseDownloadActivity.ChooseAdapter callback;

    public ChooseDownloadChildAdapter(CourseChooseDownloadActivity.ChooseAdapter callback) {
        this.callback = callback;
    }

    @Override
    public int getItemViewType() {
        // The node adapter uses this view type to send lesson nodes to this provider, so it must
        // not clash with any other provider registered on the same adapter.
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_choose_download_child;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, @Nullable BaseNode data) {
        // The node is expected to be a Lesson; a null node leaves the recycled row showing its
        // previous binding.
        Lesson item = (Lesson) data;
        if (item == null) {
            return;
        }
        Context context = getContext();
        helper.setText(R.id.name_tv, item.name);
        // Disabled lessons get the lighter grey text, enabled ones the darker grey.
        helper.setTextColor(R.id.name_tv, ContextCompat.getColor(context, item.isDisable ? R.color.gray_999 : R.color.gray_333));
        helper.setText(R.id.open_time_tv, item.openTime);

        ImageView selectIv = helper.getView(R.id.select_iv);
        // Disabled takes priority over selection, so a disabled lesson never shows a checked radio
        // even if isSelected is true.
        selectIv.setImageResource(item.isDisable ? R.drawable.ic_disable_choose :
                (item.isSelected ? R.drawable.ic_radio_s : R.drawable.ic_radio_d));

        TextView statusTv = helper.getView(R.id.status_tv);
        View divider = helper.getView(R.id.divider);
        // The status label and its divider appear only for disabled lessons; for enabled rows any
        // text set below stays hidden.
        int visibility = item.isDisable ? View.VISIBLE : View.GONE;
        statusTv.setVisibility(visibility);
        divider.setVisibility(visibility);

        // Checked in order: liveStatus "1", then "2" or "3", then a null or empty download list,
        // then a non-empty downloadStatus; if none match, the label keeps the text of the recycled
        // view.
        if ("1".equals(item.liveStatus)) { // 直播
            statusTv.setText(R.string.choose_download_living);
        } else if ("2".equals(item.liveStatus) || "3".equals(item.liveStatus)) { // 未开播
            statusTv.setText(R.string.choose_download_not_start);
        } else if (item.download == null || item.download.size() == 0) { // 无下载地址
            statusTv.setText(R.string.choose_download_not_url);
        } else if (!TextUtils.isEmpty(item.downloadStatus)) { // 下载状态
            statusTv.setText(item.downloadStatus);
        }

        // 向上查找所属的父节点
        ContentParentItem chooseParent = null;
        // For disabled lessons chooseParent stays null and index 0, which is harmless because
        // toggleLesson ignores disabled lessons.
        int index = 0;
        if (!item.isDisable) {
            // Relies on children being flattened directly after their parent: with a parent at 3
            // and lessons at 4 to 6, binding row 6 checks 6, 5, 4, 3 and stops at 3.
            for (int i = helper.getLayoutPosition(); i >= 0; i--) {
                BaseNode oNode = callback.getData().get(i);
                if (oNode instanceof ContentParentItem) {
                    chooseParent = (ContentParentItem) oNode;
                    index = i;
                    break;
                }
            }
        }
        // Effectively final copies so the click lambda can capture them.
        ContentParentItem finalChooseParent = chooseParent;
        int finalIndex = index;
        helper.itemView.setOnClickListener(v -> toggleLesson(context, item, finalChooseParent,
                finalIndex, helper, v));
    }

    /**
     * Row taps are handled by the listener set in convert, so this provider hook does nothing.
     */
    @Override
    public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode data, int position) {
    }

    private void toggleLesson(Context context, Lesson lesson, ContentParentItem chooseParent,
                              int index, BaseViewHolder helper, View v) {
        // A logged-out user is sent to the login screen and the selection is left unchanged.
        if (!EduApp.isLogin()) {
            LoginAndRegActivity.skip(context);
            return;
        }
        if (!lesson.isDisable) {
            lesson.isSelected = !lesson.isSelected;
            // The callback hears about the new state before the parent counters are adjusted
            // below.
            callback.updateLessonSize(lesson, lesson.isSelected, true);
            if (chooseParent != null) {
                if (lesson.isSelected) { // 选中，选中数量+1
                    chooseParent.selectedNum++;
                    // 可选课程等于已选数量
                    if (chooseParent.getChildNode().size() - chooseParent.disableNum == chooseParent.selectedNum) {
                        // Example: 5 children with disableNum 1 become complete when selectedNum
                        // reaches 4, so the parent is marked selected and its row at index is
                        // redrawn.
                        chooseParent.isSelected = true;
                        // 刷新父节点
                        callback.notifyItemChanged(index);
                        // Only a completed group can make the whole list fully selected, so the
                        // callback rechecks select-all here; a partial group just turns the all
                        // button off.
                        callback.refreshSelectAll();
                    } else {
                        EventBus.getDefault().post(new ChooseDownloadUpdateAllBtnEvent(false));
                    }
                } else { // 取消选中，选中数量-1
                    chooseParent.selectedNum--;
                    // The parent row is redrawn only when it actually drops out of the fully
                    // selected state.
                    if (chooseParent.isSelected) {
                        chooseParent.isSelected = false;
                        callback.notifyItemChanged(index);
                    }
                    EventBus.getDefault().post(new ChooseDownloadUpdateAllBtnEvent(false));
                }
            }
            // Redraws this row so the radio icon matches the new state; the new bind also
            // re-registers the click listener.
            callback.notifyItemChanged(helper.getLayoutPosition());
        }
    }
}

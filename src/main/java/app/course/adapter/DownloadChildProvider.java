/*
 * Renders one lesson row of the course download list and handles taps on it. What the row does
 * depends on the lesson's numeric status and on the host adapter's isMng flag. In management mode
 * a tap toggles the lesson's selection and keeps the selected counts on the host and on the
 * enclosing chapter item in step. It also posts EventBus events for the select-all button and the
 * total count. Outside management mode a tap opens the local player, starts the download service
 * for the lesson, or posts a pause event, and the status is updated locally so the row redraws at
 * once.
 */
package app.course.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbetra.edu.R;
import com.talbetra.edu.event.ChooseDownloadUpdateAllBtnEvent;
import com.talbetra.edu.event.ChooseDownloadUpdateTotalEvent;
import com.talbetra.edu.event.PauseEvenet;
import com.talbetra.edu.model.ContentParentItem;
import com.talbetra.edu.model.Lesson;
import com.talbetra.edu.service.DownloadService;
import com.talbetra.edu.ui.activities.course.LocalPlayerActivity;
import com.talbetra.edu.ui.activities.personal.CourseDownloadDetailActivity;

import com.chad.library.adapter.base.provider.BaseNodeProvider;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 课程下载的二级列表，主数据源是Lesson
 */
public class DownloadChildProvider extends BaseNodeProvider {

    /**
     * Shared adapter whose isMng, selectedNum and data list are read and written by every bound
     * row.
     */
    private CourseDownloadDetailActivity.DownloadNodeAdapter host;

    public DownloadChildProvider(CourseDownloadDetailActivity.DownloadNodeAdapter adapter) {
        this.host = adapter;
    }

    @Override
    public int getItemViewType() {
        // This provider answers item type 2, so the host's type mapping must give Lesson nodes 2
        // for their rows to reach it.
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_course_download_child;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, @Nullable com.chad.library.adapter.base.entity.node.BaseNode data) {

        Lesson lesson = (Lesson) data;
        if (lesson == null)
            return;

        Context context = getContext();

        helper.setText(R.id.name_tv, lesson.name);
        helper.setTextColor(R.id.name_tv, androidx.core.content.ContextCompat.getColor(context, lesson.isDisable ? R.color.gray_999 : R.color.gray_333));

        ImageView select = (ImageView) helper.getView(R.id.select_iv);
        select.setImageResource(lesson.isSelected ? R.drawable.ic_radio_s : R.drawable.ic_radio_d);
        // INVISIBLE rather than GONE keeps the radio's space, so the row layout does not shift
        // when management mode is toggled.
        select.setVisibility(host.isMng ? View.VISIBLE : View.INVISIBLE);

        helper.setText(R.id.size_tv, CourseDownloadDetailActivity.formatSize(lesson.videoSize));

        ProgressBar progressBar = (ProgressBar) helper.getView(R.id.pb);
        // Status 5 hides the progress bar; status 4 gets the pause drawable here and a different
        // text color below.
        progressBar.setVisibility(lesson.status == 5 ? View.GONE : View.VISIBLE);
        progressBar.setProgressDrawable(androidx.core.content.ContextCompat.getDrawable(context,
                lesson.status == 4 ? R.drawable.download_pause_pb_bg : R.drawable.downloading_pb_bg));
        if (lesson.status != 5)
            progressBar.setProgress(lesson.percent);

        TextView textView = (TextView) helper.getView(R.id.status_tv);
        textView.setTextColor(androidx.core.content.ContextCompat.getColor(context,
                lesson.status == 4 ? R.color.index_tab_txt : R.color.gray_999));

        // Branch order matters: 5 is tested first, then 4, then anything below 2 as waiting, then
        // 6 as failed. Any other status, such as 2 or 3, falls through to the downloading text.
        if (lesson.status == 5) {
            // Duration and play position are broken down as milliseconds below.
            int total = lesson.getTotalDuration();
            int play = lesson.getPlayPosition();
            // A total of 0 shows the not-played text, and a position equal to the total shows the
            // played text.
            if (total == 0) {
                textView.setText(R.string.download_no_play);
            } else if (total == play) {
                textView.setText(R.string.download_play);
            } else {
                // Example: play 3725000 gives 3725 seconds, 62 minutes and 1 hour, then 5 seconds
                // and 2 minutes after the remainders, so the text reads 已观看到1小时2分5秒. Zero hours or
                // zero minutes are left out, but seconds are always shown.
                int second = play / 1000;
                int minute = second / 60;
                int hour = minute / 60;
                second = second % 60;
                minute = minute % 60;
                StringBuilder sb = new StringBuilder();
                sb.append("已观看到");
                if (hour != 0) {
                    sb.append(hour).append("小时");
                }
                if (minute != 0) {
                    sb.append(minute).append("分");
                }
                sb.append(second).append("秒");
                textView.setText(sb);
            }
        } else if (lesson.status == 4) {
            textView.setText(R.string.download_pause);
        } else if (lesson.status < 2) {
            textView.setText(R.string.download_waite);
        } else if (lesson.status == 6) {
            textView.setText(R.string.choose_download_failed);
        } else {
            textView.setText(R.string.choose_download_downloading);
        }

        // 找到章节
        ContentParentItem parent = null;
        int pos = 0;
        // Walks upward from this row to the nearest ContentParentItem. If none is found, parent
        // stays null and pos ends at -1. Outside management mode no search is made.
        if (host.isMng) {
            for (pos = helper.getLayoutPosition(); pos >= 0; pos--) {
                com.chad.library.adapter.base.entity.node.BaseNode item = host.getData().get(pos);
                if (item instanceof ContentParentItem) {
                    parent = (ContentParentItem) item;
                    break;
                }
            }
        }

        // Copies are needed because the lambda requires effectively final values; both are fixed
        // at bind time.
        ContentParentItem finalParent = parent;
        int finalPos = pos;
        helper.itemView.setOnClickListener(v -> {
            if (host.isMng) {
                lesson.isSelected = !lesson.isSelected;
                if (finalParent != null) {
                    if (lesson.isSelected) {
                        ++host.selectedNum;
                        ++finalParent.selectedNum;
                        // 章节下的子项已全部选中
                        if (finalParent.getChildNode().size() == finalParent.selectedNum) {
                            // When the chapter's counter reaches its child count, for example on
                            // the third of three lessons, the chapter is marked selected and its
                            // row is redrawn. The host then checks whether everything is selected.
                            finalParent.isSelected = true;
                            host.notifyItemChanged(finalPos);
                            host.checkAllSelected();
                        } else {
                            // 未完全选择，不能处于全选状态
                            EventBus.getDefault().post(new ChooseDownloadUpdateAllBtnEvent(false));
                        }
                    } else {
                        // The counters stay correct only if every selection change goes through
                        // this listener. Deselecting also clears the chapter's selected flag and
                        // the select-all state.
                        --host.selectedNum;
                        --finalParent.selectedNum;
                        if (finalParent.isSelected) {
                            finalParent.isSelected = false;
                            host.notifyItemChanged(finalPos);
                        }
                        // 反选，不能处于全选状态
                        EventBus.getDefault().post(new ChooseDownloadUpdateAllBtnEvent(false));
                    }
                    // Without a found chapter the counters are not touched and no events are
                    // posted, though the lesson's own flag still flips.
                    EventBus.getDefault().post(new ChooseDownloadUpdateTotalEvent(host.selectedNum));
                }

                // Redraws this row so the radio icon reflects the new flag.
                host.notifyItemChanged(helper.getLayoutPosition());
            } else {
                if (lesson.status == 5) {
                    LocalPlayerActivity.skip(context, lesson.id);
                } else if (lesson.status == 4 || lesson.status == 6 || lesson.status < 2) {
                    // Paused (4), failed (6) and waiting (below 2) lessons are started through
                    // DownloadService with the lesson and course ids. The status is then set to 3,
                    // so the next tap pauses instead.
                    Intent intent = new Intent(context, DownloadService.class);
                    intent.setAction("now_single_action");
                    intent.putExtra("lesson_id", lesson.id);
                    intent.putExtra("course_id", lesson.courseId);
                    context.startService(intent);
                    lesson.status = 3;
                    host.notifyItemChanged(helper.getLayoutPosition());
                } else if (lesson.status <= 3) {
                    EventBus.getDefault().post(new PauseEvenet(lesson.courseId, lesson.id));
                    lesson.status = 4;
                    host.notifyItemChanged(helper.getLayoutPosition());
                }
            }
        });
    }
}

/*
 * Binds live and replay course cards and opens the replay detail screen when a card is tapped. A
 * card shows a heat count, a live or replay badge, a title, up to four teacher avatar slots and an
 * inline video player. The video source depends on the lesson's live status: the house play URL
 * while live, the review source on status 4, and an empty URL otherwise. The volume icon's state
 * is held in the ImageView's selected flag and redrawn through notifyItemChanged.
 */
package app.course.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.shuyu.gsyvideoplayer.utils.GSYVideoHelper;
import com.talbetra.edu.R;
import com.talbetra.edu.model.LiveCourse;
import com.talbetra.edu.ui.activities.course.ReplayDetailActivity;
import com.talbetra.edu.ui.view.IndexVideoPlayer;

import de.hdodenhof.circleimageview.CircleImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.image.ImageUtil;
import app.image.NumberUtils;

import java.util.List;

public class LivePlaybackAdapter extends BaseQuickAdapter<LiveCourse, BaseViewHolder> {

    private GSYVideoHelper.GSYVideoHelperBuilder videoHelperBuilder;
    private GSYVideoHelper videoHelper;

    public LivePlaybackAdapter() {
        super(R.layout.item_living_course_list, null);
    }

    /**
     * Flips the selected flag and requests a rebind, which then sets the icon from that flag.
     */
    private void onVolumeClick(ImageView ivVol, BaseViewHolder helper, View view) {
        ivVol.setSelected(!ivVol.isSelected());
        notifyItemChanged(helper.getLayoutPosition());
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, LiveCourse item) {
        // 音量控制
        ImageView ivVol = helper.getView(R.id.vol_iv);
        // The icon comes from the view's own selected state, not from the item.
        ivVol.setImageResource(ivVol.isSelected() ? R.drawable.ic_vol_open : R.drawable.ic_vol_close);
        ivVol.setOnClickListener(v -> {
            onVolumeClick(ivVol, helper, v);
        });

        helper.setVisible(R.id.mask_fl, false);

        Context context = getContext();

        // Counts of 10000 or more are divided by 10000 to two decimal places and suffixed with w,
        // so 12345 gives 1.23w. Smaller counts are shown as they are. If the division throws
        // IllegalAccessException, the heat text is left unchanged.
        if (item.saleCount >= 10000) {
            try {
                float count = NumberUtils.divide(String.valueOf(item.saleCount), "10000", 2);

                String countStr = count + "w";

                helper.setText(R.id.heat_tv, String.format(context.getString(R.string.heat_label), countStr));

            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } else {
            helper.setText(R.id.heat_tv, String.format(context.getString(R.string.heat_label), String.valueOf(item.saleCount)));
        }

        helper.setImageResource(R.id.living_iv, "1".equals(item.lesson.liveStatus) ? R.drawable.ic_living : R.drawable.ic_playback)
                .setText(R.id.live_meeting_tv, item.name);

        // Finds the four avatar views by building the ids header_iv0 to header_iv3 at run time,
        // and hides them all before teachers are applied.
        CircleImageView[] heads = new CircleImageView[4];
        for (int i = 0; i < heads.length; i++) {
            int resId = context.getResources().getIdentifier("header_iv" + i, "id", context.getPackageName());
            heads[i] = helper.getView(resId);
            heads[i].setVisibility(View.GONE);
        }

        List<LiveCourse.Teacher> teachers = item.teachers;
        if (teachers != null) {
            int count = teachers.size();
            if (count > 0) {
                // Loads avatars into the first three slots. Slot 3 is made visible without an
                // image only when there are at least three teachers. With two teachers the loop
                // stops at index 2, and a null teacher leaves its slot hidden.
                for (int i = 0; i < count + 1; i++) {
                    if (i == 3) {
                        heads[i].setVisibility(View.VISIBLE);
                        break;
                    } else if (i < count) {
                        LiveCourse.Teacher teacher = item.teachers.get(i);
                        if (teacher != null) {
                            ImageUtil.loadImageWithPlaceholder(context, heads[i], teacher.headurl, 0);
                            heads[i].setVisibility(View.VISIBLE);
                        }
                    } else
                        break;
                }
            }
        }

        IndexVideoPlayer videoPlayer = helper.getView(R.id.video_item_player);
        videoPlayer.loadCover(item.coverImg);
        // Below, only status 1 with a non-empty play URL uses the live URL, passing true as the
        // second argument. Status 4 uses reviewSrc with false, and every other case gets an empty
        // URL.
        videoPlayer.setThumbVisible(View.VISIBLE);

        // 视频地址 1 正在直播
        if ("1".equals(item.lesson.liveStatus) && !TextUtils.isEmpty(item.house.playUrl)) {
            videoPlayer.setUpLazy(item.house.playUrl, true, null, null, "");
            // 4 回放
        } else if ("4".equals(item.lesson.liveStatus)) {
            videoPlayer.setUpLazy(item.lesson.reviewSrc, false, null, null, "");
        } else {
            videoPlayer.setUpLazy("", false, null, null, "");
        }

        // The tap passes the course id under course_id to ReplayDetailActivity, whatever the live
        // status.
        helper.itemView.setOnClickListener(view -> {
            Intent replayIntent = new Intent(context, ReplayDetailActivity.class);
            replayIntent.putExtra("course_id", item.id);
            context.startActivity(replayIntent);
        });

    }
}

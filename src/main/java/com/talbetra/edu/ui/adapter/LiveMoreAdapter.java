/*
 * Binds the more-live-courses list: each row shows heat, a live or replay badge, up to four
 * teacher avatars and an inline video player that is set up lazily. The video source depends on
 * the lesson's liveStatus, and a tap anywhere on a row opens ReplayDetailActivity for that course.
 * videoHelperBuilder and videoHelper are public fields that convert never reads.
 */
package com.talbetra.edu.ui.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.shuyu.gsyvideoplayer.utils.GSYVideoHelper;
import com.talbetra.edu.R;
import com.talbetra.edu.model.LiveCourse;
import com.talbetra.edu.ui.activities.course.ReplayDetailActivity;
import com.talbetra.edu.ui.view.IndexVideoPlayer;

import de.hdodenhof.circleimageview.CircleImageView;

import app.image.NumberUtils;
import app.image.ImageUtil;

import java.util.List;

/**
 * 更多课程适配器
 *
 */
public class LiveMoreAdapter extends BaseQuickAdapter<LiveCourse, BaseViewHolder> {
    public GSYVideoHelper.GSYVideoHelperBuilder videoHelperBuilder;
    public GSYVideoHelper videoHelper;

    public LiveMoreAdapter() {
        super(R.layout.item_living_course_list, null);
    }

    @Override
    public void convert(@NonNull final BaseViewHolder helper, LiveCourse item) {
        // The volume icon follows the view's selected state; a tap flips that state and rebinds
        // the row to redraw the icon. The selection lives on the view, so it stays with a recycled
        // holder rather than with the course.
        final ImageView volView = helper.getView(R.id.vol_iv);
        volView.setImageResource(volView.isSelected() ? R.drawable.ic_vol_open : R.drawable.ic_vol_close);
        volView.setOnClickListener(view -> {
            volView.setSelected(!volView.isSelected());
            notifyItemChanged(helper.getLayoutPosition());
        });

        helper.setVisible(R.id.mask_fl, false);
        final int heat = item.saleCount;
        // Counts of 10000 or more are passed to NumberUtils.divide with 10000 and a scale of 2 and
        // shown with a w suffix; smaller counts are shown as the plain number.
        if (heat >= 10000) {
            try {
                float num = NumberUtils.divide(String.valueOf(heat), "10000", 2);
                helper.setText(R.id.heat_tv, String.format(mContext.getString(R.string.heat_label), num + "w"));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } else {
            helper.setText(R.id.heat_tv, String.format(mContext.getString(R.string.heat_label), String.valueOf(item.saleCount)));
        }
        // Both the badge and the video source read item.lesson, so every course must carry a
        // lesson.
        helper.setImageResource(R.id.living_iv, "1".equals(item.lesson.liveStatus) ? R.drawable.ic_living : R.drawable.ic_playback)
                .setText(R.id.live_meeting_tv, item.name);

        // The four slots are found by name, header_iv0 to header_iv3, and all of them are hidden
        // first so recycled rows drop old avatars.
        CircleImageView[] teacherIvArr = new CircleImageView[4];
        for (int i = 0; i < 4; i++) {
            int id = mContext.getResources().getIdentifier("header_iv" + i, "id", mContext.getPackageName());
            teacherIvArr[i] = helper.getView(id);
            teacherIvArr[i].setVisibility(View.GONE);
        }
        List<LiveCourse.Teacher> personnel = item.teachers;
        if (personnel != null) {
            int personnelSize = personnel.size();
            if (personnelSize > 0) {
                // The loop runs one step past the list so that index 3 can be reached: the first
                // three teachers get their photos and, with three or more teachers, slot 3 is only
                // made visible before the loop stops. With two teachers, i=0 and i=1 load and i=2
                // does nothing; with five, slots 0 to 2 load and slot 3 shows. A null teacher
                // leaves its slot hidden.
                for (int i = 0; i < personnelSize + 1; i++) {
                    if (i == 3) {
                        teacherIvArr[i].setVisibility(View.VISIBLE);
                        break;
                    } else if (i < personnelSize) {
                        LiveCourse.Teacher directors = item.teachers.get(i);
                        if (directors != null) {
                            ImageUtil.loadImage(mContext, teacherIvArr[i], directors.headurl, 0);
                            teacherIvArr[i].setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }

        IndexVideoPlayer playerView = helper.getView(R.id.video_item_player);
        playerView.loadCoverImage(item.coverImg);
        playerView.setThumbVisible(0);
        // Live rows (status "1") stream house.playUrl only when present; status "4" plays the
        // recorded review; other statuses clear the source a recycled player had.
        if ("1".equals(item.lesson.liveStatus) && !TextUtils.isEmpty(item.house.playUrl)) {
            playerView.setUpLazy(item.house.playUrl, true, null, null, "");
        } else if ("4".equals(item.lesson.liveStatus)) {
            playerView.setUpLazy(item.lesson.reviewSrc, false, null, null, "");
        } else {
            playerView.setUpLazy("", false, null, null, "");
        }

        // The whole row opens the replay detail screen with the course id, whatever the live
        // status.
        helper.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, ReplayDetailActivity.class);
            intent.putExtra("course_id", item.id);
            mContext.startActivity(intent);
        });
    }
}

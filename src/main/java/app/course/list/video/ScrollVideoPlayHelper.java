/*
 * Starts a list row's video automatically once a RecyclerView stops scrolling.
 * onScrollStateChanged passes the idle state on to checkAutoPlay. That method scans the first
 * visibleCount children, as set by setPositions, for the player view id. If the first fully
 * visible player is idle or in error, it posts a PlayRunnable after 100 ms, replacing any pending
 * one. When the runnable runs, it checks that the player's center lies between topBound and
 * bottomBound and that access is granted, then starts playback on Wi-Fi or asks the user first on
 * other networks.
 */
package app.course.list.video;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.talbetra.edu.R;
import com.talbetra.edu.ui.activities.BaseActivity;
import com.talbetra.edu.ui.view.IndexVideoPlayer;

import app.image.NumberUtils;

/**
 * 滚动播放视频
 */
public class ScrollVideoPlayHelper {

    /**
     * Screen Y coordinates in pixels; PlayRunnable compares a getLocationOnScreen position against
     * them, so both must use the same frame.
     */
    private int topBound;
    private int bottomBound;

    private int playerViewId;

    private int firstPosition = 0;
    private int lastPosition = 0;
    /**
     * Number of children that checkAutoPlay inspects; it stays 0, so nothing is ever scheduled,
     * until setPositions is called.
     */
    private int visibleCount = 0;

    private PlayRunnable scrollTask;
    /**
     * Created with the no-argument constructor, so it posts to the Looper of the thread that
     * builds this helper, and that thread must have one.
     */
    private Handler handler = new Handler();

    public ScrollVideoPlayHelper(int playerViewId, int topBound, int bottomBound) {
        this.playerViewId = playerViewId;
        this.topBound = topBound;
        this.bottomBound = bottomBound;
    }

    /**
     * Static accessors used by the inner PlayRunnable to read the bounds of its enclosing helper.
     */
    public static int getTopBound(ScrollVideoPlayHelper scrollVideoPlayHelper) {
        return scrollVideoPlayHelper.topBound;
    }

    public static int getBottomBound(ScrollVideoPlayHelper scrollVideoPlayHelper) {
        return scrollVideoPlayHelper.bottomBound;
    }

    public static void startPlayFromScroll(ScrollVideoPlayHelper scrollVideoPlayHelper, GSYBaseVideoPlayer player, Context context) {
        scrollVideoPlayHelper.playWithWifiCheck(player, context);
    }

    /**
     * With no network at all, only a toast is shown. Otherwise the dialog's confirm button starts
     * playback and cancel just closes it. The dialog appears only if the context, which must be a
     * BaseActivity, is not finishing.
     */
    private void showMobileDataDialog(final GSYBaseVideoPlayer player, final Context context) {

        if (!NetworkUtils.isAvailable(context)) {
            Toast.makeText(context, context.getResources().getString(R.string.no_net), Toast.LENGTH_LONG).show();
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getResources().getString(R.string.tips_not_wifi));
        builder.setPositiveButton(context.getResources().getString(R.string.tips_not_wifi_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                player.startPlayLogic();
            }
        });

        builder.setNegativeButton(context.getResources().getString(R.string.tips_not_wifi_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        if (!((BaseActivity)context).isFinishing()) {
            builder.create().show();
        }
    }

    /**
     * On Wi-Fi, playback starts at once; any other state goes through the mobile-data dialog.
     */
    private void playWithWifiCheck(final GSYBaseVideoPlayer player, final Context context) {
        if (!CommonUtil.isWifiConnected(context)) {
            showMobileDataDialog(player, context);
        } else {
            player.startPlayLogic();
        }
    }

    /**
     * Captures one player and is posted with a delay, so its checks use the player's position
     * after the list has settled.
     */
    public class PlayRunnable implements Runnable {
        public GSYBaseVideoPlayer player;

        public PlayRunnable(GSYBaseVideoPlayer player) {
            this.player = player;
        }

        @Override
        public void run() {
            if (player != null) {
                boolean visible;
                int[] location = new int[2];
                player.getLocationOnScreen(location);
                // The center is half of the player height plus NumberUtils.dp2px(92), offset by
                // the screen Y. With height 400, dp2px returning 184 and screen Y 500, posCenterY
                // is (400 + 184) / 2 + 500 = 792, and playback proceeds only if 792 lies within
                // topBound..bottomBound, both ends included.
                int posCenterY = (player.getHeight() + NumberUtils.dp2px(
                        player.getContext(), 92)) / 2 + location[1];
                if (posCenterY < getTopBound(ScrollVideoPlayHelper.this) ||
                        posCenterY > getBottomBound(ScrollVideoPlayHelper.this)) {
                    visible = false;
                } else {
                    visible = true;
                }

                // The player must be an IndexVideoPlayer for this cast to succeed.
                if (((IndexVideoPlayer) player).checkAccess() && visible) {
                    startPlayFromScroll(ScrollVideoPlayHelper.this, player, player.getContext());
                }
            }
        }
    }

    public void setPositions(final RecyclerView recyclerView, int firstPosition, int lastPosition, int visibleCount) {
        this.firstPosition = firstPosition;
        this.lastPosition = lastPosition;
        this.visibleCount = visibleCount;
    }

    public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                checkAutoPlay(recyclerView);
                break;
            default:
                break;
        }
    }

    public void checkAutoPlay(RecyclerView recyclerView) {
        if (recyclerView == null) return;

        GSYBaseVideoPlayer player = null;
        boolean findPlayer = false;

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        for (int i = 0; i < visibleCount; i++) {
            if (layoutManager.getChildAt(i) == null) continue;
            // Children are taken by child index 0 to visibleCount-1, not by adapter position, and
            // children without the player view id are skipped.
            player = (GSYBaseVideoPlayer) layoutManager.getChildAt(i).findViewById(playerViewId);
            if (layoutManager.getChildAt(i) == null || player == null) continue;

            Rect rect = new Rect();

            // The player's grandparent must be a LinearLayout; it counts as fully visible when its
            // local visible rect runs from 0 to its full height.
            LinearLayout layout = (LinearLayout) player.getParent().getParent();
            layout.getLocalVisibleRect(rect);
            int videoH = layout.getHeight();
            // the first fully visible player decides; it only starts when idle or failed
            if (rect.top == 0 && rect.bottom == videoH) {
                if (player.getCurrentPlayer().getCurrentState() == GSYVideoView.CURRENT_STATE_NORMAL
                        || player.getCurrentPlayer().getCurrentState() == GSYVideoView.CURRENT_STATE_ERROR) {
                    findPlayer = true;
                }
                break;
            }
        }

        // player may still refer to a partly visible player from the scan, but nothing is
        // scheduled unless findPlayer was set.
        if (player != null && findPlayer) {
            // Cancelling the pending task first keeps at most one start scheduled when idle states
            // arrive close together.
            if (scrollTask != null) {
                handler.removeCallbacks(scrollTask);
                scrollTask = null;
            }
            scrollTask = new PlayRunnable(player);
            handler.postDelayed(scrollTask, 100);
        }
    }
}

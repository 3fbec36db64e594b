/*
 * A SwipeRefreshLayout that stops intercepting for the rest of a gesture once a move goes further
 * sideways than vertically and past the touch slop, so horizontally scrolling children keep the
 * gesture. horizontalSwipe holds that decision and is cleared on down, up and cancel.
 */
package com.talbetra.edu.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 水平滑动时不拦截事件，交给子View处理
 */
public class VpSwipeRefreshLayout extends SwipeRefreshLayout {
    private final int touchSlop;
    private float downY;
    private float downX;
    /**
     * Stays latched for the rest of the gesture, so the layout keeps declining even if the finger
     * later turns vertical.
     */
    private boolean horizontalSwipe;

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        touchSlop = viewConfiguration.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = y;
                downX = ev.getX();
                horizontalSwipe = false;
                break;

            case MotionEvent.ACTION_MOVE:
                // Skips the distance test once latched, so a sideways gesture is never reclaimed
                // for a pull to refresh.
                if (horizontalSwipe) {
                    return false;
                }
                final float x = ev.getX();
                final float xDiff = Math.abs(x - downX);
                final float yDiff = Math.abs(y - downY);

                // 判断为水平滑动时，不拦截事件
                if (xDiff > touchSlop && xDiff > yDiff) {
                    // Example with a touch slop of 24 px: xDiff 30 and yDiff 10 latch; xDiff 30
                    // and yDiff 40 stay with the refresh logic.
                    horizontalSwipe = true;
                    return false;
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resets so the next gesture starts undecided; ACTION_DOWN resets it as well.
                horizontalSwipe = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}

/*
 * A SwipeRefreshLayout that declines to intercept a move once the finger is more than the system
 * touch slop plus 60 px sideways from where it went down, leaving that move to child views. Every
 * other event goes through the normal SwipeRefreshLayout intercept logic.
 */
package com.talbetra.edu.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 横向移动距离超过阈值时不拦截触摸事件
 */
public class VerticalRefreshLayout extends SwipeRefreshLayout {

    private int touchSlop;
    private float downX;

    public VerticalRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        touchSlop = viewConfiguration.getScaledTouchSlop();
    }

    /**
     * Example: with a touch slop of 24 px, any move more than 84 px sideways from the down point
     * is refused. Each move is tested on its own, so a finger that comes back within range can be
     * intercepted again.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX();
                float diff = Math.abs(moveX - downX);
                if (diff > touchSlop + 60) {//触摸点判定容错因子
                    return false; //屏蔽掉
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

}

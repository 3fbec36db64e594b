package com.talbetra.edu.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talbetra.edu.R;
import com.talbetra.edu.event.DragViewEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The page of a material question: the material above, the question below, and between them the
 * divider (R.id.divider_fl) that can be dragged up and down. While the divider is dragged, the
 * layout posts a {@link DragViewEvent} with the divider's new vertical bias and the exam number
 * of this page; the page that shows that number moves its divider.
 */
public class DragConstraintLayout extends ConstraintLayout {

    /**
     * The divider stays between these biases so neither part disappears.
     */
    private static final float MIN_BIAS = 0.1f;
    private static final float MAX_BIAS = 0.9f;

    private final Rect dividerRect = new Rect();
    private int number;
    private boolean dragging;

    public DragConstraintLayout(Context context) {
        super(context);
    }

    public DragConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The exam number of the question this page shows.
     */
    public void setNumber(int number) {
        this.number = number;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Whether a gesture drags is decided once, at the first touch.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            View divider = findViewById(R.id.divider_fl);
            dragging = false;
            // A missing or hidden divider cannot be dragged.
            if (divider != null && divider.getVisibility() == VISIBLE) {
                divider.getHitRect(dividerRect);
                // The hit rect and the event are both in this layout's coordinates.
                dragging = dividerRect.contains((int) ev.getX(), (int) ev.getY());
            }
        }
        // Intercepting takes the whole gesture away from the children once it starts on the
        // divider.
        return dragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            // Touches outside a drag are handled normally.
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                View divider = findViewById(R.id.divider_fl);
                // The space the divider's top can travel, e.g. 1000px less a 40px divider gives
                // 960.
                int range = getHeight() - (divider == null ? 0 : divider.getHeight());
                if (range > 0) {
                    // Keeps the finger at the divider's middle, e.g. y 500 gives top 480 and bias
                    // 480/960 = 0.5.
                    float top = event.getY() - (divider == null ? 0 : divider.getHeight() / 2f);
                    float bias = Math.max(MIN_BIAS, Math.min(MAX_BIAS, top / range));
                    // The divider is not moved here; the event carries the number so the page
                    // showing it moves its divider.
                    EventBus.getDefault().post(new DragViewEvent(bias, number));
                }
                // Every move of a drag is consumed, even when there is no room to move.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}

/*
 * A custom-drawn on/off switch: a rounded track with a circular knob whose centre runs between
 * thumbMinX and thumbMaxX. onSizeChanged works out the padding, radii, knob range and drag
 * threshold from the view size. onDraw paints the track and then the knob, choosing colours by
 * checked and bordered. onTouchEvent turns a tap into a toggle and a drag into a snap to the
 * nearer end, animating the knob through the Scroller that computeScroll reads on each frame, and
 * reports the state to the listener on release.
 */
package com.talbetra.edu.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import androidx.annotation.Nullable;

public class SlideButton extends View {

    /**
     * Default height in dp, used by onMeasure when the height spec is AT_MOST.
     */
    public static final int defaultSize = 20;
    /**
     * Held per instance; onSizeChanged overwrites it from this view's height.
     */
    private int padding = 20;
    private static final int knobStrokeWidth = 3;
    private static final int frameStrokeWidth = 3;
    /**
     * Held per instance like padding; onSizeChanged sets it to 1% of the width, so a 300 px wide
     * switch counts a drag after more than 3 px.
     */
    private int dragThreshold = 50;
    private Paint paint;
    /**
     * When false, onTouchEvent skips all switch logic and only passes events to View.
     */
    private boolean canOpen = true;
    private Scroller scroller;
    private CheckedListener listener;
    private float downX = 0f;
    private int defaultHeight, frameColor, checkedTrackColor, uncheckedTrackColor, knobBorderColor, knobCheckedColor, knobUncheckedColor;
    private String frameColorHex = "#ffffff", uncheckedTrackHex = "#dadada", checkedTrackHex = "#1ab143", knobBorderHex = "#ffffff", knobCheckedHex = "#ffffff", knobUncheckedHex = "#ffffff";
    /**
     * dragged becomes true once a move after ACTION_DOWN goes past dragThreshold; on release it
     * picks snap-to-nearer-end over a plain toggle.
     */
    private boolean bordered = false, checked = false, dragged;
    /**
     * thumbX is the knob centre being drawn; thumbMinX and thumbMaxX are its off and on positions.
     */
    private float radius, thumbX, knobRadius, thumbMinX, thumbMaxX;
    private int viewWidth, viewHeight, innerHeight, midX, centerY;

    public SlideButton(Context context) {
        super(context);
        init(context);
    }

    public SlideButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SlideButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Adds 0.5 before truncating, so the result rounds to nearest: 20 dp at density 2.625 is 52.5,
     * which becomes 53 px.
     */
    public static int dp2px(final Context context, final float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private void drawKnob(Canvas canvas) {
        // The reset is needed because drawTrack leaves the paint in STROKE style with the frame
        // colour; without it the knob would be drawn as an outline.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setDither(true);
        float knobCircleRadius = knobRadius;
        if (bordered) {
            knobCircleRadius = knobCircleRadius - knobStrokeWidth;
        }

        if (checked) {
            paint.setColor(knobCheckedColor);
        } else {
            paint.setColor(knobUncheckedColor);
        }

        canvas.drawCircle(thumbX, centerY, knobCircleRadius, paint);

        if (bordered) {
            paint.setColor(knobBorderColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(knobStrokeWidth);
            canvas.drawCircle(thumbX, centerY, knobCircleRadius, paint);
        }
    }

    private void drawTrack(Canvas canvas) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setDither(true);

        if (checked) {
            paint.setColor(checkedTrackColor);
        } else {
            paint.setColor(uncheckedTrackColor);
        }

        // The fill and the frame stroke share one rectangle inset by padding; corner radius equals
        // half the inner height, so both ends are semicircles.
        canvas.drawRoundRect(padding, padding, viewWidth - padding, viewHeight - padding, radius, radius, paint);
        paint.setStrokeWidth(frameStrokeWidth);
        paint.setColor(frameColor);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(padding, padding, viewWidth - padding, viewHeight - padding, radius, radius, paint);
    }


    /**
     * Parses the hex defaults once into int colours; the two colour setters overwrite them later.
     */
    private void init(Context context) {
        setEnabled(true);
        setClickable(true);
        paint = new Paint();
        scroller = new Scroller(context);
        defaultHeight = dp2px(context, defaultSize);

        frameColor = Color.parseColor(frameColorHex);
        checkedTrackColor = Color.parseColor(checkedTrackHex);
        uncheckedTrackColor = Color.parseColor(uncheckedTrackHex);

        knobBorderColor = Color.parseColor(knobBorderHex);
        knobCheckedColor = Color.parseColor(knobCheckedHex);
        knobUncheckedColor = Color.parseColor(knobUncheckedHex);
    }

    /**
     * While the Scroller is animating, each draw pass copies its x into thumbX and invalidates
     * again, so the knob moves frame by frame until computeScrollOffset returns false.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            thumbX = scroller.getCurrX();
            invalidate();
        }

    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * bordered is read by drawKnob for the knob outline and by onSizeChanged for padding and knob
     * radius.
     */
    public void setBorderedColors(int frame, int checkedTrack, int uncheckedTrack, int knobChecked, int knobUnchecked) {
        bordered = true;
        frameColor = frame;
        checkedTrackColor = checkedTrack;
        uncheckedTrackColor = uncheckedTrack;
        knobCheckedColor = knobChecked;
        knobUncheckedColor = knobUnchecked;
        invalidate();
    }

    public void setPlainColors(int frame, int checkedTrack, int uncheckedTrack, int knobChecked, int knobUnchecked) {
        bordered = false;
        frameColor = frame;
        checkedTrackColor = checkedTrack;
        uncheckedTrackColor = uncheckedTrack;
        knobCheckedColor = knobChecked;
        knobUncheckedColor = knobUnchecked;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTrack(canvas);
        drawKnob(canvas);
    }

    /**
     * An AT_MOST height is replaced by defaultHeight, and an AT_MOST width becomes twice that
     * height; with wrap_content on both sides at density 2 this gives 80 × 40 px.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (heightMode == MeasureSpec.AT_MOST) {
            heightSize = defaultHeight;
        }
        setMeasuredDimension(widthMode == MeasureSpec.AT_MOST ? heightSize * 2 : widthSize, heightSize);
    }

    /**
     * Worked example, unbordered, w=120 and h=60: padding 4, innerHeight 52, radius 26, centerY
     * 30, knobRadius 18, thumbMinX 30, thumbMaxX 90, midX 60, dragThreshold 1. Bordered gives
     * padding 6, radius 24 and knobRadius 30, so the knob is taller than the track.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;

        if (bordered) {
            padding = h / 10;
        } else {
            padding = h / 15;
        }

        dragThreshold = w / 100;

        innerHeight = h - 2 * padding;
        // The division is done on ints before storing as float, so an odd innerHeight such as 51
        // gives radius 25.
        radius = innerHeight / 2;

        centerY = h / 2;

        if (bordered) {
            knobRadius = radius + padding;
        } else {
            knobRadius = radius - 2 * padding;
        }
        thumbMinX = padding + radius;
        thumbMaxX = w - padding - radius;


        // Places the knob at the end that matches checked after every resize.
        if (checked) {
            thumbX = thumbMaxX;
        } else {
            thumbX = thumbMinX;
        }
        midX = w / 2;


    }

    /**
     * init makes the view clickable, so super.onTouchEvent claims the gesture and the later MOVE
     * and UP events still arrive here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (canOpen) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    dragged = false;
                    // padding + radius and viewWidth - padding - radius equal thumbMinX and
                    // thumbMaxX.
                    if (!checked) {
                        thumbX = padding + radius;
                    } else {
                        thumbX = viewWidth - padding - radius;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // After a drag, the side is chosen by the knob centre against midX: with
                    // w=120, a thumbX of 70 is at least 60, so it animates +20 to 90 and becomes
                    // checked.
                    if (dragged) {
                        if (thumbX >= midX) {
                            scroller.startScroll((int) thumbX, 0, (int) (thumbMaxX - thumbX), 0);
                            checked = true;
                        } else {
                            scroller.startScroll((int) thumbX, 0, (int) (thumbMinX - thumbX), 0);
                            checked = false;
                        }
                    } else {
                        // A tap with no drag toggles and animates to the opposite end.
                        if (!checked) {
                            scroller.startScroll((int) thumbX, 0, (int) (thumbMaxX - thumbX), 0);
                            checked = true;
                        } else {
                            scroller.startScroll((int) thumbX, 0, (int) (thumbMinX - thumbX), 0);
                            checked = false;
                        }
                    }

                    // The listener fires on every release, even when the state did not change.
                    if (listener != null) {
                        listener.onCheckedChanged(checked);
                    }

                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float nowX = event.getX();

                    // Once past the threshold, the knob centre follows the finger's raw x and is
                    // clamped to its range; passing either end sets checked at once.
                    if (Math.abs(nowX - downX) > dragThreshold) {
                        dragged = true;

                        if (nowX < thumbMinX) {
                            thumbX = thumbMinX;
                            checked = false;
                        } else if (nowX > thumbMaxX) {
                            thumbX = thumbMaxX;
                            checked = true;
                        } else {
                            thumbX = nowX;
                        }

                        invalidate();
                    }
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    public void setCanOpen(boolean canOpen) {
        this.canOpen = canOpen;
    }

    /**
     * Jumps without animation and without calling the listener; before the first size change the
     * ends are still 0, but onSizeChanged repositions the knob from checked.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        if (checked) {
            thumbX = thumbMaxX;
        } else {
            thumbX = thumbMinX;
        }
        invalidate();
    }

    public void setOnCheckedListener(CheckedListener listener) {
        this.listener = listener;
    }

    public interface CheckedListener {
        void onCheckedChanged(boolean ischecked);
    }
}

package com.talbetra.edu.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round "skip" button that counts down: a circle with a short text in it and a ring that
 * shrinks as the time runs out. When the time is up the finish listener is called once; stop()
 * ends the countdown without calling it. The setters return the view so they can be chained.
 */
public class CountdownView extends View {

    /**
     * FILL paints the circle in the colour, STROKE only its outline.
     */
    public enum DrawStyle {
        FILL, STROKE
    }

    public interface FinishListener {
        void onFinish();
    }

    private static final long TICK_MS = 50;

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();

    /**
     * Three seconds unless setTime is called.
     */
    private int seconds = 3;
    private String text = "";
    private DrawStyle drawStyle = DrawStyle.FILL;
    private int color = Color.BLACK;
    private int sizeDp = 40;
    private FinishListener finishListener;
    private CountDownTimer timer;
    /**
     * Share of the time still left, from 1 down to 0.
     */
    private float remaining = 1f;

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Takes effect at the next start(); a running countdown keeps its length.
     */
    public CountdownView setTime(int seconds) {
        this.seconds = seconds;
        return this;
    }

    public CountdownView setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
        return this;
    }

    public CountdownView setDrawStyle(DrawStyle drawStyle) {
        this.drawStyle = drawStyle;
        invalidate();
        return this;
    }

    public CountdownView setColor(int color) {
        this.color = color;
        invalidate();
        return this;
    }

    /**
     * Diameter of the circle in dp.
     */
    public CountdownView setSize(int sizeDp) {
        this.sizeDp = sizeDp;
        requestLayout();
        return this;
    }

    public CountdownView setFinishListener(FinishListener listener) {
        this.finishListener = listener;
        return this;
    }

    public CountdownView start() {
        // Cancels any running timer first, so a restart never also fires the old finish.
        stop();
        remaining = 1f;
        // Long arithmetic, so large second counts do not overflow int.
        final long total = seconds * 1000L;
        timer = new CountDownTimer(total, TICK_MS) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Guards the zero-second case against division by zero. For example, a total of
                // 3000 ms with 1500 ms left gives 0.5, half a ring.
                remaining = total == 0 ? 0 : (float) millisUntilFinished / total;
                invalidate();
            }

            @Override
            public void onFinish() {
                // The last tick may come before zero, so the ring is emptied here.
                remaining = 0;
                // Cleared so a later stop() does nothing.
                timer = null;
                invalidate();
                if (finishListener != null) {
                    finishListener.onFinish();
                }
            }
        };
        timer.start();
        return this;
    }

    /**
     * Ends the countdown; the finish listener is not called.
     */
    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A screen that closes without stopping must not be called back afterwards.
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Converts dp to pixels, rounded, e.g. 40dp at density 2 gives 80px.
        int size = (int) (sizeDp * getResources().getDisplayMetrics().density + 0.5f);
        // resolveSize lets the parent's limits cut the requested size.
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float diameter = Math.min(getWidth(), getHeight());
        // For an 80px view the ring is 5px wide and the radius is 35px, so the stroke centred on
        // it stays inside the view.
        float ringWidth = diameter / 16f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = diameter / 2f - ringWidth;

        circlePaint.setColor(color);
        if (drawStyle == DrawStyle.FILL) {
            circlePaint.setStyle(Paint.Style.FILL);
        } else {
            circlePaint.setStyle(Paint.Style.STROKE);
            circlePaint.setStrokeWidth(ringWidth);
        }
        canvas.drawCircle(cx, cy, radius, circlePaint);

        ringPaint.setStrokeWidth(ringWidth);
        ringRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // Starts at the top and sweeps clockwise over the share of time left.
        canvas.drawArc(ringRect, -90, 360 * remaining, false, ringPaint);

        // White text on a filled circle, and text in the circle's colour on an outline.
        textPaint.setColor(drawStyle == DrawStyle.FILL ? Color.WHITE : color);
        textPaint.setTextSize(diameter / 3.5f);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Centres the text vertically: ascent is negative and descent positive, so this moves the
        // baseline below the centre.
        canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2, textPaint);
    }
}

/*
 * A circular progress indicator that draws a full background ring plus an arc whose sweep follows
 * progress over max, using a sweep gradient and round caps. initPaints sets up both paints from a
 * 10 dp width and colour resources when the view is created. onDraw builds the gradient, radius
 * and arc bounds from the view's size on the first draw and reuses them on later draws.
 * setProgress clamps its value and schedules a redraw, while setMax does not redraw.
 */
package com.talbetra.edu.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.talbetra.edu.R;

import app.image.NumberUtils;

public class ProgressRing extends View {
    /**
     * 空心环
     */
    public static final int STYLE_STROKE = 0;
    /**
     * 实心环
     */
    public static final int STYLE_FILL_AND_STROKE = 1;

    private Paint ringPaint;            // 画笔
    private Paint progressPaint;
    private float ringWidth;            // 圆环的宽度
    private int ringColor;              // 圆环的颜色
    private int ringProgressColor;      // 圆环进度的颜色
    private int max = 100;              // 最大进度
    private int progress;               // 当前进度
    private int style;                  // 进度的风格，实心或者空心

    private int centerX;
    private int centerY;
    private int radius;
    private RectF arcRect;
    private SweepGradient gradient;
    private Matrix matrix = new Matrix();

    public ProgressRing(Context context) {
        super(context);
        initPaints();
    }

    public ProgressRing(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public ProgressRing(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    private void initPaints() {
        ringWidth = NumberUtils.dp2px(getContext(), 10);
        ringColor = ContextCompat.getColor(getContext(), R.color.question_ring);

        ringPaint = new Paint();
        ringPaint.setColor(ringColor);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ringWidth);
        ringPaint.setAntiAlias(true);

        progressPaint = new Paint();
        progressPaint.setStrokeWidth(ringWidth);
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        // style still holds 0 here because initPaints runs from the constructors, so the STROKE
        // case applies.
        switch (style) {
            case STYLE_STROKE:
                progressPaint.setStyle(Paint.Style.STROKE);
                break;
            case STYLE_FILL_AND_STROKE:
                progressPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                break;
            default:
                break;
        }
    }

    /**
     * Reads and writes of max and progress share this view's monitor through synchronized.
     */
    public synchronized int getMax() {
        return max;
    }

    public synchronized int getProgress() {
        return progress;
    }

    public int getRingColor() {
        return ringColor;
    }

    public int getRingProgressColor() {
        return ringProgressColor;
    }

    public float getRingWidth() {
        return ringWidth;
    }

    @Override
    public void onDraw(Canvas canvas) {
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;

        // Built once, centred on the size seen at the first draw. The 90 degree rotation moves the
        // gradient's start from the 3 o'clock position to 6 o'clock, next to where the arc begins.
        if (gradient == null) {
            gradient = new SweepGradient(
                    centerX, centerY,
                    ContextCompat.getColor(getContext(), R.color.question_ring_start),
                    ContextCompat.getColor(getContext(), R.color.index_tab_txt));
            matrix.setRotate(90, centerX, centerY);
            gradient.setLocalMatrix(matrix);
            progressPaint.setShader(gradient);
        }

        if (arcRect == null) {
            // The stroke is centred on the radius, so half the ring width is subtracted to keep it
            // inside the view. E.g. a 200 px width and a 30 px ring give centre 100 and radius 85,
            // so the outer edge touches x 0 and 200.
            radius = (int) (centerX - ringWidth / 2);
            arcRect = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        }

        canvas.drawCircle(centerX, centerY, radius, ringPaint);

        // Arcs start at 94 degrees, just clockwise of the bottom, and sweep at most 352, leaving
        // an 8 degree gap at full progress.
        switch (style) {
            case STYLE_STROKE:
                // Integer math: progress 50 of max 100 gives 50 * 352 / 100 = 176 degrees. A max
                // of 0 draws no arc.
                canvas.drawArc(arcRect, 94, max == 0 ? 0 : progress * 352 / max, false, progressPaint);
                break;
            case STYLE_FILL_AND_STROKE:
                // Zero progress skips the wedge, which joins the arc's ends to the centre.
                if (progress != 0) {
                    canvas.drawArc(arcRect, 94, max == 0 ? 0 : progress * 352 / max, true, progressPaint);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * max is not checked against the current progress, and 0 is allowed, which then draws no
     * progress arc in onDraw.
     */
    public synchronized void setMax(int max) {
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        // Values above max are clamped, e.g. 150 with max 100 stores 100; postInvalidate allows
        // the call from a non-UI thread.
        this.progress = progress > max ? max : progress;
        postInvalidate();
    }

    public void setRingColor(int ringColor) {
        this.ringColor = ringColor;
    }

    public void setRingProgressColor(int ringProgressColor) {
        this.ringProgressColor = ringProgressColor;
    }

    public void setRingWidth(float ringWidth) {
        this.ringWidth = ringWidth;
    }
}

/*
 * A drawing surface that records each finger stroke as a smoothed Path, redraws all strokes, and
 * supports undo and redo. The stroke and redo lists live in two static maps keyed by question id,
 * and setQuesId switches the view to that id's lists, creating them on first use. setQuesId must
 * therefore run before any touch, undo, redo or clear. setQuesId, undo, redo and finished strokes
 * call the listener without a null check, so setListener must come first.
 */
package com.talbetra.edu.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.image.NumberUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WritingBoardView extends View {

    /**
     * Static maps shared by every instance; the lists are used by reference, so strokes for an id
     * persist across views, and two views on the same id draw into one list.
     */
    public static HashMap<String, List<Path>> strokesByQuestion = new HashMap<>();
    public static HashMap<String, List<Path>> redoByQuestion = new HashMap<>();
    private Paint paint;
    private UndoRedoListener listener;
    private List<Path> strokes, redoStrokes;
    private Path currentPath;

    private float lastX;
    private float lastY;
    private float startX;
    private float startY;

    public WritingBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.DITHER_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(NumberUtils.dp2px(context, 1));
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        setBackgroundColor(0x80030303);
    }

    public boolean canRedo() {
        return redoStrokes.size() > 0;
    }

    public boolean canUndo() {
        return strokes.size() > 0;
    }

    /**
     * Empties the redo list first, then the strokes; the listener is not called here.
     */
    public void clear() {
        redoStrokes.clear();
        if (canUndo()) {
            strokes.clear();
            invalidate();
        }
    }

    /**
     * Moves the most recently undone stroke back onto the strokes list, so redo reverses undo in
     * LIFO order; the listener is called even if nothing moved.
     */
    public void redo() {
        if (canRedo()) {
            strokes.add(redoStrokes.remove(redoStrokes.size() - 1));
            invalidate();
        }
        listener.onStateChanged(canUndo(), canRedo());
    }

    /**
     * Moves the newest stroke onto the redo list.
     */
    public void undo() {
        if (canUndo()) {
            redoStrokes.add(strokes.remove(strokes.size() - 1));
            invalidate();
        }
        listener.onStateChanged(canUndo(), canRedo());
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (strokes != null && strokes.size() > 0) {
            for (Path path : strokes) {
                canvas.drawPath(path, paint);
            }
        }
    }

    /**
     * On down, the new path is added to strokes at once, so it is drawn while the finger moves.
     * Returning true keeps the rest of the gesture coming here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                currentPath = new Path();
                strokes.add(currentPath);
                lastX = x;
                startX = x;
                lastY = y;
                startY = y;
                currentPath.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(x - lastX);
                float dy = Math.abs(y - lastY);
                // Moves under 2 px on both axes are skipped without updating lastX and lastY, so
                // small steps add up until one crosses the limit.
                if (dx >= 2 || dy >= 2) {
                    // Curves through the previous point toward the midpoint, which smooths the
                    // line: last point (10,10) and new point (20,14) give control (10,10) and end
                    // (15,12).
                    currentPath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                    lastX = x;
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A stroke that ends exactly where it began is dropped as a tap, even if it moved
                // away and came back.
                if (startX == x && startY == y) {
                    strokes.remove(currentPath);
                } else {
                    currentPath.lineTo(x, y);
                    // A new stroke discards the redo history before the listener is told the new
                    // state.
                    redoStrokes.clear();
                    listener.onStateChanged(canUndo(), canRedo());
                }
                break;
        }

        invalidate();
        return true;
    }

    public void setListener(UndoRedoListener listener) {
        this.listener = listener;
    }

    /**
     * One paint draws every stroke, so a new width applies to all existing strokes at the next
     * redraw; this method does not invalidate.
     */
    public void setPaintWidth(int size) {
        paint.setStrokeWidth(size);
    }

    /**
     * Reuses the lists stored for quesId or stores new empty ones, then reports the undo and redo
     * state for that question.
     */
    public void setQuesId(String quesId) {
        List<Path> existPath = strokesByQuestion.get(quesId);
        if (existPath != null) {
            strokes = existPath;
        } else {
            strokes = new ArrayList<>();
            strokesByQuestion.put(quesId, strokes);
        }

        List<Path> existRedoPath = redoByQuestion.get(quesId);
        if (existRedoPath != null) {
            redoStrokes = existRedoPath;
        } else {
            redoStrokes = new ArrayList<>();
            redoByQuestion.put(quesId, redoStrokes);
        }
        listener.onStateChanged(canUndo(), canRedo());
    }

    public interface UndoRedoListener {
        void onStateChanged(boolean canUndo, boolean canRedo);
    }
}

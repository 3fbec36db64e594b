/*
 * A Glide bitmap transformation that center-crops the image to the requested size and then redraws
 * it with rounded corners: all four corners, one side or a single corner. The crop happens first
 * so the rounding falls on the visible edges. Each corner style builds its shape from plain
 * rectangles and quarter-circle pie slices painted with a shader of the cropped bitmap, so areas
 * outside the shape stay transparent. The radius is converted from dp using the system display
 * density.
 */
package app.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.security.MessageDigest;

import androidx.annotation.NonNull;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RoundedCornersTransformation extends BitmapTransformation {

    /**
     * Corner radius in pixels, after density scaling.
     */
    private int radius;
    /**
     * Bounding size of each corner arc; only the three-argument constructor sets it.
     */
    private int diameter;

    /**
     * Defaults to ALL, which the no-argument and two-argument constructors keep.
     */
    private CornerType cornerType = CornerType.ALL;

    public enum CornerType {
        ALL,
        LEFT_TOP,
        LEFT_BOTTOM,
        RIGHT_TOP,
        RIGHT_BOTTOM,
        LEFT,
        RIGHT,
        BOTTOM,
        TOP
    }

    public RoundedCornersTransformation() {
    }

    public RoundedCornersTransformation(Context context, int radius) {
        // The cast applies to the product, so it is truncated after the multiply: at density
        // 2.75 a radius of 10 becomes 27 px.
        this.radius = (int) (Resources.getSystem().getDisplayMetrics().density * radius);
    }

    public RoundedCornersTransformation(Context context, int radius, CornerType cornerType) {
        this(context, radius);

        this.cornerType = cornerType;
        // Derived from the already-scaled radius, so a radius of 27 px gives 54 px.
        this.diameter = this.radius * 2;
    }

    private Bitmap roundBitmap(BitmapPool pool, Bitmap source) {

        if (source == null) return null;

        // Reuses a pooled bitmap of the same size when one is available, and falls back to a new
        // allocation if the pool returns null.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);

        if (result == null)
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(result);

        Paint paint = new Paint();
        // CLAMP repeats the edge pixels beyond the source, but every shape drawn stays within the
        // source bounds, so each pixel maps to its own location.
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);

        applyCorners(canvas, paint, source.getWidth(), source.getHeight());

        return result;
    }

    private void applyCorners(Canvas canvas, Paint paint, float width, float height) {
        switch (cornerType) {
            case TOP:
                roundTop(canvas, paint, width, height);
                break;
            case BOTTOM:
                roundBottom(canvas, paint, width, height);
                break;
            case LEFT_TOP:
                roundLeftTop(canvas, paint, width, height);
                break;
            case LEFT_BOTTOM:
                roundLeftBottom(canvas, paint, width, height);
                break;
            case RIGHT_TOP:
                roundRightTop(canvas, paint, width, height);
                break;
            case RIGHT_BOTTOM:
                roundRightBottom(canvas, paint, width, height);
                break;
            case LEFT:
                roundLeft(canvas, paint, width, height);
                break;
            case RIGHT:
                roundRight(canvas, paint, width, height);
                break;
            case ALL:
            default:
                // ALL and any unlisted value draw one rounded rectangle.
                canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
                break;
        }
    }

    private void roundTop(Canvas canvas, Paint paint, float width, float height) {
        // Fills everything below the top corners, then the strip between them, then a quarter-pie
        // at each top corner. Angles run clockwise from 3 o'clock, so 180 to 270 is the top-left
        // quarter and 270 to 360 the top-right. With width 100 and radius 10, the strip spans x
        // from 10 to 90.
        canvas.drawRect(new RectF(0, radius, width, height), paint);
        canvas.drawRect(new RectF(radius, 0, width - radius, radius), paint);
        canvas.drawArc(new RectF(0, 0, diameter, diameter), 180, 90, true, paint);
        canvas.drawArc(new RectF(width - diameter, 0, width, diameter), 270, 90, true, paint);
    }

    private void roundBottom(Canvas canvas, Paint paint, float width, float height) {
        // Mirrors roundTop: the body above the bottom band, the strip between the corners, then
        // arcs from 90 to 180 at bottom-left and from 0 to 90 at bottom-right.
        canvas.drawRect(new RectF(0, 0, width, height - radius), paint);
        canvas.drawRect(new RectF(radius, height - radius, width - radius, height), paint);
        canvas.drawArc(new RectF(0, height - diameter, diameter, height), 90, 90, true, paint);
        canvas.drawArc(new RectF(width - diameter, height - diameter, width, height), 0, 90, true, paint);
    }

    private void roundLeft(Canvas canvas, Paint paint, float width, float height) {
        // The left and right variants follow the same pattern turned sideways: a body rectangle
        // clear of the rounded side, plus a strip between that side's two corners.
        canvas.drawRect(new RectF(radius, 0, width, height), paint);
        canvas.drawRect(new RectF(0, radius, radius, height - radius), paint);
        canvas.drawArc(new RectF(0, 0, diameter, diameter), 180, 90, true, paint);
        canvas.drawArc(new RectF(0, height - diameter, diameter, height), 90, 90, true, paint);
    }

    private void roundRight(Canvas canvas, Paint paint, float width, float height) {
        canvas.drawRect(new RectF(0, 0, width - radius, height), paint);
        canvas.drawRect(new RectF(width - radius, radius, width, height - radius), paint);
        canvas.drawArc(new RectF(width - diameter, 0, width, diameter), 270, 90, true, paint);
        canvas.drawArc(new RectF(width - diameter, height - diameter, width, height), 0, 90, true, paint);
    }

    private void roundLeftTop(Canvas canvas, Paint paint, float width, float height) {
        // The single-corner variants draw two rectangles that leave only that corner's square
        // empty, then one quarter-pie to fill it.
        canvas.drawRect(new RectF(0, radius, width, height), paint);
        canvas.drawRect(new RectF(radius, 0, width, radius), paint);
        canvas.drawArc(new RectF(0, 0, diameter, diameter), 180, 90, true, paint);
    }

    private void roundLeftBottom(Canvas canvas, Paint paint, float width, float height) {
        canvas.drawRect(new RectF(0, 0, width, height - radius), paint);
        canvas.drawRect(new RectF(radius, height - radius, width, height), paint);
        canvas.drawArc(new RectF(0, height - diameter, diameter, height), 90, 90, true, paint);
    }

    private void roundRightTop(Canvas canvas, Paint paint, float width, float height) {
        canvas.drawRect(new RectF(0, 0, width - radius, height), paint);
        canvas.drawRect(new RectF(width - radius, radius, width, height), paint);
        canvas.drawArc(new RectF(width - diameter, 0, width, diameter), 270, 90, true, paint);
    }

    private void roundRightBottom(Canvas canvas, Paint paint, float width, float height) {
        canvas.drawRect(new RectF(0, 0, width, height - radius), paint);
        canvas.drawRect(new RectF(0, height - radius, width - radius, height), paint);
        canvas.drawArc(new RectF(width - diameter, height - diameter, width, height), 0, 90, true, paint);
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping to outWidth x outHeight first gives the result exactly the requested size, with
        // the corners on its edges.
        Bitmap bitmap = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return roundBitmap(pool, bitmap);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }

    public String getId() {
        // Math.round on an int picks the float overload and gives the same int back, so a radius
        // of 27 yields the class name followed by 27.
        return getClass().getName() + Math.round(radius);
    }
}

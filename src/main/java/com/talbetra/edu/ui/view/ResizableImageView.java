/*
 * An ImageView that takes the full width offered and sets its height from the drawable's
 * proportions; without a drawable of known width it measures normally.
 */
package com.talbetra.edu.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class ResizableImageView extends ImageView {

    public ResizableImageView(Context context) {
        super(context);
    }

    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        if (d != null && d.getIntrinsicWidth() > 0) {
            // full width, height from the drawable's aspect ratio
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Rounding up keeps a partial pixel. Width 1080 with a 400 by 300 drawable gives 810,
            // and width 1000 with a 300 by 200 drawable gives ceil(666.67) = 667.
            int height = (int) Math.ceil((float) width * (float) d.getIntrinsicHeight() / (float) d.getIntrinsicWidth());
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}

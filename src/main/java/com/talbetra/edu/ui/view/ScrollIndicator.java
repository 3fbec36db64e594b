/*
 * A ConstraintLayout holding one ImageView whose four sides are tied to the parent, so the image's
 * horizontal place comes only from its constraint bias. Each constructor runs initViews, which
 * adds the image and builds the cached ConstraintSet. setProgress later changes the bias in that
 * set and applies it again.
 */
package com.talbetra.edu.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.constraintlayout.widget.ConstraintSet;

import com.talbetra.edu.R;

public class ScrollIndicator extends ConstraintLayout {

    /**
     * Kept from initViews so that setProgress changes only the bias and reapplies the same
     * constraints.
     */
    private ConstraintSet constraintSet;

    public ScrollIndicator(Context context) {
        super(context);
        initViews(context);
    }

    public ScrollIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ScrollIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        ImageView indicatorIv = new ImageView(context);
        indicatorIv.setImageResource(R.drawable.ic_index_indicator_s);
        indicatorIv.setId(R.id.indicator_iv);
        addView(indicatorIv);
        constraintSet = new ConstraintSet();
        // Cloning after addView means the copied constraints already include the new image.
        constraintSet.clone(this);
        // In ConstraintSet, sides 3, 4, 6 and 7 are TOP, BOTTOM, START and END, and 0 is
        // PARENT_ID, so the image is centred vertically and free to slide along the whole width.
        constraintSet.connect(R.id.indicator_iv, 3, 0, 3);
        constraintSet.connect(R.id.indicator_iv, 4, 0, 4);
        constraintSet.connect(R.id.indicator_iv, 6, 0, 6);
        constraintSet.connect(R.id.indicator_iv, 7, 0, 7);
        constraintSet.setHorizontalBias(R.id.indicator_iv, 0f);
        constraintSet.applyTo(this);
    }


    /**
     * progress is the horizontal bias: 0 puts the image at the start edge, 1 at the end edge, and
     * 0.5 centres it; the value is not clamped here.
     */
    public void setProgress(float progress) {
        constraintSet.setHorizontalBias(R.id.indicator_iv, progress);
        constraintSet.applyTo(this);
    }

}

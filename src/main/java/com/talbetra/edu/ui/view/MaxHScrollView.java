/*
 * A NestedScrollView whose height never exceeds 130 dp; content taller than that scrolls.
 */
package com.talbetra.edu.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.image.NumberUtils;

public class MaxHScrollView extends NestedScrollView {
    public MaxHScrollView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is discarded, so the 130 dp cap applies even where the parent
        // offers an exact height or less space.
        int newH = MeasureSpec.makeMeasureSpec(NumberUtils.dp2px(getContext(), 130), MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, newH);
    }

    public MaxHScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

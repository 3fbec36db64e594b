/*
 * A RadioGroup that places its children left to right and starts a new row when the next child
 * would pass the right padding. onMeasure measures each child and packs them into rows using
 * widths with margins to find the content size. onLayout repeats that packing to set each child's
 * bounds. Both cast child params to MarginLayoutParams.
 */
package com.talbetra.edu.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

public class WrapRadioGroup extends RadioGroup {

    public WrapRadioGroup(Context context) {
        super(context);
    }

    public WrapRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Example: width 300, padding 10 on each side, children 120 wide with margins. The first child
     * sits at 10 (10+120+10=140 fits) and the second at 130 (260 fits). The third would need 380,
     * so it goes to a new row at 10, below the previous row's tallest child.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int maxHeight = 0;

        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            MarginLayoutParams layoutParams = (MarginLayoutParams) childView.getLayoutParams();

            // A child too wide for a row by itself still takes a row of its own and overflows the
            // right edge; for the first child the top stays put because maxHeight is 0.
            if (left + childView.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin + getPaddingRight() > r - l) {
                left = getPaddingLeft();
                top += maxHeight;
                maxHeight = getChildAt(i).getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;
            } else {
                maxHeight = Math.max(maxHeight, childView.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin);
            }

            int cl = left + layoutParams.leftMargin;
            int ct = top + layoutParams.topMargin;
            int cr = cl + childView.getMeasuredWidth();
            int cb = ct + childView.getMeasuredHeight();
            childView.layout(cl, ct, cr, cb);

            left += layoutParams.leftMargin + childView.getMeasuredWidth() + layoutParams.rightMargin;
        }
    }

    /**
     * measureChildren measures the children with this group's specs, allowing for its padding but
     * not for child margins; the margins are added in the packing below.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);


        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int childCount = getChildCount();
        int lineWidth = 0;
        int lineHeight = 0;
        int totalWidth = 0;
        int totalHeight = 0;
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            MarginLayoutParams layoutParams = (MarginLayoutParams) childView.getLayoutParams();
            int childWidth = childView.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;

            // For the first child lineWidth is 0, so this branch runs only if the child alone is
            // too wide, and it adds an empty line height of 0.
            if (lineWidth + childWidth + getPaddingLeft() + getPaddingRight() > widthSize) {
                //换行
                totalWidth = Math.max(lineWidth, totalWidth);
                totalHeight += lineHeight;

                lineWidth = childWidth;
                lineHeight = childView.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;
            } else {
                //叠加
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childView.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin);
            }

            //最后一行
            if (i == childCount - 1) {
                // Rows are otherwise added only when a later child wraps, so the last row is added
                // here; with no children the size is just the padding.
                totalHeight += lineHeight;
                totalWidth = Math.max(lineWidth, totalWidth);
            }
        }

        int width = totalWidth + getPaddingLeft() + getPaddingRight();
        int height = totalHeight + getPaddingTop() + getPaddingBottom();
        // EXACTLY specs keep the given size; AT_MOST and UNSPECIFIED take the packed content size.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : width, heightMode == MeasureSpec.EXACTLY ? heightSize : height);
    }
}

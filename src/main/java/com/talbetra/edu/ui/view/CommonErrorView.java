package com.talbetra.edu.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbetra.edu.R;

/**
 * Error or empty state laid over a page: a picture, a description and, for errors, a retry hint.
 * In the error state a tap anywhere on the view calls {@link TryListener#onTry()}; the empty state
 * ignores taps. Its only child is the LinearLayout holding the three views, which some pages
 * re-lay out.
 */
public class CommonErrorView extends FrameLayout {

    /**
     * Told when the user taps the error state to load again.
     */
    public interface TryListener {
        void onTry();
    }

    private final ImageView imageView;
    private final TextView descView;
    private final TextView retryView;
    private TryListener tryListener;
    private boolean showImg = true;
    private boolean error = true;

    public CommonErrorView(Context context) {
        this(context, null);
    }

    public CommonErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The opaque background hides the page beneath.
        setBackgroundColor(Color.WHITE);
        // The view takes every touch, so taps never reach the page beneath, even in the empty
        // state.
        setClickable(true);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);

        imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.ic_hide_no_data);
        content.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        descView = new TextView(context);
        descView.setTextColor(0xFF999999);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        descView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams descLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        descLp.topMargin = dp(12);
        content.addView(descView, descLp);

        retryView = new TextView(context);
        retryView.setText(R.string.error_view_retry);
        retryView.setTextColor(0xFF275DF9);
        retryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LinearLayout.LayoutParams retryLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        retryLp.topMargin = dp(8);
        content.addView(retryView, retryLp);

        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        setOnClickListener(this::onViewClicked);
        // A new view starts in the error state.
        showError();
    }

    private void onViewClicked(View view) {
        // Taps in the empty state, or with no listener set, do nothing.
        if (error && tryListener != null) {
            tryListener.onTry();
        }
    }

    public void setOnTryListener(TryListener listener) {
        this.tryListener = listener;
    }

    /**
     * Network or data error: the error text and the retry hint; a tap retries.
     */
    public void showError() {
        error = true;
        descView.setText(R.string.error_view_error_desc);
        retryView.setVisibility(VISIBLE);
        // The setIsShowImg choice holds across state switches.
        imageView.setVisibility(showImg ? VISIBLE : GONE);
    }

    /**
     * Nothing to show: the empty text, no retry.
     */
    public void showEmpty() {
        error = false;
        descView.setText(R.string.error_view_empty_desc);
        retryView.setVisibility(GONE);
        imageView.setVisibility(showImg ? VISIBLE : GONE);
    }

    /**
     * The empty state with its own text.
     */
    public void setEmptyView(String text) {
        showEmpty();
        // The text is set after showEmpty, which would otherwise overwrite it with the default
        // empty text.
        setDescTxt(text);
    }

    /**
     * The empty state with its own picture.
     */
    public void setEmptyView(int imgRes) {
        showEmpty();
        // The picture stays after a later showError, which does not reset it.
        imageView.setImageResource(imgRes);
    }

    /**
     * Replaces the text of the current state.
     */
    public void setDescTxt(String text) {
        descView.setText(text);
    }

    public void setIsShowImg(boolean show) {
        this.showImg = show;
        // Applies now and to every later state change.
        imageView.setVisibility(show ? VISIBLE : GONE);
    }

    private int dp(float value) {
        // Rounds to the nearest pixel, e.g. 12dp at density 2.625 is 31.5, giving 32.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}

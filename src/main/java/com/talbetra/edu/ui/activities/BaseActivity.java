package com.talbetra.edu.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talbetra.edu.ui.view.CommonErrorView;

import app.state.BaseStateView;
import app.ui.base.ActivityStack;

/**
 * Base of every screen: binds the views of the layout that the subclass set before calling
 * super.onCreate, and keeps the screen in {@link ActivityStack} while it lives.
 */
public class BaseActivity extends AppCompatActivity implements CommonErrorView.TryListener {

    /**
     * Public, so a subclass that binds before super.onCreate can set it and skip the binding here.
     */
    public Unbinder unbinder;
    public CommonErrorView errorView;
    public ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Some screens bind before super.onCreate; they keep their own binding.
        if (unbinder == null) {
            // Binding needs the layout already set; a subclass that calls setContentView after
            // super.onCreate gets no views bound.
            unbinder = ButterKnife.bind(this);
        }
        // Paired with the remove in onDestroy, so the stack holds only live screens.
        ActivityStack.push(this);
    }

    @Override
    protected void onDestroy() {
        // Cleanup runs before super.onDestroy while the views still exist.
        ActivityStack.remove(this);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    /**
     * Dark status bar text for light pages, light text for dark pages.
     */
    public void setStatusBarTextDark(boolean isDark) {
        // The light status bar flag takes effect only from Android 6.0 (API 23).
        View decor = getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only this bit changes; the other system UI flags are kept.
        decor.setSystemUiVisibility(isDark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Shows views[index] and hides the others.
     */
    public void switchViews(int index, View[] views) {
        // An index outside the array hides every view.
        for (int i = 0; i < views.length; i++) {
            views[i].setVisibility(i == index ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Lays the shared error view over the page, margin[0] dp below its top and margin[1] dp above
     * its bottom; a null margin covers the whole page. Taps on an error call {@link #onTry()}.
     */
    public void addErrorView(int[] margin) {
        // Each call wraps the current page, so calling this after addProgressView wraps that
        // spinner's wrapper in turn.
        errorView = overPage(margin, true).errorView;
        errorView.setOnTryListener(this);
    }

    /**
     * Lays the shared progress spinner over the page, placed as {@link #addErrorView(int[])} places
     * the error view, shown at once when visible is true.
     */
    public void addProgressView(int[] margin, boolean visible) {
        progressBar = overPage(margin, false).progressBar;
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Adds the error view, or the progress spinner, of a page state helper over the content view.
     */
    private BaseStateView overPage(int[] margin, boolean error) {
        BaseStateView state = new BaseStateView(this) {
        };
        ViewGroup content = findViewById(android.R.id.content);
        // Expects the layout root from setContentView to be the only child of content, so call
        // this after setContentView.
        ViewGroup page = (ViewGroup) content.getChildAt(0);
        // The page must leave content before the wrapper can take it as a child, because a view
        // has only one parent.
        content.removeView(page);
        View wrapper = error ? state.addErrorView(page, margin) : state.addProgressView(page, margin);
        // With no wrapper the page goes back unchanged.
        content.addView(wrapper != null ? wrapper : page);
        return state;
    }

    /**
     * Empty here; screens that can reload override it.
     */
    @Override
    public void onTry() {
    }
}

/*
 * Base for page objects that build a page view and lay an error view and a loading spinner over
 * it. wrapStateView calls addErrorView first and then addProgressView on whatever view came back,
 * and returns the root the caller must attach. Each add method picks layout params by the
 * container's exact class; for containers other than ConstraintLayout, RelativeLayout and
 * FrameLayout, it moves the container into a new white FrameLayout. The state methods and onTry
 * are empty hooks for subclasses; onShow forwards to onLoading.
 */
package app.state;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.talbetra.edu.R;
import com.talbetra.edu.ui.view.CommonErrorView;

import app.image.NumberUtils;

public abstract class BaseStateView implements ViewProvider, CommonErrorView.TryListener {

    public Context context;
    /**
     * Never assigned here; destroy unbinds it only when a subclass has set it.
     */
    public Unbinder unbinder;

    public ProgressBar progressBar;
    public CommonErrorView errorView;

    public BaseStateView(Context context) {
        this.context = context;
    }

    @Override
    public View createView(ViewGroup container) {
        // Default initial view is an empty TextView; subclasses override this to build their real
        // page.
        return new TextView(context);
    }

    // Returns a wrapping FrameLayout when the container had to be wrapped, otherwise null
    public View addErrorView(ViewGroup container, int[] margin) {
        // The error view starts hidden; its retry callback calls this object's onTry.
        errorView = new CommonErrorView(context);
        errorView.setVisibility(View.GONE);
        errorView.setOnTryListener(this);
        // 得到View之后添加一个ErrorView
        if (container.getClass().equals(ConstraintLayout.class)) {
            // A size of 0 with all four edges tied to the parent makes the view fill the parent
            // within its constraints.
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, 0);
            layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            // margin[0] is a top margin and margin[1] a bottom margin, both in dp; only positive
            // values are applied, so {56, 0} sets a 56 dp top margin and no bottom margin. A
            // non-null array needs at least two entries.
            if (margin != null) {
                if (margin[0] > 0) {
                    layoutParams.topMargin = NumberUtils.dp2px(context, margin[0]);
                }
                if (margin[1] > 0) {
                    layoutParams.bottomMargin = NumberUtils.dp2px(context, margin[1]);
                }
            }
            errorView.setLayoutParams(layoutParams);
            container.addView(errorView);
        } else if (container.getClass().equals(RelativeLayout.class)) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            if (margin != null) {
                if (margin[0] > 0) {
                    layoutParams.topMargin = NumberUtils.dp2px(context, margin[0]);
                }
                if (margin[1] > 0) {
                    layoutParams.bottomMargin = NumberUtils.dp2px(context, margin[1]);
                }
            }
            errorView.setLayoutParams(layoutParams);
            container.addView(errorView);
        } else {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (margin != null) {
                if (margin[0] > 0) {
                    layoutParams.topMargin = NumberUtils.dp2px(context, margin[0]);
                }
                if (margin[1] > 0) {
                    layoutParams.bottomMargin = NumberUtils.dp2px(context, margin[1]);
                }
            }
            errorView.setLayoutParams(layoutParams);
            // Only a plain FrameLayout takes the overlay directly; other container types are
            // wrapped.
            if (container.getClass().equals(FrameLayout.class)) {
                container.addView(errorView);
            } else {
                FrameLayout frameLayout = new FrameLayout(context);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                frameLayout.setLayoutParams(lp);
                // addView requires a view without a parent, so in this case the container must not
                // yet be attached anywhere.
                frameLayout.addView(container);
                frameLayout.addView(errorView);
                // The white background stops whatever lies behind the wrapper from showing
                // through.
                frameLayout.setBackgroundColor(Color.WHITE);
                return frameLayout;
            }
        }
        return null;
    }

    @Override
    public void destroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    // Returns a wrapping FrameLayout when the container had to be wrapped, otherwise null
    public View addProgressView(ViewGroup container, int[] margin) {
        progressBar = new ProgressBar(context);
        progressBar.setId(R.id.progress_bar);
        progressBar.setIndeterminate(false);
        progressBar.setVisibility(View.GONE);
        progressBar.setIndeterminateDrawable(context.getDrawable(R.drawable.rotate_progressbar));
        // The spinner is a 48 dp square centred in the container, with the same optional top and
        // bottom margins.
        int size = NumberUtils.dp2px(context, 48);
        if (container.getClass().equals(ConstraintLayout.class)) {
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(size, size);
            layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            if (margin != null) {
                if (margin[0] > 0) {
                    layoutParams.topMargin = NumberUtils.dp2px(context, margin[0]);
                }
                if (margin[1] > 0) {
                    layoutParams.bottomMargin = NumberUtils.dp2px(context, margin[1]);
                }
            }
            progressBar.setLayoutParams(layoutParams);
            container.addView(progressBar);
        } else if (container.getClass().equals(RelativeLayout.class)) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size, size);
            // Centring here replaces the four parent-edge constraints used in the ConstraintLayout
            // branch.
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            if (margin != null) {
                if (margin[0] > 0) {
                    layoutParams.topMargin = NumberUtils.dp2px(context, margin[0]);
                }
                if (margin[1] > 0) {
                    layoutParams.bottomMargin = NumberUtils.dp2px(context, margin[1]);
                }
            }
            progressBar.setLayoutParams(layoutParams);
            container.addView(progressBar);
        } else {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size);
            layoutParams.gravity = Gravity.CENTER;
            if (margin != null) {
                if (margin[0] > 0) {
                    layoutParams.topMargin = NumberUtils.dp2px(context, margin[0]);
                }
                if (margin[1] > 0) {
                    layoutParams.bottomMargin = NumberUtils.dp2px(context, margin[1]);
                }
            }
            progressBar.setLayoutParams(layoutParams);
            if (container.getClass().equals(FrameLayout.class)) {
                container.addView(progressBar);
            } else {
                FrameLayout frameLayout = new FrameLayout(context);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                frameLayout.setLayoutParams(lp);
                frameLayout.addView(container);
                frameLayout.addView(progressBar);
                frameLayout.setBackgroundColor(Color.WHITE);
                return frameLayout;
            }
        }
        return null;
    }

    /**
     * Empty state hooks; subclasses override them to switch between the content, error and loading
     * views.
     */
    public void onEmpty() {
    }

    public void onError2() {
    }

    public void onLoading() {
    }

    @Override
    public void onTry() {
    }

    public void onContent() {
    }

    /**
     * Wraps content with the error and progress overlays; returns the view to attach.
     */
    public View wrapStateView(ViewGroup content, int[] margin) {
        // If the error view forced a wrapper, the spinner goes into that FrameLayout, so both
        // overlays sit above the content as siblings. For example, content in a LinearLayout
        // becomes a FrameLayout holding the LinearLayout, the error view and the spinner.
        // Otherwise both are added to the content itself, and the content is returned.
        View wrapper = addErrorView(content, margin);
        ViewGroup root = wrapper != null ? (ViewGroup) wrapper : content;
        addProgressView(root, margin);
        return root;
    }

    /**
     * The page is shown (a home tab chosen): it loads its content, as onLoading does.
     */
    public void onShow() {
        // Loading is triggered again on every show, not just the first time.
        onLoading();
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void refresh() {
    }
}

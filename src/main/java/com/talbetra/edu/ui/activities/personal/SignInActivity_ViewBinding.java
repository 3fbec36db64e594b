/*
 * Connects SignInActivity's view fields and click handler to the views in its layout, and undoes
 * the connection in unbind. Each field is looked up by id and cast to its declared type, and a
 * missing or wrongly typed view fails right away. The back button, the check-in button and the
 * points-detail row all send clicks to onViewClicked through ButterKnife's debouncing listener.
 * Their View references are kept so unbind can remove the listeners.
 */
package com.talbetra.edu.ui.activities.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.talbetra.edu.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SignInActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks bindings that have already been cleared.
     */
    private SignInActivity target;

    /**
     * Kept only so unbind can remove this view's click listener.
     */
    private View signBackView;
    private View signInView;
    private View integralDetailView;

    /**
     * Binds against the activity's decor view, so the content view must already be set when this
     * runs.
     */
    @UiThread
    public SignInActivity_ViewBinding(SignInActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SignInActivity_ViewBinding(final SignInActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.sign_back, "field 'signBack' and method 'onViewClicked'");
        target.signBack = Utils.castView(view, R.id.sign_back, "field 'signBack'", ImageView.class);
        signBackView = view;
        // The debouncing listener ignores a second click that arrives before the first has been
        // handled, so a double tap does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        target.signTitleBar = Utils.findRequiredViewAsType(source, R.id.sign_title_bar, "field 'signTitleBar'", LinearLayout.class);
        target.signTitleH1 = Utils.findRequiredViewAsType(source, R.id.sign_title_h1, "field 'signTitleH1'", TextView.class);
        view = Utils.findRequiredView(source, R.id.sign_in, "field 'signIn' and method 'onViewClicked'");
        target.signIn = Utils.castView(view, R.id.sign_in, "field 'signIn'", TextView.class);
        signInView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        target.signPanel = Utils.findRequiredViewAsType(source, R.id.sign_panel, "field 'signPanel'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.integral_detail, "field 'integralDetail' and method 'onViewClicked'");
        target.integralDetail = Utils.castView(view, R.id.integral_detail, "field 'integralDetail'", LinearLayout.class);
        integralDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        target.integralNums = Utils.findRequiredViewAsType(source, R.id.integral_nums, "field 'integralNums'", LinearLayout.class);
        target.integralShopGoods = Utils.findRequiredViewAsType(source, R.id.integral_shop_goods, "field 'integralShopGoods'", RecyclerView.class);
    }

    /**
     * Can run only once: a second call throws. Fields are cleared before the listeners, and the
     * listener views are then set to null so the bound views are not kept reachable.
     */
    @Override
    @CallSuper
    public void unbind() {
        SignInActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.signBack = null;
        target.signTitleBar = null;
        target.signTitleH1 = null;
        target.signIn = null;
        target.signPanel = null;
        target.integralDetail = null;
        target.integralNums = null;
        target.integralShopGoods = null;

        signBackView.setOnClickListener(null);
        signBackView = null;
        signInView.setOnClickListener(null);
        signInView = null;
        integralDetailView.setOnClickListener(null);
        integralDetailView = null;
    }
}

/*
 * Connects AddressActivity's annotated view fields to views found by id under a root view. Clicks
 * on the create button and on the back icon both go to the shared onViewClicked(View), which
 * branches on the view id. unbind reverses every assignment and removes both listeners, and it can
 * run only once per binding.
 */
package com.talbetra.edu.ui.activities.personal;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.talbetra.edu.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddressActivity_ViewBinding implements Unbinder {
    private AddressActivity target;
    private View createAddressView;
    private View addressBackView;

    @UiThread
    public AddressActivity_ViewBinding(AddressActivity target) {
        // The decor view is the lookup root, so this must run after the activity's content view is
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddressActivity_ViewBinding(final AddressActivity target, View source) {
        this.target = target;

        target.addressTitleBar = Utils.findRequiredViewAsType(source, R.id.address_title_bar, "field 'addressTitleBar'", FrameLayout.class);
        target.addressImgBorder = Utils.findRequiredViewAsType(source, R.id.address_img_border, "field 'addressImgBorder'", ImageView.class);
        // Each clickable view is looked up once, cast into its field and kept privately for
        // unbind. The description string names both the field and the method for the missing-view
        // error.
        View view = Utils.findRequiredView(source, R.id.create_address, "field 'createAddress' and method 'onViewClicked'");
        target.createAddress = Utils.castView(view, R.id.create_address, "field 'createAddress'", Button.class);
        createAddressView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive right after one is handled, so
        // a quick double tap does not open two create screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                // The clicked view is passed through so that onViewClicked can tell the two
                // buttons apart by their id.
                target.onViewClicked(p);
            }
        });
        target.noAddress = Utils.findRequiredViewAsType(source, R.id.no_address, "field 'noAddress'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.address_back, "field 'addressBack' and method 'onViewClicked'");
        target.addressBack = Utils.castView(view, R.id.address_back, "field 'addressBack'", ImageView.class);
        addressBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onViewClicked(p);
            }
        });
        target.addressList = Utils.findRequiredViewAsType(source, R.id.address_list, "field 'addressList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddressActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.addressTitleBar = null;
        target.addressImgBorder = null;
        target.createAddress = null;
        target.noAddress = null;
        target.addressBack = null;
        target.addressList = null;
        // The listeners are removed before the references are dropped, so the views no longer hold
        // listeners that capture the activity.
        this.createAddressView.setOnClickListener(null);
        this.createAddressView = null;
        this.addressBackView.setOnClickListener(null);
        this.addressBackView = null;
    }
}

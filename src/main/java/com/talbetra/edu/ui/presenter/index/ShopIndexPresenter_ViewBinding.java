/*
 * Assigns the presenter's annotated fields from views found in the inflated layout and routes
 * clicks on the cart button and the clear icon to onViewClicked. The constructor does the binding.
 * Each lookup is required, so a missing id or a view of the wrong type fails at bind time with a
 * message naming the field. unbind works once: it nulls the target's fields and both click
 * listeners, and a second call throws IllegalStateException.
 */
package com.talbetra.edu.ui.presenter.index;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetra.edu.R;

public class ShopIndexPresenter_ViewBinding implements Unbinder {
    private ShopIndexPresenter target;

    /**
     * Kept separately so unbind can still remove listeners after the target's fields are nulled.
     */
    private View goCartView;
    private View clearSearchView;

    @UiThread
    public ShopIndexPresenter_ViewBinding(final ShopIndexPresenter target, View source) {
        this.target = target;

        target.bookRv = Utils.findRequiredViewAsType(source, R.id.book_rv, "field 'bookRv'", RecyclerView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.cartIv = Utils.findRequiredViewAsType(source, R.id.cart_iv, "field 'cartIv'", ImageView.class);
        View goCart = Utils.findRequiredView(source, R.id.go_cart, "field 'goCart' and method 'onViewClicked'");
        target.goCart = Utils.castView(goCart, R.id.go_cart, "field 'goCart'", FrameLayout.class);
        goCartView = goCart;
        // The debouncing listener ignores a click that arrives too soon after another, so a double
        // tap starts the cart screen once.
        goCart.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.cartNum = Utils.findRequiredViewAsType(source, R.id.cart_num, "field 'cartNum'", TextView.class);
        target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'searchEditText'", EditText.class);
        target.searchBar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'searchBar'", LinearLayout.class);
        View clearSearch = Utils.findRequiredView(source, R.id.clear_search, "field 'clearSearch' and method 'onViewClicked'");
        target.clearSearch = Utils.castView(clearSearch, R.id.clear_search, "field 'clearSearch'", ImageView.class);
        clearSearchView = clearSearch;
        clearSearch.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopIndexPresenter target = this.target;
        // A null target means unbind already ran. Failing here stops the listeners from being
        // cleared twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bookRv = null;
        target.titleTv = null;
        target.cartIv = null;
        target.goCart = null;
        target.cartNum = null;
        target.searchEditText = null;
        target.searchBar = null;
        target.clearSearch = null;

        // Removing the listeners drops the anonymous classes that hold the presenter, so the views
        // no longer keep it reachable.
        goCartView.setOnClickListener(null);
        goCartView = null;
        clearSearchView.setOnClickListener(null);
        clearSearchView = null;
    }
}

/*
 * Binds CartActivity's view fields and click handlers from a view tree and releases them on
 * unbind. The constructor looks up each required id under the source view, casts it to the field's
 * type and assigns it on the activity. The four clickable ids also get a DebouncingOnClickListener
 * that forwards to onViewClicked. unbind nulls those fields, detaches the listeners, and can run
 * only once.
 */
package com.talbetra.edu.ui.activities.shop;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.talbetra.edu.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CartActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    private CartActivity target;

    /**
     * These views are kept only so unbind can remove their click listeners.
     */
    private View cartBackView;
    private View selectedAllView;
    private View deleteGoodsView;
    private View settlementView;

    @UiThread
    public CartActivity_ViewBinding(CartActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CartActivity_ViewBinding(final CartActivity target, View source) {
        this.target = target;

        View view;
        // A missing id makes the lookup throw an exception whose message includes this description
        // string.
        view = Utils.findRequiredView(source, R.id.cart_back, "field 'cartBack' and method 'onViewClicked'");
        target.cartBack = Utils.castView(view, R.id.cart_back, "field 'cartBack'", ImageView.class);
        cartBackView = view;
        // The debouncing listener drops a click that comes too soon after another; every click it
        // passes reaches onViewClicked with the clicked view.
        cartBackView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Ids without click handlers are found and cast in a single call.
        target.cartListView = Utils.findRequiredViewAsType(source, R.id.cart_list, "field 'cartListView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.selected_all, "field 'selectedAll' and method 'onViewClicked'");
        target.selectedAll = Utils.castView(view, R.id.selected_all, "field 'selectedAll'", TextView.class);
        selectedAllView = view;
        selectedAllView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.delete_goods, "field 'deleteGoods' and method 'onViewClicked'");
        target.deleteGoods = Utils.castView(view, R.id.delete_goods, "field 'deleteGoods'", TextView.class);
        deleteGoodsView = view;
        deleteGoodsView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.settlement, "field 'settlement' and method 'onViewClicked'");
        target.settlement = Utils.castView(view, R.id.settlement, "field 'settlement'", Button.class);
        settlementView = view;
        settlementView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.cartInvalidList = Utils.findRequiredViewAsType(source, R.id.cart_invalid_list, "field 'cartInvalidList'", RecyclerView.class);
        target.selectAllBook = Utils.findRequiredViewAsType(source, R.id.select_all_book, "field 'selectAllBook'", ToggleButton.class);
        // Declared as a plain View, so no cast is needed.
        target.borderTop = Utils.findRequiredView(source, R.id.border_top, "field 'borderTop'");
        target.controlPanel = Utils.findRequiredViewAsType(source, R.id.control_panel, "field 'controlPanel'", LinearLayout.class);
        target.emptyCart = Utils.findRequiredViewAsType(source, R.id.empty_cart, "field 'emptyCart'", LinearLayout.class);
        target.bookListBox = Utils.findRequiredViewAsType(source, R.id.book_list_box, "field 'bookListBox'", NestedScrollView.class);
        target.emptyCartGoods = Utils.findRequiredViewAsType(source, R.id.empty_cart_goods, "field 'emptyCartGoods'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CartActivity target = this.target;
        // A second unbind throws instead of nulling the fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.cartBack = null;
        target.cartListView = null;
        target.selectedAll = null;
        target.deleteGoods = null;
        target.settlement = null;
        target.cartInvalidList = null;
        target.selectAllBook = null;
        target.borderTop = null;
        target.controlPanel = null;
        target.emptyCart = null;
        target.bookListBox = null;
        target.emptyCartGoods = null;

        // Listeners are removed before the references are dropped, so these views no longer call
        // into the activity.
        cartBackView.setOnClickListener(null);
        cartBackView = null;
        selectedAllView.setOnClickListener(null);
        selectedAllView = null;
        deleteGoodsView.setOnClickListener(null);
        deleteGoodsView = null;
        settlementView.setOnClickListener(null);
        settlementView = null;
    }
}

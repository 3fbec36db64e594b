/*
 * Binds the search screen's views to SearchActivity fields by resource ID. Clicks on the back
 * button and the delete-history control are routed to onViewClicked. The constructor does all
 * binding at once; unbind nulls each bound field, detaches both listeners and throws if called
 * again. The two clickable views are held separately so their listeners can still be removed after
 * the target reference is cleared.
 */
package com.talbetra.edu.ui.activities.course;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.talbetra.edu.R;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Nulled at the start of unbind, which is how a second call is detected.
   */
  private SearchActivity target;

  private View searchBackView;

  private View deleteHistoryView;

  /**
   * Uses the activity's decor view as the root, so IDs are searched across its whole window.
   */
  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'searchEditText'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.search_back, "field 'searchBack' and method 'onViewClicked'");
    target.searchBack = Utils.castView(view, R.id.search_back, "field 'searchBack'", ImageView.class);
    searchBackView = view;
    // Debounced, so rapid repeated taps on back reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchBar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'searchBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.delete_history, "field 'deleteHistory' and method 'onViewClicked'");
    target.deleteHistory = Utils.castView(view, R.id.delete_history, "field 'deleteHistory'", TextView.class);
    deleteHistoryView = view;
    // Shares onViewClicked with the back button; the activity branches on the clicked view's ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.historyList = Utils.findRequiredViewAsType(source, R.id.history_list, "field 'historyList'", FlexboxLayout.class);
    target.popularList = Utils.findRequiredViewAsType(source, R.id.popular_list, "field 'popularList'", FlexboxLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.localHistoryTitle = Utils.findRequiredViewAsType(source, R.id.local_history_title, "field 'localHistoryTitle'", FrameLayout.class);
    target.popularBox = Utils.findRequiredViewAsType(source, R.id.popular_box, "field 'popularBox'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.searchEditText = null;
    target.searchBack = null;
    target.searchBar = null;
    target.deleteHistory = null;
    target.historyList = null;
    target.popularList = null;
    target.container = null;
    target.localHistoryTitle = null;
    target.popularBox = null;

    // Detaching the listeners stops later taps from reaching an activity whose view fields are now
    // null.
    searchBackView.setOnClickListener(null);
    searchBackView = null;
    deleteHistoryView.setOnClickListener(null);
    deleteHistoryView = null;
  }
}

/*
 * Connects a MyIndexPresenter to the views under one root view and undoes that link later. The
 * constructor looks up each view by resource id, stores it in a presenter field cast to the
 * expected widget type, and gives 25 of the views a debounced click listener that forwards to
 * presenter.onViewClicked. Those 25 clickable views are also kept in this object's own fields.
 * unbind then clears the presenter's fields and removes every listener it attached. The
 * constructor must run once on the UI thread before the presenter touches its view fields, and
 * unbind may be called only once.
 */
package com.talbetra.edu.ui.presenter.index;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.google.android.flexbox.FlexboxLayout;
import com.talbetra.edu.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyIndexPresenter_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound/unbound flag: it is non-null from construction until the first unbind,
   * and unbind refuses to run when it is already null.
   */
  private MyIndexPresenter presenter;

  /**
   * The clickable views are kept here, separate from the presenter's fields, because six of them
   * have no presenter field at all, and unbind needs a handle on each one to remove its listener.
   * Each listener captures the presenter, so a view left with its listener would keep the
   * presenter reachable.
   */
  private View signInView;

  private View mineCollectionView;

  private View mineQuestionView;

  private View mineCourseView;

  private View myCouponView;

  private View watchHistoryView;

  private View mineHomeworkView;

  private View mineMessageView;

  private View mineAddressView;

  private View orderListView;

  private View pendingPaymentView;

  private View finishOrderView;

  private View mineCartView;

  private View nicknameView;

  private View mineHandoutView;

  private View avatarView;

  private View exitButton;

  private View topBgView;

  private View findCourseView;

  private View afterSaleView;

  private View pendingShipOrderView;

  private View pendingReceiptOrderView;

  private View feedbackView;

  private View mineServiceView;

  private View exchangeCouponView;

  /**
   * Must run on the main thread, since it reads the view tree and sets listeners. Every lookup is
   * required: an id missing from the layout, or a view of the wrong class, throws
   * IllegalStateException here with the quoted description in the message, so the binding is
   * either complete or fails during construction.
   */
  @UiThread
  public MyIndexPresenter_ViewBinding(final MyIndexPresenter presenter, View view) {
    this.presenter = presenter;

    // Stored as a plain View with no cast, so any widget type with this id is accepted.
    presenter.statusBar = Utils.findRequiredView(view, R.id.status_bar, "field 'statusBar'");
    // findRequiredViewAsType does the lookup and the type check in one call; it is used for fields
    // that get no click listener.
    presenter.scrollView = Utils.findRequiredViewAsType(view, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    presenter.watchHistoryList = Utils.findRequiredViewAsType(view, R.id.watch_history_list, "field 'watchHistoryList'", RecyclerView.class);
    presenter.handoutCount = Utils.findRequiredViewAsType(view, R.id.handout_count, "field 'handoutCount'", TextView.class);
    presenter.courseCount = Utils.findRequiredViewAsType(view, R.id.course_count, "field 'courseCount'", TextView.class);
    presenter.couponCount = Utils.findRequiredViewAsType(view, R.id.coupon_count, "field 'couponCount'", TextView.class);
    // The description names both the field and the handler because this one view serves both, and
    // the text appears in the exception if the id is absent.
    View view1 = Utils.findRequiredView(view, R.id.sign_in, "field 'signIn' and method 'onViewClicked'");
    // castView checks the already-found view against FlexboxLayout rather than searching again, so
    // the presenter field and signInView refer to the same object.
    presenter.signIn = Utils.castView(view1, R.id.sign_in, "field 'signIn'", FlexboxLayout.class);
    signInView = view1;
    // DebouncingOnClickListener drops a click that arrives while a previous click is still being
    // handled, until the main thread re-enables clicks, so a fast double tap reaches onViewClicked
    // only once.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All 25 listeners call the same method and differ only in the view they pass, so that
        // view, and therefore its id, is the only clue to which control was tapped.
        presenter.onViewClicked(clickedView);
      }
    });
    View view2 = Utils.findRequiredView(view, R.id.mine_collection, "field 'mineCollection' and method 'onViewClicked'");
    presenter.mineCollection = Utils.castView(view2, R.id.mine_collection, "field 'mineCollection'", FlexboxLayout.class);
    mineCollectionView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        presenter.onViewClicked(clickedView);
      }
    });
    View view3 = Utils.findRequiredView(view, R.id.mine_question, "field 'mineQuestion' and method 'onViewClicked'");
    presenter.mineQuestion = Utils.castView(view3, R.id.mine_question, "field 'mineQuestion'", FlexboxLayout.class);
    mineQuestionView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        presenter.onViewClicked(clickedView);
      }
    });
    // From here the cast type varies per id (LinearLayout, TextView, CircleImageView, ImageView),
    // and each must match the class in the layout or castView throws.
    View view4 = Utils.findRequiredView(view, R.id.mine_course, "field 'mineCourse' and method 'onViewClicked'");
    presenter.mineCourse = Utils.castView(view4, R.id.mine_course, "field 'mineCourse'", LinearLayout.class);
    mineCourseView = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        presenter.onViewClicked(clickedView);
      }
    });
    View view5 = Utils.findRequiredView(view, R.id.my_coupon, "field 'myCoupon' and method 'onViewClicked'");
    presenter.myCoupon = Utils.castView(view5, R.id.my_coupon, "field 'myCoupon'", LinearLayout.class);
    myCouponView = view5;
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        presenter.onViewClicked(clickedView);
      }
    });
    View view6 = Utils.findRequiredView(view, R.id.watch_history, "field 'watchHistory' and method 'onViewClicked'");
    presenter.watchHistory = Utils.castView(view6, R.id.watch_history, "field 'watchHistory'", FlexboxLayout.class);
    watchHistoryView = view6;
    view6.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        presenter.onViewClicked(clickedView);
      }
    });
    View view7 = Utils.findRequiredView(view, R.id.mine_homework, "field 'mineHomework' and method 'onViewClicked'");
    presenter.mineHomework = Utils.castView(view7, R.id.mine_homework, "field 'mineHomework'", FlexboxLayout.class);
    mineHomeworkView = view7;
    view7.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        presenter.onViewClicked(clickedView);
      }
    });
    View view8 = Utils.findRequiredView(view, R.id.mine_message, "field 'mineMessage' and method 'onViewClicked'");
    presenter.mineMessage = Utils.castView(view8, R.id.mine_message, "field 'mineMessage'", FlexboxLayout.class);
    mineMessageView = view8;
    view8.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        presenter.onViewClicked(clickedView);
      }
    });
    View view9 = Utils.findRequiredView(view, R.id.mine_address, "field 'mineAddress' and method 'onViewClicked'");
    presenter.mineAddress = Utils.castView(view9, R.id.mine_address, "field 'mineAddress'", FlexboxLayout.class);
    mineAddressView = view9;
    view9.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        presenter.onViewClicked(clickedView);
      }
    });
    // The panel container is only stored; taps on it are not routed to the presenter.
    presenter.minePanel = Utils.findRequiredViewAsType(view, R.id.mine_panel, "field 'minePanel'", ConstraintLayout.class);
    View view10 = Utils.findRequiredView(view, R.id.order_list, "field 'orderList' and method 'onViewClicked'");
    presenter.orderList = Utils.castView(view10, R.id.order_list, "field 'orderList'", FlexboxLayout.class);
    orderListView = view10;
    view10.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        presenter.onViewClicked(clickedView);
      }
    });
    View view11 = Utils.findRequiredView(view, R.id.pending_payment, "field 'pendingPayment' and method 'onViewClicked'");
    presenter.pendingPayment = Utils.castView(view11, R.id.pending_payment, "field 'pendingPayment'", LinearLayout.class);
    pendingPaymentView = view11;
    view11.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        presenter.onViewClicked(clickedView);
      }
    });
    View view12 = Utils.findRequiredView(view, R.id.finish_order, "field 'finishOrder' and method 'onViewClicked'");
    presenter.finishOrder = Utils.castView(view12, R.id.finish_order, "field 'finishOrder'", LinearLayout.class);
    finishOrderView = view12;
    view12.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        presenter.onViewClicked(clickedView);
      }
    });
    View view13 = Utils.findRequiredView(view, R.id.mine_cart, "field 'mineCart' and method 'onViewClicked'");
    presenter.mineCart = Utils.castView(view13, R.id.mine_cart, "field 'mineCart'", FlexboxLayout.class);
    mineCartView = view13;
    view13.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        presenter.onViewClicked(clickedView);
      }
    });
    // The nickname text is both displayed by the presenter and clickable.
    View view14 = Utils.findRequiredView(view, R.id.nickname, "field 'nickname' and method 'onViewClicked'");
    presenter.nickname = Utils.castView(view14, R.id.nickname, "field 'nickname'", TextView.class);
    nicknameView = view14;
    view14.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        presenter.onViewClicked(clickedView);
      }
    });
    View view15 = Utils.findRequiredView(view, R.id.mine_handout, "field 'mineHandout' and method 'onViewClicked'");
    presenter.mineHandout = Utils.castView(view15, R.id.mine_handout, "field 'mineHandout'", LinearLayout.class);
    mineHandoutView = view15;
    view15.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        presenter.onViewClicked(clickedView);
      }
    });
    View view16 = Utils.findRequiredView(view, R.id.avatar, "field 'avatar' and method 'onViewClicked'");
    // CircleImageView is a third-party ImageView subclass, so the layout must use exactly that
    // class for this id.
    presenter.avatar = Utils.castView(view16, R.id.avatar, "field 'avatar'", CircleImageView.class);
    avatarView = view16;
    view16.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        presenter.onViewClicked(clickedView);
      }
    });
    // The field holding this view is called exitButton, not exitBtnView like the others' pattern,
    // but it plays the same role.
    View view17 = Utils.findRequiredView(view, R.id.exit_btn, "field 'exitBtn' and method 'onViewClicked'");
    presenter.exitBtn = Utils.castView(view17, R.id.exit_btn, "field 'exitBtn'", TextView.class);
    exitButton = view17;
    view17.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        presenter.onViewClicked(clickedView);
      }
    });
    // Like minePanel, this container is stored without a listener, even though the views around it
    // are clickable.
    presenter.about = Utils.findRequiredViewAsType(view, R.id.about, "field 'about'", LinearLayout.class);
    View view18 = Utils.findRequiredView(view, R.id.top_bg, "field 'topBg' and method 'onViewClicked'");
    presenter.topBg = Utils.castView(view18, R.id.top_bg, "field 'topBg'", ImageView.class);
    topBgView = view18;
    view18.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        presenter.onViewClicked(clickedView);
      }
    });
    View view19 = Utils.findRequiredView(view, R.id.find_course, "field 'findCourse' and method 'onViewClicked'");
    presenter.findCourse = Utils.castView(view19, R.id.find_course, "field 'findCourse'", TextView.class);
    findCourseView = view19;
    view19.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        presenter.onViewClicked(clickedView);
      }
    });
    // The remaining six views get a listener but no presenter field; the description mentions only
    // the method, and the presenter can reach these views only through the argument of
    // onViewClicked.
    View view20 = Utils.findRequiredView(view, R.id.after_sale, "method 'onViewClicked'");
    afterSaleView = view20;
    view20.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        presenter.onViewClicked(clickedView);
      }
    });
    View view21 = Utils.findRequiredView(view, R.id.pending_ship_order, "method 'onViewClicked'");
    pendingShipOrderView = view21;
    view21.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        presenter.onViewClicked(clickedView);
      }
    });
    View view22 = Utils.findRequiredView(view, R.id.pending_receipt_order, "method 'onViewClicked'");
    pendingReceiptOrderView = view22;
    view22.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        presenter.onViewClicked(clickedView);
      }
    });
    // The id here (feedback_fbl) differs from the field name feedbackView; the lookup uses only
    // the id.
    View view23 = Utils.findRequiredView(view, R.id.feedback_fbl, "method 'onViewClicked'");
    feedbackView = view23;
    view23.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        presenter.onViewClicked(clickedView);
      }
    });
    View view24 = Utils.findRequiredView(view, R.id.mine_service, "method 'onViewClicked'");
    mineServiceView = view24;
    view24.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        presenter.onViewClicked(clickedView);
      }
    });
    View view25 = Utils.findRequiredView(view, R.id.exchange_coupon, "method 'onViewClicked'");
    exchangeCouponView = view25;
    view25.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        presenter.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyIndexPresenter target = presenter;
    // A second call, or a call after a failed clear, ends here: for example, calling unbind twice
    // throws on the second call, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the per-field work so the binding counts as unbound even if a later step
    // throws.
    presenter = null;

    // All 27 presenter fields are set to null, including the eight views that never had a
    // listener. Presenter code that reads these fields after this point sees null.
    target.statusBar = null;
    target.scrollView = null;
    target.watchHistoryList = null;
    target.handoutCount = null;
    target.courseCount = null;
    target.couponCount = null;
    target.signIn = null;
    target.mineCollection = null;
    target.mineQuestion = null;
    target.mineCourse = null;
    target.myCoupon = null;
    target.watchHistory = null;
    target.mineHomework = null;
    target.mineMessage = null;
    target.mineAddress = null;
    target.minePanel = null;
    target.orderList = null;
    target.pendingPayment = null;
    target.finishOrder = null;
    target.mineCart = null;
    target.nickname = null;
    target.mineHandout = null;
    target.avatar = null;
    target.exitBtn = null;
    target.about = null;
    target.topBg = null;
    target.findCourse = null;

    // Each of the 25 kept views loses its listener and then its reference. This breaks the
    // view-to-presenter link held by the listener, and it covers the six views that the presenter
    // never stored.
    signInView.setOnClickListener(null);
    signInView = null;
    mineCollectionView.setOnClickListener(null);
    mineCollectionView = null;
    mineQuestionView.setOnClickListener(null);
    mineQuestionView = null;
    mineCourseView.setOnClickListener(null);
    mineCourseView = null;
    myCouponView.setOnClickListener(null);
    myCouponView = null;
    watchHistoryView.setOnClickListener(null);
    watchHistoryView = null;
    mineHomeworkView.setOnClickListener(null);
    mineHomeworkView = null;
    mineMessageView.setOnClickListener(null);
    mineMessageView = null;
    mineAddressView.setOnClickListener(null);
    mineAddressView = null;
    orderListView.setOnClickListener(null);
    orderListView = null;
    pendingPaymentView.setOnClickListener(null);
    pendingPaymentView = null;
    finishOrderView.setOnClickListener(null);
    finishOrderView = null;
    mineCartView.setOnClickListener(null);
    mineCartView = null;
    nicknameView.setOnClickListener(null);
    nicknameView = null;
    mineHandoutView.setOnClickListener(null);
    mineHandoutView = null;
    avatarView.setOnClickListener(null);
    avatarView = null;
    exitButton.setOnClickListener(null);
    exitButton = null;
    topBgView.setOnClickListener(null);
    topBgView = null;
    findCourseView.setOnClickListener(null);
    findCourseView = null;
    afterSaleView.setOnClickListener(null);
    afterSaleView = null;
    pendingShipOrderView.setOnClickListener(null);
    pendingShipOrderView = null;
    pendingReceiptOrderView.setOnClickListener(null);
    pendingReceiptOrderView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    mineServiceView.setOnClickListener(null);
    mineServiceView = null;
    exchangeCouponView.setOnClickListener(null);
    exchangeCouponView = null;
  }
}

/*
 * Binds the eight ChatPresenter view fields to views found by id in a source view, and routes
 * clicks on five of them through debounced listeners to the presenter's single onViewClicked. The
 * constructor does all lookups and listener setup at once. unbind reverses it by nulling the
 * fields and removing the listeners. It must follow construction and may run only once.
 */
package com.talbetra.edu.ui.presenter.course;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.talbetra.edu.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChatPresenter_ViewBinding implements Unbinder {
  /**
   * Presenter whose fields are filled here. unbind sets it to null, which is how a second unbind
   * is detected.
   */
  private ChatPresenter target;

  /**
   * Kept only so unbind can remove the click listener set on this view. The other four View fields
   * below serve the same purpose.
   */
  private View msgFilterTvView;

  private View contentTvView;

  private View noticeTvView;

  private View remindTvView;

  private View unreadMsgTvView;

  @UiThread
  public ChatPresenter_ViewBinding(final ChatPresenter target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with a message naming the field and method when the id is absent
    // from source, so the layout must contain every id bound here.
    view = Utils.findRequiredView(source, R.id.msg_filter_tv, "field 'msgFilterTv' and method 'onViewClicked'");
    target.msgFilterTv = Utils.castView(view, R.id.msg_filter_tv, "field 'msgFilterTv'", TextView.class);
    msgFilterTvView = view;
    // The debouncing listener ignores clicks that follow too quickly after an earlier one. It
    // passes the clicked view on, so onViewClicked must tell the five views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.notice_tv, "field 'noticeTv' and method 'onViewClicked'");
    target.noticeTv = Utils.castView(view, R.id.notice_tv, "field 'noticeTv'", TextView.class);
    noticeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.content_tv, "field 'contentTv' and method 'onViewClicked'");
    target.contentTv = Utils.castView(view, R.id.content_tv, "field 'contentTv'", TextView.class);
    contentTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // chatRv, notifyTv and interactionFl get no listener, so they need no View field for cleanup.
    target.chatRv = Utils.findRequiredViewAsType(source, R.id.chat_rv, "field 'chatRv'", RecyclerView.class);
    target.notifyTv = Utils.findRequiredViewAsType(source, R.id.notify_tv, "field 'notifyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.remind_tv, "field 'remindTv' and method 'onViewClicked'");
    target.remindTv = Utils.castView(view, R.id.remind_tv, "field 'remindTv'", TextView.class);
    remindTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.unread_msg_tv, "field 'unreadMsgTv' and method 'onViewClicked'");
    target.unreadMsgTv = Utils.castView(view, R.id.unread_msg_tv, "field 'unreadMsgTv'", TextView.class);
    unreadMsgTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.interactionFl = Utils.findRequiredViewAsType(source, R.id.interaction_Fl, "field 'interactionFl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatPresenter target = this.target;
    // A second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgFilterTv = null;
    target.noticeTv = null;
    target.contentTv = null;
    target.chatRv = null;
    target.notifyTv = null;
    target.remindTv = null;
    target.unreadMsgTv = null;
    target.interactionFl = null;

    // Each listener holds the presenter, so clearing it drops that reference from the view.
    msgFilterTvView.setOnClickListener(null);
    msgFilterTvView = null;
    noticeTvView.setOnClickListener(null);
    noticeTvView = null;
    contentTvView.setOnClickListener(null);
    contentTvView = null;
    remindTvView.setOnClickListener(null);
    remindTvView = null;
    unreadMsgTvView.setOnClickListener(null);
    unreadMsgTvView = null;
  }
}

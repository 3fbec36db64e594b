/*
 * Binds a ChatDialog's container, input, send frame, send icon and progress bar by id, and
 * forwards clicks on the send icon to the dialog's no-argument onViewClicked. The send icon is
 * found once, cast to ImageView for its field, and kept so unbind can detach its listener. unbind
 * nulls all five fields and throws if the bindings were already cleared.
 */
package com.talbetra.edu.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetra.edu.R;

public class ChatDialog_ViewBinding implements Unbinder {
  private ChatDialog target;

  private View sendIvView;

  @UiThread
  public ChatDialog_ViewBinding(ChatDialog target) {
    // The lookup root is the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatDialog_ViewBinding(final ChatDialog target, View source) {
    this.target = target;

    View view;
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.chatInput = Utils.findRequiredViewAsType(source, R.id.chat_input, "field 'chatInput'", EditText.class);
    target.sendFl = Utils.findRequiredViewAsType(source, R.id.send_fl, "field 'sendFl'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.send_iv, "field 'sendIv' and method 'onViewClicked'");
    target.sendIv = Utils.castView(view, R.id.send_iv, "field 'sendIv'", ImageView.class);
    sendIvView = view;
    // Debouncing drops further taps until the main thread re-enables clicks; the clicked view is
    // not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.sendPb = Utils.findRequiredViewAsType(source, R.id.send_pb, "field 'sendPb'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatDialog target = this.target;
    // Clearing target first turns a repeated unbind into this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.chatInput = null;
    target.sendFl = null;
    target.sendIv = null;
    target.sendPb = null;

    // Removing the listener breaks the view's link back to the dialog.
    sendIvView.setOnClickListener(null);
    sendIvView = null;
  }
}

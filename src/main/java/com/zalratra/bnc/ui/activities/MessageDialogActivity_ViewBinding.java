/*
 * Fills MessageDialogActivity's title, message, dismiss button and header image fields from its
 * view tree and routes dismiss clicks to onDismiss. The lookups run in order, and each one throws
 * if its id is missing or has the wrong type, which leaves the later fields unset. unbind can be
 * called once; it nulls the fields and removes the dismiss listener.
 */
package com.zalratra.bnc.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalratra.bnc.R;

public class MessageDialogActivity_ViewBinding implements Unbinder {
  private MessageDialogActivity target;

  private View view7f08006b;

  public MessageDialogActivity_ViewBinding(MessageDialogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageDialogActivity_ViewBinding(final MessageDialogActivity target, View source) {
    this.target = target;

    // Only the dismiss button needs the untyped lookup, because it also gets a listener; the other
    // views use the typed helper.
    View view;
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", TextView.class);
    target.textMessage = Utils.findRequiredViewAsType(source, R.id.textMessage, "field 'textMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buttonDismiss, "field 'buttonDismiss' and method 'onDismiss'");
    target.buttonDismiss = Utils.castView(view, R.id.buttonDismiss, "field 'buttonDismiss'", Button.class);
    view7f08006b = view;
    // After this listener's debouncing, onDismiss still applies its own one-second guard before it
    // finishes the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDismiss();
      }
    });
    target.imageViewHeader = Utils.findRequiredViewAsType(source, R.id.imageViewHeader, "field 'imageViewHeader'", ImageView.class);
  }

  @Override
  public void unbind() {
    MessageDialogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
    target.textMessage = null;
    target.buttonDismiss = null;
    target.imageViewHeader = null;

    // Clearing the listener drops the anonymous listener's hold on the activity.
    view7f08006b.setOnClickListener(null);
    view7f08006b = null;
  }
}

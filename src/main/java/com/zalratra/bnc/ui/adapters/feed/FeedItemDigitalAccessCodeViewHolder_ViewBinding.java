/*
 * Binds the access code holder's seven views from a source view and clears them on unbind. The
 * title is looked up as optional and may stay null when the layout lacks it, which is why bind
 * checks it for null. The other six views are required: a missing id or a view that is not a
 * TextView throws from the constructor. unbind clears target first, so a second call throws
 * IllegalStateException.
 */
package com.zalratra.bnc.ui.adapters.feed;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalratra.bnc.R;

public final class FeedItemDigitalAccessCodeViewHolder_ViewBinding implements Unbinder {
  private FeedItemDigitalAccessCodeViewHolder target;

  public FeedItemDigitalAccessCodeViewHolder_ViewBinding(
      FeedItemDigitalAccessCodeViewHolder target, View source) {
    // target is kept for unbind, and null here means the bindings are already gone.
    this.target = target;

    // findOptionalViewAsType leaves the field null when the id is absent instead of throwing.
    target.digitalTitle = Utils.findOptionalViewAsType(source, R.id.feed_order_title, "field 'digitalTitle'", TextView.class);
    // This lookup is required, like every one below it, and throws if the id is missing.
    target.orderDate = Utils.findRequiredViewAsType(source, R.id.feed_order_time, "field 'orderDate'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.feed_order_name_text, "field 'userName'", TextView.class);
    target.orderNumber = Utils.findRequiredViewAsType(source, R.id.feed_order_order_no_text, "field 'orderNumber'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.feed_digital_message, "field 'message'", TextView.class);
    target.accessCode = Utils.findRequiredViewAsType(source, R.id.feed_digital_access_code, "field 'accessCode'", TextView.class);
    target.orderTotal = Utils.findRequiredViewAsType(source, R.id.feed_order_order_total_text, "field 'orderTotal'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedItemDigitalAccessCodeViewHolder target = this.target;
    // A repeated unbind is rejected here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the holder's references to the views.
    target.digitalTitle = null;
    target.orderDate = null;
    target.userName = null;
    target.orderNumber = null;
    target.message = null;
    target.accessCode = null;
    target.orderTotal = null;
  }
}

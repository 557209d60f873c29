/*
 * Assigns OrderDetailsActivity's two full-screen feed views from its view tree, with no click
 * handling, and clears them once in unbind. Both views are looked up even though onCreate uses at
 * most one, so the layout must contain both ids or binding throws.
 */
package com.zalratra.bnc.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalratra.bnc.R;
import com.zalratra.bnc.ui.widgets.feed.FeedDigitalFullScreenView;
import com.zalratra.bnc.ui.widgets.feed.FeedOrderFullScreenView;

public class OrderDetailsActivity_ViewBinding implements Unbinder {
  private OrderDetailsActivity target;

  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target, View source) {
    this.target = target;

    target.orderFullScreen = Utils.findRequiredViewAsType(source, R.id.feed_order_fullscreen, "field 'orderFullScreen'", FeedOrderFullScreenView.class);
    target.digitalFullScreenView = Utils.findRequiredViewAsType(source, R.id.feed_digital_fullscreen, "field 'digitalFullScreenView'", FeedDigitalFullScreenView.class);
  }

  @Override
  public void unbind() {
    OrderDetailsActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderFullScreen = null;
    target.digitalFullScreenView = null;
  }
}

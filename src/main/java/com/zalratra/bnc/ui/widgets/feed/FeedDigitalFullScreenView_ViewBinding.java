/*
 * Binds the six views FeedDigitalFullScreenView adds and clears them again on unbind. The super
 * constructor binds the inherited FeedDigitalRow fields first, and unbind clears this class's
 * fields before delegating to the parent binding.
 */
package com.zalratra.bnc.ui.widgets.feed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.zalratra.bnc.R;
import com.zalratra.bnc.ui.widgets.CallbackScrollView;

public class FeedDigitalFullScreenView_ViewBinding extends FeedDigitalRow_ViewBinding {
  private FeedDigitalFullScreenView target;

  @UiThread
  public FeedDigitalFullScreenView_ViewBinding(FeedDigitalFullScreenView target) {
    this(target, target);
  }

  @UiThread
  public FeedDigitalFullScreenView_ViewBinding(FeedDigitalFullScreenView target, View source) {
    // The parent binding runs first and fills the inherited fields from the same source.
    super(target, source);
    this.target = target;

    // Each required lookup throws if the id is missing under source or the view is not of the
    // given class.
    target.subTotalView =
        Utils.findRequiredViewAsType(source, R.id.feed_digital_sub_total, "field 'subTotalView'",
            OrderItemView.class);
    target.taxesView =
        Utils.findRequiredViewAsType(source, R.id.feed_digital_taxes, "field 'taxesView'",
            OrderItemView.class);
    target.orderTotalView =
        Utils.findRequiredViewAsType(source, R.id.feed_digital_order_total, "field 'orderTotalView'",
            OrderItemView.class);
    target.scrollChild =
        Utils.findRequiredViewAsType(source, R.id.feed_order_scroll_child, "field 'scrollChild'",
            LinearLayout.class);
    target.feedScrollView =
        Utils.findRequiredViewAsType(source, R.id.feed_scroll_view, "field 'feedScrollView'",
            CallbackScrollView.class);
    // The divider needs no specific type, so a plain View lookup is used.
    target.scrollDivider =
        Utils.findRequiredView(source, R.id.feed_scroll_divider, "field 'scrollDivider'");
  }

  @Override
  public void unbind() {
    FeedDigitalFullScreenView target = this.target;
    // target is null after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subTotalView = null;
    target.taxesView = null;
    target.orderTotalView = null;
    target.scrollChild = null;
    target.feedScrollView = null;
    target.scrollDivider = null;

    // The parent's fields are cleared after this class's own.
    super.unbind();
  }
}

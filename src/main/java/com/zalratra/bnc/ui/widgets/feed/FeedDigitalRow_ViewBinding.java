/*
 * Binds the seven FeedDigitalRow views from the view tree and clears them on unbind. The super
 * constructor first binds the FeedRowView fields; unbind clears this class's fields and then
 * delegates to the parent binding.
 */
package com.zalratra.bnc.ui.widgets.feed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.zalratra.bnc.R;

public class FeedDigitalRow_ViewBinding extends FeedRowView_ViewBinding {
  private FeedDigitalRow target;

  @UiThread
  public FeedDigitalRow_ViewBinding(FeedDigitalRow target) {
    this(target, target);
  }

  @UiThread
  public FeedDigitalRow_ViewBinding(FeedDigitalRow target, View source) {
    // The parent binding fills the inherited fields from the same source first.
    super(target, source);
    this.target = target;

    // The optional lookup leaves digitalTitle null when the id is absent, matching its Nullable
    // field.
    target.digitalTitle = Utils.findOptionalViewAsType(source, R.id.feed_order_title, "field 'digitalTitle'", TextView.class);
    // Required lookups throw when the id is missing or the view is not a TextView.
    target.orderDate = Utils.findRequiredViewAsType(source, R.id.feed_order_time, "field 'orderDate'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.feed_order_name_text, "field 'userName'", TextView.class);
    target.orderNumber = Utils.findRequiredViewAsType(source, R.id.feed_order_order_no_text, "field 'orderNumber'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.feed_digital_message, "field 'message'", TextView.class);
    target.accessCode = Utils.findRequiredViewAsType(source, R.id.feed_digital_access_code, "field 'accessCode'", TextView.class);
    target.orderTotal = Utils.findRequiredViewAsType(source, R.id.feed_order_order_total_text, "field 'orderTotal'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedDigitalRow target = this.target;
    // target is null after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.digitalTitle = null;
    target.orderDate = null;
    target.userName = null;
    target.orderNumber = null;
    target.message = null;
    target.accessCode = null;
    target.orderTotal = null;

    // The inherited fields are cleared after this class's own.
    super.unbind();
  }
}

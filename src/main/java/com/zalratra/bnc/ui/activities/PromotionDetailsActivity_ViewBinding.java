/*
 * Connects a PromotionDetailsActivity to its layout. Each required view is resolved by id into the
 * activity's fields, and clicks on the action button are routed to performAction(). The button's
 * view is also held here so unbind() can detach its listener after the activity's fields have been
 * set to null. unbind() may run only once, and the target reference is the flag that shows whether
 * bindings are live.
 */
package com.zalratra.bnc.ui.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalratra.bnc.R;

public final class PromotionDetailsActivity_ViewBinding implements Unbinder {
  private PromotionDetailsActivity target;

  /**
   * Kept apart from target.buttonAction because unbind() clears that field before it removes the
   * listener.
   */
  private View actionButtonView;

  public PromotionDetailsActivity_ViewBinding(PromotionDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PromotionDetailsActivity_ViewBinding(final PromotionDetailsActivity target, View source) {
    this.target = target;

    // Every lookup is required. A missing id, or a view of another class, throws when the activity
    // binds, and the quoted field description appears in the message.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.imageViewSuccess = Utils.findRequiredViewAsType(source, R.id.imageViewSuccess, "field 'imageViewSuccess'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    target.textViewSummary = Utils.findRequiredViewAsType(source, R.id.textViewSummary, "field 'textViewSummary'", TextView.class);
    View view;
    // Fetched as a plain View and then cast to AppCompatButton, because the same view is both the
    // field and the click source.
    view = Utils.findRequiredView(source, R.id.buttonAction, "field 'buttonAction' and method 'performAction'");
    target.buttonAction = Utils.castView(view, R.id.buttonAction, "field 'buttonAction'", AppCompatButton.class);
    actionButtonView = view;
    // Debounced so that rapid repeat taps arriving before the first is handled don't run
    // performAction() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.performAction();
      }
    });
    target.textViewFinePrint = Utils.findRequiredViewAsType(source, R.id.textViewFinePrint, "field 'textViewFinePrint'", TextView.class);
    target.textViewExpiration = Utils.findRequiredViewAsType(source, R.id.textViewExpiration, "field 'textViewExpiration'", TextView.class);
    // The container views are bound only as fields. Showing or hiding them is left to the
    // activity.
    target.viewAction = Utils.findRequiredViewAsType(source, R.id.viewAction, "field 'viewAction'", ViewGroup.class);
    target.viewFinePrintExpiration = Utils.findRequiredViewAsType(source, R.id.viewFinePrintExpiration, "field 'viewFinePrintExpiration'", ViewGroup.class);
    target.viewExpiration = Utils.findRequiredViewAsType(source, R.id.viewExpiration, "field 'viewExpiration'", ViewGroup.class);
    target.viewScrim = Utils.findRequiredViewAsType(source, R.id.viewScrim, "field 'viewScrim'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    PromotionDetailsActivity target = this.target;
    // A second unbind() throws here instead of hitting already-cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.imageViewSuccess = null;
    target.toolbar = null;
    target.textViewTitle = null;
    target.textViewSummary = null;
    target.buttonAction = null;
    target.textViewFinePrint = null;
    target.textViewExpiration = null;
    target.viewAction = null;
    target.viewFinePrintExpiration = null;
    target.viewExpiration = null;
    target.viewScrim = null;

    // Removing the listener breaks the link from the button to the activity, which the anonymous
    // listener captures.
    actionButtonView.setOnClickListener(null);
    actionButtonView = null;
  }
}

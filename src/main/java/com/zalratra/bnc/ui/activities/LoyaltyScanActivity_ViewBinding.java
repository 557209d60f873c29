/*
 * Binds LoyaltyScanActivity's three image buttons from its view tree, sends each button's clicks
 * to an activity method through a debouncing listener, and undoes both steps in unbind. The
 * constructor must run after the activity's content view is set, because each lookup is required
 * and fails when the view is missing. The binding keeps its own reference to each clicked view, so
 * unbind can still detach the listeners after it has nulled the activity's fields. unbind works
 * once only.
 */
package com.zalratra.bnc.ui.activities;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalratra.bnc.R;

public class LoyaltyScanActivity_ViewBinding implements Unbinder {
  private LoyaltyScanActivity target;

  private View view7f080086;

  private View view7f080069;

  private View view7f08006e;

  /**
   * Uses the window's decor view as the search root, so the lookups cover the activity's whole
   * layout.
   */
  public LoyaltyScanActivity_ViewBinding(LoyaltyScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoyaltyScanActivity_ViewBinding(final LoyaltyScanActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error message thrown when the id is not found or
    // the cast fails.
    view = Utils.findRequiredView(source, R.id.buttonToggleFlash, "field 'buttonToggleFlash' and method 'toggleFlash'");
    target.buttonToggleFlash = Utils.castView(view, R.id.buttonToggleFlash, "field 'buttonToggleFlash'", ImageButton.class);
    view7f080086 = view;
    // Clicks go through ButterKnife's debouncing listener, which suppresses a rapid repeat before
    // it calls the activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleFlash();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonClose, "field 'buttonClose' and method 'close'");
    target.buttonClose = Utils.castView(view, R.id.buttonClose, "field 'buttonClose'", ImageButton.class);
    view7f080069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonHelp, "field 'buttonHelp' and method 'help'");
    target.buttonHelp = Utils.castView(view, R.id.buttonHelp, "field 'buttonHelp'", ImageButton.class);
    view7f08006e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.help();
      }
    });
  }

  @Override
  public void unbind() {
    LoyaltyScanActivity target = this.target;
    // The first unbind nulls target, so a second call throws here and touches nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonToggleFlash = null;
    target.buttonClose = null;
    target.buttonHelp = null;

    // Listeners are removed through the views held by this binding, because the activity's fields
    // are already null at this point.
    view7f080086.setOnClickListener(null);
    view7f080086 = null;
    view7f080069.setOnClickListener(null);
    view7f080069 = null;
    view7f08006e.setOnClickListener(null);
    view7f08006e = null;
  }
}

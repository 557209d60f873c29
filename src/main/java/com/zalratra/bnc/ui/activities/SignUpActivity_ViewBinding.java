/*
 * Wires a SignUpActivity to its toolbar, coordinator root, fragment container and continue
 * control, and sends clicks on that control to the activity's onContinueClicked$bnc. The clicked
 * view is held here so unbind() can detach its listener. unbind() then sets the four fields to
 * null, and it may be called only once.
 */
package com.zalratra.bnc.ui.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalratra.bnc.R;

public final class SignUpActivity_ViewBinding implements Unbinder {
  private SignUpActivity target;

  /**
   * Retained because unbind() clears target.continueButton before it removes the listener.
   */
  private View continueButtonView;

  public SignUpActivity_ViewBinding(SignUpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SignUpActivity_ViewBinding(final SignUpActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another class, so the layout must
    // supply all of them.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.signUpRoot = Utils.findRequiredViewAsType(source, R.id.signUpRoot, "field 'signUpRoot'", CoordinatorLayout.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    View view;
    // The handler is the activity's internal onContinueClicked, which Java sees under its module
    // name: onContinueClicked$bnc.
    view = Utils.findRequiredView(source, R.id.content_continue_button, "field 'continueButton' and method 'onContinueClicked$bnc'");
    // Cast to TextView, so the continue control in the layout can be any TextView, including a
    // button.
    target.continueButton = Utils.castView(view, R.id.content_continue_button, "field 'continueButton'", TextView.class);
    continueButtonView = view;
    // Debounced so that a quick double tap calls the continue handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClicked$bnc();
      }
    });
  }

  @Override
  public void unbind() {
    SignUpActivity target = this.target;
    // A second unbind() throws, because target serves as the flag that bindings are live.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.signUpRoot = null;
    target.fragmentContainer = null;
    target.continueButton = null;

    // Removing the listener stops the view from holding the activity, which the anonymous listener
    // captures.
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
  }
}

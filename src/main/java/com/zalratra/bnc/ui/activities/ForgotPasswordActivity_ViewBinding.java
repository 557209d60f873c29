/*
 * Looks up five views of the forgot-password screen, including a MaterialEditText for the email,
 * assigns them to a ForgotPasswordActivity, and clears them on unbind, which may run only once.
 */
package com.zalratra.bnc.ui.activities;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalratra.bnc.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public final class ForgotPasswordActivity_ViewBinding implements Unbinder {
  private ForgotPasswordActivity target;

  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
    // Uses the window's decor view as root, so call it only after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewRoot = Utils.findRequiredViewAsType(source, R.id.viewRoot, "field 'viewRoot'", ViewGroup.class);
    target.editEmail = Utils.findRequiredViewAsType(source, R.id.editEmail, "field 'editEmail'", MaterialEditText.class);
    // Two fields hold CoordinatorLayouts from different ids, coordinatorlayout and
    // forgotPasswordRoot, so the layout must keep both.
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorlayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.forgotRoot = Utils.findRequiredViewAsType(source, R.id.forgotPasswordRoot, "field 'forgotRoot'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    ForgotPasswordActivity target = this.target;
    // Rejects a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its activity reference before the view fields are cleared.
    this.target = null;

    target.toolbar = null;
    target.viewRoot = null;
    target.editEmail = null;
    target.coordinatorLayout = null;
    target.forgotRoot = null;
  }
}

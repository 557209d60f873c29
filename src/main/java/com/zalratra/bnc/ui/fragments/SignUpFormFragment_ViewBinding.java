/*
 * Binds a SignUpFormFragment's root, scroll view, four text inputs, password policy text and
 * sign-up button into its fields. Taps on the sign-up and login buttons go to onSignupTapped and
 * loginTapped. unbind nulls the fields, detaches both listeners and forgets the fragment, and a
 * second unbind throws.
 */
package com.zalratra.bnc.ui.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalratra.bnc.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public final class SignUpFormFragment_ViewBinding implements Unbinder {
  private SignUpFormFragment target;

  private View view7f080082;

  private View view7f080070;

  public SignUpFormFragment_ViewBinding(final SignUpFormFragment target, View source) {
    this.target = target;

    target.viewRoot = Utils.findRequiredViewAsType(source, R.id.viewRoot, "field 'viewRoot'", ViewGroup.class);
    target.editFirstName = Utils.findRequiredViewAsType(source, R.id.editFirstName, "field 'editFirstName'", MaterialEditText.class);
    target.editLastName = Utils.findRequiredViewAsType(source, R.id.editLastName, "field 'editLastName'", MaterialEditText.class);
    target.editEmail = Utils.findRequiredViewAsType(source, R.id.editEmail, "field 'editEmail'", MaterialEditText.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.editPassword, "field 'editPassword'", MaterialEditText.class);
    // The sign-up button is both a field and a click target. Its view is looked up once, cast to
    // AppCompatButton for the field, then given the listener; castView throws if the view has
    // another type. The description names both uses, so an error for a missing id mentions each.
    view7f080082 = Utils.findRequiredView(source, R.id.buttonSignUp, "field 'buttonSignUp' and method 'onSignupTapped'");
    target.buttonSignUp = Utils.castView(view7f080082, R.id.buttonSignUp, "field 'buttonSignUp'", AppCompatButton.class);
    view7f080082.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSignupTapped();
      }
    });
    target.textViewPasswordPolicy = Utils.findRequiredViewAsType(source, R.id.textViewPasswordPolicy, "field 'textViewPasswordPolicy'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // The login button has no field in the fragment, only a click handler, so its view is kept
    // here for unbind.
    view7f080070 = Utils.findRequiredView(source, R.id.buttonLogin, "method 'loginTapped'");
    view7f080070.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.loginTapped();
      }
    });
  }

  @Override
  public void unbind() {
    SignUpFormFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewRoot = null;
    target.editFirstName = null;
    target.editLastName = null;
    target.editEmail = null;
    target.editPassword = null;
    target.buttonSignUp = null;
    target.textViewPasswordPolicy = null;
    target.scrollView = null;

    // buttonSignUp was already nulled on the fragment, but the listener is still reachable through
    // this binding's own reference.
    view7f080082.setOnClickListener(null);
    view7f080082 = null;
    view7f080070.setOnClickListener(null);
    view7f080070 = null;
  }
}

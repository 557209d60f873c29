/*
 * Binds CompleteRegistrationFragment's two buttons and two background images. The view with id
 * buttonJustBrowse is stored in buttonSubmit and its tap calls registerDevice; the buttonSignUp
 * view's tap calls signUp. unbind nulls all four fields, detaches both listeners and throws if it
 * is run again.
 */
package com.zalratra.bnc.ui.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalratra.bnc.R;

public final class CompleteRegistrationFragment_ViewBinding implements Unbinder {
  private CompleteRegistrationFragment target;

  private View buttonSubmitView;

  private View buttonSignUpView;

  public CompleteRegistrationFragment_ViewBinding(final CompleteRegistrationFragment target,
      View source) {
    this.target = target;

    View view;
    // Field name and id differ here: the fragment's buttonSubmit field holds the
    // R.id.buttonJustBrowse view, so a rename on either side must keep this pairing.
    view = Utils.findRequiredView(source, R.id.buttonJustBrowse, "field 'buttonSubmit' and method 'registerDevice'");
    target.buttonSubmit = Utils.castView(view, R.id.buttonJustBrowse, "field 'buttonSubmit'", AppCompatButton.class);
    buttonSubmitView = view;
    buttonSubmitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerDevice();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonSignUp, "field 'buttonSignUp' and method 'signUp'");
    target.buttonSignUp = Utils.castView(view, R.id.buttonSignUp, "field 'buttonSignUp'", AppCompatButton.class);
    buttonSignUpView = view;
    buttonSignUpView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signUp();
      }
    });
    // imageLogoBackground is looked up by R.id.imageViewLogoBackground; here too the field and id
    // names differ.
    target.imageViewBackground = Utils.findRequiredViewAsType(source, R.id.imageViewBackground, "field 'imageViewBackground'", ImageView.class);
    target.imageLogoBackground = Utils.findRequiredViewAsType(source, R.id.imageViewLogoBackground, "field 'imageLogoBackground'", ImageView.class);
  }

  @Override
  public void unbind() {
    CompleteRegistrationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonSubmit = null;
    target.buttonSignUp = null;
    target.imageViewBackground = null;
    target.imageLogoBackground = null;

    // The views saved in this binding let unbind detach the listeners after the fragment fields
    // have been nulled.
    buttonSubmitView.setOnClickListener(null);
    buttonSubmitView = null;
    buttonSignUpView.setOnClickListener(null);
    buttonSignUpView = null;
  }
}

/*
 * Wires AccountPromptFragment to its inflated layout. The constructor looks up two buttons, a
 * message text and an icon by id, stores them in the fragment's fields, and routes the buttons'
 * taps to onSignUpTapped and onBrowseTapped. unbind reverses this by clearing the fields and the
 * click listeners, and it works once per binding; a second call throws.
 */
package com.zalratra.bnc.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalratra.bnc.R;

public final class AccountPromptFragment_ViewBinding implements Unbinder {
  private AccountPromptFragment target;

  /**
   * Kept so that unbind can still detach the click listener after the fragment's own buttonSignUp
   * field has been nulled.
   */
  private View buttonSignUpView;

  private View buttonBrowseView;

  public AccountPromptFragment_ViewBinding(final AccountPromptFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id, and the description string
    // names both the field and the click method in that error.
    view = Utils.findRequiredView(source, R.id.buttonSignUp, "field 'buttonSignUp' and method 'onSignUpTapped'");
    target.buttonSignUp = Utils.castView(view, R.id.buttonSignUp, "field 'buttonSignUp'", AppCompatButton.class);
    buttonSignUpView = view;
    // The debouncing listener drops repeat taps that arrive before it re-enables itself, so one
    // quick double tap does not call onSignUpTapped twice.
    buttonSignUpView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignUpTapped();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonBrowse, "field 'buttonBrowse' and method 'onBrowseTapped'");
    target.buttonBrowse = Utils.castView(view, R.id.buttonBrowse, "field 'buttonBrowse'", Button.class);
    buttonBrowseView = view;
    buttonBrowseView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBrowseTapped();
      }
    });
    target.textViewMessage = Utils.findRequiredViewAsType(source, R.id.textMessage, "field 'textViewMessage'", TextView.class);
    target.imageViewIcon = Utils.findRequiredViewAsType(source, R.id.imageViewIcon, "field 'imageViewIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    AccountPromptFragment target = this.target;
    // target is nulled on the first call, so any later call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonSignUp = null;
    target.buttonBrowse = null;
    target.textViewMessage = null;
    target.imageViewIcon = null;

    // Removing the listener stops the view from keeping the anonymous listener, and through it the
    // fragment, reachable.
    buttonSignUpView.setOnClickListener(null);
    buttonSignUpView = null;
    buttonBrowseView.setOnClickListener(null);
    buttonBrowseView = null;
  }
}

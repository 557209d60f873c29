/*
 * Connects a LoyaltyTutorialFragment to its layout: viewContent is required, while
 * textViewContactUs and buttonAction may be missing, and a found button gets a click listener that
 * calls onActionTapped. unbind nulls the fields and detaches that listener.
 */
package com.zalratra.bnc.ui.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalratra.bnc.R;

public class LoyaltyTutorialFragment_ViewBinding implements Unbinder {
  private LoyaltyTutorialFragment target;

  /**
   * Holds the bound button only so unbind can remove its click listener; stays null when the
   * layout has no buttonAction.
   */
  private View view7f080067;

  @UiThread
  public LoyaltyTutorialFragment_ViewBinding(final LoyaltyTutorialFragment target, View source) {
    this.target = target;

    target.viewContent = Utils.findRequiredViewAsType(source, R.id.viewContent, "field 'viewContent'", ViewGroup.class);
    target.textViewContactUs = Utils.findOptionalViewAsType(source, R.id.textViewContactUs, "field 'textViewContactUs'", TextView.class);
    // Looked up with findViewById rather than a required lookup, so a missing button yields null
    // instead of an error.
    View view = source.findViewById(R.id.buttonAction);
    target.buttonAction = Utils.castView(view, R.id.buttonAction, "field 'buttonAction'", Button.class);
    if (view != null) {
      view7f080067 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onActionTapped();
        }
      });
    }
  }

  @Override
  public void unbind() {
    LoyaltyTutorialFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewContent = null;
    target.textViewContactUs = null;
    target.buttonAction = null;

    // Clearing the listener drops its reference to the fragment.
    if (view7f080067 != null) {
      view7f080067.setOnClickListener(null);
      view7f080067 = null;
    }
  }
}

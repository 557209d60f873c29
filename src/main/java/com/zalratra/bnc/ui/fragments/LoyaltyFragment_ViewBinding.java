/*
 * Finds LoyaltyFragment's card pager, page indicator, logo, title and message texts, action
 * message, action button and root container in its root view, and stores each on the fragment. It
 * also routes the button's clicks to onActionTriggered through a debouncing listener. The button
 * is kept in viewButtonAction so unbind can remove its listener after clearing the fragment's
 * fields. A second unbind throws.
 */
package com.zalratra.bnc.ui.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalratra.bnc.R;
import com.rd.PageIndicatorView;

/**
 * Binds the card pager, its indicator, the logo, the three texts and the root view, and the action
 * button with its click handler.
 */
public final class LoyaltyFragment_ViewBinding implements Unbinder {
  private LoyaltyFragment target;

  private View viewButtonAction;

  public LoyaltyFragment_ViewBinding(final LoyaltyFragment target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.pageIndicatorView = Utils.findRequiredViewAsType(source, R.id.pageIndicatorView, "field 'pageIndicatorView'", PageIndicatorView.class);
    target.imageViewLogo = Utils.findRequiredViewAsType(source, R.id.image_logo, "field 'imageViewLogo'", ImageView.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    target.textViewMessage = Utils.findRequiredViewAsType(source, R.id.textViewMessage, "field 'textViewMessage'", TextView.class);
    target.textViewActionMessage = Utils.findRequiredViewAsType(source, R.id.textViewActionMessage, "field 'textViewActionMessage'", TextView.class);
    // The button is first found as a plain View so the listener can be set on it, then cast for
    // the fragment's field. The description names both uses in any error.
    view = Utils.findRequiredView(source, R.id.buttonAction, "field 'buttonAction' and method 'onActionTriggered'");
    target.buttonAction = Utils.castView(view, R.id.buttonAction, "field 'buttonAction'", AppCompatButton.class);
    viewButtonAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionTriggered();
      }
    });
    // The root view is bound after the button, so a layout that lacks it fails only after the
    // click listener has been set.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    LoyaltyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.pageIndicatorView = null;
    target.imageViewLogo = null;
    target.textViewTitle = null;
    target.textViewMessage = null;
    target.textViewActionMessage = null;
    target.buttonAction = null;
    target.rootView = null;

    viewButtonAction.setOnClickListener(null);
    viewButtonAction = null;
  }
}

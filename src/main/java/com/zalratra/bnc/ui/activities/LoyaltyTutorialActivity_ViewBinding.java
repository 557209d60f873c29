/*
 * Connects LoyaltyTutorialActivity's Previous and Next buttons, pager and page indicator to its
 * fields, and routes the two buttons' clicks to showPreviousPage and showNextPage through
 * debouncing listeners. Every lookup is required, so the activity's layout must contain all four
 * ids before binding. unbind clears the fields, detaches the two listeners through the views held
 * here, and throws on a second call.
 */
package com.zalratra.bnc.ui.activities;

import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalratra.bnc.R;
import com.rd.PageIndicatorView;

public class LoyaltyTutorialActivity_ViewBinding implements Unbinder {
  private LoyaltyTutorialActivity target;

  private View view7f080080;

  private View view7f080074;

  public LoyaltyTutorialActivity_ViewBinding(LoyaltyTutorialActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoyaltyTutorialActivity_ViewBinding(final LoyaltyTutorialActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.buttonPrevious, "field 'buttonPrevious' and method 'showPreviousPage'");
    target.buttonPrevious = Utils.castView(view, R.id.buttonPrevious, "field 'buttonPrevious'", Button.class);
    view7f080080 = view;
    // This debouncing sits in front of the activity's own one-second guard, so a click must pass
    // both before the page changes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPreviousPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonNext, "field 'buttonNext' and method 'showNextPage'");
    target.buttonNext = Utils.castView(view, R.id.buttonNext, "field 'buttonNext'", Button.class);
    view7f080074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showNextPage();
      }
    });
    // The pager and indicator get no listener here, so the binding keeps no separate reference to
    // them.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
    target.pageIndicatorView = Utils.findRequiredViewAsType(source, R.id.pageIndicatorView, "field 'pageIndicatorView'", PageIndicatorView.class);
  }

  @Override
  public void unbind() {
    LoyaltyTutorialActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonPrevious = null;
    target.buttonNext = null;
    target.viewPager = null;
    target.pageIndicatorView = null;

    // Only the two button views carry listeners, so only they need detaching.
    view7f080080.setOnClickListener(null);
    view7f080080 = null;
    view7f080074.setOnClickListener(null);
    view7f080074 = null;
  }
}

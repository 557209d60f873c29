/*
 * Binds a SchoolConfirmationFragment's background image, logo background and school name views. It
 * routes taps on this_is_my_school_button to selectSchoolClicked and on go_back_button to
 * goBackClicked. unbind clears the fields and both listeners.
 */
package com.zalratra.bnc.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalratra.bnc.R;

public final class SchoolConfirmationFragment_ViewBinding implements Unbinder {
  private SchoolConfirmationFragment target;

  /**
   * Both button views are held only so unbind can detach their listeners; the fragment has no
   * field for either.
   */
  private View view7f08028f;

  private View view7f08013a;

  public SchoolConfirmationFragment_ViewBinding(final SchoolConfirmationFragment target,
      View source) {
    this.target = target;

    target.imageViewBackground = Utils.findRequiredViewAsType(source, R.id.imageViewBackground, "field 'imageViewBackground'", ImageView.class);
    target.imageLogoBackground = Utils.findRequiredViewAsType(source, R.id.imageViewLogoBackground, "field 'imageLogoBackground'", ImageView.class);
    target.schoolNameView = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'schoolNameView'", TextView.class);
    view7f08028f = Utils.findRequiredView(source, R.id.this_is_my_school_button, "method 'selectSchoolClicked'");
    // Debounced, so a rapid double tap calls selectSchoolClicked only once.
    view7f08028f.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.selectSchoolClicked();
      }
    });
    view7f08013a = Utils.findRequiredView(source, R.id.go_back_button, "method 'goBackClicked'");
    view7f08013a.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.goBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SchoolConfirmationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewBackground = null;
    target.imageLogoBackground = null;
    target.schoolNameView = null;

    // Listeners are removed before the references are dropped, in the same order the buttons were
    // bound.
    view7f08028f.setOnClickListener(null);
    view7f08028f = null;
    view7f08013a.setOnClickListener(null);
    view7f08013a = null;
  }
}

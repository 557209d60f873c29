/*
 * Finds the rating screen's views in the fragment's root and stores them on the fragment: the
 * rating and options sections, the rating bar, four option rows, two titles, the comment field and
 * the submit button. No listeners are attached here, so any reaction to the rating bar or the
 * submit button is the fragment's own. unbind nulls the eleven fields and throws if the binding
 * was already cleared.
 */
package com.zalratra.bnc.ui.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalratra.bnc.R;

/**
 * Binds the rating screen's sections, option rows, comment field and submit button. The eight
 * option slots are looked up by the fragment itself.
 */
public final class FeedbackRatingFragment_ViewBinding implements Unbinder {
  private FeedbackRatingFragment target;

  public FeedbackRatingFragment_ViewBinding(FeedbackRatingFragment target, View source) {
    this.target = target;

    // The lookups run in a fixed order. The first missing or mistyped view throws, leaving every
    // later field unset.
    target.viewOptions = Utils.findRequiredViewAsType(source, R.id.viewOptions, "field 'viewOptions'", ViewGroup.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.editComments = Utils.findRequiredViewAsType(source, R.id.editComments, "field 'editComments'", EditText.class);
    target.viewRating = Utils.findRequiredViewAsType(source, R.id.viewRating, "field 'viewRating'", ViewGroup.class);
    target.viewOptionRow1 = Utils.findRequiredViewAsType(source, R.id.viewOptionRow1, "field 'viewOptionRow1'", ViewGroup.class);
    target.viewOptionRow2 = Utils.findRequiredViewAsType(source, R.id.viewOptionRow2, "field 'viewOptionRow2'", ViewGroup.class);
    target.viewOptionRow3 = Utils.findRequiredViewAsType(source, R.id.viewOptionRow3, "field 'viewOptionRow3'", ViewGroup.class);
    target.viewOptionRow4 = Utils.findRequiredViewAsType(source, R.id.viewOptionRow4, "field 'viewOptionRow4'", ViewGroup.class);
    // The rating title field is bound to the id textTitle, not to an id named after the field.
    // Renaming that id in the layout breaks this lookup at run time.
    target.textViewRatingTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textViewRatingTitle'", TextView.class);
    target.textViewOptionsTitle = Utils.findRequiredViewAsType(source, R.id.textOptionsTitle, "field 'textViewOptionsTitle'", TextView.class);
    target.buttonSubmit = Utils.findRequiredViewAsType(source, R.id.buttonSubmit, "field 'buttonSubmit'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    FeedbackRatingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewOptions = null;
    target.ratingBar = null;
    target.editComments = null;
    target.viewRating = null;
    target.viewOptionRow1 = null;
    target.viewOptionRow2 = null;
    target.viewOptionRow3 = null;
    target.viewOptionRow4 = null;
    target.textViewRatingTitle = null;
    target.textViewOptionsTitle = null;
    target.buttonSubmit = null;
  }
}

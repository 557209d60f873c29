/*
 * Finds the feedback question's background container, header image, title, subtitle and negative
 * and positive buttons in the fragment's root view, and stores them on its fields. No click
 * listeners are set here, so the buttons' handling is the fragment's own. unbind nulls the same
 * six fields and throws on a second call, since the first drops the target.
 */
package com.zalratra.bnc.ui.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalratra.bnc.R;

/**
 * Binds the feedback question's background, header image, texts and both answer buttons.
 */
public final class FeedbackQuestionFragment_ViewBinding implements Unbinder {
  private FeedbackQuestionFragment target;

  public FeedbackQuestionFragment_ViewBinding(FeedbackQuestionFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view has another class, so the layout must
    // hold all six views.
    target.backgroundView = Utils.findRequiredViewAsType(source, R.id.backgroundView, "field 'backgroundView'", ViewGroup.class);
    target.buttonNegative = Utils.findRequiredViewAsType(source, R.id.buttonNegative, "field 'buttonNegative'", Button.class);
    target.buttonPositive = Utils.findRequiredViewAsType(source, R.id.buttonPositive, "field 'buttonPositive'", Button.class);
    target.imageViewHeader = Utils.findRequiredViewAsType(source, R.id.imageViewHeader, "field 'imageViewHeader'", ImageView.class);
    target.textSubTitle = Utils.findRequiredViewAsType(source, R.id.textSubTitle, "field 'textSubTitle'", TextView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedbackQuestionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backgroundView = null;
    target.buttonNegative = null;
    target.buttonPositive = null;
    target.imageViewHeader = null;
    target.textSubTitle = null;
    target.textTitle = null;
  }
}

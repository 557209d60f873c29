/*
 * Connects a PromptDialogFragment to its inflated layout by storing six views in its @BindView
 * fields, and nulls them again on unbind.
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

public class PromptDialogFragment_ViewBinding implements Unbinder {
  private PromptDialogFragment target;

  public PromptDialogFragment_ViewBinding(PromptDialogFragment target, View source) {
    this.target = target;

    target.backgroundView = Utils.findRequiredViewAsType(source, R.id.backgroundView, "field 'backgroundView'", ViewGroup.class);
    target.imageViewHeader = Utils.findRequiredViewAsType(source, R.id.imageViewHeader, "field 'imageViewHeader'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", TextView.class);
    target.textSubTitle = Utils.findRequiredViewAsType(source, R.id.textSubTitle, "field 'textSubTitle'", TextView.class);
    target.buttonPositive = Utils.findRequiredViewAsType(source, R.id.buttonPositive, "field 'buttonPositive'", Button.class);
    // This is the only optional lookup. It returns null instead of throwing when the layout has no
    // buttonNegative, which is why the fragment null-checks that field. The five lookups above
    // throw if their id is missing or has another type.
    target.buttonNegative = Utils.findOptionalViewAsType(source, R.id.buttonNegative, "field 'buttonNegative'", Button.class);
  }

  @Override
  public void unbind() {
    PromptDialogFragment target = this.target;
    // Calling unbind twice fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backgroundView = null;
    target.imageViewHeader = null;
    target.textTitle = null;
    target.textSubTitle = null;
    target.buttonPositive = null;
    target.buttonNegative = null;
  }
}

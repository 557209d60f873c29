/*
 * Wires a SubmitLocationFragment to its inflated layout: the constructor finds six views by id,
 * casts each to its field's type, assigns it and attaches a click listener that calls
 * onSubmitTapped. unbind reverses all of this, so the constructor runs once on a view tree holding
 * every id and unbind runs at most once afterwards.
 */
package com.zalratra.bnc.ui.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalratra.bnc.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class SubmitLocationFragment_ViewBinding implements Unbinder {
  private SubmitLocationFragment target;

  /**
   * Holds the submit button so unbind can detach its listener after the fragment's field is
   * cleared.
   */
  private View view7f080084;

  public SubmitLocationFragment_ViewBinding(final SubmitLocationFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent; the text names the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.buttonSubmit, "field 'buttonSubmit' and method 'onSubmitTapped'");
    target.buttonSubmit = Utils.castView(view, R.id.buttonSubmit, "field 'buttonSubmit'", AppCompatButton.class);
    view7f080084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitTapped();
      }
    });
    target.viewRoot = Utils.findRequiredViewAsType(source, R.id.viewRoot, "field 'viewRoot'", ViewGroup.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.textViewTop = Utils.findRequiredViewAsType(source, R.id.textTop, "field 'textViewTop'", TextView.class);
    target.textViewBottom = Utils.findRequiredViewAsType(source, R.id.textBottom, "field 'textViewBottom'", TextView.class);
    target.editEmail = Utils.findRequiredViewAsType(source, R.id.editEmail, "field 'editEmail'", MaterialEditText.class);
  }

  @Override
  public void unbind() {
    SubmitLocationFragment target = this.target;
    // A second call finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonSubmit = null;
    target.viewRoot = null;
    target.imageView = null;
    target.textViewTop = null;
    target.textViewBottom = null;
    target.editEmail = null;

    view7f080084.setOnClickListener(null);
    view7f080084 = null;
  }
}

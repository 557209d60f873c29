/*
 * Binds SubmitLocationSuccessFragment's two buttons and two images by id, and hooks each button's
 * clicks to its browser-opening method on the fragment. The two button views are also held here,
 * so unbind can remove their listeners after clearing the fragment's fields.
 */
package com.zalratra.bnc.ui.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalratra.bnc.R;

public class SubmitLocationSuccessFragment_ViewBinding implements Unbinder {
  private SubmitLocationSuccessFragment target;

  /**
   * Holds the first button so unbind can detach its listener.
   */
  private View view7f080085;

  private View view7f08006a;

  public SubmitLocationSuccessFragment_ViewBinding(final SubmitLocationSuccessFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.buttonTextbooks, "field 'buttonTextbooks' and method 'showTextbooksInBrowser'");
    target.buttonTextbooks = Utils.castView(view, R.id.buttonTextbooks, "field 'buttonTextbooks'", AppCompatButton.class);
    view7f080085 = view;
    // ButterKnife's debouncing listener drops further clicks until its re-enable runs on the main
    // thread; the fragment's own one-second check applies on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showTextbooksInBrowser();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonCollegeJuice, "field 'buttonCollegeJuice' and method 'showCollegeJuiceInBrowser'");
    target.buttonCollegeJuice = Utils.castView(view, R.id.buttonCollegeJuice, "field 'buttonCollegeJuice'", AppCompatButton.class);
    view7f08006a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showCollegeJuiceInBrowser();
      }
    });
    // The images get no listener here; the fragment's onCreateView sets theirs.
    target.imageViewTextbooks = Utils.findRequiredViewAsType(source, R.id.imageViewTextbooks, "field 'imageViewTextbooks'", ImageView.class);
    target.imageViewCollegeJuice = Utils.findRequiredViewAsType(source, R.id.imageViewCollegeJuice, "field 'imageViewCollegeJuice'", ImageView.class);
  }

  @Override
  public void unbind() {
    SubmitLocationSuccessFragment target = this.target;
    // A second call fails here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonTextbooks = null;
    target.buttonCollegeJuice = null;
    target.imageViewTextbooks = null;
    target.imageViewCollegeJuice = null;

    view7f080085.setOnClickListener(null);
    view7f080085 = null;
    view7f08006a.setOnClickListener(null);
    view7f08006a = null;
  }
}

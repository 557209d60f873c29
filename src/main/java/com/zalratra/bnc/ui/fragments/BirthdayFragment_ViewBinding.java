/*
 * Binds BirthdayFragment's birthday field and background image, and makes a tap on the birthday
 * field call onBirthdayDateClicked. unbind clears both fields, detaches that listener and throws
 * if the binding was already cleared.
 */
package com.zalratra.bnc.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalratra.bnc.R;

public final class BirthdayFragment_ViewBinding implements Unbinder {
  private BirthdayFragment target;

  private View birthdayInputView;

  public BirthdayFragment_ViewBinding(final BirthdayFragment target, View source) {
    this.target = target;

    View view;
    // The birthday input is bound as a plain TextView with a click handler rather than as an
    // editable text field type.
    view = Utils.findRequiredView(source, R.id.birthday_input, "field 'birthdayInput' and method 'onBirthdayDateClicked'");
    target.birthdayInput = Utils.castView(view, R.id.birthday_input, "field 'birthdayInput'", TextView.class);
    birthdayInputView = view;
    birthdayInputView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBirthdayDateClicked();
      }
    });
    target.backgroundImage = Utils.findRequiredViewAsType(source, R.id.birthday_background_image, "field 'backgroundImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    BirthdayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.birthdayInput = null;
    target.backgroundImage = null;

    // Uses the view kept in birthdayInputView, since target.birthdayInput has already been set to
    // null above.
    birthdayInputView.setOnClickListener(null);
    birthdayInputView = null;
  }
}

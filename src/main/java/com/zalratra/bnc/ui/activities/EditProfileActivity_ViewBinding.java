/*
 * Connects fifteen views of the edit-profile layout to fields of an EditProfileActivity and later
 * releases them, following ButterKnife's Unbinder contract. The constructor looks up every view
 * once from a root view and assigns it to the activity. unbind clears the same set of fields and
 * may be called only once per binding.
 */
package com.zalratra.bnc.ui.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalratra.bnc.R;
import com.google.android.material.textfield.TextInputLayout;

public final class EditProfileActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as already
   * released.
   */
  private EditProfileActivity target;

  public EditProfileActivity_ViewBinding(EditProfileActivity target) {
    // Uses the window's decor view as the search root, so it must run after the activity's content
    // view is set, or the lookups below will not find their views.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root view, so the same assignments can run against a view tree other than the
   * whole window.
   */
  public EditProfileActivity_ViewBinding(EditProfileActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is absent under source or
    // the view is not of the given class, so a layout change that drops or retypes one of these
    // views fails at bind time rather than later.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewRoot = Utils.findRequiredViewAsType(source, R.id.edit_profile_view_root, "field 'viewRoot'", ViewGroup.class);
    target.editFirstName = Utils.findRequiredViewAsType(source, R.id.first_name_edit_text, "field 'editFirstName'", EditText.class);
    target.editLastName = Utils.findRequiredViewAsType(source, R.id.last_name_edit_text, "field 'editLastName'", EditText.class);
    target.editEmail = Utils.findRequiredViewAsType(source, R.id.email_edit_text, "field 'editEmail'", EditText.class);
    target.firstNameInputLayout = Utils.findRequiredViewAsType(source, R.id.input_layout_first_name, "field 'firstNameInputLayout'", TextInputLayout.class);
    target.lastNameInputLayout = Utils.findRequiredViewAsType(source, R.id.input_layout_last_name, "field 'lastNameInputLayout'", TextInputLayout.class);
    target.yourSchoolUsertypeCircle = Utils.findRequiredViewAsType(source, R.id.edit_profile_your_school_user_type_circle, "field 'yourSchoolUsertypeCircle'", ImageView.class);
    target.yourSchoolSchoolName = Utils.findRequiredViewAsType(source, R.id.edit_profile_your_school_school_name, "field 'yourSchoolSchoolName'", TextView.class);
    target.yourSchoolUserType = Utils.findRequiredViewAsType(source, R.id.edit_profile_your_school_user_type, "field 'yourSchoolUserType'", TextView.class);
    target.yourSchoolUserTypeIcon = Utils.findRequiredViewAsType(source, R.id.edit_profile_your_school_user_type_icon, "field 'yourSchoolUserTypeIcon'", ImageView.class);
    target.yourSchoolClassYear = Utils.findRequiredViewAsType(source, R.id.edit_profile_your_school_class_year, "field 'yourSchoolClassYear'", TextView.class);
    target.birthdayTextView = Utils.findRequiredViewAsType(source, R.id.edit_profile_set_birthday_text, "field 'birthdayTextView'", TextView.class);
    target.birthdayGoodiesText = Utils.findRequiredViewAsType(source, R.id.edit_profile_set_birthday_goodies_text, "field 'birthdayGoodiesText'", TextView.class);
    target.birthdaySection = Utils.findRequiredViewAsType(source, R.id.edit_profile_your_birthday_section, "field 'birthdaySection'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    EditProfileActivity target = this.target;
    // A second unbind call fails here instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding itself stops pointing at the activity.
    this.target = null;

    // Dropping each view reference stops the activity from holding on to its old view tree after
    // unbinding.
    target.toolbar = null;
    target.viewRoot = null;
    target.editFirstName = null;
    target.editLastName = null;
    target.editEmail = null;
    target.firstNameInputLayout = null;
    target.lastNameInputLayout = null;
    target.yourSchoolUsertypeCircle = null;
    target.yourSchoolSchoolName = null;
    target.yourSchoolUserType = null;
    target.yourSchoolUserTypeIcon = null;
    target.yourSchoolClassYear = null;
    target.birthdayTextView = null;
    target.birthdayGoodiesText = null;
    target.birthdaySection = null;
  }
}

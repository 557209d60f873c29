/*
 * Wires a ProfileActivity to its layout. The constructor looks up each required view by resource
 * id and stores it in the activity's field. It also attaches debounced click handlers to the
 * logout, warning-settings and warning-close controls, and these handlers call back into the
 * activity. The three clickable views are also kept here so that unbind() can detach their
 * listeners. Lookups start from the view passed in, so the activity's content must already be in
 * place. unbind() reverses the binding once and sets every field back to null.
 */
package com.zalratra.bnc.ui.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalratra.bnc.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ProfileActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind() sets it to null, and it serves as the marker that bindings
   * are still live.
   */
  private ProfileActivity target;

  /**
   * Kept apart from target.buttonLogout so unbind() can still reach the view after it has cleared
   * the activity's field.
   */
  private View buttonLogoutView;

  private View buttonWarningSettingsView;

  private View buttonWarningCloseView;

  /**
   * This form searches the whole window, so every id below must be present somewhere in the
   * activity's view hierarchy.
   */
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class. The
    // quoted description names the field in that error.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    // Fetched as a plain View first because the same view serves as both the field and the click
    // source. castView then checks it against AppCompatButton.
    view = Utils.findRequiredView(source, R.id.buttonLogout, "field 'buttonLogout' and method 'onLogoutClicked'");
    target.buttonLogout = Utils.castView(view, R.id.buttonLogout, "field 'buttonLogout'", AppCompatButton.class);
    buttonLogoutView = view;
    // The debouncing listener ignores further clicks until the current one has been processed, so
    // a quick double tap calls onLogoutClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoutClicked();
      }
    });
    // No listeners are attached to the switches here, so toggling them only reaches code that the
    // activity registers on its own.
    target.switchToggleNotifications = Utils.findRequiredViewAsType(source, R.id.settings_notification_switch, "field 'switchToggleNotifications'", SwitchCompat.class);
    target.switchToggleGeotargeting = Utils.findRequiredViewAsType(source, R.id.settings_geotargeting_switch, "field 'switchToggleGeotargeting'", SwitchCompat.class);
    target.switchToggleFeedback = Utils.findRequiredViewAsType(source, R.id.settings_feedback_switch, "field 'switchToggleFeedback'", SwitchCompat.class);
    // Section containers for the settings rows. They are held only as fields, and this class wires
    // no click handling to them.
    target.viewAccount = Utils.findRequiredViewAsType(source, R.id.view_account, "field 'viewAccount'", ViewGroup.class);
    target.viewNotifications = Utils.findRequiredViewAsType(source, R.id.view_notifications, "field 'viewNotifications'", ViewGroup.class);
    target.viewLocationNotifications = Utils.findRequiredViewAsType(source, R.id.view_location_notifications, "field 'viewLocationNotifications'", ViewGroup.class);
    target.viewFeedback = Utils.findRequiredViewAsType(source, R.id.view_feedback, "field 'viewFeedback'", ViewGroup.class);
    target.viewPush = Utils.findRequiredViewAsType(source, R.id.view_push, "field 'viewPush'", ViewGroup.class);
    target.viewGeotargeting = Utils.findRequiredViewAsType(source, R.id.view_geotargeting, "field 'viewGeotargeting'", ViewGroup.class);
    target.viewEditProfile = Utils.findRequiredViewAsType(source, R.id.view_edit_profile, "field 'viewEditProfile'", ViewGroup.class);
    target.viewEditPromotionPreferences = Utils.findRequiredViewAsType(source, R.id.view_edit_promotion_preferences, "field 'viewEditPromotionPreferences'", ViewGroup.class);
    target.viewChangePassword = Utils.findRequiredViewAsType(source, R.id.view_change_password, "field 'viewChangePassword'", ViewGroup.class);
    target.imageViewUserType = Utils.findRequiredViewAsType(source, R.id.imageViewUserType, "field 'imageViewUserType'", ImageView.class);
    target.textViewTop = Utils.findRequiredViewAsType(source, R.id.textViewTop, "field 'textViewTop'", TextView.class);
    target.textViewCenter = Utils.findRequiredViewAsType(source, R.id.textViewCenter, "field 'textViewCenter'", TextView.class);
    target.textViewBottom = Utils.findRequiredViewAsType(source, R.id.textViewBottom, "field 'textViewBottom'", TextView.class);
    target.viewRoot = Utils.findRequiredViewAsType(source, R.id.viewRoot, "field 'viewRoot'", ViewGroup.class);
    // The permission warning panel and its texts. Its two buttons are bound just below, each with
    // its own handler.
    target.viewPermissionWarning = Utils.findRequiredViewAsType(source, R.id.view_permission_warning, "field 'viewPermissionWarning'", ViewGroup.class);
    target.textViewWarningTitle = Utils.findRequiredViewAsType(source, R.id.textWarningTitle, "field 'textViewWarningTitle'", TextView.class);
    target.textViewWarningMessage = Utils.findRequiredViewAsType(source, R.id.textWarningMessage, "field 'textViewWarningMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buttonWarningSettings, "field 'buttonWarningSettings' and method 'onShowSettings'");
    target.buttonWarningSettings = Utils.castView(view, R.id.buttonWarningSettings, "field 'buttonWarningSettings'", AppCompatButton.class);
    buttonWarningSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowSettings();
      }
    });
    // The close control uses the id button_close and is cast to ImageView rather than a button, so
    // the layout view must be an ImageView or a subclass of it.
    view = Utils.findRequiredView(source, R.id.button_close, "field 'buttonWarningClose' and method 'onClosePermissionWarning'");
    target.buttonWarningClose = Utils.castView(view, R.id.button_close, "field 'buttonWarningClose'", ImageView.class);
    buttonWarningCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClosePermissionWarning();
      }
    });
    target.profileRoot = Utils.findRequiredViewAsType(source, R.id.profile_root, "field 'profileRoot'", ViewGroup.class);
  }

  /**
   * May be called at most once per binding.
   */
  @Override
  public void unbind() {
    ProfileActivity target = this.target;
    // A second call fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the check above catches any later call while the fields below are reset.
    this.target = null;

    target.appBarLayout = null;
    target.toolbar = null;
    target.buttonLogout = null;
    target.switchToggleNotifications = null;
    target.switchToggleGeotargeting = null;
    target.switchToggleFeedback = null;
    target.viewAccount = null;
    target.viewNotifications = null;
    target.viewLocationNotifications = null;
    target.viewFeedback = null;
    target.viewPush = null;
    target.viewGeotargeting = null;
    target.viewEditProfile = null;
    target.viewEditPromotionPreferences = null;
    target.viewChangePassword = null;
    target.imageViewUserType = null;
    target.textViewTop = null;
    target.textViewCenter = null;
    target.textViewBottom = null;
    target.viewRoot = null;
    target.viewPermissionWarning = null;
    target.textViewWarningTitle = null;
    target.textViewWarningMessage = null;
    target.buttonWarningSettings = null;
    target.buttonWarningClose = null;
    target.profileRoot = null;

    // Each anonymous listener captures the activity. Removing the listeners means a view that
    // outlives the binding no longer keeps the activity reachable.
    buttonLogoutView.setOnClickListener(null);
    buttonLogoutView = null;
    buttonWarningSettingsView.setOnClickListener(null);
    buttonWarningSettingsView = null;
    buttonWarningCloseView.setOnClickListener(null);
    buttonWarningCloseView = null;
  }
}

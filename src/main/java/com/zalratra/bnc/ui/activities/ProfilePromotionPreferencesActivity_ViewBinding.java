/*
 * Binds the view root, app bar, view pager, tab layout and toolbar of a
 * ProfilePromotionPreferencesActivity to its fields, with no click handlers; unbind() sets them
 * back to null. Every lookup is required, so a layout missing any of these ids fails when binding
 * runs.
 */
package com.zalratra.bnc.ui.activities;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalratra.bnc.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class ProfilePromotionPreferencesActivity_ViewBinding implements Unbinder {
  private ProfilePromotionPreferencesActivity target;

  public ProfilePromotionPreferencesActivity_ViewBinding(
      ProfilePromotionPreferencesActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ProfilePromotionPreferencesActivity_ViewBinding(
      ProfilePromotionPreferencesActivity target, View source) {
    this.target = target;

    // The quoted description names the field in the exception thrown when the id is missing or has
    // the wrong type.
    target.viewRoot = Utils.findRequiredViewAsType(source, R.id.view_root, "field 'viewRoot'", ViewGroup.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.promotion_view_pager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ProfilePromotionPreferencesActivity target = this.target;
    // Guards against a second unbind(), with target doubling as the flag that bindings are live.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewRoot = null;
    target.appBar = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.toolbar = null;
  }
}

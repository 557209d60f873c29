/*
 * Assigns HomeActivity's layout views to its fields by id and type, and sets them back to null on
 * unbind. No click listeners are attached, so this binding holds no view references of its own
 * beyond the target.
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.roughike.bottombar.BottomBar;

public final class HomeActivity_ViewBinding implements Unbinder {
	private HomeActivity target;

	public HomeActivity_ViewBinding(HomeActivity target) {
		// Without an explicit root, lookup runs against the window's decor view, which requires
		// the content view to be set already.
		this(target, target.getWindow().getDecorView());
	}

	public HomeActivity_ViewBinding(HomeActivity target, View source) {
		this.target = target;

		// Each lookup throws if the id is absent or the view is not of the requested class, naming
		// the field in the message, so a layout missing any of these ids cannot be bound.
		target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		// Field and id names differ in places: tabLayoutLoyalty binds R.id.tabLayout and viewPager
		// binds R.id.viewpager, so renaming either side needs the other checked.
		target.tabLayoutLoyalty = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayoutLoyalty'", TabLayout.class);
		target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'bottomBar'", BottomBar.class);
		target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
		target.fabLeft = Utils.findRequiredViewAsType(source, R.id.fabLeft, "field 'fabLeft'", FloatingActionButton.class);
		target.fabCenter = Utils.findRequiredViewAsType(source, R.id.fabCenter, "field 'fabCenter'", FloatingActionButton.class);
		target.fabRight = Utils.findRequiredViewAsType(source, R.id.fabRight, "field 'fabRight'", FloatingActionButton.class);
		target.homeRoot = Utils.findRequiredViewAsType(source, R.id.home_root, "field 'homeRoot'", ViewGroup.class);
	}

	@Override
	public void unbind() {
		HomeActivity target = this.target;
		// Unbinding is one-shot; target is cleared right after this check, so a repeat call
		// throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.appBarLayout = null;
		target.toolbar = null;
		target.tabLayoutLoyalty = null;
		target.bottomBar = null;
		target.viewPager = null;
		target.fabLeft = null;
		target.fabCenter = null;
		target.fabRight = null;
		target.homeRoot = null;
	}
}

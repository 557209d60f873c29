/*
 * Assigns GeopromotionActivity's view fields from a root view and routes its two buttons' clicks
 * to savePromotionForLater and close. Each lookup is by id and type, so a missing or wrong-typed
 * view fails at bind time with a message naming the field. unbind clears the fields and listeners
 * and may be called only once.
 */
package com.zalratra.bnc.ui.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalratra.bnc.R;

public class GeopromotionActivity_ViewBinding implements Unbinder {
	private GeopromotionActivity target;

	private View buttonActionView;
	private View closeButtonView;

	public GeopromotionActivity_ViewBinding(GeopromotionActivity target) {
		// With no explicit root, views are searched in the activity window's decor view, so
		// setContentView must already have run.
		this(target, target.getWindow().getDecorView());
	}

	public GeopromotionActivity_ViewBinding(final GeopromotionActivity target, View source) {
		this.target = target;

		View view;
		target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'",
				ImageView.class);
		target.imageViewSuccess = Utils.findRequiredViewAsType(source, R.id.imageViewSuccess, "field 'imageViewSuccess'",
				ImageView.class);
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'",
				Toolbar.class);
		target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'",
				TextView.class);
		target.textViewSummary = Utils.findRequiredViewAsType(source, R.id.textViewSummary, "field 'textViewSummary'",
				TextView.class);
		// The button is fetched as a plain View first, so one lookup serves both the typed field
		// and the click listener.
		view = Utils.findRequiredView(source, R.id.buttonAction, "field 'buttonAction' and method 'savePromotionForLater'");
		target.buttonAction = Utils.castView(view, R.id.buttonAction, "field 'buttonAction'",
				AppCompatButton.class);
		// Kept here so unbind can detach the listener after the activity's own field has been
		// nulled.
		buttonActionView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				// The activity applies its own 1000 ms check inside savePromotionForLater on top
				// of this listener.
				target.savePromotionForLater();
			}
		});
		target.viewAction = Utils.findRequiredViewAsType(source, R.id.viewAction, "field 'viewAction'",
				ViewGroup.class);
		target.viewScrim = Utils.findRequiredViewAsType(source, R.id.viewScrim, "field 'viewScrim'",
				ViewGroup.class);
		view = Utils.findRequiredView(source, R.id.closeButton, "field 'closeButton' and method 'close'");
		target.closeButton = Utils.castView(view, R.id.closeButton, "field 'closeButton'",
				Button.class);
		closeButtonView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.close();
			}
		});
	}

	@Override
	public void unbind() {
		GeopromotionActivity target = this.target;
		// target is nulled on the first unbind, so a second call throws instead of silently doing
		// nothing.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.imageView = null;
		target.imageViewSuccess = null;
		target.toolbar = null;
		target.textViewTitle = null;
		target.textViewSummary = null;
		target.buttonAction = null;
		target.viewAction = null;
		target.viewScrim = null;
		target.closeButton = null;

		// Removing the listeners drops the anonymous classes' references to the activity, which
		// they captured as target.
		buttonActionView.setOnClickListener(null);
		buttonActionView = null;
		closeButtonView.setOnClickListener(null);
		closeButtonView = null;
	}
}

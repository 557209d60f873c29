/*
 * Shows one promotion full-screen and lets the user save it for later or dismiss it, reporting the
 * choice to the caller as an activity result. A caller starts it through LaunchIntentForPromotion,
 * which passes the promotion as a serialized string extra. onCreate decodes it, binds the views
 * and fills the image, title, summary and button label from the promotion. The action button
 * returns RESULT_OK with the promotion re-serialized, and the close button returns
 * RESULT_CANCELED. Both buttons share the inherited lastClickTime debounce window.
 */
package com.zalratra.bnc.ui.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvotix.promotions.GeneralMerchandiseDetail;
import com.cyvotix.promotions.Promotion;
import com.bumptech.glide.Glide;
import com.zalratra.bnc.R;
import com.zalratra.bnc.analytics.BNCAnalytics;
import com.zalratra.bnc.analytics.IScreenName;
import com.zalratra.bnc.helpers.ThemeHelper;
import com.zalratra.bnc.model.ActivityObjectSerializer;
import com.zalratra.bnc.ui.UiUtilsKt;

public class GeopromotionActivity extends BNCActivity implements IScreenName {

	private static final String EXTRA_PROMOTION = "promotion";
	/**
	 * Public key under which the saved promotion is returned, as a serialized string, in the
	 * result intent.
	 */
	public static final String EXTRA_RESULT_SAVE_FOR_LATER_PROMOTION = "save_for_later_promotion";

	@BindView(R.id.imageView)
	ImageView imageView;
	@BindView(R.id.imageViewSuccess)
	ImageView imageViewSuccess;
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.textViewTitle)
	TextView textViewTitle;
	@BindView(R.id.textViewSummary)
	TextView textViewSummary;
	@BindView(R.id.buttonAction)
	AppCompatButton buttonAction;
	@BindView(R.id.viewAction)
	ViewGroup viewAction;
	@BindView(R.id.viewScrim)
	ViewGroup viewScrim;
	@BindView(R.id.closeButton)
	Button closeButton;

	/**
	 * Set in onCreate from the launch extra, and read by loadContent and the save handler, so both
	 * rely on onCreate having run first.
	 */
	private Promotion promotion;
	/**
	 * While true, onBackPressed ignores the back press entirely.
	 */
	private boolean hasRedeemed;

	public static void LaunchIntentForPromotion(Fragment fragment, Promotion promotion, int requestCode) {
		Intent intent = new Intent(fragment.getContext(), GeopromotionActivity.class);
		// The promotion travels as ActivityObjectSerializer's string form, and onCreate reverses
		// it with deserializePromotion under the same EXTRA_PROMOTION key.
		intent.putExtra(EXTRA_PROMOTION, ActivityObjectSerializer.serializePromotion(promotion));
		// Started from the fragment, so that fragment's onActivityResult receives requestCode
		// together with the save or cancel outcome.
		fragment.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down);

		setContentView(R.layout.activity_geopromotion_details);
		// Binding must follow setContentView because it looks views up in the inflated layout, and
		// every later step uses the bound fields.
		ButterKnife.bind(this);

		promotion = ActivityObjectSerializer.deserializePromotion(getIntent().getStringExtra(EXTRA_PROMOTION));

		Glide.with(this).load(promotion.getImageUrl()).into(imageView);

		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setHomeButtonEnabled(false);
			getSupportActionBar().setDisplayUseLogoEnabled(false);
			getSupportActionBar().setDisplayHomeAsUpEnabled(false);
			// An empty title keeps the toolbar from showing the activity label over the promotion.
			getSupportActionBar().setTitle("");
		}

		loadContent();
		// The scrim drawable is installed here, but its gradient is only built when the drawable
		// is sized during layout.
		applyScrim();

		UiUtilsKt.setAppCompatButtonTint(buttonAction, ThemeHelper.getInstance().getPrimaryColor());
	}

	private void loadContent() {
		// Title, summary and button label all come from the general merchandise details; if
		// getGeneralMerchandiseDetails returns null, the next call throws NullPointerException.
		GeneralMerchandiseDetail generalMerchandiseDetails = promotion.getGeneralMerchandiseDetails();
		textViewTitle.setText(generalMerchandiseDetails.getTitle());
		textViewSummary.setText(generalMerchandiseDetails.getSummary());
		buttonAction.setText(generalMerchandiseDetails.getButtonTitle());
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			// Calling overridePendingTransition right after finish replaces the default exit
			// animation with the same slide pair used on entry.
			overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// When hasRedeemed is true, neither finish nor the exit animation runs, so back does
		// nothing.
		if (!hasRedeemed) {
			super.onBackPressed();
			overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down);
		}
	}

	@OnClick(R.id.buttonAction)
	public void savePromotionForLater() {
		// lastClickTime is shared with close, so a tap at 5000 ms followed by any tap at 5600 ms
		// is dropped (600 < 1000), while one at 6000 ms goes through; elapsedRealtime is
		// monotonic, so wall-clock changes don't affect the window.
		if (SystemClock.elapsedRealtime() - lastClickTime < 1000)
			return;

		lastClickTime = SystemClock.elapsedRealtime();

		BNCAnalytics.Companion.getInstance().trackEventWithCategory("Promotions", "Save Promotion",
				promotion.getDescription());

		final Intent intent = new Intent();
		// The promotion goes back in the same serialized string form the caller sent.
		intent.putExtra(EXTRA_RESULT_SAVE_FOR_LATER_PROMOTION, ActivityObjectSerializer.serializePromotion(promotion));
		// The result must be set before finish for the caller to receive it.
		setResult(RESULT_OK, intent);

		finish();
		overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down);
	}

	@OnClick(R.id.closeButton)
	public void close() {
		if (SystemClock.elapsedRealtime() - lastClickTime < 1000)
			return;

		lastClickTime = SystemClock.elapsedRealtime();

		// An empty intent with RESULT_CANCELED lets the caller tell a dismissal apart from a save;
		// this path keeps the default exit transition.
		setResult(RESULT_CANCELED, new Intent());
		finish();
	}

	private void applyScrim() {
		// The factory runs whenever the drawable is resized. The gradient spans the scrim's
		// current height, shading from translucent black at the top to transparent at 30% of it.
		// For example, a 1000 px scrim is shaded over 0–300 px and clear below.
		ShapeDrawable.ShaderFactory sf = new ShapeDrawable.ShaderFactory() {
			@Override
			public Shader resize(int width, int height) {
				return new LinearGradient(0, 0, 0, viewScrim.getHeight(), new int[] { Color.parseColor("#88000000"),
						Color.parseColor("#00000000") }, new float[] { 0, 0.3f }, Shader.TileMode.REPEAT);
			}
		};

		PaintDrawable p = new PaintDrawable();
		// RectShape makes the paint fill the whole bounds of the scrim view.
		p.setShape(new RectShape());
		p.setShaderFactory(sf);

		viewScrim.setBackground(p);

	}

	@Override
	public String getScreenName() {
		// Name reported to analytics through IScreenName.
		return "Geo-Promotion General Screen";
	}
}

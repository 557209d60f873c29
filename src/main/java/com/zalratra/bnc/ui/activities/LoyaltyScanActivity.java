/*
 * Hosts the loyalty QR scanner and returns the first captured code to the caller as a serialized
 * result. onCreate probes the back camera once for flash support, hides or resets the flash
 * toggle, and adds LoyaltyScanFragment unless one was already restored. The activity and that
 * fragment talk over EventBus: it posts OnEnableFlashEvent when flash changes and receives
 * OnQRCodeCapturedEvent while registered between onStart and onStop. The close, flash and help
 * taps share the lastClickTime debounce, and hasStartedSuccessActivity survives recreation so a
 * capture is handled once.
 */
package com.zalratra.bnc.ui.activities;

import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalratra.bnc.R;
import com.zalratra.bnc.analytics.BNCAnalytics;
import com.zalratra.bnc.analytics.IScreenName;
import com.zalratra.bnc.model.ActivityObjectSerializer;
import com.zalratra.bnc.ui.fragments.LoyaltyScanFragment;
import com.zalratra.bnc.util.TintManagerUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

public class LoyaltyScanActivity extends BNCActivity implements IScreenName {

	/**
	 * Result extra key holding the captured code in ActivityObjectSerializer's string form.
	 */
	public static final String EXTRA_LOYALTY_QR_CODE = "qrcode";
	private static final String KEY_HAS_STARTED_SUCCESS_ACTIVITY = "mHasStartedSuccessActivity";

	@BindView(R.id.buttonClose)
	ImageButton buttonClose;
	@BindView(R.id.buttonToggleFlash)
	ImageButton buttonToggleFlash;
	@BindView(R.id.buttonHelp)
	ImageButton buttonHelp;

	/**
	 * Request code that onActivityResult matches before clearing hasStartedSuccessActivity.
	 */
	private final int REQUEST_SCAN_SUCCESS = 0;
	/**
	 * Set once a capture has been handled so that later capture events are ignored; saved in
	 * onSaveInstanceState and restored in onCreate.
	 */
	private boolean hasStartedSuccessActivity;
	/**
	 * Decided by retrieveCameraFeatures before any flash UI is set up, and stays false if the
	 * camera cannot be opened.
	 */
	private boolean hasFlash = false;
	private boolean flashEnabled = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loyalty_scan);
		ButterKnife.bind(this);

		// Restored only on recreation; a fresh launch leaves the guard false.
		if (savedInstanceState != null) {
			hasStartedSuccessActivity = savedInstanceState.getBoolean(KEY_HAS_STARTED_SUCCESS_ACTIVITY);
		}

		TintManagerUtils.setStatusBarTint(this, Color.TRANSPARENT);

		buttonToggleFlash.setColorFilter(Color.WHITE);
		buttonClose.setColorFilter(Color.WHITE);
		buttonHelp.setColorFilter(Color.WHITE);

		// Must run before the hasFlash check below; it opens the camera only long enough to read
		// its parameters.
		retrieveCameraFeatures(Camera.CameraInfo.CAMERA_FACING_BACK);

		if (!hasFlash) {
			buttonToggleFlash.setVisibility(View.INVISIBLE);
		} else {
			// Starts with flash off and the off icon showing.
			setFlashEnabled(false);
		}

		// After recreation the fragment manager restores the existing fragment, so adding another
		// here would stack a second scanner.
		if (getSupportFragmentManager().findFragmentById(R.id.fragment_content) == null) {
			installInitialFragment();
		}

		// Back at the root scanner, flash resets to off and the toggle returns, while deeper
		// screens hide it. setFlashEnabled changes only the field and the icon. The capture
		// fragment hears of flash changes only from the posted OnEnableFlashEvent.
		getSupportFragmentManager().addOnBackStackChangedListener(() -> {
			if (!hasFlash)
				return;

			if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
				setFlashEnabled(false);
				EventBus.getDefault().post(new LoyaltyScanFragment.OnEnableFlashEvent(false));
				buttonToggleFlash.setVisibility(View.VISIBLE);
			} else {
				buttonToggleFlash.setVisibility(View.INVISIBLE);
			}
		});
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Persists the capture guard so a capture handled before recreation is not handled again.
		outState.putBoolean(KEY_HAS_STARTED_SUCCESS_ACTIVITY, hasStartedSuccessActivity);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Registering in onStart and unregistering in onStop means capture events reach this
		// activity only while it is visible.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onStop() {
		EventBus.getDefault().unregister(this);
		super.onStop();
	}

	private void installInitialFragment() {
		setFragment(LoyaltyScanFragment.newInstance());
	}

	private void setFragment(Fragment fragment) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.fragment_content, fragment);
		transaction.commit();
	}

	@OnClick(R.id.buttonClose)
	public void close() {
		// Shared window with toggleFlash and help: a tap 600 ms after any accepted tap is dropped,
		// and one after 1000 ms passes.
		if (SystemClock.elapsedRealtime() - lastClickTime < 1000)
			return;

		lastClickTime = SystemClock.elapsedRealtime();

		finish();
	}

	@OnClick(R.id.buttonToggleFlash)
	public void toggleFlash() {
		if (SystemClock.elapsedRealtime() - lastClickTime < 1000)
			return;

		lastClickTime = SystemClock.elapsedRealtime();

		// The field flips first, so the analytics action and the posted event both carry the new
		// state: going from off logs "Enable" and posts true.
		setFlashEnabled(!flashEnabled);
		BNCAnalytics.Companion.getInstance().trackEventWithCategory("Scanner", flashEnabled ? "Enable" : "Disable",
				"Camera Flash");

		EventBus.getDefault().post(new LoyaltyScanFragment.OnEnableFlashEvent(flashEnabled));
	}

	@OnClick(R.id.buttonHelp)
	public void help() {
		if (SystemClock.elapsedRealtime() - lastClickTime < 1000)
			return;

		lastClickTime = SystemClock.elapsedRealtime();

		BNCAnalytics.Companion.getInstance().trackEventWithCategory("Scanner", "Click", "Start Tutorial");

		// finish runs before the tutorial starts, so the scanner is not left underneath it.
		finish();

		startActivity(new Intent(this, LoyaltyTutorialActivity.class));
	}

	@Subscribe public void onEvent(LoyaltyScanFragment.OnQRCodeCapturedEvent event) {
		// A second capture event after one has been handled returns here without touching the
		// result.
		if (hasStartedSuccessActivity)
			return;

		// Resets only the flag and icon; no flash event is posted on this path.
		setFlashEnabled(false);
		Intent i = new Intent();
		// The captured code is stored as a string so the caller can decode it with the matching
		// ActivityObjectSerializer method.
		i.putExtra(EXTRA_LOYALTY_QR_CODE, ActivityObjectSerializer.serializeLoyaltyQRCode(event.getQRCode()));
		setResult(RESULT_OK, i);
		finish();

		hasStartedSuccessActivity = true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_SCAN_SUCCESS) {
			hasStartedSuccessActivity = false;
			// Result code 1 also closes the scanner; any other result just clears the guard.
			if (resultCode == 1) {
				finish();
			}
		}
	}

	private void retrieveCameraFeatures(int facing) {
		try {
			// Camera.open throws a RuntimeException when the camera is busy or unavailable; the
			// catch logs it and leaves hasFlash false.
			Camera camera = Camera.open(facing);
			if (camera != null) {
				Camera.Parameters parameters = camera.getParameters();
				List<String> flashModes = parameters.getSupportedFlashModes();
				// A null or empty list of supported flash modes means no flash, which hides the
				// toggle in onCreate.
				hasFlash = flashModes != null && !flashModes.isEmpty();
				// Released at once so the camera is free for the scanner to open.
				camera.release();
			}
		} catch (Exception e) {
			Timber.e(e, "failed to open Camera");
		}
	}

	/**
	 * The icon mirrors the field: the lit icon when enabled, the off icon otherwise.
	 */
	private void setFlashEnabled(boolean enabled) {
		flashEnabled = enabled;
		if (enabled) {
			buttonToggleFlash.setImageResource(R.drawable.ic_flash_white_24dp);
		} else {
			buttonToggleFlash.setImageResource(R.drawable.ic_flash_off_white_24dp);
		}
	}

	@Override
	public String getScreenName() {
		return "Barcode Scan Screen";
	}
}

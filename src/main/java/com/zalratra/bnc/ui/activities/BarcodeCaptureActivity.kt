/*
 * Hosts the barcode scanning screen. On creation it binds views, observes the guest status to show
 * or hide a loading dialog, probes the rear camera for flash support, and then shows the tutorial
 * on first use or adds the scanner fragment. The scanner fragment and this activity talk over
 * EventBus: flash toggles go out as OnEnableFlashEvent, and captured codes arrive as
 * OnBarcodeCapturedEvent, but only between onStart and onStop. A capture opens a success screen,
 * guarded by a flag that survives recreation. A success result (RESULT_FIRST_USER) or a manual
 * entry (RESULT_OK) is passed back to the caller as RESULT_OK with its data, and the activity then
 * finishes.
 */
package com.zalratra.bnc.ui.activities

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.hardware.Camera
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageButton

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.zalratra.bnc.R
import com.zalratra.bnc.analytics.AnalyticsCategory
import com.zalratra.bnc.analytics.AnalyticsEvent
import com.zalratra.bnc.analytics.AnalyticsParams
import com.zalratra.bnc.analytics.BNCAnalytics
import com.zalratra.bnc.analytics.IScreenName
import com.zalratra.bnc.repository.ViewPromptService
import com.zalratra.bnc.ui.fragments.BarcodeCaptureFragment
import com.zalratra.bnc.ui.widgets.LoadingDialog
import com.zalratra.bnc.util.TintManagerUtils
import com.zalratra.bnc.viewmodel.GuestViewModel

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import timber.log.Timber

class BarcodeCaptureActivity : BNCActivity(), IScreenName {

  companion object {
    const val EXTRA_RESULT_ISBN = "EXTRA_RESULT_ISBN"
    const val EXTRA_RESULT_FROM_SCAN = "EXTRA_RESULT_FROM_SCAN"

    /**
     * Bundle key used to restore hasStartedSuccessActivity after recreation.
     */
    private const val KEY_HAS_STARTED_SUCCESS_ACTIVITY = "mHasStartedSuccessActivity"

    /**
     * Request codes that onActivityResult uses to tell the three child screens apart.
     */
    private const val REQUEST_SCAN_SUCCESS = 1000
    private const val REQUEST_TUTORIAL = 1001
    private const val REQUEST_MANUAL_ENTRY = 1002
  }

  @BindView(R.id.buttonToggleFlash) lateinit var buttonToggleFlash: ImageButton
  @BindView(R.id.buttonClose) lateinit var buttonClose: ImageButton
  @BindView(R.id.buttonHelp) lateinit var buttonHelp: ImageButton
  @BindView(R.id.buttonEnterManually) lateinit var buttonEnterManually: Button
  /**
   * Stays false when the camera probe fails or finds no flash modes.
   */
  private var flashEnabled: Boolean = false
  private var hasFlash: Boolean = false
  /**
   * True from launching the success screen until its result returns; it blocks duplicate launches
   * from repeated capture events.
   */
  private var hasStartedSuccessActivity: Boolean = false
  /**
   * Created only the first time the Loading status arrives.
   */
  private lateinit var loadingDialog: LoadingDialog

  private val guestViewModel: GuestViewModel by lazy {
    ViewModelProvider(this).get(GuestViewModel::class.java)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContentView(R.layout.activity_barcode_capture)
    ButterKnife.bind(this)
    initViewModel()
    // Restores the flag so that a capture event after rotation doesn't open a second success
    // screen.
    if (savedInstanceState != null) {
      hasStartedSuccessActivity = savedInstanceState.getBoolean(KEY_HAS_STARTED_SUCCESS_ACTIVITY)
    }

    TintManagerUtils.setStatusBarTint(this, Color.TRANSPARENT)

    buttonToggleFlash.setColorFilter(Color.WHITE)
    buttonClose.setColorFilter(Color.WHITE)
    buttonHelp.setColorFilter(Color.WHITE)

    // Must run before the hasFlash check below, which decides whether the flash button is shown.
    retrieveCameraFeatures(Camera.CameraInfo.CAMERA_FACING_BACK)
    if (!hasFlash) {
      // no flash
      buttonToggleFlash.visibility = View.INVISIBLE
    } else {
      // has flash
      setFlashEnabled(false)
    }

    // show the tutorial if it hasn't been seen, otherwise install the scanner unless it already exists
    if (!ViewPromptService(this).hasSeenBarcodeCaptureTutorial()) {
      help()
    } else if (supportFragmentManager.findFragmentById(R.id.fragment_content) == null) {
      installInitialFragment()
    }

    supportFragmentManager.addOnBackStackChangedListener(object : FragmentManager.OnBackStackChangedListener {
      // When the back stack is empty, the flash icon is reset to off and the button is shown; when
      // any entry is on the stack, the button is hidden.
      override fun onBackStackChanged() {
        if (!hasFlash) {
          return
        }

        val fragmentManager = supportFragmentManager
        if (fragmentManager.backStackEntryCount == 0) {
          setFlashEnabled(false)
          buttonToggleFlash.visibility = View.VISIBLE
        } else {
          buttonToggleFlash.visibility = View.INVISIBLE
        }
      }
    })
  }

  fun initViewModel() {
    // Statuses other than SuccessUserGuest and Loading are ignored.
    this.guestViewModel.guestStatus().observe(this, Observer {
      when (it) {
        is GuestViewModel.GuestViewStatus.SuccessUserGuest -> hideLoadingDialog()
        is GuestViewModel.GuestViewStatus.Loading -> showLoadingDialog()
      }
    })
    this.guestViewModel.getCachedGuestUser()
  }
  private fun showLoadingDialog() {
    if (!this::loadingDialog.isInitialized) {
      loadingDialog = LoadingDialog(this)
    }
    loadingDialog.show()
  }
  private fun hideLoadingDialog() {
    // Dismisses only if the dialog was ever created.
    if (this::loadingDialog.isInitialized) {
      loadingDialog.dismiss()
    }
  }

  override fun onSaveInstanceState(savedInstanceState: Bundle) {
    savedInstanceState.putBoolean(KEY_HAS_STARTED_SUCCESS_ACTIVITY, hasStartedSuccessActivity)
    super.onSaveInstanceState(savedInstanceState)
  }

  override fun onStart() {
    super.onStart()
    // Events posted while the activity is stopped are not received here.
    EventBus.getDefault().register(this)
  }

  override fun onStop() {
    EventBus.getDefault().unregister(this)
    super.onStop()
  }

  private fun installInitialFragment() {
    val fragment = BarcodeCaptureFragment.newInstance()
    setFragment(fragment)
  }

  private fun setFragment(fragment: Fragment) {
    val ft = supportFragmentManager.beginTransaction()
    // Adds the fragment without a back stack entry, so the back-stack listener sees zero entries.
    ft.add(R.id.fragment_content, fragment)
    ft.commit()
  }

  @OnClick(R.id.buttonClose)
  fun close() {
    finish()
  }

  @OnClick(R.id.buttonToggleFlash)
  fun toggleFlash() {
    // Flips the state first, so the posted event carries the new value.
    setFlashEnabled(!flashEnabled)
    EventBus.getDefault().post(BarcodeCaptureFragment.OnEnableFlashEvent(flashEnabled))
  }

  @OnClick(R.id.buttonHelp)
  fun help() {
    // Marked as seen before launching, so the next onCreate skips the automatic tutorial.
    ViewPromptService(this).setHasSeenBarcodeCaptureTutorial(true)

    BNCAnalytics.getInstance().trackEvent(
            AnalyticsEvent.Tap,
            hashMapOf(
                    AnalyticsParams.Label to "LIS Tutorial",
                    AnalyticsParams.Category to AnalyticsCategory.LIS.displayValue
            )
    )
    // When the tutorial returns, the scanner fragment is installed if it is missing.
    startActivityForResult(Intent(this, BarcodeCaptureTutorialActivity::class.java), REQUEST_TUTORIAL)
  }

  @OnClick(R.id.buttonEnterManually)
  fun enterManually() {
    BNCAnalytics.getInstance().trackEvent(
            AnalyticsEvent.Tap,
            hashMapOf(
                    AnalyticsParams.Label to "Enter Barcode",
                    AnalyticsParams.Category to AnalyticsCategory.LIS.displayValue
            )
    )
    startActivityForResult(Intent(this, BarcodeCaptureEnterISBNActivity::class.java), REQUEST_MANUAL_ENTRY)
  }

  @Subscribe
  fun onEvent(event: BarcodeCaptureFragment.OnBarcodeCapturedEvent) {
    // Ignores further captures while a success screen is already open.
    if (hasStartedSuccessActivity) {
      return
    }

    BNCAnalytics.getInstance().trackEvent(
            AnalyticsEvent.Success,
            hashMapOf(
                    AnalyticsParams.Label to "Scan Success",
                    AnalyticsParams.ISBN to event.productCode,
                    AnalyticsParams.Category to AnalyticsCategory.LIS.displayValue
            )
    )
    // Updates only the field and the icon; no flash event is posted from here.
    setFlashEnabled(false)
    startActivityForResult(BarcodeCaptureSuccessActivity.Intent(this, event.productCode),
      REQUEST_SCAN_SUCCESS)
    // Set after launching; it is cleared in the REQUEST_SCAN_SUCCESS branch.
    hasStartedSuccessActivity = true
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    when (requestCode) {
      REQUEST_SCAN_SUCCESS -> {
        // Cleared on any result, so the next scan can open the success screen again.
        hasStartedSuccessActivity = false
        // Only RESULT_FIRST_USER ends the flow; any other code, such as a cancel, returns to the
        // scanner.
        if (resultCode == Activity.RESULT_FIRST_USER) {
          setResult(Activity.RESULT_OK, data)
          finish()
        }
      }

      REQUEST_TUTORIAL -> {
        // On first use the tutorial runs before any scanner exists, so the fragment is added here.
        if (supportFragmentManager.findFragmentById(R.id.fragment_content) == null) {
          installInitialFragment()
        }
      }

      REQUEST_MANUAL_ENTRY -> {
        // A cancelled manual entry leaves the scanner open.
        if (resultCode == Activity.RESULT_OK) {
          setResult(Activity.RESULT_OK, data)
          finish()
        }
      }
    }
  }

  private fun retrieveCameraFeatures(id: Int) {
    try {
      // Camera.open can throw if the camera is busy or missing; the error is logged and hasFlash
      // keeps its previous value.
      val c = Camera.open(id)
      c?.let {
        val parameters = c.parameters
        val modes = parameters.supportedFlashModes
        // A null or empty list of flash modes means the camera has no flash.
        hasFlash = modes != null && modes.isNotEmpty()
        // Released right away so the camera is free to be opened again.
        c.release()
      }
    } catch (e: Exception) {
      Timber.e(e, "failed to open Camera")
      e.printStackTrace()
    }
  }

  private fun setFlashEnabled(enabled: Boolean) {
    // Keeps only the local state and the icon.
    flashEnabled = enabled

    if (enabled) {
      buttonToggleFlash.setImageResource(R.drawable.ic_flash_white_24dp)
    } else {
      buttonToggleFlash.setImageResource(R.drawable.ic_flash_off_white_24dp)
    }
  }

  override fun getScreenName() = "Barcode Scan Screen"
}

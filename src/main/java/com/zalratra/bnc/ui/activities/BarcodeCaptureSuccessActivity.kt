/*
 * Shows a scanned ISBN in a full-width popup and lets the user either go back to scanning or order
 * the book. onCreate binds the views, starts observing the guest view model, then reads the ISBN
 * extra that the companion Intent helper put in. A loading dialog is shown while the view model
 * reports Loading and is hidden on SuccessUserGuest. Scan again finishes and posts an event on the
 * default EventBus, while Order hands the ISBN back to the caller through setResult before
 * finishing.
 */
package com.zalratra.bnc.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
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
import com.zalratra.bnc.helpers.ThemeHelper
import com.zalratra.bnc.ui.setAppCompatButtonTint
import com.zalratra.bnc.ui.widgets.LoadingDialog
import com.zalratra.bnc.viewmodel.GuestViewModel
import org.greenrobot.eventbus.EventBus

class BarcodeCaptureSuccessActivity : BNCActivity(), IScreenName {

    private inner class OnRetryScan

    /**
     * Read once from the launching intent in onCreate, stays null if the extra was absent, and is
     * returned unchanged by startOrder.
     */
    private var isbn: String? = null

    /**
     * ButterKnife injected the view
     */
    @BindView(R.id.textISBN)
    lateinit var textViewISBN: TextView

    /**
     * ButterKnife injected the view
     */
    @BindView(R.id.buttonScan)
    lateinit var buttonScan: Button

    /**
     * ButterKnife injected the view
     */
    @BindView(R.id.buttonOrder)
    lateinit var buttonOrder: AppCompatButton

    private val guestViewModel: GuestViewModel by lazy {
        ViewModelProvider(this).get(GuestViewModel::class.java)
    }

    private var loadingDialog: LoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_barcode_capture_success)
        // Must run before any bound view is touched, because the lateinit fields stay unset until
        // then.
        ButterKnife.bind(this)

        initViewModel()

        isbn = intent.getStringExtra(EXTRA_ISBN)
        // For an ISBN of 123 this shows "ISBN: 123", and a missing extra prints "ISBN: null".
        textViewISBN.text = String.format("%s%s", "ISBN: ", isbn)


        // Full width with height wrapping the content, so the screen sits over the previous one
        // instead of filling the window.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)

        setAppCompatButtonTint(buttonOrder, ThemeHelper.getInstance().primaryColor)
        buttonScan.setTextColor(ThemeHelper.getInstance().primaryColor)
    }

    fun initViewModel() {
        // Any status other than Loading or SuccessUserGuest leaves the dialog as it is.
        guestViewModel.guestStatus().observe(this, Observer {
            if (it is GuestViewModel.GuestViewStatus.SuccessUserGuest) {
                hideLoadingDialog()
            } else if (it is GuestViewModel.GuestViewStatus.Loading) {
                showLoadingDialog()
            }
        })
        guestViewModel.getCachedGuestUser()
    }

    private fun showLoadingDialog() {
        if (loadingDialog == null) {
            // The dialog is created on first use and reused for later loading states.
            loadingDialog = LoadingDialog(this)
        }
        loadingDialog!!.show()
    }

    private fun hideLoadingDialog() {
        // Does nothing if loading was never reported, since the dialog is then never created.
        loadingDialog?.dismiss()
    }


    @OnClick(R.id.buttonScan)
    fun retryScan() {
        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Tap,
                hashMapOf(AnalyticsParams.Label to "Scan Barcode Again", AnalyticsParams.Category to AnalyticsCategory.LIS.displayValue))

        finish()
        EventBus.getDefault().post(OnRetryScan())
    }

    @OnClick(R.id.buttonOrder)
    fun startOrder() {
        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Tap,
                hashMapOf(AnalyticsParams.Label to "Click Order Now ", AnalyticsParams.Category to AnalyticsCategory.LIS.displayValue))

        //Return the scanned ISBN to the caller and close
        val data = Intent()
                .putExtra("EXTRA_RESULT_ISBN", isbn)
                .putExtra("EXTRA_RESULT_FROM_SCAN", true)
        // The value 1 equals Activity.RESULT_FIRST_USER, so the caller can tell an order apart
        // from RESULT_OK and RESULT_CANCELED.
        setResult(RESULT_ORDER_PRODUCT, data)
        finish()
    }

    override fun getScreenName(): String = "Barcode Scan Success Screen"


    companion object {
        const val RESULT_ORDER_PRODUCT = 1
        private const val EXTRA_ISBN = "isbn"

        /**
         * This function has the same name as the Intent class, so the body spells out
         * android.content.Intent to call the real constructor and not itself.
         */
        fun Intent(context: Context, isbn: String): Intent {
            val i = android.content.Intent(context, BarcodeCaptureSuccessActivity::class.java)
            i.putExtra(EXTRA_ISBN, isbn)

            return i
        }
    }

}

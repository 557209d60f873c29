/*
 * Shows a school's online store in a web view and lets the user scan a book barcode to open that
 * product's page. The flow runs from the scan menu item to startScan, which launches the barcode
 * activity, then to onActivityResult, which reads the ISBN, then to searchProduct, which asks the
 * product service for a URL and loads it. One loading dialog is shared by the guest-status
 * observer and the product lookup. EventBus delivery is tied to the view's lifetime, and URLs
 * opened outside staging and dev builds are wrapped by getSSOUrl.
 */
package com.zalratra.bnc.ui.fragments

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.auth0.android.jwt.JWT
import com.zalratra.bnc.R
import com.zalratra.bnc.analytics.AnalyticsCategory
import com.zalratra.bnc.analytics.AnalyticsEvent
import com.zalratra.bnc.analytics.AnalyticsParams
import com.zalratra.bnc.analytics.BNCAnalytics
import com.zalratra.bnc.analytics.IScreenName
import com.zalratra.bnc.events.NavigationRequestEvent
import com.zalratra.bnc.repository.ViewPromptService
import com.zalratra.bnc.ui.isDevBuild
import com.zalratra.bnc.ui.isStagingBuild
import com.zalratra.bnc.ui.activities.BarcodeCaptureActivity
import com.zalratra.bnc.ui.activities.HomeActivity
import com.zalratra.bnc.ui.activities.PromptDialogActivity
import com.zalratra.bnc.ui.widgets.LoadingDialog
import com.zalratra.bnc.viewmodel.GuestViewModel
import com.zalratra.bnc.webservice.Services
import com.zalratra.bnc.webservice.base.ServiceFactory
import com.zalratra.bnc.webservice.base.ServiceResult

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ShopOnlineFragment : WebViewFragment(), IScreenName, ViewPagerFragmentLifecycleInterface {

    /**
     * Created lazily on first use and scoped to this fragment, so it survives configuration
     * changes together with it.
     */
    private val guestViewModel by lazy { ViewModelProvider(this).get(GuestViewModel::class.java) }
    /**
     * Holds the dialog only while it is showing; hideLoadingDialog clears it, so the next show
     * builds a fresh one.
     */
    private var loadingDialog: LoadingDialog? = null

    override fun getScreenName(): String = "Shop Online Screen"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration lasts from here to onDestroyView, so the handlers below, which call
        // requireContext and requireActivity, run only while the view exists.
        EventBus.getDefault().register(this)
        initViewModel()
    }

    fun initViewModel() {
        // Bound to viewLifecycleOwner so updates stop when the view is destroyed; statuses other
        // than Loading and SuccessUserGuest leave the dialog as it is.
        guestViewModel.guestStatus().observe(viewLifecycleOwner, Observer { guestStatus ->
            when (guestStatus) {
                is GuestViewModel.GuestViewStatus.Loading -> {
                    showLoadingDialog()
                }
                is GuestViewModel.GuestViewStatus.SuccessUserGuest -> {
                    hideLoadingDialog()
                }
            }
        })
        // Called after the observer is attached so that the status changes it causes reach the
        // dialog logic.
        guestViewModel.getCachedGuestUser()
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        // Dismisses any dialog still open so it does not outlive the view.
        hideLoadingDialog()
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_item_scan -> {
                BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Tap,
                        hashMapOf(
                                AnalyticsParams.Label to "Click Barcode",
                                AnalyticsParams.Category to AnalyticsCategory.LIS.displayValue))
                startScan()
                // Returning true marks the tap as handled so the superclass does not process it.
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_shopping, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
         // A missing school or missing LIS hides the item, because the comparison with true fails
         // on null.
         menu.findItem(R.id.menu_item_scan)?.isVisible = Services.schoolsRepository.getCachedSchool()?.LIS?.isActive == true
    }

    private fun startScan() {
        val activity = requireActivity()
        // Only a HomeActivity host has a shop menu to hide; any other host goes straight to the
        // scanner.
        if (activity is HomeActivity)
            activity.hideShopOnlineMenu()
        startActivityForResult(Intent(context, BarcodeCaptureActivity::class.java),
            REQUEST_SCAN_BARCODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled scans and other request codes are ignored, and a result without an ISBN extra
        // returns before any lookup.
        if (requestCode == REQUEST_SCAN_BARCODE && resultCode == Activity.RESULT_OK) {
            val isbn = data!!.getStringExtra("EXTRA_RESULT_ISBN") ?: return
            // Defaults to false when the extra is absent; the value is passed on to the product
            // service.
            val fromScan = data.getBooleanExtra("EXTRA_RESULT_FROM_SCAN", false)
            searchProduct(isbn, fromScan)
        }
    }

    private fun searchProduct(isbn: String, fromScan: Boolean) {
        val school = Services.schoolsRepository.getCachedSchool()!!
        
        // The product lookup uses the storefront address up to "/webapp"; on failure the full storefront is shown
        val storeUrl = school.storeFrontUrl
        // For example, a storefront ".../store/webapp/home" gives the base ".../store".
        val redirectUrl = storeUrl.substring(0, storeUrl.indexOf("/webapp"))

        // Stays visible until one of the callbacks below hides it.
        showLoadingDialog()
        ServiceFactory.getProductService().getProductDetailsURL(redirectUrl, school.storeId, isbn,
                school.id, school.schoolNumber, fromScan, object : ServiceResult<String> {
            override fun onSuccess(url: String) {
                // The callback can arrive after the fragment has detached; in that case nothing is
                // loaded.
                if (activity == null)
                    return

                hideLoadingDialog()
                load(url)
            }

            override fun onFailure(errorCode: Int?) {
                if (activity == null)
                    return

                hideLoadingDialog()
                load(storeUrl)
            }
        })
    }

    /**
     * Shows the scan tutorial prompt once, and only when the school's LIS is active; the toolbar
     * is shown every time. The cast requires the host to be HomeActivity.
     */
    @Subscribe
    fun onEvent(event: WebViewFragment.OnProductAddedToShoppingCartEvent) {
        val viewPromptService = ViewPromptService(requireContext())
        if (!viewPromptService.hasSeenProductAddedToCartPrompt() &&
                Services.schoolsRepository.getCachedSchool()?.LIS?.isActive == true) {
            displayProductAddedToCartPrompt()
            // The flag is set after the prompt is launched, so later cart additions skip the
            // prompt.
            ViewPromptService(requireContext()).setHasSeenProductAddedToCartPrompt(true)
        }
        (requireActivity() as HomeActivity).showToolbar()
    }

    private fun displayProductAddedToCartPrompt() {
        val intent = PromptDialogActivity.newIntent(requireActivity(),
            R.drawable.barcode_tutorial2,
            "New Update!",
            "Now you can scan additional books by tapping on the scan icon in the navigation bar above!",
            "Got it",
            PromptDialogActivity.DialogType.Type.Default)
        requireActivity().startActivity(intent)
    }

    // Loading Dialog

    private fun showLoadingDialog() {
        (loadingDialog ?: LoadingDialog(requireActivity()).also { loadingDialog = it })
            .show()
    }

    /**
     * Safe to call when no dialog exists; the reference is cleared after dismissing.
     */
    private fun hideLoadingDialog() {
        loadingDialog?.run { dismiss(); loadingDialog = null }
    }

    // EventBus

    @Subscribe
    fun onEvent(event: NavigationRequestEvent) {
        // Does nothing when no school is cached.
        Services.schoolsRepository.getCachedSchool()?.let {
            // Positional destructuring takes the 13th, 14th and 15th components, so reordering the
            // school type's properties would change which URLs these are.
            val (_, _, _, _, _, _, _, _, _, _, _, _, storeUrl, apparelUrl, textbooksUrl) = it

            // Textbooks and Apparel fall back to the storefront when their own URL is null; every
            // other destination uses the storefront.
            val destinationUrl: String = when (event.destination) {
                NavigationRequestEvent.Destination.Textbooks -> textbooksUrl ?: storeUrl
                NavigationRequestEvent.Destination.Apparel -> apparelUrl ?: storeUrl
                else -> storeUrl
            }
            // Staging and dev builds load the URL directly; all other builds route it through the
            // SSO wrapper.
            load(if (isStagingBuild() || isDevBuild()) destinationUrl else getSSOUrl(destinationUrl))
        }
    }

    // Interface

    override fun onFragmentBecameVisible() {
        // The menu is only offered while this page is visible in the pager, so the scan item does
        // not appear on other pages.
        setHasOptionsMenu(true)
    }

    override fun onFragmentBecameInvisible() {
        setHasOptionsMenu(false)
    }

    // Static

    companion object {

        /**
         * Matched in onActivityResult to recognise the scanner's result.
         */
        private const val REQUEST_SCAN_BARCODE = 1

        /**
         * Without a session token the URL is returned unchanged. Otherwise the refreshToken claim
         * is read from the JWT and sent as accessToken to the cdsso path, with the original URL
         * attached as callbackUrl. Uri.Builder encodes both query values.
         */
        fun getSSOUrl(url: String): String {
            val token = Services.sessionToken()
            return if (token.isNullOrEmpty()) {
                url
            } else {
                val jwt = JWT(token)
                val refreshToken = jwt.getClaim("refreshToken")
                val success = Uri.Builder()
                    .scheme("https")
                    .authority("api.campus-store.example")
                    .appendPath("cdsso")
                    .appendQueryParameter("accessToken", refreshToken.asString())
                    .appendQueryParameter("callbackUrl", url)
                    .build()
                success.toString()
            }
        }

        /**
         * Stores the start address under "url", falling back to a fixed storefront when no school
         * is cached, and applies the same staging/dev rule as navigation events.
         */
        fun newInstance(): ShopOnlineFragment {
            return ShopOnlineFragment()
                .apply {
                    arguments = Bundle()
                        .apply {
                            val url = Services.schoolsRepository.getCachedSchool()?.storeFrontUrl ?: "https://www.campus-store.example/campus-stores"
                            putString("url", if ((isStagingBuild() || isDevBuild())) url else getSSOUrl(url))
                        }
                }
        }
    }
}

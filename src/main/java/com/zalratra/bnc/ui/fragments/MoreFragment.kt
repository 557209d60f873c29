/*
 * The "More" tab screen binds its rows with ButterKnife, turns taps into analytics events and
 * navigation, and reacts to states pushed by MoreViewModel. Control runs in a loop: a tap or
 * onCreateView calls a view model method, the view model emits a MoreViewStatus, and the observer
 * in initViewModel shows or hides the loading dialog, opens a screen, or toggles the feedback
 * rows. onCreateView binds the views and registers the observer before onViewCreated attaches
 * click listeners. onDestroyView unbinds and drops the dialog, so a recreated view starts with
 * fresh view state while the view model is kept.
 */
package com.zalratra.bnc.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.zalratra.bnc.R
import com.zalratra.bnc.analytics.AnalyticsCategory
import com.zalratra.bnc.analytics.AnalyticsEvent
import com.zalratra.bnc.analytics.AnalyticsParams
import com.zalratra.bnc.analytics.BNCAnalytics
import com.zalratra.bnc.analytics.IScreenName
import com.zalratra.bnc.feedback.FeedbackConfig
import com.zalratra.bnc.ui.isBrandedApp
import com.zalratra.bnc.ui.isDevBuild
import com.zalratra.bnc.ui.isStagingBuild
import com.zalratra.bnc.ui.activities.FeedbackLauncher
import com.zalratra.bnc.ui.activities.HomeActivity
import com.zalratra.bnc.ui.activities.PrivacyPolicyActivity
import com.zalratra.bnc.ui.activities.ProfileActivity
import com.zalratra.bnc.ui.activities.TextDisplayActivity
import com.zalratra.bnc.ui.widgets.AlertViewController
import com.zalratra.bnc.ui.widgets.LoadingDialog
import com.zalratra.bnc.viewmodel.MoreViewModel
import com.zalratra.bnc.viewmodel.MoreViewStatus

class MoreFragment : TabFragment(), IScreenName {
    /**
     * ViewModelProvider(this) scopes the view model to the fragment rather than its view, so the
     * same instance survives view recreation; the first access, in initViewModel, creates it.
     */
    private val moreViewModel: MoreViewModel by lazy { ViewModelProvider(this).get(MoreViewModel::class.java)}

    @BindView(R.id.view_profile)
    lateinit var viewProfile: View
    @BindView(R.id.view_feedback)
    lateinit var viewFeedback: View
    @BindView(R.id.view_debug_feedback)
    lateinit var viewDebugFeedback: View
    @BindView(R.id.view_submit_feedback)
    lateinit var viewSubmitFeedback: View
    @BindView(R.id.view_terms)
    lateinit var viewTerms: View
    @BindView(R.id.view_privacy_policy)
    lateinit var viewPrivacyPolicy: View
    @BindView(R.id.view_about)
    lateinit var viewAbout: View
    @BindView(R.id.view_version)
    lateinit var viewVersion: View
    @BindView(R.id.textViewVersionNumber)
    lateinit var textViewVersionNumber: TextView

    /**
     * Set in onCreateView; onDestroyView dereferences it with !!, so it depends on onCreateView
     * having run first.
     */
    private var mUnbinder: Unbinder? = null
    private var loadingDialog: LoadingDialog? = null

    /**
     * Rebuilt on every onCreateView around the home activity's root view, which is where its
     * snackbars appear.
     */
    private var alertViewController: AlertViewController? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.fragment_more, container, false)
        mUnbinder = ButterKnife.bind(this, v)
        // The host must be a HomeActivity; any other host makes this cast throw
        // ClassCastException.
        val homeActivity = requireActivity() as HomeActivity
        alertViewController = AlertViewController(homeActivity, homeActivity.getRootView())
        initViewModel()
        // The observer is registered just above, so whatever status this refresh emits is
        // delivered to it.
        moreViewModel.refreshUserInformation()
        return v
    }

    private fun initViewModel() {
        // The observer is tied to the view's lifecycle, and is registered each time onCreateView
        // runs.
        moreViewModel.moreStatus().observe(viewLifecycleOwner, Observer<MoreViewStatus> {
            // Error only hides the dialog and shows nothing to the user, while SubscriberError
            // also offers a retry.
            when (it) {
                is MoreViewStatus.Loading -> showLoadingDialog()
                is MoreViewStatus.Error -> hideLoadingDialog()
                is MoreViewStatus.SubscriberError -> {
                    hideLoadingDialog()
                    // The retry action calls showProfile, which logs another tap and asks the view
                    // model for subscriber data again.
                    alertViewController?.showErrorSnackbarWithAction(getString(R.string.profile_load_error), true, R.string.retry) { showProfile() }
                }
                is MoreViewStatus.SuccessSubscriber -> {
                    hideLoadingDialog()
                    // Reached as the answer to showProfile's subscriberInformation call.
                    val intent = Intent(context, ProfileActivity::class.java)
                    startActivity(intent)
                }
                is MoreViewStatus.SuccessUserLoggedIn -> {
                    hideLoadingDialog()
                    // Logged-in and guest users are treated alike here: only the school's feedback
                    // flag decides the feedback rows.
                    refreshFeatureFeedback(it.schoolDetail.feedback.isActive)
                }
                is MoreViewStatus.SuccessUserGuest -> {
                    hideLoadingDialog()
                    refreshFeatureFeedback(it.schoolDetail.feedback.isActive)
                }
                is MoreViewStatus.PromptForStoreFeedback -> {
                    // This answers submitFeedback, which asks the view model for the user
                    // feedback config.
                    FeedbackLauncher.launchFeedback(context!!, it.config)
                }
                is MoreViewStatus.PromptDebugFeedback -> {
                    // Answers the debug row's getEnabledFeedbackConfigs call.
                    debugFeedback(it.configs)
                }
                is MoreViewStatus.UserFeedbackConfig -> {
                    // Answers the getUserFeedbackConfig call made in refreshFeatureFeedback; a
                    // null config hides the submit row.
                    if (it.config != null) {
                        viewSubmitFeedback.visibility = View.VISIBLE
                    } else {
                        viewSubmitFeedback.visibility = View.GONE
                    }
                }
            }
        })
    }

    fun showLoadingDialog() {
        // One dialog is created lazily and reused, so repeated Loading states show the same
        // instance instead of stacking dialogs.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(activity!!)
        }
        loadingDialog!!.show()
    }

    fun hideLoadingDialog() {
        // Does nothing if the dialog was never created.
        loadingDialog?.dismiss()
    }

    override fun onDestroyView() {
        // Unbinding first releases the bound views; the dialog is dismissed and cleared so the
        // next view builds one against the current activity.
        mUnbinder!!.unbind()
        loadingDialog?.dismiss()
        loadingDialog = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewTerms.setOnClickListener { showTerms() }
        viewPrivacyPolicy.setOnClickListener { showPrivacyPolicy() }
        viewAbout.setOnClickListener { showAbout() }
        viewSubmitFeedback.setOnClickListener { submitFeedback() }
        // The result comes back through the observer as PromptDebugFeedback.
        viewDebugFeedback.setOnClickListener { moreViewModel.getEnabledFeedbackConfigs() }
        viewProfile.setOnClickListener { showProfile() }

        setVersionNumberDisplay()
    }

    /**
     * Called from the observer once user information has loaded. It shows the feedback section
     * and, when the flag is active, requests the user feedback config that decides the submit row.
     */
    fun refreshFeatureFeedback(isFeedbackActive: Boolean) {
        if (isFeedbackActive) {
            viewFeedback.visibility = View.VISIBLE
            // Only dev builds get the debug row; staging and release builds hide it.
            viewDebugFeedback.visibility = if (isDevBuild()) View.VISIBLE else View.GONE
            moreViewModel.getUserFeedbackConfig()
        } else {
            viewFeedback.visibility = View.GONE
        }
    }

    private fun setVersionNumberDisplay() {
        // Staging and dev builds append the build number; any other build shows the bare version.
        textViewVersionNumber.text = if (isStagingBuild() || isDevBuild()) {
            "3.9.8 - Build 30908000"
        } else {
            "3.9.8"
        }
    }

    private fun showTerms() {
        // Each tap handler logs a Tap event with its own label and the More category before
        // acting.
        val params = hashMapOf(
            AnalyticsParams.Label to "Terms of Use",
            AnalyticsParams.Category to AnalyticsCategory.More.displayValue
        )
        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Tap, params)

        startActivity(
                TextDisplayActivity
                        .Intent(
                            context!!,
                            getString(R.string.title_terms),
                            getString(R.string.subtitle_terms),
                            getString(R.string.body_terms),
                            "Terms of Service Screen"
                        )
        )
    }

    private fun showPrivacyPolicy() {
        val params = hashMapOf(
            AnalyticsParams.Label to "Privacy Policy",
            AnalyticsParams.Category to AnalyticsCategory.More.displayValue
        )
        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Tap, params)

        val intent = Intent(
                requireActivity(),
                PrivacyPolicyActivity::class.java
        )
        startActivity(intent)
    }

    private fun showAbout() {
        val params = hashMapOf(
            AnalyticsParams.Label to "About Us",
            AnalyticsParams.Category to AnalyticsCategory.More.displayValue
        )
        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Tap, params)

        // The branded app uses a fixed welcome subtitle; other builds take the subtitle from
        // resources. Title, body and last argument are the same in both branches.
        val intent: Intent = if (isBrandedApp()) {
            val title = "Welcome to the Sample Campus Store App!"
            TextDisplayActivity
                    .Intent(
                        context!!,
                        getString(R.string.title_about),
                        title,
                        getString(R.string.body_about),
                        "About Screen"
                    )
        } else {
            TextDisplayActivity
                    .Intent(
                        context!!,
                        getString(R.string.title_about),
                            getString(R.string.subtitle_about),
                        getString(R.string.body_about),
                        "About Screen"
                    )
        }
        startActivity(intent)
    }

    private fun submitFeedback() {
        val params = hashMapOf(
            AnalyticsParams.Label to "Submit Feedback",
            AnalyticsParams.Category to AnalyticsCategory.More.displayValue
        )
        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Tap, params)

        // Nothing opens here directly; the view model answers with PromptForStoreFeedback, which
        // launches the feedback flow.
        moreViewModel.getStoreFeedbackConfig()
    }

    fun debugFeedback(feedbackConfigs: List<FeedbackConfig>) {
        // With no configs, no dialog is shown.
        if (feedbackConfigs.isEmpty()) return

        val builder = AlertDialog.Builder(context!!)
        builder.setTitle("Prompt Feedback")
        var list = mutableListOf<String>()
        feedbackConfigs.forEach {
            // Each entry is the title followed by the priority in brackets, so a config titled
            // "Survey" with priority 3 reads "Survey (3/3)".
            list.add("${it.title} (${it.priority}/${it.priority})")
        }
        val items = list.toTypedArray()
        // Labels are built in the same order as feedbackConfigs, so the tapped index selects the
        // matching config.
        builder.setItems(items) { _, index: Int ->
            FeedbackLauncher.launchFeedback(context!!, feedbackConfigs[index])
        }
        builder.show()
    }

    fun showProfile() {
        // Unlike the other taps, this one is logged under the Profile category.
        val params = hashMapOf(
            AnalyticsParams.Label to "My Profile",
            AnalyticsParams.Category to AnalyticsCategory.Profile.displayValue
        )
        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Tap, params)

        // The outcome returns as SuccessSubscriber, which opens the profile, or SubscriberError,
        // which shows the retry snackbar.
        moreViewModel.subscriberInformation()
    }

    companion object {
        fun newInstance(): MoreFragment {
            return MoreFragment()
        }
    }

    override fun getScreenName(): String {
        return "More Screen"
    }
}

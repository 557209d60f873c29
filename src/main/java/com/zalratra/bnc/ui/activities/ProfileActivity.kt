/*
 * Runs the profile and settings screen: a header describing the signed-in user or guest, three
 * notification preference switches, a permission warning banner, and a logout or reset-school
 * button. In onCreate, ButterKnife binds the views, the theme color is applied, the observer on
 * ProfileViewModel's status LiveData is attached, and a user refresh is requested. Every later UI
 * change flows back through that observer as a ProfileViewStatus. User actions such as toggling a
 * switch or confirming logout show the shared loading dialog and call the view model, and a later
 * status hides the dialog again. Between onStart and onStop the activity is also registered on the
 * EventBus for account-update and app-foreground events.
 */
package com.zalratra.bnc.ui.activities

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.work.WorkManager

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.zalratra.bnc.R
import com.zalratra.bnc.analytics.AnalyticsCategory
import com.zalratra.bnc.analytics.AnalyticsEvent
import com.zalratra.bnc.analytics.AnalyticsParams
import com.zalratra.bnc.analytics.BNCAnalytics
import com.zalratra.bnc.analytics.IScreenName
import com.zalratra.bnc.application.BNCActivityLifecycleCallbacks
import com.zalratra.bnc.controller.LocationController
import com.zalratra.bnc.controller.UserManagerInterface
import com.zalratra.bnc.helpers.ThemeHelper
import com.zalratra.bnc.model.event.UserManagementEvent
import com.zalratra.bnc.repository.ViewPromptService
import com.zalratra.bnc.subscriber.Subscriber
import com.zalratra.bnc.subscriber.UserSchoolNotificationsPreferences
import com.zalratra.bnc.ui.setAppCompatButtonTint
import com.zalratra.bnc.ui.setSwitchTint
import com.zalratra.bnc.ui.widgets.AlertViewController
import com.zalratra.bnc.ui.widgets.LoadingDialog
import com.zalratra.bnc.user.User
import com.zalratra.bnc.util.DialogFactory
import com.zalratra.bnc.viewmodel.ProfileViewModel
import com.zalratra.bnc.viewmodel.ProfileViewStatus
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.analytics.FirebaseAnalytics

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import type.UserType

class ProfileActivity : BNCActivity(), IScreenName {

    companion object {
        /**
         * Request code for EditProfileActivity; onActivityResult refreshes the user only when this
         * code comes back with RESULT_OK.
         */
        private const val EDIT_REQ_CODE = 11
    }

    @BindView(R.id.profile_root)
    lateinit var profileRoot: ViewGroup

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.appbar)
    lateinit var appBarLayout: AppBarLayout

    @BindView(R.id.settings_notification_switch)
    lateinit var switchToggleNotifications: SwitchCompat

    @BindView(R.id.settings_geotargeting_switch)
    lateinit var switchToggleGeotargeting: SwitchCompat

    @BindView(R.id.settings_feedback_switch)
    lateinit var switchToggleFeedback: SwitchCompat

    /**
     * Permission banner whose title, message and button text are rewritten by the three
     * showWarningMessage functions depending on which permission is missing.
     */
    @BindView(R.id.view_permission_warning)
    lateinit var viewPermissionWarning: ViewGroup

    @BindView(R.id.button_close)
    lateinit var buttonWarningClose: ImageView

    @BindView(R.id.imageViewUserType)
    lateinit var imageViewUserType: ImageView

    @BindView(R.id.view_edit_profile)
    lateinit var viewEditProfile: ViewGroup

    @BindView(R.id.view_geotargeting)
    lateinit var viewGeotargeting: ViewGroup

    @BindView(R.id.view_feedback)
    lateinit var viewFeedback: ViewGroup

    @BindView(R.id.view_edit_promotion_preferences)
    lateinit var viewEditPromotionPreferences: ViewGroup

    @BindView(R.id.view_change_password)
    lateinit var viewChangePassword: ViewGroup

    @BindView(R.id.view_location_notifications)
    lateinit var viewLocationNotifications: ViewGroup

    @BindView(R.id.view_notifications)
    lateinit var viewNotifications: ViewGroup

    @BindView(R.id.view_push)
    lateinit var viewPush: ViewGroup

    @BindView(R.id.view_account)
    lateinit var viewAccount: ViewGroup

    @BindView(R.id.buttonLogout)
    lateinit var buttonLogout: AppCompatButton

    @BindView(R.id.buttonWarningSettings)
    lateinit var buttonWarningSettings: AppCompatButton

    @BindView(R.id.textWarningMessage)
    lateinit var textViewWarningMessage: TextView

    @BindView(R.id.textWarningTitle)
    lateinit var textViewWarningTitle: TextView

    /**
     * Error snackbars from the status observer anchor here, not on profileRoot, which
     * alertViewController uses.
     */
    @BindView(R.id.viewRoot)
    lateinit var viewRoot: ViewGroup

    /**
     * The three header lines: for a signed-in user they hold name, email and school line; for a
     * guest they hold school title and graduation year, and the bottom line is hidden.
     */
    @BindView(R.id.textViewTop)
    lateinit var textViewTop: TextView

    @BindView(R.id.textViewCenter)
    lateinit var textViewCenter: TextView

    @BindView(R.id.textViewBottom)
    lateinit var textViewBottom: TextView

    private lateinit var alertViewController: AlertViewController

    /**
     * Lazy, so the ViewModel is created on first use in initViewModel; ViewModelProviders scopes
     * it to this activity, so it outlives configuration changes.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this).get(ProfileViewModel::class.java)
    }

    /**
     * One dialog instance is shared by showLoadingDialog and hideLoadingDialog, so a dismiss
     * always targets the dialog that was shown.
     */
    private val loadingDialog: LoadingDialog by lazy {
        LoadingDialog(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)
        // Must run after setContentView, because binding looks the views up in the inflated
        // layout, and before any bound field is touched below.
        ButterKnife.bind(this)
        alertViewController = AlertViewController(this, profileRoot)

        appBarLayout.setBackgroundColor(ThemeHelper.getInstance().primaryColor)
        toolbar.setBackgroundColor(ThemeHelper.getInstance().primaryColor)

        setSupportActionBar(toolbar)
        supportActionBar?.let {
            // Remove default title
            it.title = ""
            it.setHomeButtonEnabled(true)
            it.setDisplayUseLogoEnabled(false)
            it.setDisplayHomeAsUpEnabled(true)
        }

        setAppCompatButtonTint(buttonLogout, ThemeHelper.getInstance().primaryColor)

        imageViewUserType.setColorFilter(ThemeHelper.getInstance().primaryColor)

        // These rows get listeners in code, while the logout, close and settings buttons are wired
        // through @OnClick.
        viewEditProfile.setOnClickListener {
            editProfile();
        }

        viewEditPromotionPreferences.setOnClickListener {
            editPromotionPreferences()
        }

        viewChangePassword.setOnClickListener {
            changePassword()
        }

        // MULTIPLY blends the warning_close color with the icon's own pixels rather than replacing
        // them.
        buttonWarningClose.setColorFilter(
                ContextCompat.getColor(this, R.color.warning_close),
                PorterDuff.Mode.MULTIPLY
        )

        // Sets the banner once on creation; the foreground event handler reruns the same check
        // later.
        showWarningMessageIfNecessary()
        // The observer is attached before the refresh is requested, so the statuses produced by
        // that refresh reach the UI.
        initViewModel()
        viewModel.refreshUserInformation()
    }

    /**
     * Routes each ProfileViewStatus to the UI. Observing with this activity as lifecycle owner
     * means updates are only delivered while it is started, and the observer is removed when it is
     * destroyed.
     */
    private fun initViewModel() {
        viewModel.userStatus().observe(this, Observer {
            when (it) {
                is ProfileViewStatus.Error -> {
                    // A fresh controller on viewRoot shows the message; an empty message falls
                    // back to general_error_message.
                    hideLoadingDialog()
                    AlertViewController(this, viewRoot).showErrorSnackbar(
                            if (it.message.isEmpty()) getString(R.string.general_error_message) else it.message,
                            true)
                }
                is ProfileViewStatus.Loading -> {
                    showLoadingDialog()
                }
                is ProfileViewStatus.SuccessUserLogOut -> {
                    // Logout teardown: clear analytics identity, clear stored prompts, cancel work
                    // tagged "RefreshTokenWorker", track, then notify others. finish() comes last
                    // so every step runs while the activity is still valid.
                    clearFirebaseProperties()
                    ViewPromptService(this).clearAll()
                    WorkManager.getInstance(this).cancelAllWorkByTag("RefreshTokenWorker")

                    BNCAnalytics.getInstance().trackEvent(
                            AnalyticsEvent.Success,
                            hashMapOf(
                                    AnalyticsParams.Label to "Succesful Sign Out",
                                    AnalyticsParams.Category to AnalyticsCategory.Profile.displayValue
                            )
                    )
                    hideLoadingDialog()
                    // Posted sticky, so a subscriber that registers after this point still
                    // receives the logout event.
                    EventBus.getDefault().postSticky(
                            UserManagementEvent.OnUserLoggedOutEvent(UserManagerInterface.LogoutReason.UserRequested)
                    )
                    WebViewActivity.clearCookies(this)
                    finish()
                }
                is ProfileViewStatus.SuccessUserLoggedIn -> {
                    hideLoadingDialog()
                    // Signed-in users see the logout label. The preferences come from the
                    // subscriber, and the !! throws if notificationsPreferences is null.
                    buttonLogout.setText(R.string.settings_logout)
                    setLoggedInHeader(it.userInformation, it.subscriber)
                    setPreferencesToggles(it.subscriber.notificationsPreferences!!)
                }
                is ProfileViewStatus.SuccessUserGuest -> {
                    hideLoadingDialog()
                    // Guests lose the account section, and the same button is relabelled to reset
                    // the school.
                    refreshAccountSectionVisibility()
                    buttonLogout.setText(R.string.settings_reset_school)
                    setGuestHeader()
                    setPreferencesToggles(it.user.preferences)
                }
                is ProfileViewStatus.SchoolDetailLoaded -> {
                    // Relies on viewModel.school being set whenever this status is emitted; the !!
                    // throws otherwise. Each row is shown only when the school has that feature
                    // active.
                    val school = viewModel.school!!
                    viewFeedback.visibility = if (school.feedback.isActive) View.VISIBLE else View.GONE
                    viewGeotargeting.visibility = if (school.geotargeting.isActive) View.VISIBLE else View.GONE
                }
                is ProfileViewStatus.SuccessUserUpdate -> {
                    hideLoadingDialog()
                }
                is ProfileViewStatus.SuccessGeofencingUpdate -> {
                    hideLoadingDialog()
                    // Drop the registered geofences once geotargeting is switched off
                    if (!switchToggleGeotargeting.isChecked) {
                        // Reads the switch at the moment the status arrives, so geofences are
                        // removed only when the switch now shows off.
                        LocationController.getInstance().removeAllGeofences()
                    }
                }
                is ProfileViewStatus.SuccessSubscriptionUpdate -> {
                    hideLoadingDialog()
                }
                else -> {}
            }
        })
    }

    /**
     * Applies the three flags through the setup functions, which detach the listeners first, so
     * loading preferences never sends a toggle to the view model.
     */
    private fun setPreferencesToggles(preferences: UserSchoolNotificationsPreferences) {
        setupPushNotificationSwitch(preferences.pushEnabled)
        setupGeotargetingSwitch(preferences.geofencingEnabled)
        setupFeedbackSwitch(preferences.feedbackEnabled)
    }

    @OnClick(R.id.buttonLogout)
    fun onLogoutClicked() {
        // Only the analytics label and category differ: guests log "Clicks Reset School" under
        // GuestExperience, signed-in users "Click Sign Out" under Profile. Both then go to the
        // confirmation dialog.
        if (!viewModel.isLoggedIn) {
            BNCAnalytics.getInstance().trackEvent(
                    AnalyticsEvent.Tap, hashMapOf(
                    AnalyticsParams.Label to "Clicks Reset School",
                    AnalyticsParams.Category to AnalyticsCategory.GuestExperience.displayValue
            )
            )
        } else {
            BNCAnalytics.getInstance().trackEvent(
                    AnalyticsEvent.Tap, hashMapOf(
                    AnalyticsParams.Label to "Click Sign Out",
                    AnalyticsParams.Category to AnalyticsCategory.Profile.displayValue
            )
            )
        }
        requestLogout()
    }

    private fun hidePermissionWarning() {
        viewPermissionWarning.visibility = View.GONE
    }

    /**
     * Order of checks: both missing gives the combined message, then push alone, then location
     * alone; with both granted the banner is hidden. Example: notifications on, fine location
     * denied leads to the location-only message.
     */
    private fun showWarningMessageIfNecessary() {
        val hasPushPermission = hasPushPermission()
        val hasLocationPermission = hasLocationPermission()
        if (!hasLocationPermission && !hasPushPermission) {
            showWarningMessageNoPermissions()
        } else if (!hasPushPermission) {
            showWarningMessageNoPushPermissions()
        } else if (!hasLocationPermission) {
            showWarningMessageNoLocationPermissions()
        } else {
            hidePermissionWarning()
        }
    }

    /**
     * Passing null to these FirebaseAnalytics calls clears the user id and each listed user
     * property, so later events are not tied to the signed-out user.
     */
    private fun clearFirebaseProperties() {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        firebaseAnalytics.setUserId(null)
        firebaseAnalytics.setUserProperty("isLoggedIn", null)
        firebaseAnalytics.setUserProperty("signupDate", null)
        firebaseAnalytics.setUserProperty("userType", null)
        firebaseAnalytics.setUserProperty("gradYear", null)
        firebaseAnalytics.setUserProperty("schoolName", null)
        firebaseAnalytics.setUserProperty("schoolNumber", null)
    }

    /**
     * The three message functions share one banner and differ only in the string resources they
     * load; each also makes the banner visible.
     */
    private fun showWarningMessageNoPermissions() {
        viewPermissionWarning.visibility = View.VISIBLE
        textViewWarningTitle.text = getString(R.string.profile_no_permission_title)
        textViewWarningMessage.text = getString(R.string.profile_no_permission_message)
        buttonWarningSettings.text = getString(R.string.profile_no_permission_button)
    }

    private fun showWarningMessageNoPushPermissions() {
        viewPermissionWarning.visibility = View.VISIBLE
        textViewWarningTitle.text = getString(R.string.profile_no_push_permission_title)
        textViewWarningMessage.text = getString(R.string.profile_no_push_permission_message)
        buttonWarningSettings.text = getString(R.string.profile_no_push_permission_button)
    }

    private fun showWarningMessageNoLocationPermissions() {
        viewPermissionWarning.visibility = View.VISIBLE
        textViewWarningTitle.text = getString(R.string.profile_no_location_permission_title)
        textViewWarningMessage.text = getString(R.string.profile_no_location_permission_message)
        buttonWarningSettings.text = getString(R.string.profile_no_location_permission_button)
    }

    private fun hasLocationPermission(): Boolean {
        // Only ACCESS_FINE_LOCATION is checked, so a grant of coarse location alone counts as
        // missing.
        return ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    private fun hasPushPermission(): Boolean {
        // Reads the app-level notification setting from NotificationManagerCompat, and this result
        // also gates turning the push switch on.
        return NotificationManagerCompat.from(this).areNotificationsEnabled()
    }

    /**
     * Opens the system app details screen for this package through a "package:" URI, where the
     * user can change permissions and notifications.
     */
    private fun openSettings() {
        val intent = Intent()
        intent.action = android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        val uri = Uri.fromParts("package", this.packageName, null)
        intent.data = uri
        startActivity(intent)
    }

    @OnClick(R.id.button_close)
    fun onClosePermissionWarning() {
        hidePermissionWarning()
    }

    @OnClick(R.id.buttonWarningSettings)
    fun onShowSettings() {
        openSettings()
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop, so the @Subscribe handlers run only while the
        // activity is started; EventBus rejects registering the same subscriber twice.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        // Unregisters before super.onStop so no event reaches the activity while it is stopping.
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    private fun editProfile() {
        BNCAnalytics.getInstance().trackEvent(
            AnalyticsEvent.Tap,
            hashMapOf(
                AnalyticsParams.Label to "Edit Profile",
                AnalyticsParams.Category to AnalyticsCategory.Profile.displayValue
            )
        )
        val intent = Intent(this, EditProfileActivity::class.java)
        // Started for a result, so a successful edit leads onActivityResult to reload the header.
        startActivityForResult(intent, EDIT_REQ_CODE)
    }

    private fun editPromotionPreferences() {
        BNCAnalytics.getInstance().trackEvent(
            AnalyticsEvent.Tap,
            hashMapOf(
                AnalyticsParams.Label to "Personalize Feed",
                AnalyticsParams.Category to AnalyticsCategory.Profile.displayValue
            )
        )
        // No result is expected from this screen, and nothing is refreshed when it returns.
        startActivity(Intent(this, ProfilePromotionPreferencesActivity::class.java))
    }

    private fun changePassword() {
        BNCAnalytics.getInstance().trackEvent(
            AnalyticsEvent.Tap,
            hashMapOf(
                AnalyticsParams.Label to "Change Password",
                AnalyticsParams.Category to AnalyticsCategory.Profile.displayValue
            )
        )
        startActivity(Intent(this, ChangePasswordActivity::class.java))
    }

    /**
     * Header for a signed-in user. Students and alumni get the school title and graduation year
     * joined by a bullet: a student of school "North" with gradYear 2021 shows "North • 2021".
     * Every other type shows only the school title.
     */
    private fun setLoggedInHeader(user: User, subscriber: Subscriber) {
        textViewTop.text = "${subscriber.firstName} ${subscriber.lastName}"
        textViewCenter.text = user.email
        // Prepare Alumni/Student User description
        val description = "${subscriber.school.title} \u2022 ${subscriber.gradYear}"
        textViewBottom.text = if (subscriber.userType === UserType.STUDENT || subscriber.userType === UserType.ALUMNI) description else subscriber.school.title
        textViewBottom.visibility = View.VISIBLE
        imageViewUserType.setImageResource(getUserTypeImageResource(subscriber.userType))
    }

    /**
     * Guest header: the top line shows the school title, or is blank when school is null. The
     * center line is set only when the guest has a gradYear. viewModel.guest!! throws if no guest
     * is loaded.
     */
    private fun setGuestHeader() {
        val school = viewModel.school
        textViewTop.text = school?.title
        viewModel.guest!!.gradYear?.let {
            textViewCenter.text = it.toString()
        }
        textViewBottom.visibility = View.GONE
        imageViewUserType.setImageResource(getUserTypeImageResource(viewModel.guest!!.userType))
    }

    /**
     * Maps the generated UserType to its drawable; any value not listed, including new enum
     * values, falls back to R.drawable.other.
     */
    private fun getUserTypeImageResource(userType: UserType): Int {
        return when (userType) {
            UserType.STUDENT -> R.drawable.student
            UserType.PARENT -> R.drawable.parent
            UserType.ALUMNI -> R.drawable.alumni
            UserType.FACULTY -> R.drawable.faculty
            UserType.ATHLETICS_FAN -> R.drawable.athletics_fan
            else -> R.drawable.other
        }
    }

    /**
     * Same mapping for the other UserType enum with lowercase constants; Kotlin picks the overload
     * from the argument's static type.
     */
    private fun getUserTypeImageResource(userType: com.cyvotix.user.UserType): Int {
        return when (userType) {
            com.cyvotix.user.UserType.student -> R.drawable.student
            com.cyvotix.user.UserType.parent -> R.drawable.parent
            com.cyvotix.user.UserType.alumni -> R.drawable.alumni
            com.cyvotix.user.UserType.faculty -> R.drawable.faculty
            com.cyvotix.user.UserType.athletics_fan -> R.drawable.athletics_fan
            else -> R.drawable.other
        }
    }

    /**
     * The dialog text and title follow the login state. On confirm, geofences are removed before
     * logOutUser, and the outcome comes back through the observer as SuccessUserLogOut or Error.
     */
    private fun requestLogout() {
        val message = if (viewModel.isLoggedIn) resources.getString(R.string.settings_logout_now) else resources.getString(R.string.settings_reset_school_now)
        val title = if (viewModel.isLoggedIn) resources.getString(R.string.settings_logout) else resources.getString(R.string.settings_reset_school)
        DialogFactory.createMessageDialog(
                null,
                message,
                title,
                DialogInterface.OnClickListener { _, _ ->
                    LocationController.getInstance().removeAllGeofences()
                    viewModel.logOutUser()
                }
        ).show(supportFragmentManager, "LOG_OUT")
    }

    /**
     * Handles the push switch. Turning it on while system notifications are disabled reverts the
     * switch, offers the settings screen, and returns without calling the view model.
     */
    private fun onTogglePushNotifications() {
        if (switchToggleNotifications.isChecked && !hasPushPermission()) {
            BNCAnalytics.getInstance().trackEvent(
                    AnalyticsEvent.Tap,
                    hashMapOf(
                            AnalyticsParams.Label to "Notifications Warning",
                            AnalyticsParams.Category to AnalyticsCategory.Profile.displayValue
                    )
            )
            switchToggleNotifications.setChecked(false);
            DialogFactory.createMessageDialog(
                    "Bookstore is Unable to Send You Notifications",
                    "Please enable Push Notifications in the Settings.",
                    "Settings",
                    DialogInterface.OnClickListener { _, _ ->
                        openSettings()
                    }
            ).show(supportFragmentManager, "SETTINGS")
            return
        }

        // Logs the enable event only when the view model currently holds false, meaning this
        // toggle turns push on. With the value true, it is a disable and nothing is logged.
        if (!viewModel.pushNotificationValue()) {
            BNCAnalytics.getInstance().trackEvent(
                    AnalyticsEvent.Success,
                    hashMapOf(
                            AnalyticsParams.Label to "Enable Push Notification",
                            AnalyticsParams.Category to AnalyticsCategory.Profile.displayValue
                    )
            )
        }
        // The dialog stays up until the observer receives an update-success or error status.
        showLoadingDialog()
        viewModel.togglePushNotifications()
    }

    /**
     * Same gate as push, using fine location permission; turning the switch on without it reverts
     * the switch and offers settings.
     */
    private fun onToggleGeotargeting() {
        if (switchToggleGeotargeting.isChecked && !hasLocationPermission()) {
            switchToggleGeotargeting.setChecked(false);
            DialogFactory.createMessageDialog(
                    "Bookstore is Unable to send you Location based promotions",
                    "Please enable Location Awareness in the Settings.",
                    "Settings",
                    DialogInterface.OnClickListener { _, _ ->
                        openSettings()
                    }
            ).show(supportFragmentManager, "SETTINGS")
            return
        }
        if (!viewModel.geofencingNotificationValue()) {
            BNCAnalytics.getInstance().trackEvent(
                    AnalyticsEvent.Success,
                    hashMapOf(
                            AnalyticsParams.Label to "Enable Location",
                            AnalyticsParams.Category to AnalyticsCategory.Profile.displayValue
                    )
            )
        }
        showLoadingDialog()
        viewModel.toggleGeotargetingNotifications()
    }

    /**
     * Feedback has no permission gate. The enable event is logged only when the current value is
     * false.
     */
    private fun onToggleFeedback() {
        if (!viewModel.feedbackNotificationValue()) {
            BNCAnalytics.getInstance().trackEvent(
                    AnalyticsEvent.Success,
                    hashMapOf(
                            AnalyticsParams.Label to "Enable Feedback",
                            AnalyticsParams.Category to AnalyticsCategory.Profile.displayValue
                    )
            )
        }
        showLoadingDialog()
        viewModel.toggleFeedback()
    }

    /**
     * The listener is removed before isChecked is set and attached again afterwards. Otherwise
     * setting the stored value would itself call onTogglePushNotifications and send a toggle to
     * the view model.
     */
    private fun setupPushNotificationSwitch(pushEnabled: Boolean) {
        switchToggleNotifications.setOnCheckedChangeListener(null)
        setSwitchTint(switchToggleNotifications, ThemeHelper.getInstance().primaryColor)
        switchToggleNotifications.isChecked = pushEnabled
        switchToggleNotifications.setOnCheckedChangeListener { _, _ ->
            onTogglePushNotifications()
        }
    }

    /**
     * Same detach, set and reattach order as the push switch, for geotargeting.
     */
    private fun setupGeotargetingSwitch(geoFencingEnabled: Boolean) {
        switchToggleGeotargeting.setOnCheckedChangeListener(null)
        setSwitchTint(switchToggleGeotargeting, ThemeHelper.getInstance().primaryColor)
        switchToggleGeotargeting.isChecked = geoFencingEnabled
        switchToggleGeotargeting.setOnCheckedChangeListener { _, _ ->
            onToggleGeotargeting()
        }
    }

    /**
     * Same detach, set and reattach order, for feedback.
     */
    private fun setupFeedbackSwitch(feedbackEnabled: Boolean) {
        switchToggleFeedback.setOnCheckedChangeListener(null)
        setSwitchTint(switchToggleFeedback, ThemeHelper.getInstance().primaryColor)
        switchToggleFeedback.isChecked = feedbackEnabled
        switchToggleFeedback.setOnCheckedChangeListener { _, _ ->
            onToggleFeedback()
        }
    }

    private fun showLoadingDialog() {
        loadingDialog.show()
    }

    private fun hideLoadingDialog() {
        loadingDialog.dismiss()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home/up arrow simply finishes this activity rather than navigating to a
        // parent.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Runs after an account update; it can only hide the account section, and only for a guest.
     */
    @Subscribe
    fun onEvent(@Suppress("UNUSED_PARAMETER") event: UserManagementEvent.OnUserAccountUpdatedEvent) {
        refreshAccountSectionVisibility()
    }

    /**
     * Only ever sets GONE; for a signed-in user the visibility is left as it is.
     */
    private fun refreshAccountSectionVisibility() {
        if (!viewModel.isLoggedIn) {
            viewAccount.visibility = View.GONE
        }
    }

    /**
     * Rechecks permissions each time the app returns to the foreground, so changes made in system
     * settings update the banner.
     */
    @Subscribe
    fun onEvent(@Suppress("UNUSED_PARAMETER") event: BNCActivityLifecycleCallbacks.OnAppEnteredForegroundEvent) {
        showWarningMessageIfNecessary()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Refreshes only when the edit screen returns RESULT_OK; a cancelled edit keeps the
        // current header.
        if (requestCode == EDIT_REQ_CODE && resultCode == Activity.RESULT_OK) {
            viewModel.refreshUserInformation()
        }
    }

    override fun getScreenName(): String = "Profile Screen"

}

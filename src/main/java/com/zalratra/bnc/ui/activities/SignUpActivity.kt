/*
 * Runs the whole sign-up and guest-browsing flow in one activity, showing one step fragment at a
 * time in a single container. Steps include the account form or school search, school
 * confirmation, user type, class year or favorite sports, feed categories, apparel brands and
 * birthday. Most steps report choices by posting RegistrationFlowEvent on the default EventBus;
 * this activity stores each answer in the shared SignUpViewModel and pushes the next fragment.
 * Network results come back as SignUpViewStatus values through one LiveData observer, which drives
 * the loading dialog, error snackbars and the move to HomeActivity. Whether the launching intent
 * has BROWSE fixes browsing mode for the whole flow, and branded builds skip school search by
 * fetching the detail of one fixed school id.
 */
package com.zalratra.bnc.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.cyvotix.user.UserType
import com.zalratra.bnc.R
import com.zalratra.bnc.analytics.AnalyticsCategory
import com.zalratra.bnc.analytics.AnalyticsEvent
import com.zalratra.bnc.analytics.AnalyticsParams
import com.zalratra.bnc.analytics.BNCAnalytics
import com.zalratra.bnc.analytics.IScreenName
import com.zalratra.bnc.entities.BNCSchool
import com.zalratra.bnc.model.Sport
import com.zalratra.bnc.model.event.RegistrationFlowEvent
import com.zalratra.bnc.repository.ViewPromptService
import com.zalratra.bnc.ui.getParsedColor
import com.zalratra.bnc.ui.isBrandedApp
import com.zalratra.bnc.ui.fragments.ApparelBrandSelectionFragment
import com.zalratra.bnc.ui.fragments.BirthdayFragment
import com.zalratra.bnc.ui.fragments.ClassYearFragment
import com.zalratra.bnc.ui.fragments.CompleteRegistrationFragment
import com.zalratra.bnc.ui.fragments.FavoriteSportSelectionFragment
import com.zalratra.bnc.ui.fragments.FeedCategorySelectionFragment
import com.zalratra.bnc.ui.fragments.OnboardingCompleteFragment
import com.zalratra.bnc.ui.fragments.RecommendedSchoolsFragment
import com.zalratra.bnc.ui.fragments.RegistrationFlowFragment
import com.zalratra.bnc.ui.fragments.SchoolConfirmationFragment
import com.zalratra.bnc.ui.fragments.SignUpFormFragment
import com.zalratra.bnc.ui.fragments.UserTypeSelectionFragment
import com.zalratra.bnc.ui.widgets.AlertViewController
import com.zalratra.bnc.ui.widgets.LoadingDialog
import com.zalratra.bnc.viewmodel.SignUpViewModel
import com.zalratra.bnc.viewmodel.SignUpViewStatus
import java.io.Serializable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Implements three listener interfaces so the form, school confirmation and complete registration
 * fragments can call back directly, while the other steps reach this activity only through
 * EventBus events.
 */
class SignUpActivity : BNCActivity(), IScreenName,
    SignUpFormFragment.SignUpListener, CompleteRegistrationFragment.RegistrationListener, SchoolConfirmationFragment.SchoolSelectionListener {

    /**
     * Created on the first Loading status and then reused; while it is still null,
     * hideLoadingDialog does nothing.
     */
    private var loadingDialog: LoadingDialog? = null

    /**
     * These lateinit views are filled by ButterKnife.bind in onCreate, so reading any of them
     * before that call throws.
     */
    @BindView(R.id.fragment_container)   lateinit var fragmentContainer:        FrameLayout
    @BindView(R.id.toolbar)              lateinit var toolbar:                  Toolbar
    @BindView(R.id.signUpRoot)           lateinit var signUpRoot:               CoordinatorLayout
    /**
     * Bottom button shared by all steps; onFragmentShown sets its visibility per step, and a click
     * runs onContinueClicked.
     */
    @BindView(R.id.content_continue_button)lateinit var continueButton:         TextView

    /**
     * Taken from ViewModelProvider scoped to this activity, so the answers collected so far
     * outlive a configuration change.
     */
    private lateinit var viewModel: SignUpViewModel

    /**
     * Needs signUpRoot, so it can only be built after ButterKnife.bind.
     */
    private var alertViewController: AlertViewController? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_up)
        ButterKnife.bind(this)

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

        alertViewController = AlertViewController(this, signUpRoot)

        // White toolbar and light status bar are the starting look; onFragmentShown later switches
        // them per step.
        toolbar.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white))
        setSignUpDefaultStatusBar()

        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setHomeButtonEnabled(true)
            supportActionBar!!.setDisplayUseLogoEnabled(false)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.title = getString(R.string.sign_up)
            supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp)
        }

        // Must run before the branch below, which writes fields on viewModel and may start
        // getSchoolDetail, whose result only the observer set up here handles.
        initViewModel()

        // Four start cases: no BROWSE with USER_ID resumes an incomplete account at school search;
        // no BROWSE without USER_ID opens the form; BROWSE in a branded build fetches school
        // detail; BROWSE otherwise opens school search. The savedInstanceState checks stop a
        // second first screen being added on recreation, since the FragmentManager restores the
        // existing ones.
        if (!intent.hasExtra(BROWSE)) {
            viewModel.browsing = false
            if (incompleteAccount()) {
                viewModel.incompleteAccountId = intent.getStringExtra(USER_ID)
                // FIRST_NAME and LAST_NAME are required with USER_ID; a missing one throws at the
                // !! here.
                viewModel.name = intent.getStringExtra(FIRST_NAME)!!
                viewModel.lastName = intent.getStringExtra(LAST_NAME)!!
                // Added without a back stack entry, so this screen is the root and pressing back
                // here reaches the abandon-account dialog in onBackPressed.
                if (savedInstanceState == null) setFragment(RecommendedSchoolsFragment.newInstance(getString(R.string.sign_up_find_school)))
            } else if (savedInstanceState == null) {
                setFragment(SignUpFormFragment.newInstance(getString(R.string.sign_up))?.also { it ->
                    it.listener = this
                })
            }
        } else {
            viewModel.browsing = true
            if (isBrandedApp()) {
                // Only the request is sent here; the first screen appears when the observer gets
                // SuccessSchoolDetail.
                if (savedInstanceState == null) viewModel.getSchoolDetail("480")
            } else if (savedInstanceState == null) {
                setFragment(RecommendedSchoolsFragment.newInstance(getString(R.string.sign_up_find_school)))
            }
        }
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        // Steps restored after recreation come back without the listeners set when they were added.
        when (fragment) {
            is SignUpFormFragment -> fragment.listener = this
            is SchoolConfirmationFragment -> fragment.listener = this
            is CompleteRegistrationFragment -> fragment.listener = this
        }
    }

    /**
     * True when the USER_ID extra is present, whatever its value; this also decides, at submit and
     * on retry, whether the existing account is updated or a new one created.
     */
    fun incompleteAccount(): Boolean {
        return intent.hasExtra(USER_ID)
    }

    /**
     * Sets systemUiVisibility to exactly the light-status-bar flag, replacing any other visibility
     * flags on the decor view, so the white bar gets dark icons.
     */
    private fun setSignUpDefaultStatusBar() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, android.R.color.white)
        val decorView = window.decorView
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    /**
     * Used only by onFragmentShown for steps drawn in school colours.
     */
    private fun setColorStatusBar(color: Int) {
        window.statusBarColor = color
        val decorView = window.decorView
        // This clears the light-status-bar flag whatever the current state, giving light icons
        // on the school colour.
        decorView.systemUiVisibility = decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }

    private fun initViewModel() {
        viewModel = ViewModelProvider(this).get(SignUpViewModel::class.java)

        // Bound to this activity's lifecycle, so results are delivered only while it is started;
        // every async outcome from the view model passes through this one switch.
        viewModel.signUpStatus().observe(this, Observer {
            when (it) {
                is SignUpViewStatus.EmailVerification -> {
                    hideLoadingDialog()
                    if (it.emailExists) {
                        alertViewController?.showErrorSnackbar(getString(R.string.email_exists), true)
                    } else {
                        startOnboarding()
                    }
                }
                is SignUpViewStatus.SuccessSchoolDetail -> {
                    hideLoadingDialog()
                    viewModel.school = it.school
                    val fragment = UserTypeSelectionFragment.newInstance(viewModel.school?.title, viewModel.school?.theme?.primaryColorHex)
                    if (isBrandedApp() && viewModel.browsing) {
                        setFragment(fragment)
                    } else {
                        addFragment(fragment)
                    }
                }
                is SignUpViewStatus.Loading -> {
                    showLoadingDialog()
                }
                is SignUpViewStatus.Error -> {
                    hideLoadingDialog()
                    // An empty message from the view model falls back to the generic error text.
                    val message = if (it.message.isEmpty()) getString(R.string.general_error_message) else it.message
                    alertViewController?.showErrorSnackbar(message, true)
                }
                is SignUpViewStatus.SuccessSignUp -> {
                    hideLoadingDialog()
                    if (viewModel.goToSignUp) {
                        val intent = Intent(this, HomeActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        startActivity(intent)
                        val signUpPrompt = SignUpPromptActivity.IntentForType(this, SignUpPromptActivity.SignUpPromptType.Type.Activity, false)
                        startActivity(signUpPrompt)
                        finish()
                    } else {
                        val viewPromptService = ViewPromptService(this)
                        val localRedemptions = viewPromptService.getStringSet("LocallyRedeemedPromotions")
                        viewModel.batchRedeemLocalPromotions(localRedemptions?.filterNotNull()?.toSet())
                    }
                }
                is SignUpViewStatus.RedeemLocalPromotionsSuccess -> {
                    // The stored set is removed only when the view model reports promotions were
                    // redeemed; the completion screen follows in both cases.
                    if (it.promotionsRedeemed) {
                        ViewPromptService(this).remove("LocallyRedeemedPromotions")
                    }
                    goToSignUpCompleted()
                }
                is SignUpViewStatus.SignUpError -> {
                    BNCAnalytics.getInstance().trackEvent(
                        AnalyticsEvent.Failure,
                            hashMapOf(
                                    AnalyticsParams.Label to "Sign Up Failed",
                                    AnalyticsParams.Category to AnalyticsCategory.Auth.displayValue)
                    )
                    hideLoadingDialog()
                    alertViewController?.showErrorSnackbarWithAction(getString(R.string.sign_up_create_account_error), true, R.string.retry, View.OnClickListener {
                        if (incompleteAccount()) {
                            viewModel.updateIncompleteAccount()
                        } else {
                            viewModel.signUpUser()
                        }
                    })
                }
                else -> {}
            }

        })
    }

    /**
     * Runs after the email is accepted. Branded builds fetch the fixed school and continue in
     * SuccessSchoolDetail; other builds push school search.
     */
    fun startOnboarding() {
        if (isBrandedApp()) {
            viewModel.getSchoolDetail("480")
        } else {
            addFragment(RecommendedSchoolsFragment.newInstance(getString(R.string.sign_up_find_school)))
        }
    }

    /**
     * Replaces the current step and records a back stack entry named after the fragment's class,
     * so back pops to the previous step with the reverse slide animations. A null fragment throws
     * at the !!.
     */
    fun addFragment(fragment: RegistrationFlowFragment?) {
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left, R.anim.slide_in_right, R.anim.slide_out_right)
        transaction.replace(R.id.fragment_container, fragment!!)
        transaction.addToBackStack(fragment.javaClass.simpleName)
        transaction.commit()
    }

    /**
     * Adds the fragment with no back stack entry; used for the first screen of the flow, which is
     * why it also makes the container visible.
     */
    fun setFragment(fragment: RegistrationFlowFragment?) {
        fragmentContainer.visibility = View.VISIBLE

        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        transaction.add(R.id.fragment_container, fragment!!)
        transaction.commit()
    }

    /**
     * The form fields are kept in the view model before validation because signUpUser, run at the
     * end of the flow, needs them.
     */
    override fun onSignUp(email: String, firstName: String, lastName: String, password: String) {
        viewModel.name = firstName
        viewModel.lastName = lastName
        viewModel.email = email
        viewModel.password = password
        viewModel.validateEmail(email)
    }

    /**
     * The toolbar up arrow goes through onBackPressed, so it also gets the abandon-account dialog
     * at the root.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    fun showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }
        loadingDialog?.show()
    }

    fun hideLoadingDialog() {
        if (loadingDialog == null) {
            return
        }
        loadingDialog?.dismiss()
    }

    /**
     * Receives events only between register in onStart and unregister in onStop; events posted
     * while this activity is stopped are not delivered to it.
     */
    @Subscribe
    fun onEvent(event: RegistrationFlowEvent) {
        val listener = event

        when (listener) {
            is RegistrationFlowEvent.ClearSelectedSchool -> clearSelectedSchool()
            is RegistrationFlowEvent.SchoolSelected -> goToSchoolConfirmation(listener)
            is RegistrationFlowEvent.UserTypeSelected -> onUserTypeSelected(listener)
            is RegistrationFlowEvent.ClassYearSelected -> onClassYearSelected(listener)
            is RegistrationFlowEvent.FavoriteSportSelected -> onFavoriteSportSelected(listener)
            is RegistrationFlowEvent.FeedCategorySelected -> onFeedCategorySelected(listener)
            is RegistrationFlowEvent.ApparelBrandSelected -> onApparelBrandSelected(listener)
            is RegistrationFlowEvent.BirthdaySelected -> onBirthdaySelected(listener)
            is RegistrationFlowEvent.FragmentShown -> onFragmentShown(listener)
        }
    }

    /**
     * Clearing both fields means a later school-coloured step finds no school and stays white in
     * onFragmentShown.
     */
    private fun clearSelectedSchool() {
        viewModel.school = null
        viewModel.selectedSchool = null
    }

    /**
     * Student and alumni go to class year, athletics fans to favorite sports, and any other type
     * skips both. For example, another type while browsing goes straight to the complete
     * registration screen, but when signing up it goes to feed categories.
     */
    private fun onUserTypeSelected(listener: RegistrationFlowEvent.UserTypeSelected) {
        viewModel.userType = listener.userType

        when(listener.userType) {
            UserType.student, UserType.alumni -> {
                addFragment(ClassYearFragment.newInstance(viewModel.school?.title, viewModel.school?.theme?.primaryColorHex))
            }
            UserType.athletics_fan -> {
                addFragment(FavoriteSportSelectionFragment.newInstance(viewModel.school?.title, viewModel.school?.theme?.primaryColorHex, viewModel.browsing))
            }
            else -> {
                if (viewModel.browsing) {
                    goToUserCompleteActivity()
                } else {
                    goToCategoriesSelection()
                }
            }
        }
    }

    /**
     * selectedSchool holds the search result; the full school detail is loaded into school only
     * after the user confirms in onSchoolConfirmed.
     */
    private fun goToSchoolConfirmation(event: RegistrationFlowEvent.SchoolSelected) {
        viewModel.selectedSchool = event.school

        val schoolInfoFragment = SchoolConfirmationFragment.newInstance(
                viewModel.selectedSchool?.title,
                viewModel.selectedSchool?.theme?.primaryColorHex,
                viewModel.selectedSchool?.theme?.logoUrl,
                viewModel.browsing
        )

        // Set here for the fresh instance; onAttachFragment sets it again on a restored one.
        schoolInfoFragment.listener = this

        addFragment(schoolInfoFragment)
    }

    override fun onSchoolConfirmed() {
        // Requires an earlier SchoolSelected event; with no selected school the !! throws.
        viewModel.getSchoolDetail(viewModel.selectedSchool!!.schoolNumber)
    }

    private fun goToCategoriesSelection() {
        addFragment(FeedCategorySelectionFragment
                .newInstance(viewModel.school?.title, viewModel.school?.theme?.primaryColorHex, viewModel.browsing))
    }

    /**
     * While browsing the flow ends at the complete registration screen; when signing up it goes on
     * to categories, apparel brands and birthday.
     */
    private fun onClassYearSelected(event: RegistrationFlowEvent.ClassYearSelected) {
        viewModel.gradYear = event.classYear
        if (viewModel.browsing) {
            goToUserCompleteActivity()
        } else {
            goToCategoriesSelection()
        }
    }

    private fun onFavoriteSportSelected(event: RegistrationFlowEvent.FavoriteSportSelected) {
        viewModel.sports = event.sports
        if (viewModel.browsing) {
            goToUserCompleteActivity()
        } else {
            goToCategoriesSelection()
        }
    }

    private fun onFeedCategorySelected(event: RegistrationFlowEvent.FeedCategorySelected) {
        viewModel.categories = event.categories
        addFragment(ApparelBrandSelectionFragment
                .newInstance(viewModel.school?.title, viewModel.school?.theme?.primaryColorHex, viewModel.browsing))
    }

    private fun onApparelBrandSelected(event: RegistrationFlowEvent.ApparelBrandSelected) {
        viewModel.brands = event.brands
        addFragment(BirthdayFragment
                .newInstance(viewModel.school?.title, viewModel.school?.theme?.primaryColorHex, viewModel.browsing))
    }

    /**
     * Reaching this step enables the continue button. With a null birthday the button is clicked
     * in code, so onContinueClicked submits at once.
     */
    private fun onBirthdaySelected(event: RegistrationFlowEvent.BirthdaySelected) {
        viewModel.birthday = event.birthday
        continueButton.background = ContextCompat.getDrawable(this, R.drawable.button_enabled)
        continueButton.isClickable = true
        continueButton.isEnabled = true

        if (event.birthday == null) {
            continueButton.callOnClick()
        }
    }

    /**
     * Each step posts this when shown, so title, colours and bottom button follow the visible
     * step. Colour order: loaded school, then selected search result, then white. For example,
     * with school null and selectedSchool set, the bar takes the selected school's primary colour
     * and the up arrow turns white.
     */
    private fun onFragmentShown(event: RegistrationFlowEvent.FragmentShown) {
        var primaryColor = ContextCompat.getColor(this, android.R.color.white) // White unless the fragment uses school colours
        if (supportActionBar != null) {
            supportActionBar!!.title = event.fragment.title
        }
        if (event.fragment.isSetSchoolColors) {
            when {
                viewModel.school != null -> primaryColor = getParsedColor(viewModel.school?.theme?.primaryColorHex!!)
                viewModel.selectedSchool != null -> primaryColor = getParsedColor(viewModel.selectedSchool?.theme?.primaryColorHex!!)
            }
            supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp)
            setColorStatusBar(primaryColor)
        } else  {
            supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp)
            setSignUpDefaultStatusBar()
        }
        toolbar.setBackgroundColor(primaryColor)
        continueButton.visibility = if (event.fragment.isShowBottomToolbarButtons) View.VISIBLE else View.GONE
    }
    /**
     * When signing up, this submits: update for an incomplete account, otherwise create a user,
     * with the outcome arriving as SuccessSignUp or SignUpError. When browsing, it shows the
     * complete registration screen, whose buttons call onJustBrowseClicked or onSignUpClicked.
     */
    private fun goToUserCompleteActivity() {
        if (!viewModel.browsing) {
            if (incompleteAccount()) {
                viewModel.updateIncompleteAccount()
            } else {
                viewModel.signUpUser()
            }
        } else {
            val fragment = CompleteRegistrationFragment.newInstance(viewModel.school?.title, viewModel.school?.theme?.primaryColorHex, viewModel.school?.theme?.logoUrl)
            fragment.listener = this
            addFragment(fragment)
        }
    }

    fun goToSignUpCompleted() {
        // Final screen; its callback opens Home in a new task that clears this activity.
        addFragment(OnboardingCompleteFragment.newInstance(viewModel.school?.title, viewModel.school?.theme?.primaryColorHex) {
            val intent = Intent(this, HomeActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
        })
    }

    @OnClick(R.id.content_continue_button)
    internal fun onContinueClicked() {
        goToUserCompleteActivity()
    }

    override fun onStart() {
        super.onStart()
        // Paired with unregister in onStop, so this activity is registered only while started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun getScreenName(): String {
        return "Signup Screen"
    }

    /**
     * Differs from onSignUpClicked only in leaving goToSignUp unchanged, which sends SuccessSignUp
     * down the promotion redemption branch.
     */
    override fun onJustBrowseClicked() {
        viewModel.loginAsGuest()
    }

    override fun onSignUpClicked() {
        viewModel.goToSignUp = true
        viewModel.loginAsGuest()
    }

    /**
     * At the root step of a sign-up, back asks for confirmation: the abandon button finishes the
     * activity and cancel just closes the dialog. When browsing or on a deeper step, back pops
     * normally.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount == 0 && !viewModel.browsing) {
            AlertDialog.Builder(this, R.style.SameColorButtonsDialogTheme)
                    .setTitle(R.string.are_you_sure)
                    .setMessage(R.string.abaond_account_message)
                    .setNegativeButton(R.string.abandon_account) { _, _ -> finish() }
                    .setPositiveButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
                    .show()
        } else {
            super.onBackPressed()
        }
    }

    companion object {

        /**
         * USER_ID, FIRST_NAME, LAST_NAME and BROWSE are read in onCreate; BROWSE counts only by
         * its presence, not its value.
         */
        const val USER_ID = "user_id"
        const val FIRST_NAME = "first_name"
        const val LAST_NAME = "last_name"
        const val BROWSE = "browse_as_guest"
        const val RESULT_START_LOGIN_FLOW = 1

        /**
         * Keys for the extras written by the intent builders below.
         */
        private const val EXTRA_SCHOOL = "school"
        private const val EXTRA_USER_TYPE = "userType"
        private const val EXTRA_CLASS_YEAR = "gradYear"
        private const val EXTRA_FAVORITE_SPORTS = "favoriteSports"

        /**
         * Forwards with null sports, so no favorite sports extra is added.
         */
        fun intent(context: Context, school: BNCSchool, userType: UserType, classYear: Int?): Intent {
            return intent(context, school, userType, classYear, null)
        }

        fun intent(context: Context, school: BNCSchool, userType: UserType, classYear: Int?, favoriteSports: List<Sport>?): Intent {
            val intent = Intent(context, SignUpActivity::class.java)
            intent.putExtra(EXTRA_SCHOOL, school)
            intent.putExtra(EXTRA_USER_TYPE, userType)
            // The cast makes putExtra take the Serializable overload, which also accepts a null
            // class year.
            intent.putExtra(EXTRA_CLASS_YEAR, classYear as Serializable?)
            if (favoriteSports != null) {
                // The list must already be an ArrayList at runtime; otherwise this cast throws.
                intent.putParcelableArrayListExtra(EXTRA_FAVORITE_SPORTS, favoriteSports as ArrayList<Sport>)
            }
            return intent
        }

        /**
         * With no extras the activity starts as a new non-browsing sign-up and opens the form.
         */
        fun intent(context: Context): Intent {
            return Intent(context, SignUpActivity::class.java)
        }

    }
}

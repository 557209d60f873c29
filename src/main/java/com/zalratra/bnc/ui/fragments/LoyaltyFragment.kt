/*
 * Shows one loyalty card type's status and drives its scan, redeem, sign-up and log-in flows. The
 * view model's statuses, observed in initViewModel, feed the pager adapter and the title, message
 * and action button below the pager. refreshStateDetails picks which details to show from the
 * currentPage state, and the show* methods update that state and invalidate the options menu so
 * the redeem item tracks the reward count. A purchase is added by launching a scanning screen and
 * passing its QR code to the view model from onActivityResult, where the other prompt screens also
 * report back by request code. A one-time sign-up prompt is launched when the fragment becomes
 * visible or the app returns to the foreground, unless the arguments mark the user as logged in.
 */
package com.zalratra.bnc.ui.fragments

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder

import com.bumptech.glide.Glide
import com.zalratra.bnc.R
import com.zalratra.bnc.analytics.AnalyticsCategory
import com.zalratra.bnc.analytics.AnalyticsEvent
import com.zalratra.bnc.analytics.AnalyticsParams
import com.zalratra.bnc.analytics.BNCAnalytics
import com.zalratra.bnc.application.BNCActivityLifecycleCallbacks
import com.zalratra.bnc.helpers.ThemeHelper
import com.zalratra.bnc.loyalty.LoyaltyCardType
import com.zalratra.bnc.loyalty.UserLoyalty
import com.zalratra.bnc.model.ActivityObjectSerializer
import com.zalratra.bnc.model.BNCLoyaltyQRCode
import com.zalratra.bnc.repository.ViewPromptService
import com.zalratra.bnc.school.LoyaltyConfig
import com.zalratra.bnc.ui.setAppCompatButtonTint
import com.zalratra.bnc.ui.activities.LoginActivity
import com.zalratra.bnc.ui.activities.LoyaltyScanActivity
import com.zalratra.bnc.ui.activities.LoyaltyScanHistoryActivity
import com.zalratra.bnc.ui.activities.LoyaltyTutorialActivity
import com.zalratra.bnc.ui.activities.PromptDialogActivity
import com.zalratra.bnc.ui.activities.SignUpPromptActivity
import com.zalratra.bnc.ui.widgets.AlertViewController
import com.zalratra.bnc.ui.widgets.LoadingDialog
import com.zalratra.bnc.user.User
import com.zalratra.bnc.viewmodel.LoyaltyViewModel
import com.rd.PageIndicatorView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Acts as the page-change listener for its own pager, registered in onCreateView, and receives the
 * onFragmentBecameVisible and onFragmentBecameInvisible callbacks, which toggle the options menu
 * and the sign-up prompt.
 */
class LoyaltyFragment : BNCFragment(), ViewPager.OnPageChangeListener,
    ViewPagerFragmentLifecycleInterface {

    /**
     * Created on first access and scoped to this fragment by ViewModelProvider, so every call here
     * reaches the same instance, and it survives configuration changes.
     */
    private val loyaltyViewModel: LoyaltyViewModel by lazy {
        ViewModelProvider(this)[LoyaltyViewModel::class.java]
    }

    /**
     * The views below are filled by ButterKnife.bind in onCreateView and must not be used before
     * that call or after onDestroyView unbinds them.
     */
    @BindView(R.id.viewpager)
    lateinit var viewPager: ViewPager

    @BindView(R.id.pageIndicatorView)
    lateinit var pageIndicatorView: PageIndicatorView

    @BindView(R.id.image_logo)
    lateinit var imageViewLogo: ImageView

    @BindView(R.id.textViewTitle)
    lateinit var textViewTitle: TextView

    @BindView(R.id.textViewMessage)
    lateinit var textViewMessage: TextView

    @BindView(R.id.textViewActionMessage)
    lateinit var textViewActionMessage: TextView

    @BindView(R.id.buttonAction)
    lateinit var buttonAction: AppCompatButton

    @BindView(R.id.root_view)
    lateinit var rootView: ViewGroup

    /**
     * Created on the first Loading status and then reused; until then it is null, so hiding before
     * any show does nothing.
     */
    private var loadingDialog: LoadingDialog? = null

    private var unbinder: Unbinder? = null

    /**
     * Created only by the first SuccessRefreshLoyalty status; refreshViewPager dereferences it
     * with !!, so the other success statuses rely on a refresh having arrived first.
     */
    private var pagerAdapter: LoyaltyPagerAdapter? = null

    /**
     * Read from the arguments in onCreateView; most methods use it with !!, so they must run after
     * the view is created.
     */
    private var cardType: LoyaltyCardType? = null

    private lateinit var alertViewController: AlertViewController

    /**
     * Records which detail set the title, message and button show; Invalid means none is chosen
     * yet, and refreshStateDetails then picks one from the reward count.
     */
    private var currentPage = Page.Invalid

    /**
     * Set only by the visibility callbacks; it gates the sign-up prompt from onActivityCreated and
     * from the foreground event.
     */
    private var isThisVisible = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {

        // Requires arguments built by newInstance; a missing bundle or a value of another type
        // throws here.
        cardType = arguments!!.getSerializable(EXTRA_TYPE) as LoyaltyCardType

        val view = inflater.inflate(R.layout.fragment_loyalty, container, false)

        // Binding must come before the listener and indicator setup below, which use the bound
        // views.
        unbinder = ButterKnife.bind(this, view)

        viewPager.addOnPageChangeListener(this)
        pageIndicatorView.setViewPager(viewPager)

        // The observer is registered before the refresh is requested, so the Loading and result
        // statuses of that refresh reach it once the fragment starts.
        initViewModel()
        loyaltyViewModel.refreshLoyaltyInformation()

        alertViewController = AlertViewController(requireContext(), rootView)

        return view
    }

    override fun onResume() {
        super.onResume()

        loyaltyViewModel.checkForLogIn()
    }

    private fun initViewModel() {
        // Each branch except Loading hides the loading dialog and updates the views; the scan and
        // reward statuses also open a prompt screen before the pager is refreshed.
        loyaltyViewModel.loyaltyStatus().observe(this) { loyaltyViewStatus ->
            when (loyaltyViewStatus) {
                is LoyaltyViewModel.LoyaltyViewStatus.Loading -> {
                    showLoadingDialog()
                }
                is LoyaltyViewModel.LoyaltyViewStatus.Error -> {
                    hideLoadingDialog()
                    alertViewController.showErrorSnackbar(loyaltyViewStatus.message, true)
                }
                is LoyaltyViewModel.LoyaltyViewStatus.UserNotLoggedIn -> {
                    hideLoadingDialog()
                    // With no user, refreshStateDetails(null, null) gets a reward count of 0. From
                    // Invalid it therefore moves to the punch-card page and shows the sign-up
                    // details with "0 Cups".
                    refreshStateDetails(null, null)
                    refreshSchoolInfo(loyaltyViewStatus.school.loyalty)
                }
                is LoyaltyViewModel.LoyaltyViewStatus.SuccessRefreshLoyalty -> {
                    hideLoadingDialog()

                    // The adapter is created once; later refreshes reuse it and only swap its data
                    // in refreshViewPager.
                    if (pagerAdapter == null) {
                        pagerAdapter = LoyaltyPagerAdapter(childFragmentManager)
                        viewPager.adapter = pagerAdapter
                    }

                    // Asks for the options menu to be rebuilt, which re-evaluates the redeem
                    // item's visibility in onPrepareOptionsMenu.
                    requireActivity().invalidateOptionsMenu()

                    refreshSchoolInfo(loyaltyViewStatus.school!!.loyalty)
                    refreshViewPager(loyaltyViewStatus.user, loyaltyViewStatus.loyalty)
                }
                is LoyaltyViewModel.LoyaltyViewStatus.SuccessNewBaristaCafeReward -> {
                    showFreeDrinkEarned(loyaltyViewStatus.user, loyaltyViewStatus.loyalty)
                }
                is LoyaltyViewModel.LoyaltyViewStatus.SuccessNewSelfServedReward -> {
                    showFreeDrinkEarned(loyaltyViewStatus.user, loyaltyViewStatus.loyalty)
                }
                is LoyaltyViewModel.LoyaltyViewStatus.SuccessNewBaristaCafeScan -> {
                    // Passes the remaining-scan count of the matching card, from which the dialog
                    // derives its purchase count; for example, 3 remaining gives a title of 6.
                    showScanSuccessful(
                        loyaltyViewStatus.user,
                        loyaltyViewStatus.loyalty,
                        loyaltyViewStatus.loyalty.baristaCardScansUntilReward
                    )
                }
                is LoyaltyViewModel.LoyaltyViewStatus.SuccessNewSelfServedScan -> {
                    showScanSuccessful(
                        loyaltyViewStatus.user,
                        loyaltyViewStatus.loyalty,
                        loyaltyViewStatus.loyalty.selfServedCardScansUntilReward
                    )
                }
                is LoyaltyViewModel.LoyaltyViewStatus.SuccessRewardRedeemed -> {
                    hideLoadingDialog()
                    showRedemptionSuccessDialog()
                    refreshViewPager(loyaltyViewStatus.user, loyaltyViewStatus.loyalty)
                }
                else -> {}
            }
        }
    }

    private fun refreshSchoolInfo(loyaltyConfig: LoyaltyConfig) {
        // Loads the logo URL from the loyalty config into the header image, with the Glide request
        // tied to this fragment's lifecycle.
        Glide.with(this)
            .load(loyaltyConfig.logoUrl)
            .into(imageViewLogo)
    }

    private fun refreshLogo(loyaltyLogoUrl: String) {
        Glide.with(this)
            .load(loyaltyLogoUrl)
            .into(imageViewLogo)
    }

    /**
     * Shared by both reward statuses: the dialog is launched first, then the pager and the details
     * are refreshed with the new counts.
     */
    private fun showFreeDrinkEarned(user: User?, loyalty: UserLoyalty?) {
        hideLoadingDialog()
        showEarnedFreeDrinkDialog()
        refreshViewPager(user, loyalty)
    }

    private fun showScanSuccessful(
        user: User?,
        loyalty: UserLoyalty?,
        untilReward: Int,
    ) {
        // The tap is tracked as a loyalty event before any UI change, for either card type.
        BNCAnalytics.getInstance().trackEvent(
            AnalyticsEvent.Tap,
            hashMapOf(
                AnalyticsParams.Label to "Successful Beverage Scan",
                AnalyticsParams.Category to AnalyticsCategory.Loyalty.displayValue,
            )
        )

        // The dialog opens before refreshViewPager updates the counts beneath it.
        hideLoadingDialog()
        showScannedPurchaseDialog(untilReward)
        refreshViewPager(user, loyalty)
    }

    /**
     * Unbinds the ButterKnife views before the view hierarchy is torn down, then unregisters from
     * EventBus.
     */
    override fun onDestroyView() {
        unbinder!!.unbind()
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers for the foreground event handled in onEvent.
        EventBus.getDefault().register(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_item_redeem -> {
                // The redeem item is visible only when the adapter holds loyalty information (see
                // onPrepareOptionsMenu), which the !! here relies on.
                showRedemptionPage(pagerAdapter?.user, pagerAdapter?.loyaltyInformation!!)
                true
            }
            R.id.menu_item_tutorial -> {
                showTutorial()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_loyalty, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        menu.findItem(R.id.menu_item_tutorial).isVisible = true

        // Visible only when the adapter has loyalty data and the current card type has at least
        // one reward; for example, a barista count of -1 is clamped to 0 and hides the item.
        menu.findItem(R.id.menu_item_redeem).isVisible = when {
            pagerAdapter?.loyaltyInformation != null -> {
                getLoyaltyCafeRedeemableCount(
                    pagerAdapter?.user,
                    pagerAdapter?.loyaltyInformation!!,
                    cardType!!,
                ) > 0
            }
            else -> false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Colors the indicator from the theme. With auto-visibility off and a dynamic count, it
        // stays shown and follows the adapter's page count as the redemption page comes and goes.
        pageIndicatorView.selectedColor = ThemeHelper.getInstance().primaryColor

        pageIndicatorView.unselectedColor = ContextCompat.getColor(
            context!!,
            R.color.page_indicator_unselected,
        )
        pageIndicatorView.visibility = View.VISIBLE
        pageIndicatorView.setAutoVisibility(false)
        pageIndicatorView.setDynamicCount(true)

        // Tints the action button with the same theme primary color.
        setAppCompatButtonTint(
            buttonAction,
            ThemeHelper.getInstance().primaryColor,
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Repeats the sign-up prompt check once the activity exists, for a fragment that is
        // already marked visible.
        if (isThisVisible) {
            promptForSignup()
        }
    }

    /**
     * Called by EventBus when the app enters the foreground; the prompt is attempted only while
     * this fragment is marked visible.
     */
    @Subscribe
    fun onEvent(event: BNCActivityLifecycleCallbacks.OnAppEnteredForegroundEvent) {
        if (isThisVisible) {
            promptForSignup()
        }
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int,
    ) {
    }

    /**
     * Positions follow the adapter's order: the redemption page, when present, is index 0 and the
     * punch card is index 1. Index 1 reads the adapter's loyalty information with !!.
     */
    override fun onPageSelected(position: Int) {
        when (position) {
            1 -> {
                showPunchCardDetails(pagerAdapter?.loyaltyInformation!!)
            }
            0 -> {
                showRedemptionDetails()
            }
        }
    }

    /**
     * Hands the new data to the adapter, rebuilds its page list and then updates the detail views.
     * refreshContent may reset currentPage to Invalid first, and refreshStateDetails then resolves
     * that.
     */
    private fun refreshViewPager(user: User?, loyalty: UserLoyalty?) {
        pagerAdapter!!.loyaltyInformation = loyalty
        pagerAdapter!!.user = user
        pagerAdapter!!.refreshContent()
        refreshStateDetails(user, loyalty)
    }

    private fun refreshStateDetails(user: User?, loyalty: UserLoyalty?) {
        // From Invalid, showRedemptionPage or showPunchcardPage set currentPage and call back
        // here, so the recursion ends after one step into the Punchcard or Redemption branch.
        when (currentPage) {
            Page.Punchcard -> {
                if (user == null) {
                    showRequireSignUpDetails(loyalty)
                } else {
                    showPunchCardDetails(loyalty)
                }
            }
            Page.Redemption -> {
                // With a user but no reward, this branch leaves the views as they are. When the
                // last reward goes, refreshContent shrinks the page list from 2 to 1 and resets
                // currentPage to Invalid, so the Invalid branch runs instead.
                val isEligibleForReward = getLoyaltyCafeRedeemableCount(
                    user,
                    loyalty,
                    cardType!!,
                ) > 0
                if (user == null) {
                    showRequireSignUpDetails(loyalty)
                } else if (isEligibleForReward) {
                    showRedemptionDetails()
                }
            }
            Page.Invalid -> {
                // Starts on the redemption page whenever at least one reward is redeemable,
                // otherwise on the punch card.
                if (getLoyaltyCafeRedeemableCount(user, loyalty, cardType!!) > 0) {
                    showRedemptionPage(user, loyalty)
                } else {
                    showPunchcardPage(user, loyalty)
                }
            }
        }
    }

    /**
     * Returns 0 when there is no user or no loyalty data, for card types other than barista and
     * selfServed, and for negative counts. Otherwise it returns the stored reward count for the
     * card; for example, selfServedCafeRewardsCount 2 gives 2.
     */
    fun getLoyaltyCafeRedeemableCount(
        user: User?,
        loyalty: UserLoyalty?,
        cardType: LoyaltyCardType,
    ): Int {
        if (user == null || loyalty == null) {
            return 0
        }

        return if (cardType == LoyaltyCardType.barista) {
            if (loyalty.baristaCafeRewardsCount >= 0) loyalty.baristaCafeRewardsCount else 0
        } else if (cardType == LoyaltyCardType.selfServed) {
            if (loyalty.selfServedCafeRewardsCount >= 0) loyalty.selfServedCafeRewardsCount else 0
        } else {
            0
        }
    }

    /**
     * Scrolls to index 0 and records the page before refreshStateDetails, which then shows the
     * redemption or sign-up details.
     */
    private fun showRedemptionPage(user: User?, loyalty: UserLoyalty?) {
        viewPager.setCurrentItem(0, true)
        currentPage = Page.Redemption

        refreshStateDetails(user, loyalty)
    }

    /**
     * Scrolls to index 1 and records Punchcard before refreshStateDetails picks the punch-card or
     * sign-up details; ViewPager clamps the index when only one page exists.
     */
    private fun showPunchcardPage(user: User?, loyalty: UserLoyalty?) {
        viewPager.setCurrentItem(1, true)
        currentPage = Page.Punchcard

        refreshStateDetails(user, loyalty)
    }

    private fun showTutorial() {
        val intent = Intent(context, LoyaltyTutorialActivity::class.java)
        startActivity(intent)
    }

    /**
     * Disables the button until the flow reports back; onActivityResult, saveScannedQRCode and the
     * Later button re-enable it on their paths. A view keeps one click listener, so once a
     * show*Details method sets its own, that listener replaces this bound handler.
     */
    @OnClick(R.id.buttonAction)
    fun onActionTriggered() {
        buttonAction.isEnabled = false
        when (currentPage) {
            Page.Redemption -> {
                redeem()
            }
            Page.Punchcard -> {
                addPurchase()
            }
            else -> {
            }
        }
    }

    private fun showRequireSignUpDetails(loyalty: UserLoyalty?) {

        // Shows the same cup count as the punch card; for example, 1 gives "1 Cup" and 0 gives "0
        // Cups".
        val cafeScans = getLoyaltyCafeScanCount(loyalty, cardType!!)
        if (cafeScans == 1) {
            textViewTitle.text = "1 Cup"
        } else {
            textViewTitle.text = "$cafeScans Cups"
        }

        if (cardType == LoyaltyCardType.barista) {
            textViewMessage.text = "Purchase 9 beverages from us and enjoy your 10th on the house."
        } else if (cardType == LoyaltyCardType.selfServed) {
            textViewMessage.text = "Purchase 9 beverages from us and enjoy your 10th on the house."
        }

        // Turns the action button into a sign-up button that tracks the tap and launches the
        // sign-up flow.
        buttonAction.text = "Sign Up"
        buttonAction.setOnClickListener {
            BNCAnalytics.getInstance().trackEvent(
                AnalyticsEvent.Tap,
                hashMapOf(
                    AnalyticsParams.Label to "Sign Up on Loyalty Screen",
                    AnalyticsParams.Category to AnalyticsCategory.GuestExperience.displayValue,
                )
            )

            signUp()
        }

        val text =
            "To start earning Café rewards, you must sign up. Already have a Bookstore Online Account? Log In"
        val spanString = SpannableString(text)
        // "Log In" occurs once, at the end of the text, so only those six characters become the
        // login link.
        addLoginSpannableLink(
            spanString,
            text,
            "Log In",
        )
        // LinkMovementMethod lets the ClickableSpan receive taps inside the TextView.
        textViewActionMessage.movementMethod = LinkMovementMethod.getInstance()
        textViewActionMessage.text = spanString

        // Records Punchcard without moving the pager, and rebuilds the menu so the redeem item is
        // re-evaluated.
        currentPage = Page.Punchcard
        activity!!.invalidateOptionsMenu()
    }

    /**
     * Computes scans so far as 9 minus the remaining scans, floored at 0; for example,
     * baristaCardScansUntilReward 4 gives 5, and 12 gives 0. Null loyalty or another card type
     * gives 0.
     */
    private fun getLoyaltyCafeScanCount(loyalty: UserLoyalty?, cardType: LoyaltyCardType): Int {
        if (loyalty == null) {
            return 0
        }

        return if (cardType == LoyaltyCardType.barista) {
            val scanUntilReward = 9 - loyalty.baristaCardScansUntilReward
            if (scanUntilReward >= 0) scanUntilReward else 0
        } else if (cardType == LoyaltyCardType.selfServed) {
            val scanUntilReward = 9 - loyalty.selfServedCardScansUntilReward
            if (scanUntilReward >= 0) scanUntilReward else 0
        } else {
            0
        }
    }

    private fun showPunchCardDetails(loyalty: UserLoyalty?) {
        val cafeScans = getLoyaltyCafeScanCount(loyalty, cardType!!)
        if (cafeScans == 1) {
            textViewTitle.text = "1 Cup"
        } else {
            textViewTitle.text = "$cafeScans Cups"
        }

        if (cardType == LoyaltyCardType.barista) {
            textViewMessage.text = "Purchase 9 beverages from us and enjoy your 10th on the house."
        } else if (cardType == LoyaltyCardType.selfServed) {
            textViewMessage.text = "Purchase 9 beverages from us and enjoy your 10th on the house."
        }

        // This listener replaces any previous one, so the button now always starts a scan.
        buttonAction.text = "Scan Purchase"
        buttonAction.setOnClickListener { addPurchase() }

        // The history link is offered only after at least one recorded scan on this card.
        if (cafeScans > 0) {
            val text = "View Transaction History"
            val spanString = SpannableString(text)
            addViewScanHistorySpannableLink(
                spanString,
                text,
                text,
            )
            textViewActionMessage.movementMethod = LinkMovementMethod.getInstance()
            textViewActionMessage.text = spanString
        } else {
            textViewActionMessage.text = "You have no current beverage purchases."
        }

        currentPage = Page.Punchcard
        activity!!.invalidateOptionsMenu()
    }

    /**
     * Takes no loyalty data: the text is fixed, and only the page state and the menu change.
     */
    private fun showRedemptionDetails() {
        textViewTitle.text = "Redeem in Store"

        val text =
            "Present this offer at the register during checkout then tap below to redeem. Offer details"
        val spanString = SpannableString(text)
        // "Offer details" is matched at the end of the message and wired to showTerms.
        addTermsSpannableLink(
            spanString,
            text,
            "Offer details",
        )
        textViewMessage.movementMethod = LinkMovementMethod.getInstance()
        textViewMessage.text = spanString

        buttonAction.text = "Redeem Now"
        buttonAction.setOnClickListener { redeem() }

        val scanHistoryText = "View Transaction History"
        val scanHistorySpanString = SpannableString(scanHistoryText)
        addViewScanHistorySpannableLink(
            scanHistorySpanString,
            scanHistoryText,
            scanHistoryText,
        )
        textViewActionMessage.movementMethod = LinkMovementMethod.getInstance()
        textViewActionMessage.text = scanHistorySpanString

        currentPage = Page.Redemption
        activity!!.invalidateOptionsMenu()
    }

    /**
     * Finds the first occurrence of linkText in content and returns without spans when it is
     * absent. The ClickableSpan underlines the range and opens the scan history, and the
     * ForegroundColorSpan over the same range sets the primary color. For example, with "View
     * Transaction History" passed as both arguments, the range runs from 0 to 24.
     */
    private fun addViewScanHistorySpannableLink(
        spannable: SpannableString,
        content: String,
        linkText: String,
    ) {
        val linkStart = content.indexOf(linkText)
        if (linkStart < 0) {
            return
        }

        spannable.setSpan(
            object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ds.linkColor
                    ds.isUnderlineText = true
                }

                override fun onClick(view: View) {
                    showScanHistory()
                }
            },
            linkStart,
            linkStart + linkText.length,
            0,
        )
        // The same indexOf result as linkStart is used, so both spans cover identical characters.
        spannable.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(context!!, R.color.primary_color),
            ),
            content.indexOf(linkText),
            content.indexOf(linkText) + linkText.length,
            0,
        )
    }

    /**
     * Uses the same span layout as addViewScanHistorySpannableLink, with the click going to
     * showTerms.
     */
    private fun addTermsSpannableLink(spannable: SpannableString, content: String, linkText: String) {
        val linkStart = content.indexOf(linkText)
        if (linkStart < 0) {
            return
        }

        spannable.setSpan(
            object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ds.linkColor
                    ds.isUnderlineText = true
                }

                override fun onClick(view: View) {
                    showTerms()
                }
            },
            linkStart,
            linkStart + linkText.length,
            0,
        )
        spannable.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(context!!, R.color.primary_color),
            ),
            content.indexOf(linkText),
            content.indexOf(linkText) + linkText.length,
            0,
        )
    }

    /**
     * Uses the same span layout, but the click tracks a login tap before starting login().
     */
    private fun addLoginSpannableLink(spannable: SpannableString, content: String, linkText: String) {
        val linkStart = content.indexOf(linkText)
        if (linkStart < 0) {
            return
        }

        spannable.setSpan(
            object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ds.linkColor
                    ds.isUnderlineText = true
                }

                override fun onClick(view: View) {
                    BNCAnalytics.getInstance().trackEvent(
                        AnalyticsEvent.Tap,
                        hashMapOf(AnalyticsParams.Label to "Log In on Loyalty Screen")
                    )

                    login()
                }
            },
            linkStart,
            linkStart + linkText.length,
            0,
        )
        spannable.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(context!!, R.color.primary_color),
            ),
            content.indexOf(linkText),
            content.indexOf(linkText) + linkText.length,
            0,
        )
    }

    /**
     * The scan result comes back through onActivityResult under REQUEST_SCAN_PURCHASE.
     */
    private fun addPurchase() {
        BNCAnalytics.getInstance().trackEvent(
            AnalyticsEvent.Tap,
            hashMapOf(
                AnalyticsParams.Label to "Scan Purchase ",
                AnalyticsParams.Category to AnalyticsCategory.Loyalty.displayValue,
            )
        )

        startActivityForResult(
            Intent(activity, LoyaltyScanActivity::class.java),
            REQUEST_SCAN_PURCHASE,
        )
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // An OK scan result must carry an Intent; one with a qrcode extra goes to
        // saveScannedQRCode, and one without it re-enables the action button.
        if (requestCode == REQUEST_SCAN_PURCHASE && resultCode == Activity.RESULT_OK) {
            if (data!!.hasExtra("qrcode")) {
                val loyaltyQRCode = ActivityObjectSerializer.deserializeLoyaltyQRCode(
                    data.getStringExtra("qrcode"),
                )
                saveScannedQRCode(loyaltyQRCode)
            } else {
                buttonAction.isEnabled = true
            }
        } else if (requestCode == REQUEST_SHOW_SCAN_ERROR_DIALOG) {
            // RESULT_FIRST_USER from the error dialog starts another scan.
            if (resultCode == Activity.RESULT_FIRST_USER) {
                addPurchase()
            }
        } else if (requestCode == REQUEST_ACCOUNT_PROMPT) {
            // RESULT_FIRST_USER leads from the account prompt to login, from login to sign-up, and
            // from sign-up back to login, so the user can switch between the two flows.
            if (resultCode == Activity.RESULT_FIRST_USER) {
                login()
            }
        } else if (requestCode == REQUEST_START_LOGIN_FLOW) {
            if (resultCode == Activity.RESULT_FIRST_USER) {
                signUp()
            }
        } else if (requestCode == REQUEST_START_SIGNUP_FLOW) {
            if (resultCode == Activity.RESULT_FIRST_USER) {
                login()
            } else if (resultCode == Activity.RESULT_OK) {
                // A successful sign-up is tracked here as a guest-experience success.
                BNCAnalytics.getInstance().trackEvent(
                    AnalyticsEvent.Success,
                    hashMapOf(
                        AnalyticsParams.Label to "Sign Up Success Pop",
                        AnalyticsParams.Category to AnalyticsCategory.GuestExperience.displayValue,
                    ),
                )
            }
        }
    }

    private fun saveScannedQRCode(loyaltyQRCode: BNCLoyaltyQRCode) {
        // The card type's string form must equal the code's type; a mismatch shows the
        // invalid-code dialog and re-enables the button for another attempt.
        if (cardType!!.toString() != loyaltyQRCode.type) {
            showQRCodeScanErrorDialog()
            buttonAction.isEnabled = true
            return
        }
        // The view model answers with a scan or reward status, handled in initViewModel.
        loyaltyViewModel.scanCafeCard(loyaltyQRCode.cardID, loyaltyQRCode.purchaseCount)
    }

    private fun showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(requireActivity())
        }
        loadingDialog?.show()
    }

    private fun hideLoadingDialog() {
        loadingDialog?.dismiss()
    }

    private fun redeem() {
        BNCAnalytics.getInstance().trackEvent(
            AnalyticsEvent.Tap,
            hashMapOf(
                AnalyticsParams.Label to "Redeem Free Beverage",
                AnalyticsParams.Category to AnalyticsCategory.Loyalty.displayValue,
            )
        )

        val message = if (cardType == LoyaltyCardType.barista) {
            "Do you want to redeem your free handcrafted beverage now?"
        } else {
            "Do you want to redeem your free self-serve beverage now?"
        }

        // Redeem Now dismisses the dialog and asks the view model to redeem, and its
        // SuccessRewardRedeemed status shows the confirmation; Later re-enables the action button.
        AlertDialog.Builder(context!!)
            .setTitle("")
            .setMessage(message)
            .setPositiveButton("Redeem Now") { redeemDialog, _ ->
                redeemConfirmed(redeemDialog)
            }
            .setNegativeButton("Later") { redeemDialog, _ ->
                buttonAction.isEnabled = true
                redeemDialog.dismiss()
            }
            .show()
    }

    private fun redeemConfirmed(redeemDialog: DialogInterface) {
        redeemDialog.dismiss()
        // The card type is sent in its string form, the same form compared against scanned codes.
        loyaltyViewModel.redeemCafeReward(cardType!!.toString())
    }

    private fun signUp() {
        val promptType = SignUpPromptActivity.SignUpPromptType.Type.Loyalty
        val intent = SignUpPromptActivity.IntentForType(
            activity,
            promptType,
            cardType,
            false,
        )
        // The result is routed in onActivityResult under REQUEST_START_SIGNUP_FLOW.
        startActivityForResult(intent, REQUEST_START_SIGNUP_FLOW)
    }

    /**
     * A further entry point for the prompt that can run before onActivityCreated; in that case
     * promptForSignup returns early because there is no activity.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            promptForSignup()
        }
    }

    private fun hasSeenAccountPrompt(): Boolean {
        // Each call builds a ViewPromptService from the current context; requireContext throws
        // when the fragment is detached, which promptForSignup avoids by checking context first.
        return ViewPromptService(requireContext()).hasSeenLoyaltyAccountPrompt()
    }

    private fun setHasSeenAccountPrompt(enable: Boolean) {
        ViewPromptService(requireContext()).setHasSeenLoyaltyAccountPrompt(enable)
    }

    private fun login() {
        startActivityForResult(LoginActivity.newIntent(context!!, true), REQUEST_START_LOGIN_FLOW)
    }

    private fun showTerms() {
    }

    override fun onFragmentBecameVisible() {
        // This fragment's menu is shown only while it is visible, and the prompt is tried each
        // time it becomes visible.
        setHasOptionsMenu(true)

        isThisVisible = true

        promptForSignup()
    }

    override fun onFragmentBecameInvisible() {
        isThisVisible = false

        setHasOptionsMenu(false)
    }

    private fun promptForSignup() {
        // Already logged in.
        if (arguments!!.getBoolean(EXTRA_LOGGED_IN)) {
            return
        } else if (context != null && hasSeenAccountPrompt()) {
            return
        } else if (activity == null) {
            return
        }

        showSignupPrompt()
    }

    private fun showSignupPrompt() {
        val promptType = SignUpPromptActivity.SignUpPromptType.Type.Loyalty
        val intent = SignUpPromptActivity.IntentForType(
            activity,
            promptType,
            cardType,
            true,
        )
        startActivityForResult(intent, REQUEST_ACCOUNT_PROMPT)
        // The prompt is marked as seen right after launch, so later visibility or foreground
        // events stop at hasSeenAccountPrompt.
        setHasSeenAccountPrompt(true)
    }

    private fun showQRCodeScanErrorDialog() {
        val intent = PromptDialogActivity.newIntent(
            activity,
            R.drawable.modal_window_wrong_qrcode,
            "Invalid QR Code",
            "Please ask the Café bookseller to verify that the QR code has been activated.",
            "Try Again",
            PromptDialogActivity.DialogType.Type.Default,
        )
        // The result returns under REQUEST_SHOW_SCAN_ERROR_DIALOG, where RESULT_FIRST_USER
        // triggers a new scan.
        startActivityForResult(intent, REQUEST_SHOW_SCAN_ERROR_DIALOG)
    }

    private fun showScannedPurchaseDialog(untilReward: Int) {
        // Computes recorded purchases as 9 minus the remaining scans; for example, 3 remaining
        // gives a title of "6". Unlike getLoyaltyCafeScanCount, this value is not floored at 0.
        val currentPurchase = 9 - untilReward
        val subtitle = if (cardType == LoyaltyCardType.barista) {
            "$untilReward more and you will get a handcrafted beverage on the house!"
        } else {
            "$untilReward more and you will get a self-serve beverage on the house!"
        }
        val intent = PromptDialogActivity.newIntent(
            activity,
            if (cardType == LoyaltyCardType.barista) {
                R.drawable.loyalty_modal_mug
            } else {
                R.drawable.loyalty_modal_mug_selfserve
            },
            currentPurchase.toString(),
            "Your purchase has been scanned!",
            subtitle,
            "Continue",
            PromptDialogActivity.DialogType.Type.Default,
        )
        // Started from the activity without a request code, so no result comes back to this
        // fragment.
        activity!!.startActivity(intent)
    }

    private fun showEarnedFreeDrinkDialog() {
        val subtitle = if (cardType == LoyaltyCardType.barista) {
            "Enjoy a handcrafted beverage on the house!"
        } else {
            "Enjoy a self-serve beverage on the house!"
        }

        val intent = PromptDialogActivity.newIntent(
            activity,
            if (cardType == LoyaltyCardType.barista) {
                R.drawable.ic_loyalty_tutorial_03
            } else {
                R.drawable.ic_loyalty_tutorial_03_selfserve
            },
            "You've Earned a Complimentary Drink!",
            subtitle,
            "Continue",
            PromptDialogActivity.DialogType.Type.Default,
        )
        activity!!.startActivity(intent)
    }

    private fun showRedemptionSuccessDialog() {
        // Returns when detached, because the intent needs a context.
        if (context == null) {
            return
        }
        val intent = PromptDialogActivity.newIntent(
            context,
            if (cardType == LoyaltyCardType.barista) {
                R.drawable.ic_loyalty_tutorial_03
            } else {
                R.drawable.ic_loyalty_tutorial_03_selfserve
            },
            "Thanks and Enjoy!",
            "Bookseller Instructions: Enter reason code 89",
            "Continue",
            PromptDialogActivity.DialogType.Type.Default,
        )
        activity!!.startActivity(intent)
    }

    private fun showScanHistory() {
        BNCAnalytics.getInstance().trackEvent(
            AnalyticsEvent.Tap,
            hashMapOf(
                AnalyticsParams.Label to "View Scan History",
                AnalyticsParams.Category to AnalyticsCategory.Loyalty.displayValue,
            )
        )

        // The analytics event is sent even when the fragment is detached and no screen opens.
        if (context == null) {
            return
        }
        val intent = LoyaltyScanHistoryActivity.IntentForType(
            context!!,
            cardType!!,
        )
        activity!!.startActivity(intent)
    }

    /**
     * An inner class, so it can read cardType, call getLoyaltyCafeRedeemableCount and reset the
     * fragment's currentPage.
     */
    private inner class LoyaltyPagerAdapter(fm: FragmentManager) :
        FragmentStatePagerAdapter(fm) {

        /**
         * Holds the pages in order: Redemption first when present, Punchcard always last.
         */
        private val pageTypes = ArrayList<PageType>()
        var loyaltyInformation: UserLoyalty? = null
        var user: User? = null

        /**
         * Runs while the data is still null, so the first list holds only the punch card; because
         * its size grows from 0 to 1, currentPage is reset to Invalid.
         */
        init {
            refreshContent()
        }

        override fun getItem(position: Int): Fragment {
            // Each page fragment receives the adapter's loyalty data as it is at the moment the
            // fragment is created.
            val type = pageTypes[position]
            return if (type == PageType.Redemption) {
                LoyaltyRedemptionPageFragment.newInstance(
                    cardType,
                    loyaltyInformation,
                )
            } else {
                LoyaltyPunchCardPageFragment.newInstance(
                    cardType,
                    loyaltyInformation,
                )
            }
        }

        override fun getCount(): Int {
            return pageTypes.size
        }

        override fun getItemPosition(`object`: Any): Int {
            // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged,
            // so new loyalty data reaches the pages.
            return POSITION_NONE
        }

        fun refreshContent() {
            val previousTypeSize = pageTypes.size
            pageTypes.clear()

            // Add redemption pane
            if (loyaltyInformation != null &&
                getLoyaltyCafeRedeemableCount(user, loyaltyInformation!!, cardType!!) > 0
            ) {
                pageTypes.add(PageType.Redemption)
            }

            // Punchcard pane is a must.
            pageTypes.add(PageType.Punchcard)

            notifyDataSetChanged()
            // A change in page count, for example from 2 to 1 after the last reward is redeemed,
            // makes refreshStateDetails choose the page again.
            if (previousTypeSize != pageTypes.size) {
                currentPage = Page.Invalid
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {}

    /**
     * Lists the pages the adapter can hold; Page below tracks which details the fragment shows.
     */
    enum class PageType {
        Redemption,
        Punchcard,
    }

    private enum class Page {
        Invalid,
        Redemption,
        Punchcard,
    }

    companion object {

        private const val EXTRA_TYPE = "type"
        private const val EXTRA_LOGGED_IN = "loggedIn"

        /**
         * Request codes for startActivityForResult, told apart in onActivityResult.
         */
        private const val REQUEST_SCAN_PURCHASE = 1
        private const val REQUEST_SHOW_SCAN_ERROR_DIALOG = 2
        private const val REQUEST_ACCOUNT_PROMPT = 3
        private const val REQUEST_START_SIGNUP_FLOW = 4
        private const val REQUEST_START_LOGIN_FLOW = 5

        /**
         * The only path shown that sets the arguments which onCreateView and promptForSignup read
         * with !!.
         */
        fun newInstance(
            cardType: LoyaltyCardType,
            isLoggedIn: Boolean,
        ): LoyaltyFragment {
            val fragment = LoyaltyFragment()

            val bundle = Bundle()
            bundle.putSerializable(EXTRA_TYPE, cardType)
            bundle.putBoolean(EXTRA_LOGGED_IN, isLoggedIn)
            fragment.arguments = bundle

            return fragment
        }
    }
}

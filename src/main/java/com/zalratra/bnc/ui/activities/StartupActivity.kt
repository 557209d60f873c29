/*
 * Shows the startup screen: an auto-scrolling, endlessly looping carousel of introduction pages
 * above log-in, sign-up and guest buttons, and, when opened after a logout, a notice about why.
 * onCreate pads the page list with a copy of the last page at the front and a copy of the first
 * page at the end; the adapter reads that padded list, the page listener maps padded positions to
 * indicator dots, and on idle the pager jumps from a copy to its real page. Auto-scroll is a
 * self-reposting Handler runnable that is paused by dragging or an EventBus event and restarted by
 * a second runnable or event. In dev builds, a hidden button floods analytics with sample events
 * and random user properties.
 */
package com.zalratra.bnc.ui.activities

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.zalratra.bnc.R
import com.zalratra.bnc.analytics.AnalyticsCategory
import com.zalratra.bnc.analytics.AnalyticsEvent
import com.zalratra.bnc.analytics.AnalyticsParams
import com.zalratra.bnc.analytics.BNCAnalytics
import com.zalratra.bnc.analytics.IScreenName
import com.zalratra.bnc.controller.UserManagerInterface
import com.zalratra.bnc.helpers.DateHelper
import com.zalratra.bnc.model.IntroductionPageItem
import com.zalratra.bnc.ui.isDevBuild
import com.zalratra.bnc.ui.setAppCompatButtonTint
import com.zalratra.bnc.ui.fragments.IntroductionPageFragment
import com.zalratra.bnc.util.TintManagerUtils
import com.google.firebase.analytics.FirebaseAnalytics
import com.rd.PageIndicatorView
import java.util.Date
import java.util.Random
import java.util.UUID
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import type.UserType

class StartupActivity : BNCActivity(), IScreenName, ViewPager.OnPageChangeListener {

    /**
     * Intent extra key holding the logout reason as an enum ordinal; the companion's intent()
     * writes the same literal "logout_reason", so the two strings must stay equal.
     */
    private val EXTRA_LOGOUT_REASON = "logout_reason"
    /**
     * Request codes that let onActivityResult tell whether a result came back from the log-in
     * screen or the sign-up screen.
     */
    private val REQUEST_LOGIN = 1001
    private val REQUEST_SIGNUP = 1002
    /**
     * Milliseconds between automatic page advances, and also the delay before the first advance
     * after startAutoScroll.
     */
    private val AutoScrollTimeInterval = 6000
    /**
     * Total pause after a user drag before auto-scroll advances again: the restart task waits
     * 10000 - 6000 = 4000 ms, then startAutoScroll waits another 6000 ms, so the next automatic
     * advance comes about 10000 ms after the drag.
     */
    private val AutoScrollRestartTimeInterval = 10000

    /**
     * After onCreate this holds six items, the four real pages plus the two wrap copies; the
     * adapter, the page listener and the idle jump all index into this padded list.
     */
    private var mPages: MutableList<IntroductionPageItem>? = null
    /**
     * Padded adapter position last reported by the pager; scrollToNextPage advances from it.
     */
    private var mCurrentPageIndex = 0

    @BindView(R.id.view_pager)
    lateinit var mViewPager: ViewPager

    @BindView(R.id.pageIndicatorView)
    lateinit var mPageIndicatorView: PageIndicatorView

    @BindView(R.id.buttonLogin)
    lateinit var buttonLogin: AppCompatButton
    @BindView(R.id.buttonSignUp)
    lateinit var buttonSignUp: AppCompatButton

    /**
     * Debug-only button that triggers sendDebugEvents; visibility is set at the end of onCreate.
     */
    @BindView(R.id.send_events_button)
    lateinit var sendEventsButton: View

    /**
     * Created in onCreate; startAutoScroll, stopAutoScroll and startDelayedAutoScroll dereference
     * it with !!, so none of them may run before onCreate.
     */
    private var mHandler: Handler? = null

    private var mPagerAdapter: IntroductionPagerAdapter? = null

    private var progressDialog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_startup)
        ButterKnife.bind(this)

        // Only a launch made through intent() carries this extra; a normal launch skips the logout
        // notice.
        if (intent.hasExtra(EXTRA_LOGOUT_REASON)) {
            // The extra is the reason's ordinal, so the stored integer must be a valid index into
            // LogoutReason.values().
            val logoutReason = UserManagerInterface.LogoutReason.values()[intent.getIntExtra(EXTRA_LOGOUT_REASON, 0)]

            // SessionInvalid shows a plain alert whose OK button only dismisses it;
            // MigrationRequired opens a separate prompt activity; any other reason shows nothing.
            if (logoutReason == UserManagerInterface.LogoutReason.SessionInvalid) {
                AlertDialog.Builder(this).setTitle("Session Invalid").setMessage("You have been logged out due to a changed password or loss of network connectivity. Please log in again.").setPositiveButton("OK") { _, _ -> }.show()
            } else if (logoutReason == UserManagerInterface.LogoutReason.MigrationRequired) {
                startActivity(PromptDialogActivity.newIntent(this, R.drawable.modal_migration_upgrade,
                        "We've updated our app!",
                        "Log In with your College Bookstore Online Account or Sign Up to access our NEW exclusive offers for app users.",
                        "Continue", PromptDialogActivity.DialogType.Type.Default))
            }
        }

        TintManagerUtils.setStatusBarTint(this, 0)

        setAppCompatButtonTint(buttonSignUp, ContextCompat.getColor(this, R.color.primary))
        setAppCompatButtonTint(buttonLogin, ContextCompat.getColor(this, R.color.white))

        // Registration lets the two @Subscribe handlers receive pause and resume events; onDestroy
        // unregisters to balance it.
        EventBus.getDefault().register(this)

        // Created on the main thread, so the auto-scroll runnables posted to it run on the UI
        // thread, where they may touch the pager.
        mHandler = Handler()

        // Builds the four real pages in display order; each pairs a picture and a mask drawable
        // with a title and a body text.
        mPages = ArrayList()
        mPages!!.add(IntroductionPageItem(R.drawable.page_orders, R.drawable.walkthrough_mask_up, "Exclusive Discounts & Offers", "Access the latest offers, discounts and promotions exclusively for app users."))
        mPages!!.add(IntroductionPageItem(R.drawable.page_loyalty, R.drawable.walkthrough_mask_down, "Café Loyalty Card", "Purchase 9 café beverages and your 10th is on the house. Only available in select locations."))
        mPages!!.add(IntroductionPageItem(R.drawable.page_feed, R.drawable.walkthrough_mask_up, "Shop Online", "Get your textbooks, spirit gear, school supplies, gift & accessories and more."))
        mPages!!.add(IntroductionPageItem(R.drawable.page_shop, R.drawable.walkthrough_mask_down, "Check your Account Activity", "Visit the Activity Feed to see order and shipment updates and to receive rental due date reminders."))

        // Example of the wrapping below: real pages [A, B, C, D] become [D, A, B, C, D, A], six
        // items, with the real pages at positions 1 to 4.
        val firstPage = mPages!![0]
        val lastPage = mPages!![mPages!!.size - 1]

        // Wrap the pages with copies of the last and first page for endless scrolling
        val tempPages = ArrayList<IntroductionPageItem>()
        tempPages.add(lastPage)
        tempPages.addAll(mPages!!)
        tempPages.add(firstPage)
        mPages = tempPages

        // Must come after mPages is replaced with the padded list, since getCount and getItem read
        // mPages.
        mPagerAdapter = IntroductionPagerAdapter(supportFragmentManager)
        mViewPager.adapter = mPagerAdapter

        // Dots count only real pages: 6 - 2 = 4.
        mPageIndicatorView.count = mPages!!.size - 2
        mPageIndicatorView.radius = 4

        mViewPager.addOnPageChangeListener(this)

        // Starts on position 1, the real first page, so a swipe backwards first lands on the copy
        // of the last page at position 0.
        mViewPager.currentItem = 1
        // Needs mHandler, which was created above.
        startAutoScroll()

        // isDevBuild decides whether the event-flooding button is reachable at all.
        sendEventsButton.visibility = if (isDevBuild()) View.VISIBLE else View.GONE
    }

    override fun getScreenName(): String {
        return "Get Started Screen"
    }

    /**
     * Both runnables are removed so neither runs after the activity is gone; the auto-scroll task
     * reposts itself, so removing it is what ends the loop.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        mHandler?.removeCallbacks(mAutoScrollTask)
        mHandler?.removeCallbacks(mRestartAutoScrollTask)
        super.onDestroy()
    }

    /**
     * Keeps the indicator in step while a page is in motion. Mapping with six padded items:
     * position 0 (copy of the last page) selects dot 4 - 1 = 3, position 5 (copy of the first
     * page) selects dot 0, and a real position such as 2 selects dot 2 - 1 = 1.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        mCurrentPageIndex = position
        if (position == 0) {
            mPageIndicatorView.selection = mPageIndicatorView.count - 1
        } else if (position == mPages!!.size - 1) {
            mPageIndicatorView.selection = 0
        } else {
            mPageIndicatorView.selection = position - 1
        }
    }

    /**
     * Applies the same padded-to-dot mapping as onPageScrolled, and records the selected position
     * for scrollToNextPage.
     */
    override fun onPageSelected(position: Int) {
        mCurrentPageIndex = position
        if (position == 0) {
            mPageIndicatorView.selection = mPageIndicatorView.count - 1
        } else if (position == mPages!!.size - 1) {
            mPageIndicatorView.selection = 0
        } else {
            mPageIndicatorView.selection = position - 1
        }
    }

    /**
     * Drives the endless loop and reacts to user drags; the other scroll states change nothing
     * here.
     */
    override fun onPageScrollStateChanged(state: Int) {
        // A drag stops the running loop and schedules a delayed restart, so user swipes are not
        // fought by auto-scroll; each drag also sends a swipe event.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            stopAutoScroll()
            startDelayedAutoScroll()
            BNCAnalytics.getInstance().trackEventWithCategory("Navigation", "Swipe", "Walkthrough")
        }
        // Once motion stops, a copy page is swapped for its real page without animation, so the
        // jump is not visible.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            val index = mViewPager.currentItem
            val adapter = mViewPager.adapter
            // Number of real pages, 6 - 2 = 4, which is also the padded position of the last real
            // page.
            val size = adapter!!.count - 2
            // Example: idle on position 0, the copy of D, jumps to position 4, the real D; idle on
            // position 5, the copy of A, jumps to position 1, the real A.
            if (index == 0) {
                mViewPager.setCurrentItem(size, false)
            } else if (index > size) {
                mViewPager.setCurrentItem(1, false)
            }
        }
    }

    /**
     * Stops the loop without scheduling the delayed restart, so auto-scroll stays off until a
     * ResumeAutoScrollEvent arrives.
     */
    @Subscribe
    fun onEvent(event: PauseAutoScrollEvent) {
        stopAutoScroll()
    }

    /**
     * Restarts the loop; the first advance comes one full interval (6000 ms) after this event.
     */
    @Subscribe
    fun onEvent(event: ResumeAutoScrollEvent) {
        startAutoScroll()
    }

    /**
     * Self-rescheduling loop: each run advances one page and posts itself again. The finally block
     * reposts even if scrollToNextPage throws, so the loop stops only through removeCallbacks.
     */
    private val mAutoScrollTask = object : Runnable {
        override fun run() {
            try {
                scrollToNextPage()
            } finally {
                mHandler!!.postDelayed(this, AutoScrollTimeInterval.toLong())
            }
        }
    }

    /**
     * Removes any pending run first, so repeated calls never leave two loops posted at once, which
     * would double the scroll rate.
     */
    private fun startAutoScroll() {
        stopAutoScroll()
        mHandler!!.postDelayed(mAutoScrollTask, AutoScrollTimeInterval.toLong())
    }

    private fun stopAutoScroll() {
        mHandler!!.removeCallbacks(mAutoScrollTask)
    }

    /**
     * Posted after a drag; when it fires, it turns auto-scroll back on through startAutoScroll.
     */
    private val mRestartAutoScrollTask = object : Runnable {
        override fun run() {
            startAutoScroll()
        }
    }

    /**
     * Removing the pending restart first means each new drag pushes the restart back by a fresh
     * 4000 ms instead of stacking several restarts.
     */
    private fun startDelayedAutoScroll() {
        mHandler!!.removeCallbacks(mRestartAutoScrollTask)
        mHandler!!.postDelayed(mRestartAutoScrollTask, (AutoScrollRestartTimeInterval - AutoScrollTimeInterval).toLong())
    }

    /**
     * Example: from position 4 (real D) this animates to 5 (copy of A), and the idle handler then
     * jumps to 1. At position 5 the next index, 6, is not below the count of 6, so nothing happens
     * until that jump has run.
     */
    private fun scrollToNextPage() {
        val nextPageIndex = mCurrentPageIndex + 1
        if (nextPageIndex < mPagerAdapter!!.count) {
            mViewPager.setCurrentItem(nextPageIndex, true)
        }
    }

    /**
     * Opens the log-in screen and expects a result under REQUEST_LOGIN.
     */
    @OnClick(R.id.buttonLogin)
    fun onLoginTapped() {
        BNCAnalytics.getInstance().trackEventWithCategory("Navigation", "Click", "Log In")
        startActivityForResult(LoginActivity.newIntent(this), REQUEST_LOGIN)
    }

    /**
     * Guest browsing reuses the sign-up screen with the browse_as_guest flag and shares
     * REQUEST_SIGNUP, so its results are handled like a sign-up's.
     */
    @OnClick(R.id.buttonBrowseAsGuest)
    fun onBrowseAsGuestTapped() {
        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Tap, hashMapOf(AnalyticsParams.Label to "Just Browse from Guest Flow", AnalyticsParams.Category to AnalyticsCategory.GuestOnboarding.displayValue))
        val intent = SignUpActivity.intent(this)
        intent.putExtra("browse_as_guest", true)
        startActivityForResult(intent, REQUEST_SIGNUP)
    }

    @OnClick(R.id.buttonSignUp)
    fun onSignUpTapped() {
        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Tap, hashMapOf(AnalyticsParams.Label to "Sign Up from Guest Flow", AnalyticsParams.Category to AnalyticsCategory.GuestOnboarding.displayValue))
        startActivityForResult(SignUpActivity.intent(this), REQUEST_SIGNUP)
    }

    /**
     * Lets the user switch between the two flows: result code 1 (Activity.RESULT_FIRST_USER) from
     * log-in opens sign-up, and the same code from sign-up opens log-in. Any other code, including
     * cancel, leaves this screen showing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_LOGIN) { // when handling log in
            when (resultCode) {
                1 // if user want to signup
                -> onSignUpTapped()
            }
        } else if (requestCode == REQUEST_SIGNUP) {
            when (resultCode) {
                1 // if user want to login
                -> onLoginTapped()
            }
        }
    }

    /**
     * Sends one pass of a fixed list of sample analytics events, grouped by category. Identifiers
     * are random per call: a fresh UUID for ISBN or promotion ids, and names numbered 0 to 998
     * from Random().nextInt(999).
     */
    private fun generateAllEvents() {

        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Tap, hashMapOf(AnalyticsParams.Label to "Enter Barcode", AnalyticsParams.Category to AnalyticsCategory.LIS.displayValue))

        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Tap, hashMapOf(AnalyticsParams.Label to "LIS Tutorial", AnalyticsParams.Category to AnalyticsCategory.LIS.displayValue))

        // Only the scan-success event carries an ISBN parameter, filled with a random UUID string.
        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Success, hashMapOf(AnalyticsParams.Label to "Scan Success", AnalyticsParams.ISBN to UUID.randomUUID().toString(), AnalyticsParams.Category to AnalyticsCategory.LIS.displayValue))

        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Tap, hashMapOf(AnalyticsParams.Label to "Click Order Now ", AnalyticsParams.Category to AnalyticsCategory.LIS.displayValue))

        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Tap, hashMapOf(AnalyticsParams.Label to "Scan Barcode Again", AnalyticsParams.Category to AnalyticsCategory.LIS.displayValue))

        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Tap, hashMapOf(AnalyticsParams.Label to "Forgot Password", AnalyticsParams.Category to AnalyticsCategory.Auth.displayValue))

        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Success, hashMapOf(AnalyticsParams.Label to "Log In Success Loyalty Pop", AnalyticsParams.Category to AnalyticsCategory.GuestExperience.displayValue))

        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Failure, hashMapOf(AnalyticsParams.Label to "Log In Failed", AnalyticsParams.Category to AnalyticsCategory.Auth.displayValue))

        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Tap, hashMapOf(AnalyticsParams.Label to "Trouble Logging In", AnalyticsParams.Category to AnalyticsCategory.Auth.displayValue))

        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Tap, hashMapOf(AnalyticsParams.Label to "Clicks Reset School", AnalyticsParams.Category to AnalyticsCategory.GuestExperience.displayValue))

        // Each promotion event gets its own random promotion id and independently drawn name and
        // CMS name, so these three events do not share values.
        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.REDEEM_PROMOTION, hashMapOf(AnalyticsParams.Label to "Redeem Detailed Promotion",
                AnalyticsParams.Category to AnalyticsCategory.Promotions.displayValue,
                AnalyticsParams.Promotion to UUID.randomUUID().toString(),
                AnalyticsParams.PromotionName to "Promotion Name Test #${Random().nextInt(999)}",
                AnalyticsParams.CMSName to "Promotion CMS Name #${Random().nextInt(999)}"))

        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.REDEEM_LATER, hashMapOf(AnalyticsParams.Label to "Redeem Promotion Later",
                AnalyticsParams.Category to AnalyticsCategory.Promotions.displayValue,
                AnalyticsParams.Promotion to UUID.randomUUID().toString(),
                AnalyticsParams.PromotionName to "Promotion Name Test #${Random().nextInt(999)}",
                AnalyticsParams.CMSName to "Promotion CMS Name #${Random().nextInt(999)}"))

        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.CONFIRM_REDEEM, hashMapOf(AnalyticsParams.Label to "Confirm Redeem Action",
                AnalyticsParams.Category to AnalyticsCategory.Promotions.displayValue,
                AnalyticsParams.Promotion to UUID.randomUUID().toString(),
                AnalyticsParams.PromotionName to "Promotion Name Test #${Random().nextInt(999)}",
                AnalyticsParams.CMSName to "Promotion CMS Name #${Random().nextInt(999)}"))

        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Failure, hashMapOf(AnalyticsParams.Label to "Sign Up Failed", AnalyticsParams.Category to AnalyticsCategory.Auth.displayValue))

        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Tap, hashMapOf(AnalyticsParams.Label to "Just Browse from Guest Flow", AnalyticsParams.Category to AnalyticsCategory.GuestOnboarding.displayValue))

        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Tap, hashMapOf(AnalyticsParams.Label to "Sign Up from Guest Flow", AnalyticsParams.Category to AnalyticsCategory.GuestOnboarding.displayValue))

        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.SWIPE_FEATURED, hashMapOf(AnalyticsParams.Label to "Swipe Featured Promotions", AnalyticsParams.Category to AnalyticsCategory.Promotions.displayValue))

        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Tap, hashMapOf(AnalyticsParams.Label to "Click Log In on Loyalty Pop", AnalyticsParams.Category to AnalyticsCategory.GuestExperience.displayValue))

        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Tap, hashMapOf(AnalyticsParams.Label to "Click Sign Up on Loyalty Pop", AnalyticsParams.Category to AnalyticsCategory.GuestExperience.displayValue))

        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Tap, hashMapOf(AnalyticsParams.Label to "Skip Brands Selection", AnalyticsParams.Category to AnalyticsCategory.Onboarding.displayValue))

        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Tap, hashMapOf(AnalyticsParams.Label to "Birthday Input", AnalyticsParams.Category to AnalyticsCategory.Onboarding.displayValue))

        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Tap, hashMapOf(AnalyticsParams.Label to "Skip Birthday Input", AnalyticsParams.Category to AnalyticsCategory.Onboarding.displayValue))

        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.OPEN_FEATURED_LINK_PROMOTION, hashMapOf(AnalyticsParams.Label to "Click Featured Link-Only Promotion",
                AnalyticsParams.Category to AnalyticsCategory.Promotions.displayValue,
                AnalyticsParams.Promotion to UUID.randomUUID().toString(),
                AnalyticsParams.CMSName to "Promotion CMS Name #${Random().nextInt(999)}"))

        // The featured detailed promotion and its detail view share the same names
        val featuredPromotionName = "Promotion Name Test #${Random().nextInt(999)}"
        val featuredCmsName = "Promotion CMS Name #${Random().nextInt(999)}"

        // Only the names are shared with the next event; each of the two still gets its own random
        // promotion UUID.
        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.OPEN_FEATURED_DETAILED_PROMOTION, hashMapOf(AnalyticsParams.Label to "Click Featured Detailed Promotion",
                AnalyticsParams.Category to AnalyticsCategory.Promotions.displayValue,
                AnalyticsParams.Promotion to UUID.randomUUID().toString(),
                AnalyticsParams.PromotionName to featuredPromotionName,
                AnalyticsParams.CMSName to featuredCmsName))

        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.OPEN_DETAILED_PROMOTION, hashMapOf(AnalyticsParams.Label to "Open Detailed Promotion",
                AnalyticsParams.Category to AnalyticsCategory.Promotions.displayValue,
                AnalyticsParams.Promotion to UUID.randomUUID().toString(),
                AnalyticsParams.PromotionName to featuredPromotionName,
                AnalyticsParams.CMSName to featuredCmsName))

        // Link-only promotions send a CMS name but no promotion name, unlike the detailed ones.
        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.OPEN_FEED_LINK_PROMOTION, hashMapOf(AnalyticsParams.Label to "Open Feed Link-Only Promotion",
                AnalyticsParams.Category to AnalyticsCategory.Promotions.displayValue,
                AnalyticsParams.Promotion to UUID.randomUUID().toString(),
                AnalyticsParams.CMSName to "Promotion CMS Name #${Random().nextInt(999)}"))

        // The feed detailed promotion and its detail view share the same names
        val feedPromotionName = "Promotion Name Test #${Random().nextInt(999)}"
        val feedCmsName = "Promotion CMS Name #${Random().nextInt(999)}"

        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.OPEN_FEED_DETAILED_PROMOTION, hashMapOf(AnalyticsParams.Label to "Open Feed Detailed Promotion",
                AnalyticsParams.Category to AnalyticsCategory.Promotions.displayValue,
                AnalyticsParams.Promotion to UUID.randomUUID().toString(),
                AnalyticsParams.PromotionName to feedPromotionName,
                AnalyticsParams.CMSName to feedCmsName))

        // Same event type as the featured detail view above, but paired with the feed names, so
        // both paths into a detailed promotion are sampled.
        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.OPEN_DETAILED_PROMOTION, hashMapOf(AnalyticsParams.Label to "Open Detailed Promotion",
                AnalyticsParams.Category to AnalyticsCategory.Promotions.displayValue,
                AnalyticsParams.Promotion to UUID.randomUUID().toString(),
                AnalyticsParams.PromotionName to feedPromotionName,
                AnalyticsParams.CMSName to feedCmsName))

        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Tap, hashMapOf(AnalyticsParams.Label to "Skip Categories Selection", AnalyticsParams.Category to AnalyticsCategory.Onboarding.displayValue))


        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Tap, hashMapOf(AnalyticsParams.Label to "Log In on Loyalty Screen"))


        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Success, hashMapOf(AnalyticsParams.Label to "Sign Up Success Pop", AnalyticsParams.Category to AnalyticsCategory.GuestExperience.displayValue))

        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Tap, hashMapOf(AnalyticsParams.Label to "Sign Up on Loyalty Screen", AnalyticsParams.Category to AnalyticsCategory.GuestExperience.displayValue))


        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.SWIPE_ALL, hashMapOf(AnalyticsParams.Label to "Swipe All Promotions", AnalyticsParams.Category to AnalyticsCategory.Promotions.displayValue))

        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Tap, hashMapOf(AnalyticsParams.Label to "Change School Select", AnalyticsParams.Category to AnalyticsCategory.Onboarding.displayValue))

        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Tap, hashMapOf(AnalyticsParams.Label to "Confirm School Select", AnalyticsParams.Category to AnalyticsCategory.Onboarding.displayValue))

        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Tap, hashMapOf(AnalyticsParams.Label to "Click Barcode", AnalyticsParams.Category to AnalyticsCategory.LIS.displayValue))


        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Tap, hashMapOf(AnalyticsParams.Label to "Click Shop Nav", AnalyticsParams.Category to AnalyticsCategory.ShopOnline.displayValue))

        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Tap, hashMapOf(AnalyticsParams.Label to "Click Textbook Icon", AnalyticsParams.Category to AnalyticsCategory.ShopOnline.displayValue))

        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Tap, hashMapOf(AnalyticsParams.Label to "Click Apparel Icon", AnalyticsParams.Category to AnalyticsCategory.ShopOnline.displayValue))

        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Tap, hashMapOf(AnalyticsParams.Label to "Click Home Icon", AnalyticsParams.Category to AnalyticsCategory.ShopOnline.displayValue))


        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Tap, hashMapOf(AnalyticsParams.Label to "Click Activity Nav", AnalyticsParams.Category to AnalyticsCategory.ActivityFeed.displayValue))

        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Tap, hashMapOf(AnalyticsParams.Label to "Click Activity Item", AnalyticsParams.Category to AnalyticsCategory.ActivityFeed.displayValue))

        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Tap, hashMapOf(AnalyticsParams.Label to "Click Sign Up on Activity", AnalyticsParams.Category to AnalyticsCategory.ActivityFeed.displayValue))

        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Tap, hashMapOf(AnalyticsParams.Label to "Click Login on Activity", AnalyticsParams.Category to AnalyticsCategory.ActivityFeed.displayValue))


        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Tap, hashMapOf(AnalyticsParams.Label to "Submit Feedback", AnalyticsParams.Category to AnalyticsCategory.More.displayValue))

        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Tap, hashMapOf(AnalyticsParams.Label to "About Us", AnalyticsParams.Category to AnalyticsCategory.More.displayValue))

        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Tap, hashMapOf(AnalyticsParams.Label to "Terms of Use", AnalyticsParams.Category to AnalyticsCategory.More.displayValue))

        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Tap, hashMapOf(AnalyticsParams.Label to "Privacy Policy", AnalyticsParams.Category to AnalyticsCategory.More.displayValue))


        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Tap, hashMapOf(AnalyticsParams.Label to "My Profile", AnalyticsParams.Category to AnalyticsCategory.Profile.displayValue))

        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Tap, hashMapOf(AnalyticsParams.Label to "Set Birthday", AnalyticsParams.Category to AnalyticsCategory.Profile.displayValue))

        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Tap, hashMapOf(AnalyticsParams.Label to "Click Sign Out", AnalyticsParams.Category to AnalyticsCategory.Profile.displayValue))

        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Success, hashMapOf(AnalyticsParams.Label to "Succesful Sign Out", AnalyticsParams.Category to AnalyticsCategory.Profile.displayValue))

        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Tap, hashMapOf(AnalyticsParams.Label to "Edit Profile", AnalyticsParams.Category to AnalyticsCategory.Profile.displayValue))

        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Success, hashMapOf(AnalyticsParams.Label to "Enable Push Notification", AnalyticsParams.Category to AnalyticsCategory.Profile.displayValue))

        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Success, hashMapOf(AnalyticsParams.Label to "Enable Location", AnalyticsParams.Category to AnalyticsCategory.Profile.displayValue))

        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Success, hashMapOf(AnalyticsParams.Label to "Enable Feedback", AnalyticsParams.Category to AnalyticsCategory.Profile.displayValue))

        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Tap, hashMapOf(AnalyticsParams.Label to "Change Password", AnalyticsParams.Category to AnalyticsCategory.Profile.displayValue))

        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Success, hashMapOf(AnalyticsParams.Label to "Change Password Success", AnalyticsParams.Category to AnalyticsCategory.Profile.displayValue))

        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Tap, hashMapOf(AnalyticsParams.Label to "Notifications Warning", AnalyticsParams.Category to AnalyticsCategory.Profile.displayValue))

        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Tap, hashMapOf(AnalyticsParams.Label to "Personalize Feed", AnalyticsParams.Category to AnalyticsCategory.Profile.displayValue))

        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Success, hashMapOf(AnalyticsParams.Label to "Save Preferences", AnalyticsParams.Category to AnalyticsCategory.Profile.displayValue))

        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Tap, hashMapOf(AnalyticsParams.Label to "Do Not Discard Changes", AnalyticsParams.Category to AnalyticsCategory.Profile.displayValue))


        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Tap, hashMapOf(AnalyticsParams.Label to "Click Loyalty Nav", AnalyticsParams.Category to AnalyticsCategory.Loyalty.displayValue))

        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Tap, hashMapOf(AnalyticsParams.Label to "Scan Purchase ", AnalyticsParams.Category to AnalyticsCategory.Loyalty.displayValue))

        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Tap, hashMapOf(AnalyticsParams.Label to "Successful Beverage Scan", AnalyticsParams.Category to AnalyticsCategory.Loyalty.displayValue))

        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Tap, hashMapOf(AnalyticsParams.Label to "View Scan History", AnalyticsParams.Category to AnalyticsCategory.Loyalty.displayValue))
    }

    /**
     * Runs entirely inside the click handler: 1000 iterations (i = 0 to 999), each sending one
     * full pass of generateAllEvents.
     */
    @OnClick(R.id.send_events_button)
    fun sendDebugEvents() {

        setUserProperties()

        for (i in 0..999) {


            // True at i = 0, 100, ..., 900, ten times in all, so every block of 100 passes is
            // attributed to a new random user; with the call above, properties are set eleven
            // times.
            if (i % 100 == 0) {
                setUserProperties()
                Log.d("Events", "User Properties changed")
            }


            generateAllEvents()


        }
    }

    /**
     * Gives the analytics session a fake user: a random UUID as user id, logged in, and a random
     * type picked by Random().nextInt(6) from the first six UserType constants, so UserType needs
     * at least six.
     */
    private fun setUserProperties() {
        val id = UUID.randomUUID().toString()
        val userType = UserType.values()[Random().nextInt(6)]

        // Obtain the FirebaseAnalytics instance.
        val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        firebaseAnalytics.setUserId(id)
        firebaseAnalytics.setUserProperty("isLoggedIn", "true")
        firebaseAnalytics.setUserProperty("userType", userType.toString())
        // Only STUDENT and ALUMNI get a graduation year, drawn from 2000 to 2004; for any other
        // type the property is set to null, which clears it in Firebase Analytics.
        if (userType == UserType.STUDENT || userType == UserType.ALUMNI) {
            val year = 2000 + Random().nextInt(5)
            firebaseAnalytics.setUserProperty("gradYear", year.toString())
        } else {
            firebaseAnalytics.setUserProperty("gradYear", null)
        }
        // Drawn once so the school name and school number share it, e.g. 4217 gives "Random school
        // #4217" and "4217"; the range is 0 to 99998.
        val number = Random().nextInt(99999)
        firebaseAnalytics.setUserProperty("schoolName", "Random school #$number")
        firebaseAnalytics.setUserProperty("schoolNumber", number.toString())
        // Sign-up date is the current time, formatted by DateHelper.
        firebaseAnalytics.setUserProperty("signupDate", DateHelper.iso8601StringForDate(Date()))
    }

    /**
     * Reads the activity's padded mPages directly, so the count and items always match the list
     * the page listener and the idle jump index into.
     */
    private inner class IntroductionPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            // The two copy positions get their own fragments built from the same items as the real
            // pages they mirror.
            return IntroductionPageFragment.newInstance(mPages!![position])
        }

        override fun getCount(): Int {
            return mPages!!.size
        }

        override fun getItemPosition(`object`: Any): Int {
            // POSITION_NONE tells the pager that no existing page keeps its position whenever the
            // data set is reported as changed.
            return POSITION_NONE
        }
    }

    class ResumeAutoScrollEvent

    class PauseAutoScrollEvent

    companion object {

        /**
         * Builds the launch intent used after a logout. NEW_TASK together with CLEAR_TASK clears
         * the existing task, so this screen becomes its only activity, and the reason's ordinal is
         * read back in onCreate.
         */
        fun intent(context: Context, logoutReason: UserManagerInterface.LogoutReason): Intent {
            val intent = Intent(context, StartupActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.putExtra("logout_reason", logoutReason.ordinal)
            return intent
        }
    }
}

/*
 * Hosts the main tabbed screen: a bottom bar drives a ViewPager of per-tab fragments, a
 * three-button shopping menu floats above the bar and collapses into it, and the toolbar title and
 * a loyalty sub-tab strip change with the selected tab. Setup happens in two phases: onCreate
 * binds and styles views and starts observing HomeViewModel, and only when the view model reports
 * UserInfoLoaded are the pager, bottom-bar items, initial selection and listeners built, all
 * reading viewModel.school. The tabs list is shared state: the pager adapter, tab lookups and
 * bottom-bar positions all index into it, and it is rebuilt when a school refresh changes which
 * tabs are visible. EventBus carries navigation, refresh and account events and is registered only
 * between onStart and onStop. Intents from notifications are held in newIntent and consumed in
 * onResume.
 */
package com.zalratra.bnc.ui.activities

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager

import butterknife.BindView
import butterknife.ButterKnife

import com.zalratra.bnc.R
import com.zalratra.bnc.analytics.AnalyticsCategory
import com.zalratra.bnc.analytics.AnalyticsEvent
import com.zalratra.bnc.analytics.AnalyticsParams
import com.zalratra.bnc.analytics.BNCAnalytics
import com.zalratra.bnc.application.BNCActivityLifecycleCallbacks
import com.zalratra.bnc.controller.MigrationManager
import com.zalratra.bnc.controller.PromotionManager
import com.zalratra.bnc.controller.UserManagerInterface
import com.zalratra.bnc.entities.BNCPromotion
import com.zalratra.bnc.events.LoyaltyCardSelectedEvent
import com.zalratra.bnc.events.NavigationRequestEvent
import com.zalratra.bnc.events.NewNotificationEvent
import com.zalratra.bnc.events.RequestTabRefreshEvent
import com.zalratra.bnc.helpers.ThemeHelper
import com.zalratra.bnc.loyalty.LoyaltyCardType
import com.zalratra.bnc.model.event.PushNotificationEvent
import com.zalratra.bnc.model.event.UserManagementEvent
import com.zalratra.bnc.repository.ViewPromptService
import com.zalratra.bnc.ui.NavigationTab
import com.zalratra.bnc.ui.createButtonColorStateList
import com.zalratra.bnc.ui.fragments.LoyaltyRootFragment
import com.zalratra.bnc.ui.fragments.MoreFragment
import com.zalratra.bnc.ui.fragments.PromotionsFragment
import com.zalratra.bnc.ui.fragments.ShopOnlineFragment
import com.zalratra.bnc.ui.fragments.TransactionsFragment
import com.zalratra.bnc.ui.fragments.ViewPagerFragmentLifecycleInterface
import com.zalratra.bnc.ui.fragments.WebViewFragment
import com.zalratra.bnc.ui.widgets.LoadingDialog
import com.zalratra.bnc.util.ActivityUtils
import com.zalratra.bnc.util.areNotificationsEnabled
import com.zalratra.bnc.viewmodel.HomeViewModel
import com.zalratra.bnc.viewmodel.HomeViewStatus
import com.zalratra.bnc.worker.GeopromotionsWorker
import com.zalratra.bnc.worker.RefreshTokenWorker
import com.zalratra.bnc.worker.UserProfileWorker
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.roughike.bottombar.BottomBar
import com.roughike.bottombar.OnTabReselectListener
import com.roughike.bottombar.OnTabSelectListener
import com.urbanairship.UAirship

import java.util.Date
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Control reaches this Activity from the lifecycle, from LiveData updates, from bottom-bar and
 * loyalty-strip listeners, and from EventBus subscriptions. Paths that read tabs or
 * viewModel.school use non-null assertions, so they assume user info has already loaded.
 */
class HomeActivity : BNCActivity() {

    /**
     * Filled by ButterKnife.bind in onCreate; none of these views may be touched before that call.
     */
    @BindView(R.id.home_root)
    lateinit var homeRoot: ViewGroup
    @BindView(R.id.appbar)
    lateinit var appBarLayout: AppBarLayout
    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar
    @BindView(R.id.viewpager)
    lateinit var viewPager: ViewPager
    /**
     * Sub-tab strip under the toolbar for choosing between the two loyalty card types. Only the
     * Loyalty tab handler can make it visible, and every other tab handler sets it to GONE.
     */
    @BindView(R.id.tabLayout)
    lateinit var tabLayoutLoyalty: TabLayout

    @BindView(R.id.bottomBar)
    lateinit var bottomBar: BottomBar

    /**
     * The three shopping-menu buttons start invisible and become visible only through
     * showShopOnlineMenu's animations. hideShopOnlineMenu leaves them translated over the bottom
     * bar.
     */
    @BindView(R.id.fabLeft)
    lateinit var fabLeft: FloatingActionButton
    @BindView(R.id.fabCenter)
    lateinit var fabCenter: FloatingActionButton
    @BindView(R.id.fabRight)
    lateinit var fabRight: FloatingActionButton

    /**
     * Created on the first Loading status and reused afterwards. While it is null no dialog has
     * been shown, so hiding does nothing.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * Intent still waiting for notification handling in onResume. It comes from the launch intent
     * on a fresh start and is replaced in onNewIntent; a from_notification intent is cleared once
     * its event is posted.
     */
    private var newIntent: Intent? = null
    private var pagerAdapter: TabsPagerAdapter? = null
    /**
     * Ordered list of visible tabs. Its indices are both ViewPager pages and bottom-bar positions.
     * It stays null until initViewPager runs, and the !! reads elsewhere rely on that call having
     * happened.
     */
    private var tabs: List<NavigationTab>? = null
    /**
     * Last requested menu state. It is set as soon as show or hide is called, before the animation
     * finishes, and reselecting the Shop tab toggles on it.
     */
    private var isShowingShoppingMenu = false
    /**
     * True while a menu animation runs. Show and hide both return at once while it is set, so a
     * request made during an animation is dropped, not queued.
     */
    private var isAnimatingShoppingMenu = false

    /**
     * Resolved on first use through ViewModelProvider, so the same HomeViewModel instance survives
     * configuration changes. Its school is read throughout the class and is only known after user
     * info loads.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(HomeViewModel::class.java) }

    /**
     * Set when a resumed intent carries a promotion_id that matches a geofenced promotion; left
     * unchanged when no promotion matches.
     */
    var pendingPromotion: BNCPromotion? = null

    fun getRootView(): ViewGroup = homeRoot

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // No options menu items are added
        return true
    }

    /**
     * Order matters: the layout must be set before ButterKnife binds views, and views must be
     * bound before initViewModel and initToolbar touch them. Tabs and the pager are not built
     * here; that waits for the UserInfoLoaded status.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_home)

        ButterKnife.bind(this)

        initViewModel()

        initToolbar()

        // Inactive tabs use a fixed disabled colour at 30% alpha, while the active tab takes the
        // theme's primary colour.
        bottomBar.setInActiveTabColor(ContextCompat.getColor(this, R.color.disabled_bottom_icon))
        bottomBar.setInActiveTabAlpha(0.3f)
        bottomBar.setActiveTabColor(ThemeHelper.getInstance().primaryColor)

        // Save the Intent that started the Activity so it can be handled later
        if (savedInstanceState == null) {
            // Only on a fresh start. When the Activity is recreated from saved state, the launch
            // intent is not queued again, so its notification is not handled twice.
            newIntent = intent
        }

        // All three buttons are tinted with the theme colour and hidden; they become visible only
        // when the shopping menu expands.
        fabLeft.backgroundTintList = createButtonColorStateList(ThemeHelper.getInstance().primaryColor)
        fabCenter.backgroundTintList = createButtonColorStateList(ThemeHelper.getInstance().primaryColor)
        fabRight.backgroundTintList = createButtonColorStateList(ThemeHelper.getInstance().primaryColor)
        fabCenter.visibility = View.INVISIBLE
        fabLeft.visibility = View.INVISIBLE
        fabRight.visibility = View.INVISIBLE

        // Each menu button logs a tap under the ShopOnline category, posts a
        // NavigationRequestEvent for its destination (home page, textbooks or apparel) and then
        // collapses the menu.
        fabLeft.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Tap,
                    hashMapOf(AnalyticsParams.Label to "Click Home Icon",
                        AnalyticsParams.Category to AnalyticsCategory.ShopOnline.displayValue))
                EventBus.getDefault().post(NavigationRequestEvent(NavigationRequestEvent.Destination.Homepage))
                hideShopOnlineMenu()
            }
        })

        fabCenter.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Tap,
                    hashMapOf(AnalyticsParams.Label to "Click Textbook Icon",
                        AnalyticsParams.Category to AnalyticsCategory.ShopOnline.displayValue))
                EventBus.getDefault().post(NavigationRequestEvent(NavigationRequestEvent.Destination.Textbooks))
                hideShopOnlineMenu()
            }
        })

        fabRight.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Tap,
                    hashMapOf(AnalyticsParams.Label to "Click Apparel Icon",
                        AnalyticsParams.Category to AnalyticsCategory.ShopOnline.displayValue))
                EventBus.getDefault().post(NavigationRequestEvent(NavigationRequestEvent.Destination.Apparel))
                hideShopOnlineMenu()
            }
        })

        // Migrate any old data that is required:
        MigrationManager.getInstance().migrate()
    }

    /**
     * Runs only after user info has loaded, because updateTabs reads the school. The tab list must
     * exist before the adapter is attached, since getCount reads it.
     */
    private fun initViewPager() {
        // Setup Tabs
        updateTabs()

        // Setup the ViewPager
        pagerAdapter = TabsPagerAdapter(supportFragmentManager)
        viewPager.adapter = pagerAdapter
        // Keeps every page except the current one alive off screen, so switching tabs does not
        // destroy pages. tabs always holds at least four entries because only Loyalty can be
        // dropped, so the limit is 3 with loyalty off and 4 with it on.
        viewPager.offscreenPageLimit = tabs!!.size - 1

        addViewPagerChangeListener()
    }

    /**
     * Observes the status with this Activity as lifecycle owner, so updates arrive only while it
     * is started. It then requests the logged-in user, and everything that depends on the user and
     * school runs from the UserInfoLoaded branch.
     */
    private fun initViewModel() {
        viewModel.homeViewStatus().observe(this, Observer { status ->
            run {
                when (status) {
                    HomeViewStatus.Loading -> showLoadingDialog()

                    is HomeViewStatus.UserInfoLoaded -> {
                        val firebaseAnalytics = FirebaseAnalytics.getInstance(this)

                        // Logged-in users get the three periodic workers scheduled and their user
                        // id set in Firebase Analytics. Each worker is enqueued as unique work
                        // with KEEP, so repeating this on every load does not restart existing
                        // schedules.
                        if (status.userInfo.isLoggedIn) {
                            scheduleTokenRefresh()
                            scheduleProfileUpdate()
                            scheduleGeopromotionsRefresh()

                            firebaseAnalytics.setUserId(status.userInfo.userId)
                            firebaseAnalytics.setUserProperty(
                                "isLoggedIn",
                                "true"
                            )
                            firebaseAnalytics.setUserProperty(
                                "signupDate",
                                "USER_SIGNUP_DATE"
                            )

                        } else {
                            // Logged-out users get the current time, in epoch milliseconds, as
                            // their signupDate property.
                            firebaseAnalytics.setUserProperty(
                                "isLoggedIn",
                                "false"
                            )
                            firebaseAnalytics.setUserProperty(
                                "signupDate",
                                Date().time.toString()
                            )
                        }
                        // These properties are set in both branches; gradYear is passed as null
                        // when it is absent.
                        firebaseAnalytics.setUserProperty(
                            "userType",
                            status.userInfo.userType.toString()
                        )
                        firebaseAnalytics.setUserProperty(
                            "gradYear",
                            status.userInfo.gradYear?.toString()
                        )
                        firebaseAnalytics.setUserProperty(
                            "schoolName",
                            status.userInfo.schoolName
                        )
                        firebaseAnalytics.setUserProperty(
                            "schoolNumber",
                            status.userInfo.schoolNumber
                        )

                        // Order matters here. Tabs and the pager come first, then bottom-bar items
                        // are chosen by loyalty, then the last-used tab is selected, and only
                        // after that are the bottom-bar listeners installed. setLoyalty and
                        // setTextbooksFeature both assert that school is non-null.
                        hideLoadingDialog()
                        initViewPager()
                        setLoyalty()
                        setSelectedTab()
                        installBottomBarListeners()
                        setTextbooksFeature()

                        // When started in a new task, re-register the device for push notifications
                        val intent = intent
                        // Runs only when the launch intent carries FLAG_ACTIVITY_NEW_TASK. It
                        // sends the current Urban Airship channel id and the device's notification
                        // setting to updatePushSubscription.
                        if ((intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
                            onPushNotificationEvent(
                                PushNotificationEvent.OnDeviceRegistrationEvent(
                                    UAirship.shared().pushManager.channelId
                                )
                            )
                        }
                    }

                    // The dialog is dismissed both after a successful push update and when no user
                    // information exists; in the missing-user case no tabs are built.
                    HomeViewStatus.PushSubscriptionSuccess -> {
                        hideLoadingDialog()
                    }

                    is HomeViewStatus.PromptForFeedback -> {
                        // Opens the feedback UI with the config carried by the status; feedback
                        // configs are refetched on each foreground event.
                        FeedbackLauncher.launchFeedback(this, status.config)
                    }

                    HomeViewStatus.ErrorNoUserInformation -> hideLoadingDialog()
                }
            }
        })

        // Starts the load. Its result comes back only through the observer above.
        viewModel.getLoggedInUserInformation()
    }

    /**
     * Reuses one dialog per Activity, so repeated Loading statuses do not stack dialogs.
     */
    private fun showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }
        loadingDialog!!.show()
    }

    private fun hideLoadingDialog() {
        if (loadingDialog == null) return
        loadingDialog!!.dismiss()
    }

    private fun setTextbooksFeature() {
        // Returns early when the school has a hideTextbooks setting that is not active. Otherwise,
        // including when the setting is absent, the centre button is set invisible. The centre
        // button is made visible only in showShopOnlineMenu, and only when hideTextbooks is
        // present and inactive.
        if (viewModel.school!!.hideTextbooks != null && !viewModel.school!!.hideTextbooks!!.isActive)
            return

        fabCenter.visibility = View.INVISIBLE
    }

    private fun setLoyalty() {
        // Chooses which bottom-bar item set to load. It reads the same loyalty flag that
        // shouldShowTab uses, so the bar items line up with the tabs list.
        if (viewModel.school!!.loyalty.isActive) {
            bottomBar.setItems(R.xml.bottombar_tabs_loyalty)
        } else {
            bottomBar.setItems(R.xml.bottombar_tabs_no_loyalty)
        }
    }

    private fun updateTabs() {
        tabs = determineVisibleTabs()
    }

    /**
     * Builds the list in the fixed order Promotions, Loyalty, ShopOnline, Activity, More, filtered
     * by shouldShowTab; this order ties each bottom-bar position to a pager page. Example: with
     * loyalty inactive the list is Promotions, ShopOnline, Activity, More, so Activity sits at
     * index 2.
     */
    private fun determineVisibleTabs(): List<NavigationTab> {
        val result: MutableList<NavigationTab> = ArrayList()

        if (shouldShowTab(NavigationTab.Promotions))
            result.add(NavigationTab.Promotions)

        if (shouldShowTab(NavigationTab.Loyalty))
            result.add(NavigationTab.Loyalty)

        if (shouldShowTab(NavigationTab.ShopOnline))
            result.add(NavigationTab.ShopOnline)

        if (shouldShowTab(NavigationTab.Activity))
            result.add(NavigationTab.Activity)

        if (shouldShowTab(NavigationTab.More))
            result.add(NavigationTab.More)

        return result
    }

    /**
     * Only the Loyalty tab is conditional: it needs a loaded school whose loyalty is active. Every
     * other tab is always shown.
     */
    private fun shouldShowTab(tab: NavigationTab): Boolean {
        if (tab === NavigationTab.Loyalty) {
            return viewModel.school != null && viewModel.school!!.loyalty.isActive
        }

        return true
    }

    /**
     * Restores the tab last stored through ViewPromptService, which each tab handler updates on
     * selection.
     */
    private fun setSelectedTab() {
        val viewPromptService = ViewPromptService(this)
        val lastTab = viewPromptService.getLastSelectedTab()
        selectTab(lastTab)
    }

    /**
     * Selects a position on the bottom bar. If the stored tab is no longer visible, the position
     * given by Promotions' value is used instead.
     */
    private fun selectTab(tab: NavigationTab) {
        val tabIndex = indexOfTab(tab, tabs!!)
        if (tabIndex == -1) {
            // Fall back to the Promotions page when the tab is not visible
            bottomBar.selectTabAtPosition(NavigationTab.Promotions.value, false)
        } else {
            bottomBar.selectTabAtPosition(tabIndex, false)
        }
    }

    /**
     * Linear search by identity. It returns -1 when the tab is absent, and each caller reads -1 as
     * the tab not being in that list.
     */
    private fun indexOfTab(tabToFind: NavigationTab, collection: List<NavigationTab>): Int {
        var index = 0
        for (tab in collection) {
            if (tab === tabToFind) {
                return index
            }
            index++
        }

        return -1
    }

    /**
     * With the Activity reused, the next onResume processes this intent, not the one saved in
     * onCreate.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // We need to use the new Intent instead of the old one that was saved before
        this.newIntent = intent
    }

    /**
     * Order matters. A from_notification intent is consumed first and newIntent is set to null, so
     * handleLocalNotifications then finds no intent, and a promotion_id in that same intent is not
     * looked up.
     */
    override fun onResume() {
        super.onResume()

        postEventIfIntentFromNotification()
        handleLocalNotifications()
    }

    /**
     * Registers with EventBus only while started, and unregisters before super.onStop so events
     * stop with the Activity. Sticky subscribers below receive the latest matching sticky event at
     * registration.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /**
     * Posts one NewNotificationEvent per notification intent. Clearing newIntent stops later
     * resumes from posting it again.
     */
    private fun postEventIfIntentFromNotification() {
        newIntent?.let { intent ->
            val isFromNotification = intent.getBooleanExtra("from_notification", false)

            if (isFromNotification) {
                EventBus.getDefault().post(NewNotificationEvent())
                newIntent = null
            }
        }
    }

    /**
     * Looks up a geofenced promotion by the promotion_id extra and keeps it in pendingPromotion.
     * The extra is removed whether or not a promotion matched, so later resumes with the same
     * intent skip the lookup.
     */
    private fun handleLocalNotifications() {
        newIntent?.let { intent ->
            val extras = intent.extras
            if (extras != null && extras.containsKey("promotion_id")) {
                val promotionId = extras.getString("promotion_id")
                val promotionManager = PromotionManager.getInstance()
                val promotion = promotionManager.getGeofencedPromotionWithId(promotionId)
                if (promotion != null) {
                    pendingPromotion = promotion
                }
                intent.removeExtra("promotion_id")
            }
        }
    }

    /**
     * Installs the toolbar as the support action bar, whose title the tab handlers change, and
     * colours the toolbar and the loyalty strip with the theme colour.
     */
    private fun initToolbar() {
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.setBackgroundColor(ThemeHelper.getInstance().primaryColor)
        tabLayoutLoyalty.setBackgroundColor(ThemeHelper.getInstance().primaryColor)
        tabLayoutLoyalty.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Strip position 0 selects the barista card and position 1 the self-served card;
                // any other position posts nothing. Only selection posts an event; unselecting or
                // reselecting a tab does nothing.
                if (tab.position == 0) {
                    EventBus.getDefault().post(LoyaltyCardSelectedEvent(LoyaltyCardType.barista))
                } else if (tab.position == 1) {
                    EventBus.getDefault().post(LoyaltyCardSelectedEvent(LoyaltyCardType.selfServed))
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
    }

    /**
     * True only when a school is loaded and both the second and third components of its loyalty
     * value are true; the first component is ignored. If only one of them is true, the Loyalty tab
     * shows no strip.
     */
    private fun shouldShowLoyaltyTabBar(): Boolean {
        val school = viewModel.school ?: return false

        val loyalty = school.loyalty

        val (_, baristaLoyaltyActive, selfServedLoyaltyActive) = loyalty

        return baristaLoyaltyActive && selfServedLoyaltyActive
    }

    /**
     * Maps bottom-bar item ids to the tab handlers. Reselecting a tab posts a
     * RequestTabRefreshEvent for that tab, and reselecting Shop also toggles the shopping menu
     * based on isShowingShoppingMenu.
     */
    private fun installBottomBarListeners() {
        bottomBar.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelected(tabId: Int) {
                when (tabId) {
                    R.id.tab_promotions -> onPromotionTabSelected()
                    R.id.tab_loyalty -> onLoyaltyTabSelected()
                    R.id.tab_shop -> onShopOnlineTabSelected()
                    R.id.tab_activity -> onActivityTabSelected()
                    R.id.tab_more -> onMoreTabSelected()
                }
            }

        })
        bottomBar.setOnTabReselectListener(object : OnTabReselectListener {
            override fun onTabReSelected(tabId: Int) {
                when (tabId) {
                    R.id.tab_promotions -> EventBus.getDefault().post(RequestTabRefreshEvent(NavigationTab.Promotions))
                    R.id.tab_loyalty -> EventBus.getDefault().post(RequestTabRefreshEvent(NavigationTab.Loyalty))
                    R.id.tab_shop -> {
                        EventBus.getDefault().post(RequestTabRefreshEvent(NavigationTab.ShopOnline))

                        if (isShowingShoppingMenu) {
                            hideShopOnlineMenu()
                        } else {
                            showShopOnlineMenu()
                        }
                    }
                    R.id.tab_activity -> EventBus.getDefault().post(RequestTabRefreshEvent(NavigationTab.Activity))
                    R.id.tab_more -> EventBus.getDefault().post(RequestTabRefreshEvent(NavigationTab.More))
                }
            }
        })

    }

    /**
     * Each tab handler follows one pattern. It moves the pager to the tab's index in tabs (skipped
     * when the tab is absent), expands the app bar without animation, sets the loyalty strip and
     * the title, stores the tab in ViewPromptService, and shows or hides the shopping menu. This
     * one logs no analytics event and takes its title from the school.
     */
    private fun onPromotionTabSelected() {
        val tabIndex = indexOfTab(NavigationTab.Promotions, tabs!!)
        if (tabIndex != -1) {
            viewPager.currentItem = tabIndex
        }

        appBarLayout.setExpanded(true, false)
        tabLayoutLoyalty.visibility = View.GONE

        if (viewModel.school != null && supportActionBar != null) {
            supportActionBar!!.title = viewModel.school!!.title
        }

        val vps = ViewPromptService(this)
        vps.setLastSelectedTab(NavigationTab.Promotions)
        hideShopOnlineMenu()
    }

    /**
     * Also logs a tap, and shows the loyalty strip only when shouldShowLoyaltyTabBar allows it.
     */
    private fun onLoyaltyTabSelected() {
        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Tap,
            hashMapOf(AnalyticsParams.Label to "Click Loyalty Nav",
                AnalyticsParams.Category to AnalyticsCategory.Loyalty.displayValue))

        val tabIndex = indexOfTab(NavigationTab.Loyalty, tabs!!)
        if (tabIndex != -1) {
            viewPager.currentItem = tabIndex
        }

        appBarLayout.setExpanded(true, false)

        if (shouldShowLoyaltyTabBar()) {
            tabLayoutLoyalty.visibility = View.VISIBLE
        } else {
            tabLayoutLoyalty.visibility = View.GONE
        }

        if (supportActionBar != null) {
            supportActionBar!!.title = "Cafe Loyalty"
        }

        val vps = ViewPromptService(this)
        vps.setLastSelectedTab(NavigationTab.Loyalty)
        hideShopOnlineMenu()
    }

    private fun onActivityTabSelected() {
        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Tap,
            hashMapOf(AnalyticsParams.Label to "Click Activity Nav",
                AnalyticsParams.Category to AnalyticsCategory.ActivityFeed.displayValue))

        val tabIndex = indexOfTab(NavigationTab.Activity, tabs!!)
        if (tabIndex != -1) {
            viewPager.currentItem = tabIndex
        }

        appBarLayout.setExpanded(true, false)
        tabLayoutLoyalty.visibility = View.GONE

        if (supportActionBar != null) {
            supportActionBar!!.title = "Activity Feed"
        }

        val vps = ViewPromptService(this)
        vps.setLastSelectedTab(NavigationTab.Activity)
        hideShopOnlineMenu()
    }

    /**
     * The only tab handler that expands the shopping menu; selecting any other tab collapses it
     * again.
     */
    private fun onShopOnlineTabSelected() {
        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Tap,
            hashMapOf(AnalyticsParams.Label to "Click Shop Nav",
                AnalyticsParams.Category to AnalyticsCategory.ShopOnline.displayValue))

        val tabIndex = indexOfTab(NavigationTab.ShopOnline, tabs!!)
        if (tabIndex != -1) {
            viewPager.currentItem = tabIndex
        }

        appBarLayout.setExpanded(true, false)
        tabLayoutLoyalty.visibility = View.GONE

        if (supportActionBar != null) {
            supportActionBar!!.title = "Shop Online"
        }

        val vps = ViewPromptService(this)
        vps.setLastSelectedTab(NavigationTab.ShopOnline)
        showShopOnlineMenu()
    }

    private fun onMoreTabSelected() {
        val tabIndex = indexOfTab(NavigationTab.More, tabs!!)
        if (tabIndex != -1) {
            viewPager.currentItem = tabIndex
        }

        appBarLayout.setExpanded(true, false)
        tabLayoutLoyalty.visibility = View.GONE

        if (supportActionBar != null) {
            supportActionBar!!.title = "More"
        }

        val vps = ViewPromptService(this)
        vps.setLastSelectedTab(NavigationTab.More)
        hideShopOnlineMenu()
    }

    /**
     * Collapses the three buttons onto the top edge of the bottom bar, centred horizontally on it,
     * using on-screen positions measured when the method is called. Example: a bar width of 1080
     * px and a left button with right edge 300 and width 150 (centre 225) give translationX 540 -
     * 225 = 315.
     */
    fun hideShopOnlineMenu() {
        if (isAnimatingShoppingMenu) return

        val centreLocation = IntArray(2)
        fabCenter.getLocationOnScreen(centreLocation)
        val fabCentreTop = centreLocation[1].toFloat()

        val bottomLocation = IntArray(2)
        bottomBar.getLocationOnScreen(bottomLocation)
        val bottomBarTop = bottomLocation[1].toFloat()

        val bottomBarWidth = (bottomBar.right - bottomBar.left)
        val leftFabWidth = fabLeft.width
        val rightFabWidth = fabRight.width

        // The vertical offset is taken from the centre button and reused for both side buttons, so
        // all three end at the same height.
        val centreOffsetY = bottomBarTop - fabCentreTop
        val offsetCentreFab = ObjectAnimator.ofFloat(fabCenter, "translationY", centreOffsetY)
        val offsetLeftFabY = ObjectAnimator.ofFloat(fabLeft, "translationY", centreOffsetY)

        val fabXTranslation = bottomBarWidth / 2f - (fabLeft.right - leftFabWidth / 2f)
        val offsetLeftFabX = ObjectAnimator.ofFloat(fabLeft, "translationX", fabXTranslation)

        val offsetRightFabY = ObjectAnimator.ofFloat(fabRight, "translationY", centreOffsetY)

        val fabXTranslationRight = bottomBarWidth / 2f - (fabRight.right - rightFabWidth / 2f)
        val offsetRightFabX = ObjectAnimator.ofFloat(fabRight, "translationX", fabXTranslationRight)

        val collapseAnimationSet = AnimatorSet()
        collapseAnimationSet.playTogether(offsetCentreFab, offsetLeftFabY, offsetLeftFabX, offsetRightFabY, offsetRightFabX)
        collapseAnimationSet.duration = SHOPPING_MENU_ANIMATION_MILLIS
        collapseAnimationSet.interpolator = OvershootInterpolator()
        // The end and cancel handlers both hide the buttons and set the final translations
        // directly. A cancelled collapse therefore still leaves them hidden at the collapsed
        // position, ready for showShopOnlineMenu to animate back to zero.
        collapseAnimationSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                isAnimatingShoppingMenu = true
            }

            override fun onAnimationEnd(animation: Animator) {
                fabCenter.visibility = View.INVISIBLE
                fabLeft.visibility = View.INVISIBLE
                fabRight.visibility = View.INVISIBLE

                fabCenter.translationY = bottomBarTop - fabCentreTop

                fabLeft.translationX = bottomBarWidth / 2f - (fabLeft.right - leftFabWidth / 2f)
                fabLeft.translationY = bottomBarTop - fabCentreTop

                fabRight.translationX = bottomBarWidth / 2f - (fabRight.right - rightFabWidth / 2f)
                fabRight.translationY = bottomBarTop - fabCentreTop

                isAnimatingShoppingMenu = false
            }

            override fun onAnimationCancel(animation: Animator) {
                fabCenter.visibility = View.INVISIBLE
                fabLeft.visibility = View.INVISIBLE
                fabRight.visibility = View.INVISIBLE

                fabCenter.translationY = bottomBarTop - fabCentreTop

                fabLeft.translationX = bottomBarWidth / 2f - (fabLeft.right - leftFabWidth / 2f)
                fabLeft.translationY = bottomBarTop - fabCentreTop

                fabRight.translationX = bottomBarWidth / 2f - (fabRight.right - rightFabWidth / 2f)
                fabRight.translationY = bottomBarTop - fabCentreTop

                isAnimatingShoppingMenu = false
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })

        collapseAnimationSet.start()

        // Recorded at once, before the animation has run.
        isShowingShoppingMenu = false
    }

    /**
     * Expands the buttons by animating every translation back to 0, their laid-out positions.
     * Three sets start in a stagger: centre at 0 ms, left at 100 ms and right at 200 ms, each
     * lasting 300 ms, so the expansion spans 500 ms. The busy flag is set when the centre set
     * starts, and any set that ends or is cancelled clears it.
     */
    private fun showShopOnlineMenu() {
        if (isAnimatingShoppingMenu) return

        val offsetCentreFab = ObjectAnimator.ofFloat(fabCenter, "translationY", 0f)
        val offsetLeftFabX = ObjectAnimator.ofFloat(fabLeft, "translationX", 0f)
        val offsetLeftFabY = ObjectAnimator.ofFloat(fabLeft, "translationY", 0f)
        val offsetRightFabX = ObjectAnimator.ofFloat(fabRight, "translationX", 0f)
        val offsetRightFabY = ObjectAnimator.ofFloat(fabRight, "translationY", 0f)

        val expandCentreAnimationSet = AnimatorSet()
        expandCentreAnimationSet.playTogether(offsetCentreFab)
        expandCentreAnimationSet.duration = SHOPPING_MENU_ANIMATION_MILLIS
        expandCentreAnimationSet.interpolator = OvershootInterpolator()
        expandCentreAnimationSet.setStartDelay(0)
        expandCentreAnimationSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                isAnimatingShoppingMenu = true

                // The centre button appears only when the school has a hideTextbooks setting that
                // is inactive; otherwise it animates while staying invisible.
                if (viewModel.school != null && viewModel.school!!.hideTextbooks !== null && viewModel.school!!.hideTextbooks!!.isActive === false) {
                    fabCenter.visibility = View.VISIBLE
                }
            }

            override fun onAnimationEnd(animation: Animator) {
                isAnimatingShoppingMenu = false
            }

            override fun onAnimationCancel(animation: Animator) {
                isAnimatingShoppingMenu = false
            }

            override fun onAnimationRepeat(animation: Animator) {}
        })
        expandCentreAnimationSet.start()

        val expangLeftAnimationSet = AnimatorSet()
        expangLeftAnimationSet.playTogether(offsetLeftFabX, offsetLeftFabY)
        expangLeftAnimationSet.duration = SHOPPING_MENU_ANIMATION_MILLIS
        expangLeftAnimationSet.interpolator = OvershootInterpolator()
        expangLeftAnimationSet.setStartDelay(100L)
        expangLeftAnimationSet.addListener(object : Animator.AnimatorListener {
            // Each side button becomes visible only when its delayed set actually starts.
            override fun onAnimationStart(animation: Animator) {
                fabLeft.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
                isAnimatingShoppingMenu = false
            }

            override fun onAnimationCancel(animation: Animator) {
                isAnimatingShoppingMenu = false
            }

            override fun onAnimationRepeat(animation: Animator) {}
        })
        expangLeftAnimationSet.start()

        val expangRightAnimationSet = AnimatorSet()
        expangRightAnimationSet.playTogether(offsetRightFabX, offsetRightFabY)
        expangRightAnimationSet.duration = SHOPPING_MENU_ANIMATION_MILLIS
        expangRightAnimationSet.interpolator = OvershootInterpolator()
        expangRightAnimationSet.setStartDelay(200L)
        expangRightAnimationSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                fabRight.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
                isAnimatingShoppingMenu = false
            }

            override fun onAnimationCancel(animation: Animator) {
                isAnimatingShoppingMenu = false
            }

            override fun onAnimationRepeat(animation: Animator) {}
        })
        expangRightAnimationSet.start()

        isShowingShoppingMenu = true
    }

    /**
     * Called on a school refresh. The pager is reloaded only when the set of visible tabs has
     * changed.
     */
    private fun checkAndUpdateVisibleTabs() {
        if (needToUpdateVisibleTabs()) {
            updateVisibleTabs()
        }
    }

    /**
     * Compares the two lists as sets in both directions, so a reorder alone returns false.
     * Example: a stored list of Promotions, ShopOnline, Activity, More against an updated list
     * that adds Loyalty returns true, because Loyalty is not in the stored list.
     */
    private fun needToUpdateVisibleTabs(): Boolean {
        val updatedTabList = determineVisibleTabs()

        var isTabRemovalRequired = false
        for (tab in updatedTabList) {
            if (indexOfTab(tab, tabs!!) == -1) {
                isTabRemovalRequired = true
                break
            }
        }

        var isTabAddRequired = false
        for (tab in tabs!!) {
            if (indexOfTab(tab, updatedTabList) == -1) {
                isTabAddRequired = true
                break
            }
        }

        return isTabRemovalRequired || isTabAddRequired
    }

    /**
     * Rebuilds tabs and then reloads the pager. Because getItemPosition returns POSITION_NONE,
     * notifyDataSetChanged drops and recreates every page. The page-change listener is removed
     * before the reload and added back after it, so its remembered position restarts at 0. The
     * bottom bar is reset to the Promotions position and reloaded with the matching item set
     * before the saved tab is selected again.
     */
    private fun updateVisibleTabs() {
        // In case we lose a tab, save it first
        val vps = ViewPromptService(this)
        val tabToSelect = vps.getLastSelectedTab()

        updateTabs()

        // Reload the ViewPager
        viewPager.clearOnPageChangeListeners()
        if (viewPager.adapter != null) {
            viewPager.adapter!!.notifyDataSetChanged()
        }

        bottomBar.selectTabAtPosition(NavigationTab.Promotions.value, false)
        setLoyalty()
        addViewPagerChangeListener()

        selectTab(tabToSelect)
    }

    /**
     * Tells pager fragments that implement ViewPagerFragmentLifecycleInterface when they become
     * visible or hidden. currentPosition starts at 0, the first page. instantiateItem returns the
     * page's existing fragment or creates one; a fragment that does not implement the interface
     * fails the cast, and that exception is swallowed.
     */
    private fun addViewPagerChangeListener() {
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            var currentPosition = 0
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Notify the incoming fragment
                try {
                    val currentFragment = pagerAdapter!!.instantiateItem(viewPager, position) as ViewPagerFragmentLifecycleInterface
                    currentFragment.onFragmentBecameVisible()
                } catch (e: Exception) {
                    // Do nothing
                }

                // Notify the outgoing fragment
                try {
                    val previousFragment = pagerAdapter!!.instantiateItem(viewPager, currentPosition) as ViewPagerFragmentLifecycleInterface
                    previousFragment.onFragmentBecameInvisible()
                } catch (e: Exception) {
                    // Do nothing
                }
                // Kept so the next selection can notify this page as the outgoing one.
                currentPosition = position
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    /**
     * Finishing removes this Activity, so Back does not return to the home screen after logout.
     */
    private fun launchStartScreen(logoutReason: UserManagerInterface.LogoutReason) {
        val intent = StartupActivity.intent(this, logoutReason)
        startActivity(intent)
        finish()
    }

    /**
     * Each time the app comes to the foreground, the view model refetches feedback configs.
     */
    @Subscribe
    fun onEvent(event: BNCActivityLifecycleCallbacks.OnAppEnteredForegroundEvent) {
        viewModel.fetchFeedbackConfigs()
    }

    /**
     * Sticky, so a logout posted while this Activity was stopped is delivered at the next onStart.
     * Removing the sticky event afterwards stops it from being delivered again.
     */
    @Subscribe(sticky = true)
    fun onEvent(event: UserManagementEvent.OnUserLoggedOutEvent) {
        launchStartScreen(event.logoutReason)
        EventBus.getDefault().removeStickyEvent(event)
    }

    /**
     * Sticky and never removed here, so the latest school refresh is rechecked at every
     * registration. checkAndUpdateVisibleTabs does nothing when the set of tabs is unchanged.
     */
    @Subscribe(sticky = true)
    fun onEvent(event: UserManagementEvent.OnSchoolRefreshedEvent) {
        checkAndUpdateVisibleTabs()
    }

    /**
     * Navigation or scrolling in a web view collapses the shopping menu, while adding a product to
     * the cart expands the app bar with animation.
     */
    @Subscribe
    fun onEvent(event: WebViewFragment.OnWebViewNavigationStartedEvent) {
        hideShopOnlineMenu()
    }

    @Subscribe
    fun onEvent(event: WebViewFragment.OnProductAddedToShoppingCartEvent) {
        showToolbar()
    }

    @Subscribe
    fun onEvent(event: WebViewFragment.OnWebViewScrollStartedEvent) {
        hideShopOnlineMenu()
    }

    fun showToolbar() {
        appBarLayout.setExpanded(true, true)
    }

    /**
     * Restarts from StartupActivity with the default transition and finishes this Activity.
     */
    @Subscribe
    fun onEvent(event: UserManagementEvent.OnUserAccountResetEvent) {
        ActivityUtils.startActivityWithDefaultAnimation(this,
            Intent(this, StartupActivity::class.java))
        finish()
    }

    /**
     * Sends the device id together with whether notifications are enabled on the device, so the
     * subscription reflects the current system setting.
     */
    private fun onPushNotificationEvent(event: PushNotificationEvent.OnDeviceRegistrationEvent) {
        val channelId = event.deviceId
        val areNotificationsEnabled = areNotificationsEnabled(this)
        viewModel.updatePushSubscription(
            channelId,
            areNotificationsEnabled
        )
    }

    /**
     * Schedules a periodic token refresh
     */
    private fun scheduleTokenRefresh() {
        // Repeats every 14 days. It is enqueued as unique work with KEEP, under the same name as
        // its tag, so an existing schedule is left as it is and its timing is not reset.
        val refreshTokenWorker =
            PeriodicWorkRequest.Builder(RefreshTokenWorker::class.java, 14, TimeUnit.DAYS)
                .addTag("RefreshTokenWorker")
                .build()

        WorkManager.getInstance(this).enqueueUniquePeriodicWork(
            "RefreshTokenWorker",
            ExistingPeriodicWorkPolicy.KEEP,
            refreshTokenWorker
        )
    }

    /**
     * Uses the same scheme as the token refresh, repeating every 3 days under the name
     * UserProfileWorker.
     */
    private fun scheduleProfileUpdate() {
        val userProfileWorker =
            PeriodicWorkRequest.Builder(UserProfileWorker::class.java, 3, TimeUnit.DAYS)
                .addTag("UserProfileWorker")
                .build()

        WorkManager.getInstance(this).enqueueUniquePeriodicWork(
            "UserProfileWorker",
            ExistingPeriodicWorkPolicy.KEEP,
            userProfileWorker
        )
    }

    private fun scheduleGeopromotionsRefresh() {
        // Repeats every day. KEEP leaves an existing "GeopromotionsWorker" schedule untouched; a
        // failed refresh cancels the work by its tag.
        val geopromotionsWorker =
            PeriodicWorkRequest.Builder(GeopromotionsWorker::class.java, 1, TimeUnit.DAYS)
                .addTag(GeopromotionsWorker.TAG)
                .build()

        WorkManager.getInstance(this).enqueueUniquePeriodicWork(
            "GeopromotionsWorker",
            ExistingPeriodicWorkPolicy.KEEP,
            geopromotionsWorker
        )
    }

    /**
     * Builds pages from the shared tabs list, so each page's fragment type follows its tab, not
     * its position. FragmentStatePagerAdapter destroys and saves pages that leave the retained
     * range, but with offscreenPageLimit at tabs.size - 1 every page stays within it.
     */
    inner class TabsPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return createFragmentForTab(tabs!![position])
        }

        override fun getCount(): Int {
            return tabs!!.size
        }

        private fun createFragmentForTab(tab: NavigationTab): Fragment {
            // The else branch covers More and any other tab value.
            when (tab) {
                NavigationTab.Promotions -> {
                    return PromotionsFragment.newInstance()
                }

                NavigationTab.Loyalty -> {
                    // Loyalty is in tabs only when school is non-null and its loyalty is active,
                    // so this assertion holds for pages built from the current list.
                    val school = viewModel.school!!
                    return LoyaltyRootFragment.newInstance(school.loyalty.baristaType,
                        school.loyalty.selfServedType)
                }

                NavigationTab.Activity -> return TransactionsFragment.newInstance()

                NavigationTab.ShopOnline -> return ShopOnlineFragment.newInstance()

                else -> return MoreFragment.newInstance()
            }
        }

        /**
         * Reporting every page as changed makes notifyDataSetChanged in updateVisibleTabs rebuild
         * all pages from the new tab list, instead of keeping fragments at their old positions.
         */
        override fun getItemPosition(`object`: Any): Int {
            return POSITION_NONE
        }
    }

    /**
     * One duration shared by the collapse set and all three expand sets.
     */
    companion object {
        //region #### ANIMATIONS ####
        private const val SHOPPING_MENU_ANIMATION_MILLIS = 300L
        //endregion
    }

}

/*
 * Shows the signed-in user's paged feed of transactions with pull-to-refresh, a logged-out panel
 * with sign-up and login buttons, and an empty state. The fragment asks TransactionsViewModel for
 * one page of ten at a time and keeps the results in a list that it shares with FeedAdapter. Each
 * response updates the page counter, the canLoadMore flag and the adapter footer, and the scroll
 * listener uses those to request the next page. EventBus events and tab visibility callbacks
 * trigger refreshes, the order-details screen and a one-time sign-up prompt, which is stored
 * through ViewPromptService.
 */
package com.zalratra.bnc.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder

import com.zalratra.bnc.R
import com.zalratra.bnc.analytics.AnalyticsCategory
import com.zalratra.bnc.analytics.AnalyticsEvent
import com.zalratra.bnc.analytics.AnalyticsParams
import com.zalratra.bnc.analytics.BNCAnalytics
import com.zalratra.bnc.analytics.IScreenName
import com.zalratra.bnc.application.BNCActivityLifecycleCallbacks
import com.zalratra.bnc.controller.TransactionManager
import com.zalratra.bnc.events.NewNotificationEvent
import com.zalratra.bnc.events.ShowFullscreenOrderEvent
import com.zalratra.bnc.helpers.ThemeHelper
import com.zalratra.bnc.model.FeedType
import com.zalratra.bnc.model.event.UserManagementEvent
import com.zalratra.bnc.repository.ViewPromptService
import com.zalratra.bnc.ui.setAppCompatButtonTint
import com.zalratra.bnc.ui.activities.LoginActivity
import com.zalratra.bnc.ui.activities.OrderDetailsActivity
import com.zalratra.bnc.ui.activities.SignUpPromptActivity
import com.zalratra.bnc.ui.adapters.FeedAdapter
import com.zalratra.bnc.ui.widgets.LoadingDialog
import com.zalratra.bnc.viewmodel.GuestViewModel
import com.zalratra.bnc.viewmodel.TransactionsViewModel
import com.zalratra.bnc.webservice.Services
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import query.TransactionsQuery

/**
 * Tab pager page that implements the refresh listener, the screen-name callback and the pager
 * visibility callbacks, so the pager and the swipe layout can drive it directly.
 */
class TransactionsFragment : TabFragment(),
    SwipeRefreshLayout.OnRefreshListener,
    IScreenName, ViewPagerFragmentLifecycleInterface {
    companion object {
        /**
         * These request codes are only compared in onActivityResult, so each launched flow needs
         * its own distinct value.
         */
        private const val REQUEST_ACCOUNT_PROMPT = 1
        private const val REQUEST_START_SIGNUP_FLOW = 2
        private const val REQUEST_START_LOGIN_FLOW = 3

        /**
         * Sent as the page size on every fetch, and multiplied by the page counter to decide
         * whether the server holds more rows.
         */
        private const val TRANSACTIONS_PAGE_SIZE = 10
        /**
         * Number of extra rows before the end at which the scroll listener starts the next fetch.
         */
        private const val NUM_ITEMS_BEFORE_NEXT_PAGE_FETCH = 1

        fun newInstance(): TransactionsFragment {
            return TransactionsFragment()
        }
    }

    // region UI
    @BindView(R.id.recyclerView) lateinit var recyclerView: RecyclerView
    @BindView(R.id.feed_swipe_view) lateinit var swipeRefreshLayout: SwipeRefreshLayout
    @BindView(R.id.viewRoot) lateinit var viewRoot: ViewGroup
    // Logged out state
    @BindView(R.id.view_logged_out) lateinit var viewLoggedOut: ViewGroup
    @BindView(R.id.buttonSignUp) lateinit var buttonSignUp: AppCompatButton
    @BindView(R.id.buttonLogin) lateinit var buttonLogin: Button
    // Unverified state
    @BindView(R.id.view_unverified_pending) lateinit var viewUnverified: ViewGroup
    // Empty state
    @BindView(R.id.feed_empty_view) lateinit var viewNoResults: View
    // endregion

    // region Data
    private var unbinder: Unbinder? = null
    /**
     * Created in onActivityCreated and force-unwrapped in the observer and the scroll listener, so
     * no response may arrive before then.
     */
    private var feedAdapter: FeedAdapter? = null
    // endregion Data

    // region State

    private val transactions = ArrayList<TransactionsQuery.Result>()
    /**
     * Number of the page that loadPage will request next; it starts at 1 and is never zero.
     */
    private var lastPageLoaded = 1
    /**
     * Updated from the server count after each success and checked by the scroll listener before
     * it fetches.
     */
    private var canLoadMore = true

    private var loadingDialog: LoadingDialog? = null

    private val guestViewModel by lazy {
        ViewModelProvider(this)[GuestViewModel::class.java]
    }

    private val viewModel by lazy {
        ViewModelProvider(this)[TransactionsViewModel::class.java]
    }

    /**
     * Set by the first successful response; loadNextPage does nothing until then.
     */
    private var hasLoadedFirstPage = false
    /**
     * Set in loadPage and cleared on success or error, so at most one request is in flight from
     * scrolling.
     */
    private var isLoadingMore = false

    /**
     * Tracked by the pager callbacks so that onActivityCreated and the foreground event know
     * whether to offer the sign-up prompt.
     */
    private var isFragmentVisible = false

    // endregion State

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_transactions, container, false)
        // The Unbinder is kept so that onDestroyView can release these bindings.
        unbinder = ButterKnife.bind(this, view)

        swipeRefreshLayout.setOnRefreshListener(this)
        ThemeHelper.colorifySwipeToRefresh(swipeRefreshLayout)

        return view
    }

    /**
     * Observes both view models with viewLifecycleOwner, so each observer stops when the view is
     * destroyed, and then starts the guest lookup and the first page load.
     */
    fun initViewModel() {
        guestViewModel.guestStatus().observe(viewLifecycleOwner) { status ->
            when (status) {
                is GuestViewModel.GuestViewStatus.Loading -> {
                    showLoadingDialog()
                }
                is GuestViewModel.GuestViewStatus.SuccessUserGuest -> {
                    hideLoadingDialog()
                }
                else -> {}
            }
        }
        viewModel.transactionsStatus().observe(viewLifecycleOwner) { status ->
            when (status) {
                is TransactionsViewModel.TransactionsViewStatus.Loading -> {
                    showLoadingDialog()
                }

                is TransactionsViewModel.TransactionsViewStatus.FetchTransactionsSuccess -> {
                    hideLoadingDialog()

                    // The fragment may already be detached when a response arrives; in that case
                    // the list and counters are left unchanged.
                    if (activity == null) {
                        return@observe
                    }
                    hasLoadedFirstPage = true
                    isLoadingMore = false

                    // Page 1 replaces the list, which covers pull-to-refresh, while later pages
                    // append to it; rows whose notification name has no FeedType are dropped.
                    status.transactions?.let { results ->
                        if (lastPageLoaded == 1) {
                            transactions.clear()
                        }
                        results.forEach {
                            val type = FeedType.getTypeFor(it.notificationName())
                            if (type != null) {
                                transactions.add(it)
                            }
                        }
                        feedAdapter!!.notifyDataSetChanged()
                    }

                    // Compares the server total against the pages requested so far, so results
                    // dropped by the FeedType filter do not keep canLoadMore true.
                    if (status.count > lastPageLoaded * TRANSACTIONS_PAGE_SIZE) {
                        canLoadMore = true
                        feedAdapter!!.setShowLoadingMoreFooter(true)
                    } else {
                        canLoadMore = false
                        feedAdapter!!.setShowLoadingMoreFooter(false)
                    }

                    // Only a fresh first page jumps back to the top; appended pages keep the
                    // user's scroll position.
                    if (lastPageLoaded == 1) {
                        recyclerView.scrollToPosition(0)
                    }
                    swipeRefreshLayout.isRefreshing = false

                    // Runs after the list changes, so the choice between the empty view and the
                    // list reflects the new contents.
                    refreshLoginState()
                    // Advanced once per successful response, so it names the next page to ask for;
                    // loadFirstPage resets it to 1.
                    lastPageLoaded++
                }

                is TransactionsViewModel.TransactionsViewStatus.Error -> {
                    // Clearing isLoadingMore lets the scroll listener try again, and the page
                    // counter is not advanced, so the same page is requested again.
                    hideLoadingDialog()
                    isLoadingMore = false
                    swipeRefreshLayout.isRefreshing = false
                }

                else -> {}
            }
        }

        // The spinner is set here, so the first load shows the refresh indicator as well as the
        // loading dialog.
        guestViewModel.getCachedGuestUser()
        loadFirstPage(true)
    }
    /**
     * A single dialog is created lazily and then reused; onDestroyView clears it, so a new view
     * gets a dialog for its current activity.
     */
    private fun showLoadingDialog() {
        loadingDialog?.show() ?: run {
            loadingDialog = LoadingDialog(
                requireActivity()
            ).also { it.show() }
        }
    }

    /**
     * Safe to call before any dialog exists, because the null receiver skips the call.
     */
    private fun hideLoadingDialog() {
        loadingDialog?.dismiss()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setAppCompatButtonTint(
            buttonSignUp, ThemeHelper.getInstance().primaryColor
        )

        // The adapter shares the transactions list, so the observer changes that list and then
        // calls notifyDataSetChanged.
        feedAdapter = FeedAdapter(requireActivity(), transactions)

        recyclerView.layoutManager = LinearLayoutManager(context)

        // The visibility provider returns false (hide none) for every position, so a divider is
        // drawn after each item.
        val divider = HorizontalDividerItemDecoration.Builder(context!!)
            .visibilityProvider { _, _ -> false }
            .size(resources.getDimensionPixelSize(R.dimen.transaction_list_item_divider))
            .build()
        recyclerView.addItemDecoration(divider)

        recyclerView.adapter = feedAdapter

        // Setup pagination
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
        if (layoutManager != null) {
            // Fetches the next page once the last visible row is close to the end. For example,
            // with itemCount 10 the threshold is 10 - 1 - 1 = 8, so a fetch starts when row 8
            // becomes visible.
            recyclerView.addOnScrollListener(object
                : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val lastPosition = layoutManager.findLastVisibleItemPosition()
                    if (lastPosition >= feedAdapter!!.itemCount - 1 - NUM_ITEMS_BEFORE_NEXT_PAGE_FETCH) {
                        // A negative dy means an upward scroll, which never triggers a fetch even
                        // near the end.
                        if (dy < 0) { // The user scrolled up
                            return
                        }
                        // Blocks duplicate requests while a page is loading, and blocks all
                        // requests once the server count shows nothing is left.
                        if (isLoadingMore || !canLoadMore) {
                            return
                        }

                        loadNextPage()
                    }
                }
            })
        }

        // If the pager reported this page as visible before the views existed, the prompt is
        // offered now.
        if (isFragmentVisible) {
            promptForSignup()
        }
    }

    /**
     * When the app returns to the foreground, the prompt is offered only if this tab is showing;
     * promptForSignup still checks whether it has been seen.
     */
    @Subscribe
    fun onEvent(event: BNCActivityLifecycleCallbacks.OnAppEnteredForegroundEvent) {
        if (isFragmentVisible) {
            promptForSignup()
        }
    }

    /**
     * Observers are attached here rather than in onCreateView because viewLifecycleOwner belongs
     * to the created view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()

        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        // Unregistering before unbind stops event handlers from running against views that have
        // been released.
        EventBus.getDefault().unregister(this)
        unbinder!!.unbind()
        loadingDialog?.dismiss()
        loadingDialog = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // Turns list interaction back on after the ShowFullscreenOrderEvent handler disabled it
        // when opening order details.
        recyclerView.isEnabled = true

        refreshLoginState()
    }

    /**
     * Resetting the counter to 1 makes the observer clear the list when the response arrives,
     * instead of appending to it.
     */
    private fun loadFirstPage(manualRefresh: Boolean) {
        lastPageLoaded = 1
        if (manualRefresh) {
            swipeRefreshLayout.isRefreshing = true
        }

        loadPage(lastPageLoaded)
    }

    private fun loadNextPage() {
        // Scrolling before any page has arrived must not request page 1 a second time.
        if (!hasLoadedFirstPage) {
            return
        }

        loadPage(lastPageLoaded)
    }

    private fun loadPage(page: Int) {
        // Set for every page this fragment requests, including the first; a success or an error
        // response clears it.
        if (page > 0) {
            isLoadingMore = true
        }
        viewModel.fetchTransactions(page, TRANSACTIONS_PAGE_SIZE)
    }

    // region Events
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: NewNotificationEvent) { // We've received a new notification

        // This is the only subscriber here delivered on the main thread, and it reloads the feed
        // from page 1.
        onRefresh()
    }

    @Subscribe
    fun onEvent(event: TransactionManager.OnTransactionDeletedEvent) {
        // A refresh runs only when the local list is already empty; otherwise the current rows
        // stay as they are.
        if (transactions.isEmpty()) {
            onRefresh()
        }
    }

    @Subscribe
    fun onEvent(event: ShowFullscreenOrderEvent) {
        // The list stays disabled until onResume, so it cannot take input while the details
        // activity opens.
        recyclerView.isEnabled = false
        OrderDetailsActivity.LaunchIntentForOrder(
            requireActivity(),
            event.sourceView,
            event.feed
        )
    }

    @Subscribe
    fun onEvent(event: UserManagementEvent.OnUserAccountUpdatedEvent) {
        onRefresh()
    }

    @Subscribe
    fun onEvent(event: UserManagementEvent.OnUserLoggedOutEvent) {
        // Clearing the flag after logout lets the one-time sign-up prompt appear again for the
        // logged-out state.
        setHasSeenAccountPrompt(false)
    }
    // endregion

    // region User events
    override fun onRefresh() {
        // Updates the visible panel right away from the current list, and then loads page 1 with
        // the spinner showing.
        refreshLoginState()
        loadFirstPage(true)
    }

    /**
     * Records the tap in analytics, then opens the sign-up prompt with false as its third
     * argument; showSignupPrompt passes true.
     */
    @OnClick(R.id.buttonSignUp)
    fun onSignUpTapped() {
        BNCAnalytics.getInstance().trackEvent(
            AnalyticsEvent.Tap, hashMapOf(
                AnalyticsParams.Label to "Click Sign Up on Activity",
                AnalyticsParams.Category to AnalyticsCategory.ActivityFeed.displayValue
            )
        )

        startActivityForResult(
            SignUpPromptActivity.IntentForType(
                requireActivity(),
                SignUpPromptActivity.SignUpPromptType.Type.Activity,
                false
            ),
            REQUEST_START_SIGNUP_FLOW
        )
    }

    @OnClick(R.id.buttonLogin)
    fun onLoginTapped() {
        BNCAnalytics.getInstance().trackEvent(
            AnalyticsEvent.Tap, hashMapOf(
                AnalyticsParams.Label to "Click Login on Activity",
                AnalyticsParams.Category to AnalyticsCategory.ActivityFeed.displayValue
            )
        )

        startActivityForResult(LoginActivity.newIntent(requireActivity()), REQUEST_START_LOGIN_FLOW)
    }

    /**
     * Hides every state view first, so exactly one of the logged-out panel, the empty view or the
     * list is shown afterwards.
     */
    private fun refreshLoginState() {
        swipeRefreshLayout.visibility = View.INVISIBLE
        recyclerView.visibility = View.INVISIBLE
        viewLoggedOut.visibility = View.INVISIBLE
        viewNoResults.visibility = View.INVISIBLE
        viewUnverified.visibility = View.INVISIBLE

        val user = Services.userOnBoardingRepository.getLoggedInUser()
        val userDefaultGuest = Services.userRepository.getUserInformationSync()

        // A user counts as logged out only when neither a logged-in user nor cached guest
        // information exists.
        if (user == null && userDefaultGuest == null) {
            viewLoggedOut.visibility = View.VISIBLE
        } else {
            if (transactions.isEmpty()) {
                viewNoResults.visibility = View.VISIBLE
            } else {
                swipeRefreshLayout.visibility = View.VISIBLE
                recyclerView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Pager visibility can also arrive through this hint; repeated calls are harmless because
     * promptForSignup checks the seen flag.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        if (isVisibleToUser) {
            promptForSignup()
        }
    }

    /**
     * Defaults to true while detached, so no prompt is launched without a context.
     */
    private fun hasSeenAccountPrompt(): Boolean {
        var hasSeenPrompt = true

        if (context != null) {
            hasSeenPrompt = ViewPromptService(requireContext())
                .hasSeenActivityAccountPrompt()
        }

        return hasSeenPrompt
    }

    /**
     * Calls requireContext, so it must run only while the fragment is attached.
     */
    private fun setHasSeenAccountPrompt(enable: Boolean) {
        val service = ViewPromptService(requireContext())
        service.setHasSeenActivityAccountPrompt(enable)
    }

    /**
     * Shows the prompt only to a logged-out user who has not seen it yet and only while an
     * activity is attached.
     */
    private fun promptForSignup() {
        // Does the device have a logged in user?
        val user = Services.userOnBoardingRepository.getLoggedInUser()
        val userDefaultGuest = Services.userRepository.getUserInformationSync()

        if (user == null && userDefaultGuest == null) {
            // Have we seen the prompt already?
            if (hasSeenAccountPrompt()) {
                return
            }

            // Safety check
            if (activity == null) {
                return
            }

            showSignupPrompt()
        }
    }

    /**
     * The seen flag is written right after the launch, so each logged-out session gets the prompt
     * once until logout clears the flag.
     */
    private fun showSignupPrompt() {
        // Launch the prompt to sign up
        startActivityForResult(
            SignUpPromptActivity.IntentForType(
                requireActivity(),
                SignUpPromptActivity.SignUpPromptType.Type.Activity,
                true
            ),
            REQUEST_ACCOUNT_PROMPT
        )

        // Set Preference that we've seen the prompt
        setHasSeenAccountPrompt(true)
    }

    /**
     * A result code of 1 from one flow starts the other one: the account prompt and the sign-up
     * flow lead to login, and the login flow leads to sign-up.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_ACCOUNT_PROMPT) {
            if (resultCode == 1) {
                onLoginTapped()
            }
        } else if (requestCode == REQUEST_START_SIGNUP_FLOW) {
            if (resultCode == 1) {
                onLoginTapped()
            }
        } else if (requestCode == REQUEST_START_LOGIN_FLOW) {
            if (resultCode == 1) {
                onSignUpTapped()
            }
        }
    }
    // endregion User events

    // region ViewPagerFragmentLifecycleInterface
    override fun onFragmentBecameVisible() {
        // Set before prompting so that later foreground events and onActivityCreated see the
        // current visibility.
        isFragmentVisible = true

        promptForSignup()
    }

    /**
     * Only clears the flag; an in-flight load or an open dialog is left as it is.
     */
    override fun onFragmentBecameInvisible() {
        isFragmentVisible = false
    }
    // endregion ViewPagerFragmentLifecycleInterface

    // region IScreenName
    override fun getScreenName(): String {
        // This fixed name is what the screen reports through IScreenName.
        return "Activity Screen"
    }
    // endregion
}

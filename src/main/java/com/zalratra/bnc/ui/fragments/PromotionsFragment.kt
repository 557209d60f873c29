/*
 * Shows a paged list of promotions fed by a view model, and routes taps on them to a web page,
 * event details, promotion details or redemption. The status observer set up in onCreateView
 * drives the whole screen: page 1 builds a new adapter, later pages append to it, and errors stop
 * paging. The first load starts in onActivityCreated, and later pages are requested by an endless
 * scroll listener. Pull-to-refresh, new-notification events and app-foreground events all call the
 * view model's refresh. EventBus carries auto-scroll pause and resume signals, promotion taps and
 * featured-promotion updates while the view exists.
 */
package com.zalratra.bnc.ui.fragments

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.cyvotix.promotions.Promotion
import com.cyvotix.promotions.PromotionType
import com.google.gson.Gson
import com.zalratra.bnc.R
import com.zalratra.bnc.analytics.AnalyticsCategory
import com.zalratra.bnc.analytics.AnalyticsEvent
import com.zalratra.bnc.analytics.AnalyticsParams
import com.zalratra.bnc.analytics.BNCAnalytics
import com.zalratra.bnc.analytics.IScreenName
import com.zalratra.bnc.application.BNCActivityLifecycleCallbacks
import com.zalratra.bnc.controller.PromotionManager
import com.zalratra.bnc.events.NewNotificationEvent
import com.zalratra.bnc.events.PromotionTapEvent
import com.zalratra.bnc.helpers.ThemeHelper
import com.zalratra.bnc.model.ActivityObjectSerializer
import com.zalratra.bnc.ui.activities.EventDetailsActivity
import com.zalratra.bnc.ui.activities.GeopromotionActivity
import com.zalratra.bnc.ui.activities.HomeActivity
import com.zalratra.bnc.ui.activities.PromotionDetailsActivity
import com.zalratra.bnc.ui.activities.WebViewActivity
import com.zalratra.bnc.ui.adapters.PromotionListAdapter
import com.zalratra.bnc.ui.widgets.EndlessRecyclerViewScrollListener
import com.zalratra.bnc.viewmodel.PromotionViewStatus
import com.zalratra.bnc.viewmodel.PromotionsViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Serves as its own pull-to-refresh listener, screen-name provider and adapter tap listener, so
 * the adapter and the swipe layout call straight back into it.
 */
class PromotionsFragment : TabFragment(), SwipeRefreshLayout.OnRefreshListener, IScreenName, PromotionListAdapter.OnItemTouchedListener {
    private val promotions = mutableListOf<Promotion>()
    /**
     * Set in onPause and cleared in onResume; onPromotionTouched ignores taps while it is true.
     */
    private var isPaused: Boolean = false
    private var promotionListAdapter: PromotionListAdapter? = null
    private var hasLoadedFirstPage: Boolean = false
    private var isLoadingMore: Boolean = false
    /**
     * Set to false by errors and by short pages, and back to true by any full page of 10 or more.
     */
    private var canLoadMore: Boolean = true
    /**
     * Created on first access, which is the initViewModel call in onCreateView, and scoped to this
     * fragment through ViewModelProvider(this).
     */
    private val viewModel: PromotionsViewModel by lazy { ViewModelProvider(this).get(PromotionsViewModel::class.java) }

    @field:BindView(R.id.progressBar)
    lateinit var loadingProgressBar: ProgressBar
    @field:BindView(R.id.feed_swipe_view)
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    @field:BindView(R.id.recyclerView)
    lateinit var recyclerView: RecyclerView
    @field:BindView(R.id.promotions_empty_view)
    lateinit var emptyView: View
    @field:BindView(R.id.promotions_loading_view)
    lateinit var loadingView: View
    /**
     * Holds the ButterKnife binding, which onDestroyView releases.
     */
    private var mUnbinder: Unbinder? = null
    /**
     * Built in onActivityCreated; a page-1 result resets it so paging restarts along with the new
     * adapter.
     */
    private var scrollListener: EndlessRecyclerViewScrollListener? = null


    companion object {
        private val LOG_TAG = PromotionsFragment::class.java.simpleName

        /**
         * Also used by showPromotionDetails for redeemable promotions, so a redemption from either
         * path removes the promotion in onActivityResult.
         */
        const val REQUEST_REDEEM_PROMOTION = 1
        private const val REQUEST_PROMOTION_DETAILS = 2
        private const val REQUEST_GEOPROMOTION_DETAILS = 3
        private const val REQUEST_EVENT_DETAILS = 3

        fun newInstance(): PromotionsFragment {
            return PromotionsFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_promotions, container, false)
        mUnbinder = ButterKnife.bind(this, view)
        // Pull-to-refresh stays off until the first success or error turns it on, so a swipe can't
        // start a refresh before the initial load has answered.
        swipeRefreshLayout.isEnabled = false
        swipeRefreshLayout.setOnRefreshListener(this)
        ThemeHelper.colorifySwipeToRefresh(swipeRefreshLayout)
        // Tints the indeterminate spinner by multiplying its drawable with a fixed color.
        loadingProgressBar.indeterminateDrawable.setColorFilter(Color.parseColor("#c7c7c7"), PorterDuff.Mode.MULTIPLY)
        // Must run after ButterKnife.bind, because the observer touches the bound views.
        initViewModel()
        addPromotionsScrollListener()
        return view
    }

    private fun addPromotionsScrollListener() {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // RecyclerView also calls onScrolled with dx and dy both 0 after a layout pass, so
                // only vertical scrolling is matched here, not horizontal-only movement or layout
                // changes.
                if (dy != 0 && shouldTrackScroll()) {
                    BNCAnalytics.getInstance().trackEvent(
                            AnalyticsEvent.SWIPE_ALL,
                            hashMapOf(AnalyticsParams.Label to "Swipe All Promotions",
                                    AnalyticsParams.Category to AnalyticsCategory.Promotions.displayValue))
                    viewModel.setLastScrollTrackedTime(Date())
                }
            }
        })
    }

    /**
     * Allows tracking when nothing was tracked before, or when more than 15 whole seconds have
     * passed since the last tracked scroll. The count of 10 is checked only once a last time
     * exists, and from 10 tracked scrolls on it returns false.
     */
    private fun shouldTrackScroll(): Boolean {
        val lastScroll = viewModel.getLastScrollTrackedTime()

        return if (lastScroll != null) {
            if (viewModel.getScrollsTracked() >= 10) {
                false
            } else {
                val diffInMills = Date().time.minus(lastScroll.time)
                // toSeconds truncates: 15,900 ms becomes 15, which is not above 15, so it gives
                // false; 16,000 ms becomes 16 and gives true.
                TimeUnit.MILLISECONDS.toSeconds(diffInMills) > 15
            }
        } else {
            true
        }
    }

    /**
     * Reacts to three states. Loading only shows the loading view; Error and
     * SuccessPromotionsFetch both end any refresh, turn swipe back on and update the empty and
     * list visibility.
     */
    private fun initViewModel() {
        viewModel.promotionsStatus()
                .observe(viewLifecycleOwner, Observer { status ->
                        when (status) {
                            is PromotionViewStatus.Loading ->
                                loadingView.visibility = View.VISIBLE
                            is PromotionViewStatus.Error -> {
                                // On error, paging stops and the footer is hidden so the user can
                                // retry by pulling to refresh.
                                swipeRefreshLayout.isRefreshing = false
                                swipeRefreshLayout.isEnabled = true
                                isLoadingMore = false
                                canLoadMore = false
                                promotionListAdapter?.setShowLoadingMoreFooter(false)
                                promotionListAdapter?.notifyDataSetChanged()
                                // If the error comes before any page has loaded, the adapter is
                                // null, so the count is 0 and the empty view shows.
                                setListVisibility(promotionListAdapter?.itemCount ?: 0)
                            }
                            is PromotionViewStatus.SuccessPromotionsFetch -> {
                                hasLoadedFirstPage = true
                                isLoadingMore = false

                                promotions.addAll(status.promotions)
                                val newPromotions = status.promotions.size
                                // Prepare promotion list
                                if (status.page == 1) {
                                    promotions.clear()
                                    promotionListAdapter = PromotionListAdapter(requireContext(),
                                            this,
                                            status.promotions.toMutableList(),
                                            this,
                                            viewModel.isLoggedIn())
                                    recyclerView.adapter = promotionListAdapter
                                    scrollListener?.resetState()
                                } else {
                                    if (status.promotions.isNotEmpty()) {
                                        promotionListAdapter?.addMorePromotions(status.promotions as MutableList<Promotion>)
                                    }
                                }

                                // A page shorter than 10 items is the last one
                                if (newPromotions < 10) {
                                    canLoadMore = false
                                    // Pages after 1 reach this line only with the adapter made by
                                    // page 1; a later page arriving first would throw here.
                                    promotionListAdapter!!.setShowLoadingMoreFooter(false)
                                } else {
                                    // Exactly 10 items keep the footer; if the next page then
                                    // comes back with 0 items, the footer is hidden.
                                    canLoadMore = true
                                    promotionListAdapter!!.setShowLoadingMoreFooter(true)
                                }

                                if (status.page == 1) {
                                    // After a fresh first page the list jumps back to the top
                                    // instead of keeping the old scroll offset.
                                    recyclerView.scrollToPosition(0)
                                }
                                swipeRefreshLayout.isRefreshing = false
                                swipeRefreshLayout.isEnabled = true
                                setListVisibility(promotionListAdapter!!.itemCount)
                            }
                        }
                    })
    }

    /**
     * Always hides the loading view. For example, a count of 0 shows the empty view and hides the
     * list, and a count of 3 does the reverse.
     */
    private fun setListVisibility(itemCount: Int) {
        loadingView.visibility = View.GONE
        emptyView.visibility = if (itemCount > 0) View.GONE else View.VISIBLE
        recyclerView.visibility = if (itemCount > 0) View.VISIBLE else View.GONE
    }

    override fun onPause() {
        super.onPause()
        this.isPaused = true
        // The adapter's auto-scrolling stops while the fragment is not in the foreground and
        // restarts in onResume.
        EventBus.getDefault().post(PromotionListAdapter.PauseAutoScrollEvent())
    }

    override fun onResume() {
        super.onResume()
        this.isPaused = false
        EventBus.getDefault().post(PromotionListAdapter.ResumeAutoScrollEvent())

        // A promotion left pending from a notification opens its details (the legacy promotion
        // becomes a Promotion through its JSON), then is cleared
        val sourceActivity = (activity as HomeActivity)
        if (sourceActivity.pendingPromotion != null) {
            // The pending object is written to JSON with Gson and read back as a Promotion before
            // it is shown.
            showGeopromotionDetails(ActivityObjectSerializer.deserializePromotion(Gson().toJson(sourceActivity.pendingPromotion)))
            sourceActivity.pendingPromotion = null
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val context = this.context
        // The layout manager has to be set before the endless listener is built, because the
        // listener is constructed with it.
        recyclerView.layoutManager = LinearLayoutManager(context)

        val layoutManager = recyclerView.layoutManager as LinearLayoutManager

        scrollListener = object : EndlessRecyclerViewScrollListener(layoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                // The page number and item count are ignored; the view model decides which page
                // comes next.
                viewModel.getNextPromotionsPage()
            }
        }
        recyclerView.addOnScrollListener(scrollListener!!)

        // Starts the first load, and its result comes back through the observer registered in
        // onCreateView.
        viewModel.getPromotions()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered here and unregistered in onDestroyView, so the subscribers below, which touch
        // views, only run while the view exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        mUnbinder!!.unbind()
        super.onDestroyView()
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: NewNotificationEvent) {
        onRefresh()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BNCActivityLifecycleCallbacks.OnAppEnteredForegroundEvent) {
        onRefresh()
    }

    /**
     * Used by the swipe layout and by both events above; its results come back through the status
     * observer.
     */
    override fun onRefresh() {
        viewModel.refreshPromotions()
    }

    /**
     * Without a thread mode, EventBus delivers on the posting thread; the tap then goes through
     * the same checks as an adapter tap.
     */
    @Subscribe
    fun onEvent(event: PromotionTapEvent) {
        val promotion: Promotion = event.promotion
        onPromotionTouched(promotion)
    }

    /**
     * Link-only promotions open their URL and events their event details; other promotions show
     * their details when they have details content, otherwise they go straight to redeeming.
     */
    override fun onPromotionTouched(promotion: Promotion) {
        // Taps that come in while paused, from the adapter or from the event, are dropped.
        if (this.isPaused) {
            return
        }
        // The type is stored as a string, so it is compared with the enum's toString.
        if (promotion.type == PromotionType.LINK_ONLY.toString()) {
            openPromotionURL(promotion)
        } else if (promotion.geoEventContent != null) {
            showEventDetails(promotion)
        } else {
            if (promotion.detailsContent != null) {
                showPromotionDetails(promotion)
            } else {
                redeemPromotion(promotion)
            }
        }
    }

    // If this was a Link Only promotion, open the school's URL
    private fun openPromotionURL(promotion: Promotion) {
        try {
            if(promotion.schools==null) {
                Timber.e("Promotion URL is null id: ${promotion.id}")
                return
            }
            // Only the first school's URL is used; an empty school list or a null URL gives "",
            // which stops here.
            val url = promotion.schools!!.firstOrNull()?.promotionUrl?:""
            if (url.isEmpty()) {
                Timber.e("Promotion URL is empty id: ${promotion.id}")
                return
            }
            val intent = WebViewActivity.IntentForURL(requireContext(), url, "Promotion Web View Screen")
            context!!.startActivity(intent)

        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    private fun showPromotionDetails(promotion: Promotion) {
        // Redeemable promotions use the redeem request code so that a completed redemption removes
        // them from the list.
        val requestCode = if(promotion.isRedeemable) REQUEST_REDEEM_PROMOTION else REQUEST_PROMOTION_DETAILS
        PromotionDetailsActivity.launchIntentForPromotion(this, promotion, requestCode)
    }

    private fun showGeopromotionDetails(promotion: Promotion) {
        GeopromotionActivity.LaunchIntentForPromotion(this, promotion, REQUEST_GEOPROMOTION_DETAILS)
    }

    private fun showEventDetails(promotion: Promotion) {
        EventDetailsActivity.LaunchIntentForPromotion(this, promotion, REQUEST_EVENT_DETAILS)
    }

    private fun redeemPromotion(promotion: Promotion) {
        PromotionDetailsActivity.launchIntentForPromotion(this, promotion, REQUEST_REDEEM_PROMOTION)
    }

    @Subscribe
    fun onEvent(event: PromotionManager.OnFeaturedPromotionsUpdatedEvent) {
        // Before the first page has loaded the adapter is null and there is nothing to refresh.
        promotionListAdapter?.refreshData()
    }

    /**
     * Both branches act only on RESULT_OK and read extras by fixed keys.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_REDEEM_PROMOTION ->
                if (resultCode == Activity.RESULT_OK) {
                    // A RESULT_OK result is assumed to carry an Intent; a null one would throw
                    // here.
                    if (data!!.hasExtra("redeemed_promotion_id")) {
                        val id = data.extras!!.getString("redeemed_promotion_id")
                        // getBoolean returns false when the flag is missing, so the promotion is
                        // then treated as not featured.
                        val isFeatured = data.extras!!.getBoolean("redeemed_promotion_is_featured")
                        // Remove the redeemed promotion from the adapter
                        if (promotionListAdapter != null && id != null) {
                            promotionListAdapter!!.removePromotion(id, isFeatured)
                        }
                    }
                }
            REQUEST_EVENT_DETAILS ->
                if (resultCode == Activity.RESULT_OK) {
                    if (data!!.hasExtra("save_for_later_promotion")) {
                        val json = data.extras!!.getString("save_for_later_promotion")
                        ActivityObjectSerializer.deserializePromotion(json)
                    }
                }
        }
    }

    /**
     * Supplies the name this screen reports through IScreenName.
     */
    override fun getScreenName(): String = "Promotions Screen"
}

/*
 * Shows a paged list of promotions from PromotionsViewModel. It loads page 1 on creation and
 * requests further pages as the user scrolls near the end. The adapter is created and extended
 * only in the status observer in initViewModel. Scrolling, pull-to-refresh and redemption results
 * only ask the view model for work, and the resulting status comes back through that observer.
 * Three flags, shared between the scroll listener and the observer, decide whether a next-page
 * request may go out. Touching a promotion either opens the detail screen to redeem it or opens
 * its web link.
 */
package com.zalratra.bnc.ui.activities

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import butterknife.ButterKnife
import com.cyvotix.promotions.Promotion
import com.zalratra.bnc.R
import com.zalratra.bnc.analytics.IScreenName
import com.zalratra.bnc.helpers.ThemeHelper
import com.zalratra.bnc.ui.adapters.FeaturedPromotionListAdapter
import com.zalratra.bnc.viewmodel.PromotionViewStatus
import com.zalratra.bnc.viewmodel.PromotionsViewModel
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import timber.log.Timber

class FeaturedPromotionsActivity : BNCActivity(),
    SwipeRefreshLayout.OnRefreshListener,
    FeaturedPromotionListAdapter.OnItemTouchedListener,
    IScreenName {

    companion object {
        /**
         * Request code passed to PromotionDetailsActivity; onActivityResult compares against it to
         * recognise redemption results.
         */
        private const val REQUEST_REDEEM_PROMOTION = 1
    }

    @BindView(R.id.recyclerView)
    lateinit var recyclerView: RecyclerView

    @BindView(R.id.feed_swipe_view)
    lateinit var swipeRefreshLayout: SwipeRefreshLayout

    private var featuredPromotionListAdapter: FeaturedPromotionListAdapter? = null
    /**
     * Set false when a page arrives with fewer than 10 items or an error status arrives, and set
     * true again only by a later successful page of 10 or more.
     */
    private var canLoadMore: Boolean = true
    /**
     * True only while a page after the first is loading. The Loading status sets it when getPage()
     * is above 1, and any Success or Error status clears it.
     */
    private var isLoadingMore = false
    /**
     * Stays false until the first successful fetch; loadNextPage returns early until then, so
     * scrolling can't request page 2 before page 1 exists.
     */
    private var hasLoadedFirstPage = false
    /**
     * Resolved on first use, which is initViewModel inside onCreate, after super.onCreate has run.
     */
    private val viewModel by  lazy{
        ViewModelProvider(this).get(PromotionsViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_featured_promotions)
        // Binding must come before initViewModel, because the observer touches recyclerView and
        // swipeRefreshLayout.
        ButterKnife.bind(this)
        initViewModel()

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        if (toolbar != null) {
            val themeHelper = ThemeHelper.getInstance()
            toolbar.setBackgroundColor(themeHelper.primaryColor)
            setSupportActionBar(toolbar)
        }
        if (supportActionBar != null) {
            supportActionBar!!.title = getString(R.string.title_activity_featured_promotions)
            supportActionBar!!.setHomeButtonEnabled(true)
            supportActionBar!!.setDisplayUseLogoEnabled(false)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }


        // Setup Feed Swipe View
        swipeRefreshLayout.isEnabled = false
        // Pull-to-refresh is turned off just above and stays off until the first Success or Error
        // status turns it on, so a refresh can't overlap the initial load.
        swipeRefreshLayout.setOnRefreshListener(this)
        ThemeHelper.colorifySwipeToRefresh(swipeRefreshLayout)

        val dividerDrawable = HorizontalDividerItemDecoration.Builder(this)
            .visibilityProvider(object : FlexibleDividerDecoration.VisibilityProvider {
                override fun shouldHideDivider(position: Int, recyclerView: RecyclerView): Boolean {
                    return true
                }

            })
            .size(resources.getDimensionPixelSize(R.dimen.promotion_list_item_divider))
            .build()
        recyclerView.addItemDecoration(dividerDrawable)

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Check if last item is in view, if so then load more
                val layoutManager = this@FeaturedPromotionsActivity.recyclerView.layoutManager as LinearLayoutManager
                val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                // Fires once the last visible position reaches the second-to-last adapter item.
                // For example, with itemCount 12 it fires when position 10 or 11 is visible. The
                // guards below then drop upward scrolls, loads already in flight and lists already
                // exhausted.
                if (lastVisibleItem >= featuredPromotionListAdapter!!.itemCount - 1 - 1) {
                    // If last item is visible trigger loading of next page

                    // Check the user did not scroll up
                    if (dy < 0) {
                        return //If scrolled up
                    }

                    // Check if already  going to load more
                    if (isLoadingMore) {
                        return//already going to load more
                    }



                    // Check if can load more, if not then already loaded all items
                    if (!canLoadMore) {
                        return // Can not load more data
                    }

                    // If none of the above conditions apply then we will go ahead and
                    // load more promotions
                    loadNextPage()
                }
            }
        })
    }

    private fun initViewModel() {
        // The observer is tied to this activity's lifecycle; every status the view model emits
        // drives the adapter, the flags and the refresh spinner.
        viewModel.promotionsStatus().observe(this, Observer {
            when(it){
                is PromotionViewStatus.Loading ->{
                    // Only loads after the first page count as loading more; a page-1 load or
                    // refresh leaves the flag untouched.
                    if (viewModel.getPage() > 1) {
                        isLoadingMore = true
                    }
                }
                is PromotionViewStatus.Error ->{
                    swipeRefreshLayout.isRefreshing = false
                    swipeRefreshLayout.isEnabled = true
                    isLoadingMore = false
                    // After an error, paging stops until a later success, and pull-to-refresh is
                    // enabled so the user can retry.
                    canLoadMore = false
                    featuredPromotionListAdapter?.setShowLoadingMoreFooter(false)
                    featuredPromotionListAdapter?.notifyDataSetChanged()
                }
                is PromotionViewStatus.SuccessPromotionsFetch -> {
                    hasLoadedFirstPage = true
                    isLoadingMore = false
                    val promotionsSize = it.promotions.size

                    if (it.page == 1) {
                        // Page 1 always gets a new adapter, so a refresh drops every appended
                        // page. This is also where the adapter first exists, which the scroll
                        // listener and the code below rely on.
                        featuredPromotionListAdapter = FeaturedPromotionListAdapter(this, it.promotions.toMutableList(),this)
                        recyclerView.adapter = featuredPromotionListAdapter
                    } else {
                        // Add more promotions to the adapter data set
                        if (!it.promotions.isNullOrEmpty()) {
                            // Later pages are appended. An empty page adds nothing, but it still
                            // falls through to the size check below, which ends paging.
                            featuredPromotionListAdapter?.addMorePromotions(it.promotions as MutableList<Promotion>)
                        }
                    }

                    // A page of 10 or more keeps paging open and shows the loading footer. For
                    // example, a page of 7 marks the end and hides the footer.
                    if (promotionsSize < 10) {
                        canLoadMore = false
                        featuredPromotionListAdapter!!.setShowLoadingMoreFooter(false)
                    } else {
                        canLoadMore = true
                        featuredPromotionListAdapter!!.setShowLoadingMoreFooter(true)
                    }

                    // Scroll to the top of the list view
                    if (it.page == 1) {
                        // Only page 1 resets the scroll position, so appended pages don't make the
                        // list jump.
                        recyclerView.scrollToPosition(0)
                    }
                    // Ends the refresh spinner for both first-page and later-page successes.
                    swipeRefreshLayout.isRefreshing = false
                    swipeRefreshLayout.isEnabled = true

                }
            }
        })
        // Load the first page
        loadFirstPage()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun loadFirstPage() {
        // Same request as a pull-to-refresh; its page-1 success rebuilds the adapter.
        viewModel.refreshFeaturedPromotions()
    }

    private fun loadNextPage() {
        //If the FeaturedPromotions Activity is in the process of loading the first page then can not load
        //the next page
        if (!hasLoadedFirstPage) {
            return
        }
        // The view model keeps the page number; the activity reads it only through getPage() in
        // the Loading branch.
        viewModel.getNextFeaturedPromotionsPage()
    }

    override fun onRefresh() {
        viewModel.refreshFeaturedPromotions()
    }

    override fun onPromotionTouched(promotion: Promotion) {
        // Redeemable takes priority over a link; a promotion that is neither redeemable nor linked
        // ignores the touch.
        if (promotion.isRedeemable) {
            redeemPromotion(promotion)
        } else if (!promotion.noActionLink){// open in web view
            openPromotionURL(promotion)
        }
    }

    private fun openPromotionURL(promotion: Promotion) {

        try {
            // Only the first school's URL is used. A null or empty schools list gives no URL.
            val promotionURL = promotion.schools?.firstOrNull()?.promotionUrl

            // isEmpty treats null and an empty string alike, logs the id and returns, so
            // promotionURL is non-null past this point.
            if (TextUtils.isEmpty(promotionURL)) {
                Timber.e("Promotion URL is null id: " + promotion.id)
                return
            }
            startActivity(
                WebViewActivity.IntentForURL(
                    this,
                    promotionURL!!, "Promotion Web View Screen"
                )
            )
        } catch (e: ActivityNotFoundException) {
            // If no activity can handle the intent, the error is only printed and the user sees
            // nothing.
            e.printStackTrace()
        }

    }

    private fun redeemPromotion(promotion: Promotion) {
        PromotionDetailsActivity.launchIntentForPromotion(this, promotion, REQUEST_REDEEM_PROMOTION)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Data sent back by activity
        this.setResult(resultCode, data)
        if (requestCode == REQUEST_REDEEM_PROMOTION) {
            // If promotion was redeemed then remove it from the list
            if (resultCode == Activity.RESULT_OK) {
                // An OK result is expected to carry an intent. Removal is left to the view model,
                // keyed by the id string from the "redeemed_promotion_id" extra.
                if (data!!.hasExtra("redeemed_promotion_id")) {
                    val redeemedPromotionID = data.extras!!.getString("redeemed_promotion_id")
                    viewModel.removeFeaturedPromotion(redeemedPromotionID)
                }

            }
        }
    }

    override fun getScreenName(): String {
        // Name reported through IScreenName.
        return "Featured Promotions Screen"
    }


}

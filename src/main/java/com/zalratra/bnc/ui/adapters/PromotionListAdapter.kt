/*
 * Feeds a RecyclerView of promotions. The constructor filters the given list in place, dropping
 * locally redeemed, out-of-date and geofencing entries and moving featured ones into a separate
 * list. When featured promotions exist, row 0 becomes a ViewPager of up to five featured pages,
 * and every regular row shifts down by one, so the count, bind and click code all add or subtract
 * that offset. The pager holder auto-scrolls with a Handler, pauses when the user drags, obeys
 * pause/resume EventBus events, and rebuilds its pages whenever FeaturedPromotionsModified is
 * posted. An optional footer row shows a loading spinner while addMorePromotions brings in further
 * pages.
 */
package com.zalratra.bnc.ui.adapters

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.cyvotix.promotions.Promotion
import com.cyvotix.promotions.PromotionType
import com.bumptech.glide.Glide
import com.zalratra.bnc.R
import com.zalratra.bnc.analytics.AnalyticsCategory
import com.zalratra.bnc.analytics.AnalyticsEvent
import com.zalratra.bnc.analytics.AnalyticsParams
import com.zalratra.bnc.analytics.BNCAnalytics
import com.zalratra.bnc.helpers.ThemeHelper
import com.zalratra.bnc.repository.ViewPromptService
import com.zalratra.bnc.ui.isColorDark
import com.zalratra.bnc.ui.setIndeterminateDrawable
import com.zalratra.bnc.ui.activities.FeaturedPromotionsActivity
import com.zalratra.bnc.ui.fragments.FeaturedPromotionFragment
import com.rd.PageIndicatorView

import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.concurrent.TimeUnit

import kotlin.collections.hashMapOf

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import timber.log.Timber

/**
 * The promotions list passed in is kept and mutated: filtering removes from it, and
 * addMorePromotions and removePromotion change it afterwards, so the caller and the adapter share
 * it. loggedIn is only used to build the flag handed to each featured page fragment.
 */
class PromotionListAdapter(private val context: Context,
                           private val fragment: Fragment,
                           private val promotions: MutableList<Promotion>,
                           private val itemTouchListener: OnItemTouchedListener?,
                           private val loggedIn: Boolean) :
    HeaderRecyclerViewAdapter() {

    /**
     * Always holds VIEW_TYPE_CONTENT, and also holds VIEW_TYPE_FEATURED_PAGER when featured
     * promotions exist. The code only ever checks it for the pager type, so it works as the flag
     * for the one-row offset.
     */
    private val viewTypes = ArrayList<Int>()
    private var showLoadingMoreFooter: Boolean = false
    /**
     * Nullable only in its declaration: filterPromotionsList creates it during construction, and
     * the later !! accesses rely on that. It keeps growing as more pages are filtered.
     */
    private var featuredPromotions: MutableList<Promotion>? = null

    init {
        // Must run first, because it creates featuredPromotions, which the check below
        // dereferences.
        filterPromotionsList(promotions)
        viewTypes.add(VIEW_TYPE_CONTENT)
        if (!featuredPromotions!!.isEmpty()) {
            viewTypes.add(VIEW_TYPE_FEATURED_PAGER)
        }
        setShowLoadingMoreFooter(false)
    }

    /**
     * Walks the list with its iterator so entries can be removed in place. Each promotion that is
     * locally redeemed, outside its date window, or of the geofencing type is dropped, and any
     * remaining featured one is moved into featuredPromotions. Example: given [redeemed A,
     * featured B, plain C], the list ends as [C] and featuredPromotions gains B.
     */
    private fun filterPromotionsList(promotions: MutableList<Promotion>) {
        if (featuredPromotions == null) {
            featuredPromotions = ArrayList()
        }
        val ite = promotions.iterator()
        val viewPromptService = ViewPromptService(context)
        // A null set means no promotion is excluded on this ground.
        val locallyRedeemedPromotions =
            viewPromptService.getStringSet("LocallyRedeemedPromotions")
        while (ite.hasNext()) {
            val promotion = ite.next()
            if (locallyRedeemedPromotions != null && locallyRedeemedPromotions.contains(
                    promotion.id
                )
            ) {
                ite.remove()
            } else if (!isPromotionDateValid(promotion)) {
                ite.remove()
            } else {
                // Geofencing promotions never reach either list, featured or not, because this
                // check comes before the featured one.
                if (promotion.type == PromotionType.GEOFENCING.toString()) {
                    ite.remove()
                } else {
                    if (promotion.isFeatured) {
                        featuredPromotions!!.add(promotion)
                        ite.remove()
                    }
                }
            }
        }
    }

    /**
     * True only when now is strictly after startDate and strictly before endDate. Any exception
     * thrown by the comparison is logged with the promotion id, and the promotion then counts as
     * invalid and is filtered out.
     */
    private fun isPromotionDateValid(promotion: Promotion): Boolean {
        try {
            val now = Date()
            return now.after(promotion.startDate) && now.before(promotion.endDate)
        } catch (e: Exception) {
            Timber.e("Invalid promotion start/end date.Promotion id: ${promotion.id}")
        }

        return false
    }

    fun setShowLoadingMoreFooter(show: Boolean) {
        showLoadingMoreFooter = show
    }

    override fun useHeader(): Boolean {
        return false
    }

    /**
     * The footer row exists only while the flag from setShowLoadingMoreFooter is true. Setting the
     * flag does not notify the adapter, so the caller has to do that itself.
     */
    override fun useFooter(): Boolean {
        return showLoadingMoreFooter
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder? {
        return null
    }

    /**
     * Inflates the loading row and tints its spinner gray. The holder is an anonymous ViewHolder
     * because onBindFooterView has nothing to bind.
     */
    override fun onCreateFooterViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_loading_more, parent, false)
        val progressBar = view.findViewById<ProgressBar>(R.id.progressBar)
        setIndeterminateDrawable(context, progressBar, android.R.color.darker_gray)
        return object : RecyclerView.ViewHolder(view) {}
    }

    /**
     * Returns null for any view type other than the two declared ones. getBasicItemType only ever
     * yields those two.
     */
    override fun onCreateBasicItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder? {
        if (viewType == VIEW_TYPE_CONTENT) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.row_promotions, parent, false)
            return PromotionViewHolder(view)
        } else if (viewType == VIEW_TYPE_FEATURED_PAGER) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.row_featured_promotions_pager, parent, false)
            return FeaturedPromotionsPagerViewHolder(view)
        }

        return null
    }

    override fun onBindHeaderView(holder: RecyclerView.ViewHolder, position: Int) {

    }

    override fun onBindFooterView(holder: RecyclerView.ViewHolder, position: Int) {
    }

    override fun onBindBasicItemView(holder: RecyclerView.ViewHolder, position: Int) {
        when (getBasicItemType(position)) {
            PromotionListAdapter.VIEW_TYPE_CONTENT -> {
                val promotionViewHolder = holder as PromotionViewHolder
                // The listener is set again on every bind. It reads adapterPosition at tap time
                // rather than the bound position, so it follows rows that have moved since they
                // were bound.
                promotionViewHolder.itemView.setOnClickListener(
                    { v ->
                        if (itemTouchListener != null) {
                            var adjustedPosition = promotionViewHolder.adapterPosition
                            // NO_POSITION means the row is being removed or a layout is pending,
                            // so the tap is ignored. With a pager row present, adapter position 1
                            // maps to promotions[0].
                            if (adjustedPosition == RecyclerView.NO_POSITION) {
                                return@setOnClickListener
                            } else if (viewTypes.contains(VIEW_TYPE_FEATURED_PAGER)) {
                                adjustedPosition -= 1
                            }

                            // Ignores a position that no longer fits promotions, which would
                            // otherwise throw IndexOutOfBoundsException.
                            if (adjustedPosition >= promotions.size) {
                                return@setOnClickListener
                            }
                            val promotion = promotions[adjustedPosition]

                            val event: AnalyticsEvent
                            // Link-only promotions log one event. Every other type logs
                            // OPEN_DETAILED_PROMOTION first and then OPEN_FEED_DETAILED_PROMOTION,
                            // so a detailed tap produces two events. A missing title or
                            // description is sent as an empty string.
                            val label = if (promotion.type == PromotionType.LINK_ONLY.toString()) {
                                event = AnalyticsEvent.OPEN_FEED_LINK_PROMOTION
                                "Open Feed Link-Only Promotion"
                            } else {
                                event = AnalyticsEvent.OPEN_FEED_DETAILED_PROMOTION
                                BNCAnalytics.getInstance().trackEvent(
                                    AnalyticsEvent.OPEN_DETAILED_PROMOTION,
                                    hashMapOf(
                                        AnalyticsParams.Label to "Open Detailed Promotion",
                                        AnalyticsParams.Category to AnalyticsCategory.Promotions.displayValue,
                                        AnalyticsParams.Promotion to promotion.id,
                                        AnalyticsParams.PromotionName to (promotion.detailsContent?.title
                                            ?: ""),
                                        AnalyticsParams.CMSName to (promotion.description
                                            ?: "")
                                    )
                                )
                                "Open Feed Detailed Promotion"
                            }
                            BNCAnalytics.getInstance().trackEvent(
                                event,
                                hashMapOf(
                                    AnalyticsParams.Label to label,
                                    AnalyticsParams.Category to AnalyticsCategory.Promotions.displayValue,
                                    AnalyticsParams.Promotion to promotion.id,
                                    AnalyticsParams.PromotionName to (promotion.detailsContent?.title
                                        ?: ""),
                                    AnalyticsParams.CMSName to (promotion.description ?: "")
                                )
                            )
                            // Analytics go out before the listener runs. With a null listener,
                            // taps do nothing, not even tracking.
                            itemTouchListener.onPromotionTouched(promotion)
                        }
                    }
                )

                // Same one-row offset as the click handler: with a pager present, position 3 binds
                // promotions[2].
                if (viewTypes.contains(VIEW_TYPE_FEATURED_PAGER)) {
                    promotionViewHolder.bind(promotions[position - 1])
                } else {
                    promotionViewHolder.bind(promotions[position])
                }
            }

            PromotionListAdapter.VIEW_TYPE_FEATURED_PAGER -> (holder as FeaturedPromotionsPagerViewHolder).bind()
        }
    }

    /**
     * Example: 4 regular promotions and a non-empty featured list give 5 rows, and the first of
     * them is the pager.
     */
    override fun getBasicItemCount(): Int {
        return if (viewTypes.contains(VIEW_TYPE_FEATURED_PAGER)) promotions.size + 1 else promotions.size
    }

    override fun getBasicItemType(position: Int): Int {
        return if (viewTypes.contains(VIEW_TYPE_FEATURED_PAGER) && position == 0) VIEW_TYPE_FEATURED_PAGER else VIEW_TYPE_CONTENT
    }

    /**
     * Rebuilds viewTypes from the current featuredPromotions and redraws every row. After
     * construction, this is the only place where the pager row can appear or disappear, so
     * featured changes from addMorePromotions or removePromotion alter the row count only once
     * this is called.
     */
    fun refreshData() {
        viewTypes.clear()
        viewTypes.add(VIEW_TYPE_CONTENT)
        if (!featuredPromotions!!.isEmpty()) {
            viewTypes.add(VIEW_TYPE_FEATURED_PAGER)
        }
        notifyDataSetChanged()
    }

    /**
     * moreItems is filtered in place first, so its featured items go to featuredPromotions and
     * only the remainder is appended.
     */
    fun addMorePromotions(moreItems: MutableList<Promotion>) {
        filterPromotionsList(moreItems)
        promotions.addAll(moreItems)
        notifyDataSetChanged()
    }

    /**
     * Removes a promotion from the featured or the regular promotions list.
     *
     * @param promotionId id of the promotion to be removed.
     */
    fun removePromotion(promotionId: String, isFeatured: Boolean) {
        // Only the first promotion whose component1() equals promotionId is removed, and an
        // unmatched id changes nothing. A featured removal posts FeaturedPromotionsModified so
        // that subscribed pager holders rebuild their pages. A regular removal redraws the whole
        // list.
        if (isFeatured) {
            for (i in 0 until featuredPromotions!!.size) {
                if (featuredPromotions!![i].component1() == promotionId) {
                    featuredPromotions!!.removeAt(i)
                    EventBus.getDefault().post(PromotionListAdapter.FeaturedPromotionsModified())
                    break
                }
            }
        } else {
            for (i in 0 until promotions.size) {
                if (promotions[i].component1() == promotionId) {
                    promotions.removeAt(i)
                    notifyDataSetChanged()
                    break
                }
            }
        }
    }

    /**
     * Holds one regular promotion row. Its views are bound in init, so they are ready before bind
     * is called.
     */
    inner class PromotionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @BindView(R.id.promotion_image)
        lateinit var promotionsImage: ImageView
        @BindView(R.id.redeemableFooter)
        lateinit var redeemableFooter: ViewGroup
        @BindView(R.id.imageViewRedemptionIndicator)
        lateinit var imageViewRedemptionIndicator: ViewGroup
        @BindView(R.id.redemptionExpirationIndicator)
        lateinit var redemptionExpirationIndicator: ViewGroup
        @BindView(R.id.redeemBackgroundImageView)
        lateinit var redemptionIndicatorBackground: ImageView
        @BindView(R.id.redeemTextView)
        lateinit var imageViewRedemptionIndicatorText: TextView
        @BindView(R.id.clockImageView)
        lateinit var clockImageView: ImageView
        @BindView(R.id.expirationTextView)
        lateinit var expirationTextView: TextView

        init {
            ButterKnife.bind(this, itemView)
        }

        /**
         * Loads the image with Glide and shows the redeem badge only for redeemable promotions. It
         * tints both badges with the theme's primary color and picks light or dark text and clock
         * colors for contrast. Finally it works out the expiry label.
         */
        fun bind(promotion: Promotion) {
            Glide.with(context)
                .load(promotion.imageUrl)
                .into(promotionsImage)

            imageViewRedemptionIndicator.visibility =
                    if (promotion.isRedeemable) View.VISIBLE else View.GONE

            redemptionIndicatorBackground.setColorFilter(ThemeHelper.getInstance().primaryColor)
            val porterDuffColorFilter = PorterDuffColorFilter(
                ThemeHelper.getInstance().primaryColor,
                PorterDuff.Mode.SRC_ATOP
            )
            // mutate() gives this row's background its own drawable state, so the tint does not
            // spread to other views that share the same drawable.
            redemptionExpirationIndicator.background.mutate().colorFilter = porterDuffColorFilter
            // Light text goes on a dark primary color, and dark text otherwise.
            if (isColorDark(ThemeHelper.getInstance().primaryColor)) {
                imageViewRedemptionIndicatorText.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.text_light
                    )
                )
                expirationTextView.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.text_light
                    )
                )
                clockImageView.setColorFilter(
                    ContextCompat.getColor(
                        context,
                        R.color.text_light
                    )
                )
            } else {
                imageViewRedemptionIndicatorText.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.text_dark
                    )
                )
                expirationTextView.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.text_dark
                    )
                )
                clockImageView.setColorFilter(
                    ContextCompat.getColor(
                        context,
                        R.color.text_dark
                    )
                )
            }

            // Both dates are cut to local midnight so the difference counts calendar days, not
            // elapsed hours. Example: a promotion ending tomorrow at 09:00, seen today at 18:00,
            // gives 1, not 0.
            val currentDate = GregorianCalendar()
            currentDate.time = Date()
            currentDate[Calendar.HOUR_OF_DAY] = 0
            currentDate[Calendar.MINUTE] = 0
            currentDate[Calendar.SECOND] = 0
            currentDate[Calendar.MILLISECOND] = 0
            val formattedCurrentDate = currentDate.time

            val endDate = GregorianCalendar()
            endDate.time = promotion.endDate
            endDate[Calendar.HOUR_OF_DAY] = 0
            endDate[Calendar.MINUTE] = 0
            endDate[Calendar.SECOND] = 0
            endDate[Calendar.MILLISECOND] = 0
            val formattedEndDate = endDate.time

            var diff =
                TimeUnit.MILLISECONDS.toDays(formattedEndDate.time - formattedCurrentDate.time)
            // The badge shows only for promotions that ask for it and end within five days, which
            // includes those whose end date is today or already past.
            val showExpirationIndicator =
                diff <= 5 && promotion.showExpiration
            redemptionExpirationIndicator.visibility =
                    if (showExpirationIndicator) View.VISIBLE else View.INVISIBLE
            // Labels: a diff below 1 gives Ends Today, 2 to 5 give the day count, and a diff of 1
            // is shown as 2 Days Left. A diff above 5 also gets Ends Today, but the indicator is
            // then invisible.
            if (1 > diff || 5 < diff) {
                expirationTextView.text = "Ends Today"
            } else {
                if (diff == 1L) {
                    diff = 2L
                }
                expirationTextView.text = diff.toString() + " Days Left"
            }

            // The footer collapses only when neither badge applies. Because the expiry badge uses
            // INVISIBLE, it keeps its space when only the redeem badge shows.
            redeemableFooter.visibility =
                    if (!showExpirationIndicator && !promotion.isRedeemable) View.GONE else View.VISIBLE
        }
    }

    /**
     * Receives the promotion of a tapped regular row, after the analytics events have been logged.
     */
    interface OnItemTouchedListener {
        fun onPromotionTouched(promotion: Promotion)
    }

    /**
     * The row-0 holder. It shows up to five featured promotions as fragment pages with a page
     * indicator, advances them automatically while attached, and listens on EventBus for list
     * changes and pause/resume requests.
     */
    inner class FeaturedPromotionsPagerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        ViewPager.OnPageChangeListener {
        @BindView(R.id.pageIndicatorView)
        lateinit var mPageIndicatorView: PageIndicatorView
        @BindView(R.id.view_pager)
        lateinit var mViewPager: ViewPager
        @BindView(R.id.buttonViewAll)
        lateinit var mButtonViewAll: Button
        @BindView(R.id.textViewMorePromotions)
        lateinit var mTextViewMorePromotions: TextView

        /**
         * The last selected page, which scrollToNextPage reads to pick the next one.
         */
        private var mCurrentPageIndex: Int = 0
        private var mPagerAdapter: PromotionListAdapter.FeaturedPromotionsPagerViewHolder.FeaturedPromotionsPagerAdapter? =
            null
        /**
         * Bound to the Looper of the thread that creates the holder; both scroll runnables are
         * posted to it.
         */
        val mHandler = Handler()

        /**
         * Reposts itself in finally, so the loop continues every AutoScrollTimeInterval even if
         * scrolling throws. Only removeCallbacks ends it.
         */
        private val mAutoScrollTask : Runnable = object : Runnable {
            override fun run() {
                try {
                    scrollToNextPage()
                } finally {
                    mHandler.postDelayed(this, AutoScrollTimeInterval.toLong())
                }
            }
        }

        /**
         * Posted after a user drag to start the auto-scroll loop again.
         */
        private val mRestartAutoScrollTask : Runnable = object : Runnable {
            override fun run() {
                startAutoScroll()
            }
        }

        init {
            ButterKnife.bind(this, itemView)

            /**
             * you need to call mViewPager.addOnPageChangeListener to get notified when user
             * has scrolled to the page number you wanted
             */
            mViewPager!!.addOnPageChangeListener(this)
            // Registration lets FeaturedPromotionsModified and the pause/resume events reach this
            // holder while its row is attached.
            itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    val holder = this@FeaturedPromotionsPagerViewHolder
                    // init has already registered once, and EventBus rejects a second
                    // registration. So the holder re-registers here only after a detach has
                    // unregistered it.
                    if (!EventBus.getDefault().isRegistered(holder)) {
                        EventBus.getDefault().register(holder)
                    }
                    // Auto-scroll restarts only when there is more than one page.
                    if ((mPagerAdapter?.count ?: 0) > 1) {
                        startAutoScroll()
                    }
                }

                // Drops the subscription and both pending runnables, so a detached row neither
                // scrolls nor receives events.
                override fun onViewDetachedFromWindow(v: View) {
                    EventBus.getDefault().unregister(this@FeaturedPromotionsPagerViewHolder)
                    stopAutoScroll()
                    mHandler.removeCallbacks(mRestartAutoScrollTask)
                }
            })
            // Registered immediately, so events reach the holder even before it is first attached.
            EventBus.getDefault().register(this)
            setFeaturedPromotionsView()
        }

        @Subscribe
        fun onFeaturedPromotionsModified(event: PromotionListAdapter.FeaturedPromotionsModified) {
            setFeaturedPromotionsView()
        }

        /**
         * Rebuilds the pager from a copy of featuredPromotions capped at MAX_FEATURED_ITEMS_COUNT,
         * and shows the View all button only when the cap cut items off. Example: 7 featured
         * promotions give 5 pages, a 5-dot indicator and a visible button. A single one gives one
         * page and no auto-scroll.
         */
        private fun setFeaturedPromotionsView() {
            // A copy of its own, so promotions that later pages add do not change the pager's
            // contents behind its back.
            var featuredPromotions = ArrayList(this@PromotionListAdapter.featuredPromotions!!)
            if (featuredPromotions!!.size > MAX_FEATURED_ITEMS_COUNT) {
                featuredPromotions = ArrayList(featuredPromotions.subList(0, MAX_FEATURED_ITEMS_COUNT))
                mButtonViewAll!!.visibility = View.VISIBLE
            } else {
                mButtonViewAll!!.visibility = View.GONE
            }

            // A fresh adapter is built each time. It uses the fragment's child FragmentManager, so
            // the pages live under the hosting fragment.
            mPagerAdapter = FeaturedPromotionsPagerAdapter(fragment.childFragmentManager, featuredPromotions)
            mViewPager.adapter = mPagerAdapter
            mPageIndicatorView!!.count = featuredPromotions!!.size
            mPageIndicatorView!!.radius = 5
            if (featuredPromotions!!.size > 1) {
                startAutoScroll()
            } else {
                stopAutoScroll()
            }
        }

        /**
         * Only toggles the label. The pages themselves are set in init and on
         * FeaturedPromotionsModified, not on each bind.
         */
        fun bind() {
            val hasItems = this@PromotionListAdapter.featuredPromotions!!.size > 0
            mTextViewMorePromotions!!.visibility = if (hasItems) View.VISIBLE else View.GONE
        }


        /**
         * Keeps the index in step with the pager for the indicator and for the next auto-scroll
         * step.
         */
        override fun onPageSelected(position: Int) {
            mCurrentPageIndex = position
            mPageIndicatorView!!.selection = mCurrentPageIndex
        }

        /**
         * A user drag cancels the running loop and schedules a restart six seconds later. A new
         * drag before then pushes the restart back, because startDelayedAutoScroll removes the
         * pending one first.
         */
        override fun onPageScrollStateChanged(state: Int) {
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                stopAutoScroll()
                startDelayedAutoScroll()

                BNCAnalytics.getInstance().trackEvent(
                    AnalyticsEvent.SWIPE_FEATURED,
                    hashMapOf(
                        AnalyticsParams.Label to "Swipe Featured Promotions",
                        AnalyticsParams.Category to AnalyticsCategory.Promotions.displayValue
                    )
                )
            }
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        /**
         * PauseAutoScrollEvent and ResumeAutoScrollEvent posted on the default EventBus reach
         * every registered pager holder.
         */
        @Subscribe
        fun onEvent(event: PromotionListAdapter.PauseAutoScrollEvent) {
            stopAutoScroll()
        }

        @Subscribe
        fun onEvent(event: PromotionListAdapter.ResumeAutoScrollEvent) {
            startAutoScroll()
        }

        /**
         * Removing first keeps at most one pending mAutoScrollTask, so repeated calls never stack
         * loops.
         */
        internal fun startAutoScroll() {
            stopAutoScroll()
            mHandler.postDelayed(mAutoScrollTask, AutoScrollTimeInterval.toLong())
        }

        private fun stopAutoScroll() {
            mHandler.removeCallbacks(mAutoScrollTask)
        }

        private fun startDelayedAutoScroll() {
            mHandler.removeCallbacks(mRestartAutoScrollTask)
            mHandler.postDelayed(mRestartAutoScrollTask,
                                 6000L)
        }

        /**
         * Wraps around: with 5 pages, index 4 goes to 0. The zero-count return avoids a modulo by
         * zero.
         */
        internal fun scrollToNextPage() {
            if (mPagerAdapter!!.count == 0) {
                return
            }

            val nextPage = (mCurrentPageIndex + 1) % mPagerAdapter!!.count
            if (nextPage < mPagerAdapter!!.count) {
                mViewPager.setCurrentItem(nextPage, true)
            }
        }

        /**
         * Opens FeaturedPromotionsActivity for a result with request code 1. The adapter's context
         * must be an Activity, or the cast throws ClassCastException.
         */
        @OnClick(R.id.buttonViewAll)
        fun viewAllFeaturedPromotions() {
            val intent = Intent(context, FeaturedPromotionsActivity::class.java)
            val activity = context as Activity
            activity.startActivityForResult(intent, 1)
        }

        /**
         * Creates one FeaturedPromotionFragment per page on demand, passing !loggedIn. The cap in
         * init repeats the one in setFeaturedPromotionsView, so the page count never exceeds
         * MAX_FEATURED_ITEMS_COUNT.
         */
        private inner class FeaturedPromotionsPagerAdapter(fm: FragmentManager,
                                                           private var mFeaturedPromotions: List<Promotion>?) :
            FragmentStatePagerAdapter(fm) {

            init {
                if (mFeaturedPromotions!!.size > MAX_FEATURED_ITEMS_COUNT) {
                    mFeaturedPromotions = ArrayList(mFeaturedPromotions!!.subList(0,
                                                                                 MAX_FEATURED_ITEMS_COUNT))
                }
            }

            override fun getItem(position: Int): Fragment {
                return FeaturedPromotionFragment.newInstance(mFeaturedPromotions!![position],
                                                             !loggedIn)
            }

            override fun getCount(): Int {
                return mFeaturedPromotions!!.size
            }

            override fun getItemPosition(`object`: Any): Int {
                //let adapter handle position and prevent the fragment from retaining old position
                //after data set has changed.
                //this should ensure having a consistent page while forcing fragment refresh
                return PagerAdapter.POSITION_NONE
            }

        }

    }

    companion object {

        private const val VIEW_TYPE_CONTENT = 0
        private const val VIEW_TYPE_FEATURED_PAGER = 1

        /**
         * Milliseconds between automatic page advances, including the wait before the first
         * advance after each start.
         */
        private const val AutoScrollTimeInterval = 4000
        private const val AutoScrollRestartTimeInterval = 10000

        /**
         * The cap on featured pages; having more than this shows the View all button.
         */
        private const val MAX_FEATURED_ITEMS_COUNT = 5
    }

    /**
     * An empty marker event on the default EventBus; only its type matters to the subscribers.
     */
    class PauseAutoScrollEvent

    class ResumeAutoScrollEvent

    /**
     * Posted by removePromotion after a featured removal; pager holders rebuild their pages when
     * they receive it.
     */
    class FeaturedPromotionsModified
}

/*
 * Supplies a RecyclerView with one promotion row per list item, plus an optional "loading more"
 * footer; the header is turned off. HeaderRecyclerViewAdapter calls the create and bind hooks
 * defined here. Each row's PromotionViewHolder gets its views through ButterKnife. Its bind method
 * loads the image with Glide, tints the badges with the theme's primary color, picks light or dark
 * text for contrast and shows how many days remain. addMorePromotions appends to the same list
 * that counting and binding read, so that list must be non-null before the adapter is asked for
 * items.
 */
package com.zalratra.bnc.ui.adapters

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.cyvotix.promotions.Promotion
import com.bumptech.glide.Glide
import com.zalratra.bnc.R
import com.zalratra.bnc.helpers.ThemeHelper
import com.zalratra.bnc.ui.isColorDark
import com.zalratra.bnc.ui.setIndeterminateDrawable

import java.util.Date

/**
 * context is used for Glide and color lookups; addMorePromotions appends into the list object
 * passed here.
 */
class FeaturedPromotionListAdapter(private val context: Context,
                                   private var featuredPromotions: MutableList<Promotion>?, private val itemTouchListener: OnItemTouchedListener?) : HeaderRecyclerViewAdapter() {
    companion object {
        private val VIEW_TYPE_CONTENT = 0
        private val VIEW_TYPE_FEATURED_PAGER = 1
    }
    /**
     * Read by useFooter, so a change shows up the next time the base adapter asks whether a footer
     * exists.
     */
    private var showLoadingMoreFooter = false

    init {
        setShowLoadingMoreFooter(false)
    }

    fun setShowLoadingMoreFooter(show: Boolean) {
        showLoadingMoreFooter = show
    }

    override fun useHeader() = false

    override fun onCreateHeaderViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder? = null

    override fun useFooter(): Boolean {
        return showLoadingMoreFooter
    }

    /**
     * The footer row only shows a gray-tinted progress spinner, so a plain anonymous holder with
     * no bound data is enough.
     */
    override fun onCreateFooterViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_loading_more, parent, false)
        setIndeterminateDrawable(context, view.findViewById(R.id.progressBar), android.R.color.darker_gray)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onCreateBasicItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_promotions, parent, false)
        return PromotionViewHolder(view)
    }

    override fun onBindBasicItemView(holder: RecyclerView.ViewHolder, position: Int) {
        when (getBasicItemType(position)) {
            VIEW_TYPE_FEATURED_PAGER -> {
                //pager currently is not supported
            }
            VIEW_TYPE_CONTENT -> {
                val viewHolder = holder as PromotionViewHolder
                // The item is looked up from adapterPosition at click time rather than from the
                // bound position, so a click still resolves to the current item after the list
                // shifts; NO_POSITION clicks are ignored.
                viewHolder.itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        if (itemTouchListener != null && viewHolder.adapterPosition != RecyclerView.NO_POSITION) {
                            itemTouchListener.onPromotionTouched(featuredPromotions!![viewHolder.adapterPosition])
                        }
                    }

                })
                viewHolder.bind(featuredPromotions!![position])
            }
        }
    }

    /**
     * Inner so bind can reach the adapter's context for Glide and color resources.
     */
    inner class PromotionViewHolder(view: View?) : RecyclerView.ViewHolder(view!!){
        @BindView(R.id.promotion_image)
        lateinit var promotionsImage : ImageView

        @BindView(R.id.redeemableFooter)
        lateinit var redeemableFooter : ViewGroup

        @BindView(R.id.imageViewRedemptionIndicator)
        lateinit var imageViewRedemptionIndicator: ViewGroup

        @BindView(R.id.redemptionExpirationIndicator)
        lateinit var redemptionExpirationIndicator : ViewGroup

        @BindView(R.id.redeemBackgroundImageView)
        lateinit var redemptionIndicatorBackground : ImageView

        @BindView(R.id.redeemTextView)
        lateinit var imageViewRedemptionIndicatorText : TextView

        @BindView(R.id.clockImageView)
        lateinit var clockImageView: ImageView

        @BindView(R.id.expirationTextView)
        lateinit var expirationTextView: TextView

        init {
            // Fills the lateinit fields; reading any of them before this line would throw.
            ButterKnife.bind(this, view!!)
        }

        fun bind(promotion: Promotion) {
            Glide.with(context).load(promotion.imageUrl).into(promotionsImage)
            imageViewRedemptionIndicator.visibility = if (promotion.isRedeemable) View.VISIBLE else View.GONE
            redemptionIndicatorBackground.setColorFilter(ThemeHelper.getInstance().primaryColor)

            val color = PorterDuffColorFilter(ThemeHelper.getInstance().primaryColor, PorterDuff.Mode.SRC_ATOP)
            // mutate gives this row its own drawable state, so the tint does not spread to other
            // views that use the same background resource.
            val drawable = redemptionExpirationIndicator.background.mutate()
            drawable.colorFilter = color

            // Dark theme colors get light text and icons, and light colors get dark ones, so the
            // badges stay readable.
            if (isColorDark(ThemeHelper.getInstance().primaryColor)) {
                imageViewRedemptionIndicatorText.setTextColor(ContextCompat.getColor(context, R.color.text_light))
                expirationTextView.setTextColor(ContextCompat.getColor(context, R.color.text_light))
                clockImageView.setColorFilter(ContextCompat.getColor(context, R.color.text_light))
            } else {
                imageViewRedemptionIndicatorText.setTextColor(ContextCompat.getColor(context, R.color.text_dark))
                expirationTextView.setTextColor(ContextCompat.getColor(context, R.color.text_dark))
                clockImageView.setColorFilter(ContextCompat.getColor(context, R.color.text_dark))
            }

            var currentDate = Date()
            // Integer division truncates toward zero: an end 36 hours away gives 1 ("1 days
            // Left"), and one 20 hours away or 20 hours past gives 0 ("Ends Today").
            val daysLeft = (promotion.endDate.time - currentDate.time) / (1000*60*60*24)
            // True for any daysLeft of 5 or less, including negative values; the also block only
            // updates the badge text and visibility.
            val showExpiration = (daysLeft <= 5).also {
                when {
                    daysLeft in 1..5 -> {
                        expirationTextView.text = "$daysLeft days Left"
                        redemptionExpirationIndicator.visibility = View.VISIBLE
                    }
                    daysLeft < 1 -> {
                        expirationTextView.text = "Ends Today"
                        redemptionExpirationIndicator.visibility = View.VISIBLE
                    }
                    else -> {
                        // INVISIBLE keeps the badge's space in the layout, unlike GONE.
                        redemptionExpirationIndicator.visibility = View.INVISIBLE
                    }
                }
            }

            // && binds tighter than ||, so a redeemable promotion always shows the footer, and any
            // other promotion shows it only when it is within 5 days and its showExpiration flag
            // is set.
            redeemableFooter.visibility = if (showExpiration && promotion.showExpiration || promotion.isRedeemable) View.VISIBLE else View.GONE
        }
    }

    /**
     * Appends the new items and refreshes every row, since no range change is reported.
     */
    fun addMorePromotions(promotions: List<Promotion>) {
        featuredPromotions?.addAll(promotions)
        notifyDataSetChanged()
    }

    override fun getBasicItemCount(): Int {
        return featuredPromotions!!.size
    }

    /**
     * Every position is reported as a content row, so only the VIEW_TYPE_CONTENT branch runs in
     * onBindBasicItemView.
     */
    override fun getBasicItemType(position: Int): Int {
        return VIEW_TYPE_CONTENT
    }

    /**
     * The loading footer has no per-position data to bind.
     */
    override fun onBindFooterView(holder: RecyclerView.ViewHolder, position: Int) {

    }

    override fun onBindHeaderView(holder: RecyclerView.ViewHolder, position: Int) {

    }

    /**
     * Implemented by the screen hosting the list; it receives the promotion whose row was tapped.
     */
    interface OnItemTouchedListener {
        fun onPromotionTouched(promotion: Promotion)
    }
}

/*
 * Base row holder for the activity feed that shows when a transaction was created and offers
 * actions on it. The constructor looks up the views, applies the background and wires the overflow
 * button to a popup whose items hide the row through OnFeedItemListener. bind must run before any
 * tap, because it stores the item that both the hide action and onClick send on. It also formats
 * the date and, when the canShowDetails hook returns true, makes the whole row open the
 * full-screen order through EventBus.
 */
package com.zalratra.bnc.ui.adapters.feed

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.zalratra.bnc.R
import com.zalratra.bnc.analytics.AnalyticsCategory
import com.zalratra.bnc.analytics.AnalyticsEvent
import com.zalratra.bnc.analytics.AnalyticsParams
import com.zalratra.bnc.analytics.BNCAnalytics
import com.zalratra.bnc.events.ShowFullscreenOrderEvent
import com.zalratra.bnc.helpers.DateHelper

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

import org.greenrobot.eventbus.EventBus

import query.TransactionsQuery

open class FeedItemViewHolder(
        protected val context: Context,
        itemView: View,
        private val listener: OnFeedItemListener): RecyclerView.ViewHolder(itemView), View.OnClickListener {

    interface OnFeedItemListener {
        fun onHideTransaction(feedItem:TransactionsQuery.Result)
    }

    private val textViewDate: TextView
    /**
     * Set only by bind; hideTransaction and onClick read it, so reaching them before bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mFeedItem: TransactionsQuery.Result
    private val imageViewShowDetails: ImageView
    protected val rootContentView: ViewGroup

    init {
        textViewDate = itemView.findViewById(R.id.feed_order_date)
        val imageViewOverflow = itemView.findViewById<ImageView>(R.id.feed_overflow_button)
        imageViewShowDetails = itemView.findViewById(R.id.feed_show_details_button)
        rootContentView = itemView.findViewById(R.id.view_content)

        itemView.background = ContextCompat.getDrawable(context, R.drawable.feed_background)
        // SRC_ATOP keeps the icon's shape but paints it solid black.
        imageViewOverflow.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP)

        imageViewOverflow.setOnClickListener { view ->
            val overflowMenu = PopupMenu(context, view)
            overflowMenu.menuInflater.inflate(R.menu.feed_delete, overflowMenu.menu)
            // The handler ignores which menu item was picked, so every item inflated from
            // feed_delete hides the transaction.
            overflowMenu.setOnMenuItemClickListener {
                hideTransaction()
                true
            }
            overflowMenu.show()
        }
    }

    /**
     * Hook for subclasses; with this default the details button stays invisible and bind never
     * makes the row tappable.
     */
    protected open fun canShowDetails(): Boolean = false


    open fun bind(feed: TransactionsQuery.Result) {
        this.mFeedItem = feed
        // Creation time comes as a UTC ISO-8601 timestamp with milliseconds
        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        // The 'Z' in the pattern is a quoted literal, so without this line the time would be read
        // in the device's zone.
        inputFormat.timeZone = TimeZone.getTimeZone("UTC")
        // parse throws ParseException when createdAt doesn't match the pattern, for example a
        // value without the three millisecond digits.
        val outputFormat = DateHelper.getShortFormatString(inputFormat.parse(feed.createdAt()))

        textViewDate.text = outputFormat

        // INVISIBLE rather than GONE keeps the button's space in the layout.
        imageViewShowDetails.visibility =
                if (canShowDetails()) View.VISIBLE else View.INVISIBLE

        if (canShowDetails()){
            itemView.isClickable = true
            itemView.setOnClickListener(this)
        }
    }

    override fun onClick(v: View) {
        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Tap,
                hashMapOf(
                        AnalyticsParams.Label to "Click Activity Item",
                        AnalyticsParams.Category to AnalyticsCategory.ActivityFeed.displayValue
                ))
        // The tap is logged first, then posted on the default bus with both the item and the
        // tapped view for whichever subscriber handles ShowFullscreenOrderEvent.
        EventBus.getDefault().post(ShowFullscreenOrderEvent(mFeedItem, v))
    }

    internal fun hideTransaction() {
        listener.onHideTransaction(mFeedItem)
    }
}

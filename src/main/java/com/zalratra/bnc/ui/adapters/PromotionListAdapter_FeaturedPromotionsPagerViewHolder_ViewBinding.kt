/*
 * Wires a FeaturedPromotionsPagerViewHolder to its row's views: each field is looked up by id and
 * checked for type. The View all button also gets a debouncing click listener that calls
 * viewAllFeaturedPromotions, so rapid repeat taps are ignored. unbind clears the target and the
 * button listener, and calling it a second time throws IllegalStateException.
 */
package com.zalratra.bnc.ui.adapters

import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Utils

import com.zalratra.bnc.R
import com.rd.PageIndicatorView

class `PromotionListAdapter$FeaturedPromotionsPagerViewHolder_ViewBinding`(target: PromotionListAdapter.FeaturedPromotionsPagerViewHolder,
                                                                         view: View) : Unbinder {
    private var target: PromotionListAdapter.FeaturedPromotionsPagerViewHolder? = null

    /**
     * Kept only so unbind can remove the click listener.
     */
    private var view2131230856: View? = null

    init {
        this.target = target

        // Each lookup throws IllegalStateException naming the field when the id is missing from
        // the row or the view has another type.
        target.mViewPager = Utils.findRequiredViewAsType(view, R.id.view_pager,
                "field 'mViewPager'", ViewPager::class.java)
        target.mPageIndicatorView = Utils.findRequiredViewAsType(view, R.id.pageIndicatorView,
                "field 'mPageIndicatorView'", PageIndicatorView::class.java)
        val buttonView = Utils.findRequiredView(view, R.id.buttonViewAll, "field 'mButtonViewAll' and method 'viewAllFeaturedPromotions'")
        target.mButtonViewAll = Utils.castView(buttonView, R.id.buttonViewAll,
                "field 'mButtonViewAll'", Button::class.java)
        view2131230856 = buttonView
        buttonView.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(v: View) {
                target.viewAllFeaturedPromotions()
            }
        })
        target.mTextViewMorePromotions = Utils.findRequiredViewAsType(view, R.id.textViewMorePromotions,
                "field 'mTextViewMorePromotions'", TextView::class.java)
    }

    /**
     * The holder's fields stay assigned; only the listener is detached.
     */
    override fun unbind() {
        val target = this.target
                ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null


        if (view2131230856 != null) {
            view2131230856!!.setOnClickListener(null)
            view2131230856 = null
        }
    }
}

/*
 * Lets the user pick apparel brands from a three-column grid during registration and reports the
 * choice by posting RegistrationFlowEvent.ApparelBrandSelected on the default EventBus. Selection
 * state lives in the adapter, and each toggle calls back into this fragment, which reads the
 * adapter's selected set to enable or disable the continue button. Continue posts the selected
 * brands, while the skip menu item logs an analytics tap and posts an empty list.
 */
package com.zalratra.bnc.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.cyvotix.user.Brand
import com.zalratra.bnc.R
import com.zalratra.bnc.analytics.AnalyticsCategory
import com.zalratra.bnc.analytics.AnalyticsEvent
import com.zalratra.bnc.analytics.AnalyticsParams
import com.zalratra.bnc.analytics.BNCAnalytics
import com.zalratra.bnc.model.event.RegistrationFlowEvent
import com.zalratra.bnc.ui.adapters.BNCMultiSelectListAdapter

import org.greenrobot.eventbus.EventBus

class ApparelBrandSelectionFragment : RegistrationFlowFragment() {

    /**
     * Keeps every Brand value except the three listed, in enum declaration order; for example,
     * values A, VINEYARD, B yield A, B.
     */
    private val brands = Brand.values().filter {
        it != Brand.VINEYARD && it != Brand.UNDER_ARMOR && it != Brand.RETROBRAND
    }.toTypedArray()

    @BindView(R.id.multi_select_continue_button)
    lateinit var continueButton: TextView

    @BindView(R.id.multi_select_subtitle)
    lateinit var subtitle: TextView

    @BindView(R.id.multi_select_title)
    lateinit var title: TextView

    @BindView(R.id.multi_select_list)
    lateinit var recyclerView: RecyclerView

    /**
     * Created on first access, which happens in onCreateView through setContinueButtonAppeareance,
     * before onViewCreated attaches it to the grid; schoolColor is read at that moment.
     */
    private val adapter: BNCMultiSelectListAdapter<Brand> by lazy { BrandsAdapter(brands, schoolColor, this::onItemSelectedHandler) }

    override fun getScreenName(): String {
        return "Select Feed Apparel Brands"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = layoutInflater.inflate(R.layout.fragment_onboarding_multi_select_list, container, false)
        ButterKnife.bind(this, view)
        // Without this call, onCreateOptionsMenu is not invoked and the skip item never appears.
        setHasOptionsMenu(true)
        title.text = getString(R.string.brand_select_title)
        subtitle.text = getString(R.string.brand_select_subtitle)
        continueButton.setOnClickListener {
            // toList copies the set, so the event carries the selection as it was at the moment of
            // the tap.
            EventBus.getDefault().post(RegistrationFlowEvent.ApparelBrandSelected(getSelectedBrands().toList()))
        }
        // Must follow setOnClickListener, which makes the view clickable; with nothing selected
        // yet, this turns clickability off again.
        setContinueButtonAppeareance()

        return view
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.skip_selection, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_skip -> {
                BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Tap, hashMapOf(
                        AnalyticsParams.Label to "Skip Brands Selection",
                        AnalyticsParams.Category to AnalyticsCategory.Onboarding.displayValue)
                )
                // Skipping posts the same event type as continue but with an empty list, so the
                // receiver sees that no brands were chosen.
                EventBus.getDefault().post(RegistrationFlowEvent.ApparelBrandSelected(ArrayList()))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 3)
        // Declares that item changes do not alter the RecyclerView's own size, so it can skip
        // re-measuring itself.
        recyclerView.setHasFixedSize(true)
    }

    private fun getSelectedBrands(): Set<Brand> {
        return adapter.selectedItems
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onItemSelectedHandler(item: Brand, selected: Boolean) {
        setContinueButtonAppeareance()
    }

    private fun setContinueButtonAppeareance() {
        if (getSelectedBrands().isNotEmpty()) {
            // context!! throws NullPointerException if the fragment is detached, so this must only
            // run while it is attached, as in onCreateView and adapter callbacks.
            continueButton.background = ContextCompat.getDrawable(context!!, R.drawable.button_enabled)
            continueButton.isClickable = true
        } else {
            continueButton.background = ContextCompat.getDrawable(context!!, R.drawable.button_disabled)
            continueButton.isClickable = false
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(schoolName: String?, schoolColor: String?, isGuest: Boolean): ApparelBrandSelectionFragment {
            val fragment = ApparelBrandSelectionFragment()
            fragment.arguments = Bundle().apply {
                putString("school_name", schoolName)
                putString("school_color", schoolColor)
                // The bottom toolbar flag is always false for this screen, whatever the caller
                // passes.
                putBoolean("showBottomToolbar", false)
                putBoolean("PARAM_IS_GUEST", isGuest)
            }
            return fragment
        }
    }
}

/*
 * A registration-flow screen that shows feed categories in a three-column grid, lets the user pick
 * several, and reports the choice on the default EventBus. The adapter keeps the selection and
 * calls back on each toggle, and the fragment then restyles the continue button so it is clickable
 * only while something is selected. Continue posts the selected categories, while the toolbar skip
 * action logs an analytics tap and posts an empty list instead.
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

import com.cyvotix.user.Category
import com.zalratra.bnc.R
import com.zalratra.bnc.analytics.AnalyticsCategory
import com.zalratra.bnc.analytics.AnalyticsEvent
import com.zalratra.bnc.analytics.AnalyticsParams
import com.zalratra.bnc.analytics.BNCAnalytics
import com.zalratra.bnc.model.event.RegistrationFlowEvent
import com.zalratra.bnc.ui.adapters.BNCMultiSelectListAdapter

import org.greenrobot.eventbus.EventBus

class FeedCategorySelectionFragment : RegistrationFlowFragment() {

    /**
     * Three categories are left out, and the rest keep the declaration order of Category.values().
     */
    private val categories: List<Category> = Category.values().filter { it != Category.TEXTBOOKS && it != Category.SUPPLIES_TECH && it != Category.ACCESORIES }
    /**
     * Built on first access, which is the button-state check during onCreateView, so schoolColor
     * is read only then.
     */
    private val adapter: BNCMultiSelectListAdapter<Category> by lazy {
        CategoriesAdapter(categories.toTypedArray(), schoolColor, ::onItemSelectedHandler)
    }

    @BindView(R.id.multi_select_title) lateinit var title: TextView
    @BindView(R.id.multi_select_subtitle) lateinit var subtitle: TextView
    @BindView(R.id.multi_select_list) lateinit var recyclerView: RecyclerView
    @BindView(R.id.multi_select_continue_button) lateinit var continueButton: TextView

    /**
     * Read from the adapter on every access, so it always reflects the current toggles.
     */
    private val selectedCategories: Set<Category> get() = adapter.selectedItems

    override fun getScreenName(): String = "Select Feed Categories"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val contentView = layoutInflater.inflate(R.layout.fragment_onboarding_multi_select_list, container, false)
        ButterKnife.bind(this, contentView)
        setHasOptionsMenu(true) //Enable custom menu items in the toolbar
        title.text = getString(R.string.category_select_title)
        subtitle.text = getString(R.string.category_select_subtitle)
        continueButton.setOnClickListener {
            EventBus.getDefault().post(RegistrationFlowEvent.FeedCategorySelected(selectedCategories.toList()))
        }
        // Must follow setOnClickListener, because setting a listener makes the view clickable.
        // This call turns clickability back off while the selection is empty.
        setContinueButtonAppeareance()
        return contentView
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.skip_selection, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_skip) {
            BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Tap, hashMapOf(
                    AnalyticsParams.Label to "Skip Categories Selection",
                    AnalyticsParams.Category to AnalyticsCategory.Onboarding.displayValue
            ))
            // Uses the same event as continue, and an empty list marks a skip because continue is
            // only clickable with at least one selection.
            EventBus.getDefault().post(RegistrationFlowEvent.FeedCategorySelected(arrayListOf()))
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView.adapter = this.adapter
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 3)
        recyclerView.setHasFixedSize(true)
    }

    /**
     * Both arguments are ignored, and the button state is recomputed from the adapter's whole
     * selection.
     */
    internal fun onItemSelectedHandler(category: Category, selected: Boolean) {
        setContinueButtonAppeareance()
    }

    private fun setContinueButtonAppeareance() {
        if (selectedCategories.isNotEmpty()) {
            continueButton.background = ContextCompat.getDrawable(context!!, R.drawable.button_enabled)
            continueButton.isClickable = true
        }
        else {
            continueButton.background = ContextCompat.getDrawable(context!!, R.drawable.button_disabled)
            continueButton.isClickable = false
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(schoolName: String?, schoolColor: String?, isGuest: Boolean): FeedCategorySelectionFragment {
            val fragment = FeedCategorySelectionFragment()
            val args = Bundle()
            args.putString("school_name", schoolName)
            args.putString("school_color", schoolColor)
            args.putBoolean("showBottomToolbar", false)
            args.putBoolean("PARAM_IS_GUEST", isGuest)
            fragment.arguments = args
            return fragment
        }
    }
}

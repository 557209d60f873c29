/*
 * Lets the user pick favorite sports from every Sport constant, shown in a three-column grid
 * during registration. The adapter is built lazily with the school color and uses
 * onItemSelectedHandler as its callback. Each toggle logs a select or deselect event and refreshes
 * the continue button. Pressing continue posts a FavoriteSportSelected event on the default
 * EventBus with the current selection, so the next step is driven by whatever listens there rather
 * than by this fragment.
 */
package com.zalratra.bnc.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.cyvotix.user.Sport
import com.zalratra.bnc.R
import com.zalratra.bnc.analytics.BNCAnalytics
import com.zalratra.bnc.model.event.RegistrationFlowEvent
import com.zalratra.bnc.ui.adapters.BNCMultiSelectListAdapter
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.EventBus

class FavoriteSportSelectionFragment : RegistrationFlowFragment() {

    @BindView(R.id.multi_select_continue_button) lateinit var continueButton: TextView
    @BindView(R.id.multi_select_list) lateinit var recyclerView: RecyclerView
    @BindView(R.id.multi_select_subtitle) lateinit var subtitle: TextView
    @BindView(R.id.multi_select_title) lateinit var title: TextView

    private val sports = Sport.values()

    /**
     * This is first touched in onCreateView through setContinueButtonAppeareance, so the adapter
     * is created, and schoolColor captured, before onViewCreated attaches it to the list.
     */
    private val adapter: BNCMultiSelectListAdapter<Sport> by lazy {
        SportsAdapter(
                sports,
                schoolColor,
                ::onItemSelectedHandler
        )
    }

    companion object {
        @JvmStatic
        fun newInstance(schoolName: String?, schoolColor: String?, isGuest: Boolean): FavoriteSportSelectionFragment {

            val fragment = FavoriteSportSelectionFragment()
            val bundle = Bundle()

            bundle.apply {
                putString("school_name", schoolName)
                putString("school_color", schoolColor)
                putBoolean("showBottomToolbar", false)
                putBoolean("PARAM_IS_GUEST", isGuest)
            }

            fragment.arguments = bundle

            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layout = layoutInflater.inflate(R.layout.fragment_onboarding_multi_select_list, container, false)
        ButterKnife.bind(this, layout)

        title.text = getString(R.string.favorite_sports_title)
        subtitle.text = layout.context.getString(R.string.for_university_format).format(schoolName)
        // setOnClickListener marks the view clickable, so setContinueButtonAppeareance must run
        // after it to turn clickability back off when nothing is selected.
        continueButton.setOnClickListener {
            // toList copies the selection at click time, so later toggles do not change the list
            // that was posted.
            EventBus.getDefault().post(RegistrationFlowEvent.FavoriteSportSelected(getSelectedSports().toList()))
        }
        setContinueButtonAppeareance()
        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView.adapter = adapter
        // Each row holds three columns, so for example seven sports fill three rows and the last
        // row holds one tile.
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 3)
        recyclerView.setHasFixedSize(true)
    }

    /**
     * The adapter calls this with the sport and its new selected state, and the analytics label
     * uses the enum constant name, not a display value.
     */
    private fun onItemSelectedHandler(sport: Sport, selected: Boolean) {
        with(BNCAnalytics.getInstance()) {
            if (selected) {
                trackEventWithCategory(
                        "Onboarding",
                        "Select",
                        "Sport ${sport.name}"
                )
            } else {
                trackEventWithCategory(
                        "Onboarding",
                        "Deselect",
                        "Sport ${sport.name}"
                )
            }
        }
        setContinueButtonAppeareance()
    }

    private fun getSelectedSports() = adapter.selectedItems

    private fun setContinueButtonAppeareance() {
        if (getSelectedSports().isNotEmpty()) {
            // context!! throws if the fragment is detached, and this runs from onCreateView and
            // item clicks while the fragment is attached.
            continueButton.background = ContextCompat.getDrawable(context!!, R.drawable.button_enabled)
            continueButton.isClickable = true
        } else {
            continueButton.background = ContextCompat.getDrawable(context!!, R.drawable.button_disabled)
            continueButton.isClickable = false
        }
    }

    override fun getScreenName(): String = "Select Favorite Sports"
}

/*
 * Shows the school picked during registration, with its name in the title, its color tinting the
 * background and its logo in an image view, so the user can confirm it or go back. newInstance
 * stores the school values and display flags in the arguments. onCreateView binds the views,
 * themes them and fills the title, and onDestroyView releases those bindings. Both buttons log an
 * onboarding tap before acting: confirming calls the listener, and going back triggers the
 * activity's back press. The help menu item opens CantFindSchoolActivity.
 */
package com.zalratra.bnc.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder

import com.bumptech.glide.Glide
import com.zalratra.bnc.R
import com.zalratra.bnc.analytics.AnalyticsCategory
import com.zalratra.bnc.analytics.AnalyticsEvent
import com.zalratra.bnc.analytics.AnalyticsParams
import com.zalratra.bnc.analytics.BNCAnalytics
import com.zalratra.bnc.ui.getParsedColor
import com.zalratra.bnc.ui.activities.CantFindSchoolActivity

class SchoolConfirmationFragment : RegistrationFlowFragment() {

    companion object {
        @JvmStatic
        fun newInstance(
            schoolName: String?,
            schoolColor: String?,
            schoolLogo: String?,
            isGuest: Boolean
        ): SchoolConfirmationFragment {
            // The three strings may be null. The logo goes under "school_logor", the key
            // applyTheme reads back, so the two must stay in step.
            val schoolConfirmationFragment = SchoolConfirmationFragment()
            val bundle = Bundle().apply {
                putString("school_name", schoolName)
                putString("school_color", schoolColor)
                putString("school_logor", schoolLogo)
                putBoolean("showBottomToolbar", false)
                putBoolean("setSchoolColors", true)
                putBoolean("showBottomToolbarButtons", false)
                putBoolean("PARAM_IS_GUEST", isGuest)
            }
            schoolConfirmationFragment.arguments = bundle
            return schoolConfirmationFragment
        }
    }

    @BindView(R.id.textViewTitle)
    lateinit var schoolNameView: TextView

    @BindView(R.id.imageViewBackground)
    lateinit var imageViewBackground: ImageView

    @BindView(R.id.imageViewLogoBackground)
    lateinit var imageLogoBackground: ImageView

    override fun getScreenName() = "Confirm Selected School"

    /**
     * The host must set this before the confirm button is tapped, because selectSchoolClicked
     * dereferences it with !!.
     */
    var listener: SchoolSelectionListener? = null

    /**
     * Held from the bind in onCreateView until onDestroyView, so the bound views are valid only in
     * between.
     */
    private var unbinder: Unbinder? = null

    interface SchoolSelectionListener {
        fun onSchoolConfirmed()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = layoutInflater.inflate(R.layout.fragment_school_confirmation, container, false)
        // Binding has to come before applyTheme and the title assignment, because both read the
        // lateinit views and would throw if they were unset.
        unbinder = ButterKnife.bind(this, view)

        applyTheme()
        setHasOptionsMenu(true)

        // schoolName is inherited and is inserted into the sign_up_selected_school format string.
        schoolNameView.text = getString(R.string.sign_up_selected_school, schoolName)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unbinder?.unbind()
        unbinder = null
    }


    private fun applyTheme() {
        val schoolColor = schoolColor
        // The parsed school color is applied as a filter on the background image. The logo URL is
        // read straight from the arguments, not from an inherited property.
        imageViewBackground.setColorFilter(getParsedColor(schoolColor))
        Glide.with(this)
            .load(arguments?.getString("school_logor"))
            .into(imageLogoBackground)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.confirm_school, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the help item is handled here, and it reports the event as consumed. Other items
        // fall through to the superclass.
        if (item.itemId == R.id.action_help) {
            val cantFindSchoolIntent = Intent(context, CantFindSchoolActivity::class.java)
            startActivity(cantFindSchoolIntent)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    @OnClick(R.id.this_is_my_school_button)
    fun selectSchoolClicked() {
        BNCAnalytics.getInstance().trackEvent(
            AnalyticsEvent.Tap,
            hashMapOf(
                AnalyticsParams.Label to "Confirm School Select",
                AnalyticsParams.Category to AnalyticsCategory.Onboarding.displayValue
            )
        )

        listener!!.onSchoolConfirmed()
    }

    @OnClick(R.id.go_back_button)
    fun goBackClicked() {
        BNCAnalytics.getInstance().trackEvent(
            AnalyticsEvent.Tap,
            hashMapOf(
                AnalyticsParams.Label to "Change School Select",
                AnalyticsParams.Category to AnalyticsCategory.Onboarding.displayValue
            )
        )
        // Going back is left to the activity's back handling rather than done here.
        activity!!.onBackPressed()
    }
}

/*
 * Shows the final onboarding screen, tinted with the school's color and logo, where the user
 * chooses to sign up or just browse. newInstance packs the school details and toolbar flags into
 * the arguments. onCreateView inflates the layout, binds the views, then themes them. Both buttons
 * only forward to listener, which the host must set, and sign-up also logs an analytics event.
 */
package com.zalratra.bnc.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.bumptech.glide.Glide
import com.zalratra.bnc.R
import com.zalratra.bnc.analytics.BNCAnalytics
import com.zalratra.bnc.ui.getParsedColor
import com.zalratra.bnc.ui.setAppCompatButtonTint
import kotlin.jvm.JvmStatic

class CompleteRegistrationFragment : RegistrationFlowFragment() {

    @BindView(R.id.buttonSignUp) lateinit var buttonSignUp: AppCompatButton
    /**
     * Despite its name, this is the just-browse button, and registerDevice handles its clicks.
     */
    @BindView(R.id.buttonJustBrowse) lateinit var buttonSubmit: AppCompatButton
    @BindView(R.id.imageViewLogoBackground) lateinit var imageLogoBackground: ImageView
    @BindView(R.id.imageViewBackground) lateinit var imageViewBackground: ImageView

    /**
     * While this is null, button clicks do nothing beyond the sign-up analytics event.
     */
    var listener: RegistrationListener? = null

    companion object {

        @JvmStatic
        fun newInstance(schoolName: String?, schoolColor: String?, schoolLogo: String?): CompleteRegistrationFragment {
            val fragment = CompleteRegistrationFragment()
            val bundle = Bundle()

            bundle.putString("school_name", schoolName)
            bundle.putString("school_color", schoolColor)
            // This key must match the one applyTheme uses to read the logo URL.
            bundle.putString("school_logor", schoolLogo)

            bundle.putBoolean("showBottomToolbar", false)
            bundle.putBoolean("setSchoolColors", true)
            bundle.putBoolean("showBottomToolbarButtons", false)

            fragment.arguments = bundle

            return fragment
        }
    }

    interface RegistrationListener {
        fun onSignUpClicked()
        fun onJustBrowseClicked()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = layoutInflater.inflate(R.layout.fragment_complete_registration, container, false)

        // Binding must come before applyTheme, which reads the lateinit views and would throw if
        // they were still unset.
        ButterKnife.bind(this, rootView)

        applyTheme()

        return rootView
    }


    private fun applyTheme() {
        // Without an attached context the button tints are skipped, but the color filter and logo
        // are still applied.
        context?.let { context ->
            setAppCompatButtonTint(buttonSignUp, ContextCompat.getColor(context, R.color.primary))
            setAppCompatButtonTint(buttonSubmit, ContextCompat.getColor(context, R.color.white))
        }

        imageViewBackground.setColorFilter(getParsedColor(schoolColor))
        Glide.with(this).load(arguments?.getString("school_logor")).into(imageLogoBackground)
    }

    @OnClick(R.id.buttonSignUp)
    fun signUp() {
        // Only sign-up is tracked, and the just-browse click sends no analytics event.
        BNCAnalytics.getInstance().trackEventWithCategory(
                "Onboarding",
                "Click",
                "Sign Up")
        listener?.onSignUpClicked()
    }

    @OnClick(R.id.buttonJustBrowse)
    fun registerDevice() {
        listener?.onJustBrowseClicked()
    }

    override fun getScreenName(): String = "Complete Registration Screen"
}

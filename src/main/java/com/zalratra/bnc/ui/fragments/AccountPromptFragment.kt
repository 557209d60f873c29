/*
 * Shows a prompt asking the user to sign up or log in, with one of two layouts chosen by the
 * SourceType passed through newInstance. onCreateView reads the arguments and inflates and binds
 * the views, then onViewCreated fills in the message and, for Loyalty, the card icon. Each button
 * posts an event on the default EventBus for whatever host is subscribed, and tap analytics are
 * sent only when the source is Loyalty.
 */
package com.zalratra.bnc.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.zalratra.bnc.R
import com.zalratra.bnc.analytics.AnalyticsCategory
import com.zalratra.bnc.analytics.AnalyticsEvent
import com.zalratra.bnc.analytics.AnalyticsParams
import com.zalratra.bnc.analytics.BNCAnalytics
import com.zalratra.bnc.helpers.ThemeHelper
import com.zalratra.bnc.loyalty.LoyaltyCardType
import com.zalratra.bnc.ui.setAppCompatButtonTint

import org.greenrobot.eventbus.EventBus

class AccountPromptFragment : BNCFragment() {

    @BindView(R.id.imageViewIcon)
    lateinit var imageViewIcon: ImageView

    @BindView(R.id.textMessage)
    lateinit var textViewMessage: TextView

    @BindView(R.id.buttonSignUp)
    lateinit var buttonSignUp: AppCompatButton

    @BindView(R.id.buttonBrowse)
    lateinit var buttonBrowse: Button

    /**
     * Both are set in onCreateView, so onViewCreated and the tap handlers, which run after it, can
     * read them without a check.
     */
    private lateinit var sourceType: SourceType
    private lateinit var cardType: LoyaltyCardType

    /**
     * Marker events with no data; because they are inner classes, each instance holds a reference
     * to this fragment, and subscribers match on the nested class type.
     */
    inner class OnSignUpEvent
    inner class OnLoginEvent

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A missing or mismatched argument falls back to Activity, which picks the plain layout;
        // the one-argument newInstance stores no card type, so cardType becomes barista, which is
        // only displayed for Loyalty.
        sourceType = arguments?.getSerializable(EXTRA_TYPE) as? SourceType ?: SourceType.Activity
        cardType = arguments?.getSerializable(EXTRA_LOYALTY_CARD_TYPE) as? LoyaltyCardType ?: LoyaltyCardType.barista
        val view = if (sourceType == SourceType.Loyalty) {
            inflater.inflate(R.layout.fragment_account_prompt_loyalty, container, false)
        } else {
            inflater.inflate(R.layout.fragment_account_prompt, container, false)
        }
        // Binding must come before the tint call, because buttonSignUp is only assigned once
        // ButterKnife has bound the inflated view.
        ButterKnife.bind(this, view)
        setAppCompatButtonTint(buttonSignUp, ThemeHelper.getInstance().primaryColor)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (sourceType == SourceType.Loyalty) {
            // Either layout is bound with the same required views, so both must contain
            // textMessage and imageViewIcon; only this branch sets an icon.
            textViewMessage.text = getText(R.string.loyalty_prompt_account_message)
            imageViewIcon.setImageResource(cardType.iconResId)
        } else {
            textViewMessage.text = getText(R.string.prompt_account_message)
        }
    }

    @OnClick(R.id.buttonSignUp)
    fun onSignUpTapped() {
        if (sourceType == SourceType.Loyalty) {
            BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Tap, hashMapOf(
                    AnalyticsParams.Label to "Click Sign Up on Loyalty Pop",
                    AnalyticsParams.Category to AnalyticsCategory.GuestExperience.displayValue)
            )
        }
        // Posted for every source type; only the analytics above depend on Loyalty.
        EventBus.getDefault().post(OnSignUpEvent())
    }

    @OnClick(R.id.buttonBrowse)
    fun onBrowseTapped() {
        if (sourceType == SourceType.Loyalty) {
            BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.Tap, hashMapOf(
                    AnalyticsParams.Label to "Click Log In on Loyalty Pop",
                    AnalyticsParams.Category to AnalyticsCategory.GuestExperience.displayValue)
            )
        }
        EventBus.getDefault().post(OnLoginEvent())
    }

    companion object {

        fun newInstance(sourceType: SourceType): AccountPromptFragment {
            val fragment = AccountPromptFragment()
            // run returns its last expression, so the trailing this hands the filled Bundle back
            // to be stored as the arguments.
            fragment.arguments = Bundle().run {
                putSerializable(EXTRA_TYPE, sourceType)
                this
            }
            return fragment
        }

        fun newInstance(sourceType: SourceType, cardType: LoyaltyCardType): AccountPromptFragment {
            val fragment = AccountPromptFragment()
            fragment.arguments = Bundle().run {
                putSerializable(EXTRA_TYPE, sourceType)
                putSerializable(EXTRA_LOYALTY_CARD_TYPE, cardType)
                this
            }
            return fragment
        }

        private const val EXTRA_TYPE: String = "type"
        private const val EXTRA_LOYALTY_CARD_TYPE: String = "card_type"
    }
}

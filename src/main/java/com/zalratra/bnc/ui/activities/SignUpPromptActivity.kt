/*
 * Hosts the sign-up flow in one fragment slot, choosing the first fragment from the launch extras
 * and switching to the form when the account prompt posts its sign-up event. IntentForType packs
 * the extras that onCreate reads back: the type's ordinal, an optional card type and the prompt
 * flag. Events reach this activity only between onStart and onStop.
 */
package com.zalratra.bnc.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zalratra.bnc.R
import com.zalratra.bnc.loyalty.LoyaltyCardType
import com.zalratra.bnc.ui.fragments.AccountPromptFragment
import com.zalratra.bnc.ui.fragments.SignUpPromptFragment
import com.zalratra.bnc.ui.fragments.SourceType
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Turns a guest into an account. With the account prompt it first asks (AccountPromptFragment):
 * "sign up" moves on to the form, "log in" returns RESULT_FIRST_USER. The form
 * (SignUpPromptFragment) returns RESULT_OK once the account exists, or RESULT_FIRST_USER to log in.
 */
class SignUpPromptActivity : BNCActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_prompt_dialog)

        // This runs only on a fresh start. After a recreation, the fragment manager has already
        // restored the shown fragment, and replacing it would reset the flow.
        if (supportFragmentManager.findFragmentById(R.id.fragment_content) == null) {
            // The type travels as its ordinal. A missing extra reads as 0, the first constant,
            // Activity.
            val type = SignUpPromptType.Type.values()[intent.getIntExtra(EXTRA_TYPE, 0)]
            if (intent.getBooleanExtra(EXTRA_ACCOUNT_PROMPT, false)) {
                // A card type narrows the prompt only for the Loyalty type. With no card, or with
                // any other type, the prompt gets just the type's source.
                val cardType = intent.getSerializableExtra(EXTRA_LOYALTY_CARD_TYPE) as LoyaltyCardType?
                setFragment(if (type == SignUpPromptType.Type.Loyalty && cardType != null)
                    AccountPromptFragment.newInstance(SourceType.Loyalty, cardType)
                else
                    AccountPromptFragment.newInstance(type.sourceType))
            } else {
                setFragment(SignUpPromptFragment.newInstance())
            }
        }
    }

    private fun setFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.fragment_content, fragment).commit()
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    @Subscribe
    fun onEvent(event: AccountPromptFragment.OnSignUpEvent) {
        // The form replaces the prompt and nothing is added to the back stack, so Back from the
        // form leaves the activity instead of returning to the prompt.
        setFragment(SignUpPromptFragment.newInstance())
    }

    @Subscribe
    fun onEvent(event: AccountPromptFragment.OnLoginEvent) {
        setResult(RESULT_FIRST_USER)
        finish()
    }

    class SignUpPromptType {
        enum class Type(val sourceType: SourceType) {
            Activity(SourceType.Activity),
            Loyalty(SourceType.Loyalty)
        }
    }

    companion object {
        private const val EXTRA_TYPE = "type"
        private const val EXTRA_LOYALTY_CARD_TYPE = "card_type"
        private const val EXTRA_ACCOUNT_PROMPT = "account_prompt"

        fun IntentForType(context: Context?, type: SignUpPromptType.Type, showAccountPrompt: Boolean): Intent {
            return IntentForType(context, type, null, showAccountPrompt)
        }

        fun IntentForType(context: Context?, type: SignUpPromptType.Type, cardType: LoyaltyCardType?, showAccountPrompt: Boolean): Intent {
            val intent = Intent(context, SignUpPromptActivity::class.java)
            // onCreate indexes Type.values() with this number, so the order of the enum constants
            // is shared by both ends.
            intent.putExtra(EXTRA_TYPE, type.ordinal)
            // A null cardType is read back as null, which onCreate treats as no card.
            intent.putExtra(EXTRA_LOYALTY_CARD_TYPE, cardType)
            intent.putExtra(EXTRA_ACCOUNT_PROMPT, showAccountPrompt)
            return intent
        }
    }
}

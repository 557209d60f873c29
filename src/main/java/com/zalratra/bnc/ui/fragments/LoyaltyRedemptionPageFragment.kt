/*
 * Shows the redemption page for one card type: a themed card with a reward mug image, a message,
 * and the number of rewards the user can redeem. newInstance stores the card type and both reward
 * counts in the arguments bundle, and also sets the loyaltyInformation field. onCreate reads the
 * type, onCreateView binds and styles the views, and onViewCreated writes the count. The count
 * prefers the field and falls back to the bundle copy, which the framework keeps across fragment
 * recreation.
 */
package com.zalratra.bnc.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.zalratra.bnc.R
import com.zalratra.bnc.helpers.ThemeHelper
import com.zalratra.bnc.loyalty.LoyaltyCardType
import com.zalratra.bnc.loyalty.UserLoyalty
import java.util.Locale

class LoyaltyRedemptionPageFragment : Fragment() {
  private var cardType: LoyaltyCardType? = null
  /**
   * Holds the ButterKnife binding made in onCreateView so that onDestroyView can release the bound
   * views.
   */
  private var unbinder: Unbinder? = null
  @BindView(R.id.card_view)
  lateinit var cardView: CardView
  @BindView(R.id.textViewRedemptionCount)
  lateinit var textViewRedemptionCount: TextView
  @BindView(R.id.textViewMessage)
  lateinit var textViewMessage: TextView
  @BindView(R.id.imageViewRedemption)
  lateinit var imageViewRedemption: ImageView
  var loyaltyInformation: UserLoyalty? = null
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    if (arguments != null) {
      cardType = arguments!!.getSerializable(EXTRA_TYPE) as LoyaltyCardType
    }
  }

  override fun onDestroyView() {
    unbinder!!.unbind()
    super.onDestroyView()
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val view = inflater.inflate(R.layout.fragment_loyalty_redemption_page, container, false)
    unbinder = ButterKnife.bind(this, view)
    // The card background and the count text both take the theme's primary colour from ThemeHelper
    // each time the view is created.
    cardView.setCardBackgroundColor(ThemeHelper.getInstance().primaryColor)
    textViewRedemptionCount.setTextColor(ThemeHelper.getInstance().primaryColor)
    // The image and message are chosen per card type. Any other type keeps whatever the layout
    // defines.
    if (cardType === LoyaltyCardType.barista) {
      imageViewRedemption!!.setImageResource(R.drawable.card_redemable_mug_final)
      textViewMessage!!.setText(R.string.loyalty_handcrafted_beverage_earned)
    } else if (cardType === LoyaltyCardType.selfServed) {
      imageViewRedemption!!.setImageResource(R.drawable.card_redemable_mug_final_selfserve)
      textViewMessage!!.setText(R.string.loyalty_self_serve_beverage_earned)
    }
    return view
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Runs after the views are bound in onCreateView, so the count text view exists.
    updateRedemptionCountDisplay()
  }

  private fun updateRedemptionCountDisplay() {
    // Formats with the default locale, so the digits follow the device's conventions.
    textViewRedemptionCount!!.text = String.format(Locale.getDefault(), "%d", getLoyaltyCafeRedeemableCount(cardType))
  }

  /**
   * If loyaltyInformation is set but the card type is neither barista nor selfServed, the method
   * falls through to the bundle lookup, which fails the same type test and returns 0. Only the
   * barista key is tested for presence, because newInstance writes both keys together. For
   * example, a selfServed card whose selfServedCafeRewardsCount is 2 returns 2.
   */
  private fun getLoyaltyCafeRedeemableCount(cardType: LoyaltyCardType?): Int {
    if (loyaltyInformation != null) {
      if (cardType === LoyaltyCardType.barista) {
        return loyaltyInformation!!.baristaCafeRewardsCount
      } else if (cardType === LoyaltyCardType.selfServed) {
        return loyaltyInformation!!.selfServedCafeRewardsCount
      }
    }
    val args = arguments
    if (args != null && args.containsKey(EXTRA_BARISTA_REWARDS)) {
      if (cardType === LoyaltyCardType.barista) {
        return args.getInt(EXTRA_BARISTA_REWARDS)
      } else if (cardType === LoyaltyCardType.selfServed) {
        return args.getInt(EXTRA_SELF_SERVED_REWARDS)
      }
    }
    return 0
  }

  companion object {
    private const val EXTRA_TYPE = "type"
    private const val EXTRA_BARISTA_REWARDS = "baristaCafeRewardsCount"
    private const val EXTRA_SELF_SERVED_REWARDS = "selfServedCafeRewardsCount"
    /**
     * The card type and the reward counts are stored in the arguments bundle, while the loyalty
     * data is also held in the field.
     */
    fun newInstance(cardType: LoyaltyCardType?, loyaltyInformation: UserLoyalty?): LoyaltyRedemptionPageFragment {
      val fragment = LoyaltyRedemptionPageFragment()
      val arguments = Bundle()
      arguments.putSerializable(EXTRA_TYPE, cardType)
      // The reward counts go into the bundle only when loyaltyInformation exists. Without them the
      // displayed count falls back to 0 once the field is null.
      if (loyaltyInformation != null) {
        arguments.putInt(EXTRA_BARISTA_REWARDS, loyaltyInformation.baristaCafeRewardsCount)
        arguments.putInt(EXTRA_SELF_SERVED_REWARDS, loyaltyInformation.selfServedCafeRewardsCount)
      }
      fragment.arguments = arguments
      fragment.loyaltyInformation = loyaltyInformation
      return fragment
    }
  }
}

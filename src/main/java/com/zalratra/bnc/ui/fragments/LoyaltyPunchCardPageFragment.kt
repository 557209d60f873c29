/*
 * Shows one punch card page of nine cup images and a final reward mug, marking as punched as many
 * cups as the user has scanned for the given card type. newInstance puts the card type and both
 * scans-until-reward counts into the arguments bundle, and also sets the loyaltyInformation field.
 * onCreate reads the type back, onCreateView binds the views and fills the image array, and
 * onViewCreated then paints each cup. The punched count comes from the field when it is set, and
 * otherwise from the bundle, which the framework keeps when it recreates the fragment while the
 * field is then null.
 */
package com.zalratra.bnc.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.zalratra.bnc.R
import com.zalratra.bnc.loyalty.LoyaltyCardType
import com.zalratra.bnc.loyalty.UserLoyalty
import org.greenrobot.eventbus.EventBus

class LoyaltyPunchCardPageFragment : Fragment() {
  /**
   * Read from the arguments in onCreate. Any value other than barista or selfServed leaves every
   * image untouched and gives a scan count of 0.
   */
  private var cardType: LoyaltyCardType? = null
  /**
   * Holds the ButterKnife binding made in onCreateView so that onDestroyView can release the bound
   * view references.
   */
  private var unbinder: Unbinder? = null
  @BindView(R.id.imageView1)
  lateinit var imageViewCup1: ImageView
  @BindView(R.id.imageView2)
  lateinit var imageViewCup2: ImageView
  @BindView(R.id.imageView3)
  lateinit var imageViewCup3: ImageView
  @BindView(R.id.imageView4)
  lateinit var imageViewCup4: ImageView
  @BindView(R.id.imageView5)
  lateinit var imageViewCup5: ImageView
  @BindView(R.id.imageView6)
  lateinit var imageViewCup6: ImageView
  @BindView(R.id.imageView7)
  lateinit var imageViewCup7: ImageView
  @BindView(R.id.imageView8)
  lateinit var imageViewCup8: ImageView
  @BindView(R.id.imageView9)
  lateinit var imageViewCup9: ImageView
  @BindView(R.id.imageView10)
  lateinit var imageViewCup10: ImageView
  var loyaltyInformation: UserLoyalty? = null
  /**
   * Cup slots in display order, filled in onCreateView. Slot i is drawn punched when i is below
   * the scan count.
   */
  private val imageViews = arrayOfNulls<ImageView>(MAX_CUP_COUNT)
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    if (arguments != null) {
      // The entry under EXTRA_TYPE is written by newInstance.
      cardType = arguments!!.getSerializable(EXTRA_TYPE) as LoyaltyCardType
    }
  }

  override fun onDestroyView() {
    unbinder!!.unbind()
    EventBus.getDefault().unregister(this)
    super.onDestroyView()
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val view = inflater.inflate(R.layout.fragment_loyalty_punch_card_page, container, false)
    // The binding must come before the reads below, because the lateinit view fields are only
    // assigned by ButterKnife.bind.
    unbinder = ButterKnife.bind(this, view)
    imageViews[0] = imageViewCup1
    imageViews[1] = imageViewCup2
    imageViews[2] = imageViewCup3
    imageViews[3] = imageViewCup4
    imageViews[4] = imageViewCup5
    imageViews[5] = imageViewCup6
    imageViews[6] = imageViewCup7
    imageViews[7] = imageViewCup8
    imageViews[8] = imageViewCup9
    // The tenth image is the reward mug, chosen per card type. It is not placed in imageViews, so
    // the punch loop never changes it.
    if (cardType === LoyaltyCardType.barista) {
      imageViewCup10!!.setImageResource(R.drawable.ic_mug_final)
    } else if (cardType === LoyaltyCardType.selfServed) {
      imageViewCup10!!.setImageResource(R.drawable.ic_mug_final_selfserve)
    }
    return view
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Runs after onCreateView has filled imageViews, so every slot the loop reads is set.
    updateRedemptionCountDisplay()
  }

  /**
   * Walks all nine slots and picks the drawable variant for the card type. For example, with a
   * scan count of 4, slots 0 to 3 get the punched mug and slots 4 to 8 the empty mug.
   */
  private fun updateRedemptionCountDisplay() {
    val loyaltyCafeScanCount = getLoyaltyCafeScanCount(cardType)
    for (i in imageViews.indices) {
      val imageView = imageViews[i]
      if (i < loyaltyCafeScanCount) {
        if (cardType === LoyaltyCardType.barista) {
          imageView!!.setImageResource(R.drawable.ic_mug_punched)
        } else if (cardType === LoyaltyCardType.selfServed) {
          imageView!!.setImageResource(R.drawable.ic_mug_punched_selfserve)
        }
      } else {
        if (cardType === LoyaltyCardType.barista) {
          imageView!!.setImageResource(R.drawable.ic_mug)
        } else if (cardType === LoyaltyCardType.selfServed) {
          imageView!!.setImageResource(R.drawable.ic_mug_selfserve)
        }
      }
    }
  }

  /**
   * Turns scans until reward into scans made: with MAX_CUP_COUNT 9 and 3 scans remaining, 9 - 3 =
   * 6 cups are punched. The live field wins over the bundle, and an unknown card type returns 0 in
   * both branches. Only the barista key is tested for presence, since newInstance writes both keys
   * together.
   */
  private fun getLoyaltyCafeScanCount(cardType: LoyaltyCardType?): Int {
    if (loyaltyInformation != null) {
      val cardScansUntilReward: Int
      cardScansUntilReward = if (cardType === LoyaltyCardType.barista) {
        loyaltyInformation!!.baristaCardScansUntilReward
      } else if (cardType === LoyaltyCardType.selfServed) {
        loyaltyInformation!!.selfServedCardScansUntilReward
      } else {
        return 0
      }
      return MAX_CUP_COUNT - cardScansUntilReward
    }
    val args = arguments
    if (args != null && args.containsKey(EXTRA_BARISTA_SCANS_UNTIL_REWARD)) {
      val cardScansUntilReward = if (cardType === LoyaltyCardType.barista) {
        args.getInt(EXTRA_BARISTA_SCANS_UNTIL_REWARD)
      } else if (cardType === LoyaltyCardType.selfServed) {
        args.getInt(EXTRA_SELF_SERVED_SCANS_UNTIL_REWARD)
      } else {
        return 0
      }
      return MAX_CUP_COUNT - cardScansUntilReward
    }
    return 0
  }

  companion object {
    private const val EXTRA_TYPE = "type"
    /**
     * Number of punchable cups and the base of the scan arithmetic in getLoyaltyCafeScanCount.
     */
    private const val MAX_CUP_COUNT = 9
    private const val EXTRA_BARISTA_SCANS_UNTIL_REWARD = "baristaScansUntilReward"
    private const val EXTRA_SELF_SERVED_SCANS_UNTIL_REWARD = "selfServedScansUntilReward"
    /**
     * The card type and the scan counts travel in the arguments bundle, while loyaltyInformation
     * is also assigned straight to the field.
     */
    fun newInstance(cardType: LoyaltyCardType?, loyaltyInformation: UserLoyalty?): LoyaltyPunchCardPageFragment {
      val fragment = LoyaltyPunchCardPageFragment()
      val arguments = Bundle()
      arguments.putSerializable(EXTRA_TYPE, cardType)
      // The counts are copied into the bundle only when loyaltyInformation exists. Without them
      // getLoyaltyCafeScanCount falls back to 0 once the field is null.
      if (loyaltyInformation != null) {
        arguments.putInt(EXTRA_BARISTA_SCANS_UNTIL_REWARD, loyaltyInformation.baristaCardScansUntilReward)
        arguments.putInt(EXTRA_SELF_SERVED_SCANS_UNTIL_REWARD, loyaltyInformation.selfServedCardScansUntilReward)
      }
      fragment.arguments = arguments
      fragment.loyaltyInformation = loyaltyInformation
      return fragment
    }
  }
}

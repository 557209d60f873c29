/*
 * Shows one promotion handed over as a serialized string extra, lets the user redeem it through a
 * view model or open its web page, and reports a redemption back to the launching screen.
 * launchIntentForPromotion serializes the promotion and starts this screen for a result. onCreate
 * then deserializes it, binds the views, fills the text from the redemption or details content and
 * draws a gradient scrim. The action button either confirms and asks the view model to redeem, or
 * opens a URL. The observer set up in initViewModel reacts to each status, and a success marks the
 * UI redeemed, sets RESULT_OK and closes the screen after two seconds.
 */
package com.zalratra.bnc.ui.activities

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.cyvotix.promotions.Promotion
import com.bumptech.glide.Glide
import com.zalratra.bnc.R
import com.zalratra.bnc.analytics.AnalyticsCategory
import com.zalratra.bnc.analytics.AnalyticsEvent
import com.zalratra.bnc.analytics.AnalyticsParams
import com.zalratra.bnc.analytics.BNCAnalytics
import com.zalratra.bnc.analytics.IScreenName
import com.zalratra.bnc.helpers.DateHelper
import com.zalratra.bnc.helpers.ThemeHelper
import com.zalratra.bnc.model.ActivityObjectSerializer
import com.zalratra.bnc.repository.ViewPromptService
import com.zalratra.bnc.ui.setAppCompatButtonTint
import com.zalratra.bnc.ui.widgets.LoadingDialog
import com.zalratra.bnc.viewmodel.PromotionDetailViewModel
import com.zalratra.bnc.viewmodel.PromotionDetailViewStatus

import timber.log.Timber

class PromotionDetailsActivity : BNCActivity(), IScreenName {

  /**
   * Set once redemption succeeds. While it is true, onBackPressed ignores the back key, so the
   * delayed finish in setUiForPromotionRedeemed closes the screen with its result.
   */
  private var hasRedeemed: Boolean = false
  private lateinit var viewModel: PromotionDetailViewModel
  /**
   * Filled in onCreate from the intent extra. Every later method reads it with !!, so it has to be
   * set before any of them run.
   */
  private var promotion: Promotion? = null

  /**
   * Created lazily on the first Loading status and reused for every later show.
   */
  private var loadingDialog: LoadingDialog? = null

  @BindView(R.id.viewAction)
  lateinit var viewAction: ViewGroup
  @BindView(R.id.viewScrim)
  lateinit var viewScrim: ViewGroup
  @BindView(R.id.viewExpiration)
  lateinit var viewExpiration: ViewGroup
  @BindView(R.id.viewFinePrintExpiration)
  lateinit var viewFinePrintExpiration: ViewGroup
  @BindView(R.id.imageView)
  lateinit var imageView: ImageView
  @BindView(R.id.textViewTitle)
  lateinit var textViewTitle: TextView
  @BindView(R.id.textViewSummary)
  lateinit var textViewSummary: TextView
  @BindView(R.id.buttonAction)
  lateinit var buttonAction: AppCompatButton
  @BindView(R.id.imageViewSuccess)
  lateinit var imageViewSuccess: ImageView
  @BindView(R.id.textViewExpiration)
  lateinit var textViewExpiration: TextView
  @BindView(R.id.textViewFinePrint)
  lateinit var textViewFinePrint: TextView
  @BindView(R.id.toolbar)
  lateinit var toolbar: Toolbar

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down)
    setContentView(R.layout.activity_promotion_details)
    ButterKnife.bind(this)
    initViewModel()

    // Reads the string that launchIntentForPromotion wrote under EXTRA_PROMOTION.
    promotion = ActivityObjectSerializer.deserializePromotion(intent.getStringExtra(EXTRA_PROMOTION))

    Glide.with(this)
      .load(promotion!!.imageUrl)
      .into(imageView)

    setSupportActionBar(toolbar)

    if (supportActionBar != null) {
      supportActionBar!!.setHomeButtonEnabled(true)
      supportActionBar!!.setDisplayUseLogoEnabled(false)
      supportActionBar!!.setDisplayHomeAsUpEnabled(true)
      // The title is cleared, so the toolbar shows only the up arrow over the image.
      supportActionBar!!.setTitle("")
    }

    loadContent()
    applyScrim()
    // Tints the action button with the theme's primary color.
    setAppCompatButtonTint(buttonAction, ThemeHelper.getInstance().primaryColor)
  }

  private fun showLoadingDialog() {
    if (loadingDialog == null) {
      loadingDialog = LoadingDialog(this)
    }
    loadingDialog!!.show()
  }

  /**
   * Returns quietly when no Loading status has arrived yet, so every other status can call it
   * without checking.
   */
  private fun hideLoadingDialog() {
    if (loadingDialog == null) {
      return
    }
    loadingDialog!!.dismiss()
  }

  private fun initViewModel() {
    viewModel = ViewModelProvider(this).get(PromotionDetailViewModel::class.java)
    viewModel.promotionsStatus().observe(this, Observer { status ->
      if (status is PromotionDetailViewStatus.Loading) {
        showLoadingDialog()
      } else if (status is PromotionDetailViewStatus.SuccessRedeem) {
        hideLoadingDialog()
        setUiForPromotionRedeemed()
      } else if (status is PromotionDetailViewStatus.UserFetchFinished) {
        hideLoadingDialog()
      } else if (status is PromotionDetailViewStatus.RedeemPromotionLocally) {
        hideLoadingDialog()
        // Adds the id to the "LocallyRedeemedPromotions" string set, then shows the same redeemed
        // UI as a server success.
        ViewPromptService(this).addStringSet("LocallyRedeemedPromotions", status.promotionId)
        setUiForPromotionRedeemed()
      } else {
        hideLoadingDialog()
        AlertDialog.Builder(this@PromotionDetailsActivity)
          .setMessage("We've encountered a problem. Please try again later.")
          .setPositiveButton("OK") { _, _ -> buttonAction.isClickable = true }
          .show()
      }
    })
  }

  /**
   * Swaps the button text and shows the success image. It also stores the promotion id and its
   * featured flag as RESULT_OK extras for the launching screen, then finishes after 2000 ms with
   * the same slide animation used on entry.
   */
  internal fun setUiForPromotionRedeemed() {
    buttonAction.setText(R.string.promotions_thanks)
    imageViewSuccess.visibility = View.VISIBLE
    hasRedeemed = true

    val resultIntent = Intent()
    resultIntent.putExtra(EXTRA_RESULT_REDEEMED_PROMOTION_ID, promotion!!.id)
    resultIntent.putExtra(EXTRA_RESULT_REDEEMED_PROMOTION_IS_FEATURED, promotion!!.isFeatured)
    setResult(Activity.RESULT_OK, resultIntent)

    Handler().postDelayed({
      finish()
      overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down)
    }, 2000)
  }

  /**
   * Prefers redemptionContent over detailsContent, and uses fixed fallback texts when both are
   * null.
   */
  private fun loadContent() {

    val promotionDetail = if (promotion!!.redemptionContent != null)
      promotion!!.redemptionContent
    else
      promotion!!.detailsContent

    textViewTitle.text = if (promotionDetail != null) promotionDetail.title else "Redeem In Store"
    textViewSummary.text = if (promotionDetail != null) promotionDetail.description else "Present this offer at checkout, then tap below to redeem"

    // The action area is hidden only when the promotion is not redeemable and there is no content
    // whose hasButton is true; a null hasButton counts as false. For example, a non-redeemable
    // promotion whose detailsContent has hasButton true keeps the button and shows the content's
    // label.
    if (!promotion!!.isRedeemable &&
      (promotionDetail == null || promotionDetail.hasButton != true)) {
      viewAction.visibility = View.GONE
    } else {
      buttonAction.text = if (promotionDetail != null) promotionDetail.button else "REDEEM"
    }

    // viewFinePrintExpiration is hidden when there is no content or the fine print is null or
    // empty.
    if (promotionDetail != null && !TextUtils.isEmpty(promotionDetail.finePrint)) {
      textViewFinePrint.text = promotionDetail.finePrint
    } else {
      viewFinePrintExpiration.visibility = View.GONE
    }

    // Set in every case, from startDate and endDate as formatted by DateHelper.
    textViewExpiration.text = "Offer Valid from: " + DateHelper.getPromotionDetailsDate(promotion!!.startDate) +
      " to " +
      DateHelper.getPromotionDetailsDate(promotion!!.endDate)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    // The up arrow closes the screen with the same slide animation as entry.
    return if (item.itemId == android.R.id.home) {
      finish()
      overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down)
      true
    } else {
      super.onOptionsItemSelected(item)
    }
  }

  override fun onBackPressed() {
    // After a redemption the back key does nothing, and only the delayed finish closes the screen.
    if (!hasRedeemed) {
      super.onBackPressed()
      overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down)
    }
  }

  @OnClick(R.id.buttonAction)
  fun performAction() {
    // Taps within 1000 ms of the last accepted tap are dropped. For example, taps at 5000 and 5600
    // ms leave the second one ignored, while a tap at 6100 ms is accepted.
    if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
      return
    }
    lastClickTime = SystemClock.elapsedRealtime()
    // A redeemable promotion goes through the confirmation dialog; any other promotion opens its
    // URL.
    if (promotion!!.isRedeemable) {
      redeemPromotion()
    } else {
      openPromotionURL()
    }
  }


  private fun redeemPromotion() {
    // The tap is tracked before the dialog appears, with empty strings standing in for a missing
    // title or description.
    BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.REDEEM_PROMOTION, hashMapOf(
      AnalyticsParams.Label to "Redeem Detailed Promotion",
      AnalyticsParams.Category to AnalyticsCategory.Promotions.displayValue,
      AnalyticsParams.Promotion to promotion!!.id,
      AnalyticsParams.PromotionName to (promotion!!.detailsContent?.title ?: ""),
      AnalyticsParams.CMSName to (promotion!!.description ?: "")
    ))
    AlertDialog.Builder(this)
      .setTitle("")
      .setMessage("Redeem Promotion?")
      .setPositiveButton("Redeem Now") { _, _ -> redeemPromotionConfirmed() }
      .setNegativeButton("Later") { di, _ ->
        BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.REDEEM_LATER, hashMapOf(
          AnalyticsParams.Label to "Redeem Promotion Later",
          AnalyticsParams.Category to AnalyticsCategory.Promotions.displayValue,
          AnalyticsParams.Promotion to promotion!!.id,
          AnalyticsParams.PromotionName to (promotion!!.detailsContent?.title ?: ""),
          AnalyticsParams.CMSName to (promotion!!.description ?: "")
        ))
        // "Later" keeps the screen open when the promotion is redeemable and closes it otherwise.
        if (promotion!!.isRedeemable) {
          di.dismiss()
        } else {
          finish()
        }
      }
      .show()
  }

  private fun redeemPromotionConfirmed() {
    BNCAnalytics.getInstance().trackEvent(AnalyticsEvent.CONFIRM_REDEEM, hashMapOf(
      AnalyticsParams.Label to "Confirm Redeem Action",
      AnalyticsParams.Category to AnalyticsCategory.Promotions.displayValue,
      AnalyticsParams.Promotion to promotion!!.id,
      AnalyticsParams.PromotionName to (promotion!!.detailsContent?.title ?: ""),
      AnalyticsParams.CMSName to (promotion!!.description ?: "")
    ))
    // The button stays unclickable while the request runs. It is made clickable again only by the
    // error dialog's OK button.
    buttonAction.isClickable = false
    viewModel.redeemPromotion(promotion!!.id)
  }

  private fun openPromotionURL() {
    BNCAnalytics.getInstance().trackEventWithCategory("Promotions", "Learn more", promotion!!.description ?: "")
    try {
      val url: String?
      url = if (!promotion!!.schools?.firstOrNull()?.promotionUrl.isNullOrBlank()) {
        promotion!!.schools!![0].promotionUrl
      } else {
        viewModel.school?.storeFrontUrl
      }
      // A null or empty URL is logged with the promotion id, and nothing is opened.
      if (TextUtils.isEmpty(url)) {
        Timber.e("Promotion URL is null id: " + promotion!!.id)
        return
      }
      startActivity(WebViewActivity.IntentForURL(this, url!!, "Promotion Web View Screen"))
    } catch (e: ActivityNotFoundException) {
      e.printStackTrace()
    }

  }

  /**
   * Draws a vertical gradient from half-transparent black at the top to fully transparent at 30%
   * of the scrim's height, and stays transparent below that point.
   */
  private fun applyScrim() {
    val sf = object : ShapeDrawable.ShaderFactory() {

      // resize builds a new shader when the drawable is sized. It takes its length from
      // viewScrim.height rather than from the height passed in.
      override fun resize(width: Int, height: Int): Shader {
        return LinearGradient(0f, 0f, 0f, viewScrim.height.toFloat(),
          intArrayOf(Color.parseColor("#88000000"), Color.parseColor("#00000000")),
          floatArrayOf(0.0f, 0.3f), Shader.TileMode.REPEAT)
      }
    }

    val p = PaintDrawable()
    p.shape = RectShape()
    p.shaderFactory = sf
    viewScrim.background = p
  }

  /**
   * Gives this screen's name through IScreenName.
   */
  override fun getScreenName(): String {
    return "Promotion Details Screen"
  }

  companion object {

    /**
     * Private, so launchIntentForPromotion is the only writer of this extra.
     */
    private const val EXTRA_PROMOTION = "promotion"
    /**
     * These result keys are public so the launching screen can read the redeemed id and featured
     * flag from the result intent.
     */
    const val EXTRA_RESULT_REDEEMED_PROMOTION_ID = "redeemed_promotion_id"
    const val EXTRA_RESULT_REDEEMED_PROMOTION_IS_FEATURED = "redeemed_promotion_is_featured"

    fun launchIntentForPromotion(fromActivity: Activity, promotion: Promotion, requestCode: Int) {
      val intent = Intent(fromActivity, PromotionDetailsActivity::class.java)
      intent.putExtra(EXTRA_PROMOTION, ActivityObjectSerializer.serializePromotion(promotion))
      fromActivity.startActivityForResult(intent, requestCode)
    }

    /**
     * Fragment overload: the result is delivered to the fragment rather than to its activity.
     */
    fun launchIntentForPromotion(fromFragment: Fragment, promotion: Promotion, requestCode: Int) {
      val intent = Intent(fromFragment.context, PromotionDetailsActivity::class.java)
      intent.putExtra(EXTRA_PROMOTION, ActivityObjectSerializer.serializePromotion(promotion))
      fromFragment.startActivityForResult(intent, requestCode)
    }
  }
}

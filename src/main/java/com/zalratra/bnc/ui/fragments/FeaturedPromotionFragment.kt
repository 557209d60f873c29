/*
 * Shows one promotion as a featured tile. The promotion arrives as a serialized string in the
 * fragment arguments and is restored in onCreate; later callbacks read it through promotion!!.
 * onCreateView inflates the layout, binds the views with ButterKnife and lays a gradient scrim
 * over them. onViewCreated tints the redemption badge from the theme and wires the tap handler,
 * which records analytics events and posts a PromotionTapEvent on the default EventBus.
 * onActivityCreated loads the image with Glide, and crops it to a band when it is exactly 750
 * pixels square.
 */
package com.zalratra.bnc.ui.fragments

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import butterknife.BindView
import butterknife.ButterKnife

import com.cyvotix.promotions.Promotion
import com.cyvotix.promotions.PromotionType
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.target.Target.SIZE_ORIGINAL
import com.zalratra.bnc.R
import com.zalratra.bnc.analytics.AnalyticsCategory
import com.zalratra.bnc.analytics.AnalyticsEvent
import com.zalratra.bnc.analytics.AnalyticsParams
import com.zalratra.bnc.analytics.BNCAnalytics
import com.zalratra.bnc.events.PromotionTapEvent
import com.zalratra.bnc.helpers.ThemeHelper
import com.zalratra.bnc.model.ActivityObjectSerializer
import com.zalratra.bnc.ui.isColorDark

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

class FeaturedPromotionFragment : Fragment() {

    /**
     * These lateinit views are filled by ButterKnife.bind in onCreateView, so nothing may touch
     * them before that call.
     */
    @BindView(R.id.imageView)
    lateinit var imageView: ImageView

    @BindView(R.id.viewScrim)
    lateinit var viewScrim: ViewGroup

    @BindView(R.id.imageViewRedemptionIndicator)
    lateinit var redemptionIndicatorView: ViewGroup

    @BindView(R.id.redeemTextView)
    lateinit var imageViewRedemptionIndicatorText: TextView

    @BindView(R.id.redeemBackgroundImageView)
    lateinit var imageViewRedemptionIndicatorBackground: ImageView

    /**
     * Must be set before the view callbacks run, since they dereference it with !!. The fragment
     * therefore needs the arguments that newInstance supplies.
     */
    private var promotion: Promotion? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Reads the string written by serializePromotion in newInstance, so the two must stay
            // in step.
            promotion = ActivityObjectSerializer.deserializePromotion(it.getString(ARG_PROMOTION))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_featured_promotion, container, false)
        // Binding has to come first because applyScrim reads the lateinit viewScrim.
        ButterKnife.bind(this, view)
        this.applyScrim()

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // DATA caches the source bytes rather than a resized copy. SIZE_ORIGINAL with
        // dontTransform keeps the decoded image at full size, so the size check below measures the
        // image as decoded rather than scaled to the view.
        val options = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .override(SIZE_ORIGINAL, SIZE_ORIGINAL)
                .dontTransform()

        Glide.with(context!!)
                .load(promotion!!.imageUrl)
                .apply(options)
                .listener(object : RequestListener<Drawable> {
                    // Returning false lets Glide go on and notify the target of the failure as
                    // usual.
                    override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                        return false
                    }

                    // Returning true tells Glide the resource was handled, so Glide does not put
                    // it into imageView itself. Both branches below must therefore set the image.
                    override fun onResourceReady(resource: Drawable,
                                                 model: Any,
                                                 target: Target<Drawable>,
                                                 dataSource: DataSource,
                                                 isFirstResource: Boolean): Boolean {
                        val bitmap = drawableToBitmap(resource)
                        // Any other size, say 1000x600, is logged and shown uncropped.
                        if (bitmap.width != REQUIRED_SIZE || bitmap.height != REQUIRED_SIZE) {
                            Timber.e("Featured promotion image wrong size. Expected: 750x750. Found: " +
                                    "${bitmap.width}x${bitmap.height}, url:${promotion!!.imageUrl}, promo-id:${promotion!!.id}")

                            imageView.setImageBitmap(bitmap)
                        } else {
                            // Trims CROP_HEIGHT pixels from both the top and the bottom of the square image
                            val croppedBitmap = Bitmap.createBitmap(bitmap,
                                    0,
                                    CROP_HEIGHT,
                                    REQUIRED_SIZE,
                                    REQUIRED_SIZE - CROP_HEIGHT - CROP_HEIGHT)

                            // For a 750x750 image the result is 750x540, keeping rows 105 through
                            // 644.
                            imageView.setImageBitmap(croppedBitmap)
                        }
                        return true
                    }
                })
                .into(imageView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val themeHelper = ThemeHelper.getInstance()
        // The badge background takes the theme's primary color, and the badge text color below is
        // chosen against that same color.
        imageViewRedemptionIndicatorBackground.setColorFilter(themeHelper.primaryColor)

        imageView.setOnClickListener {
            val analyticsEvent: AnalyticsEvent
            val eventName: String
            // The type is compared with the string form of the enum, so any type other than
            // LINK_ONLY, including an unrecognised one, takes the detailed path.
            if (promotion!!.type == PromotionType.LINK_ONLY.toString()) {
                analyticsEvent = AnalyticsEvent.OPEN_FEATURED_LINK_PROMOTION
                eventName = "Click Featured Link-Only Promotion"
            } else {
                analyticsEvent = AnalyticsEvent.OPEN_FEATURED_DETAILED_PROMOTION
                eventName = "Click Featured Detailed Promotion"

                // A detailed promotion logs two events per tap: this generic one and the featured
                // one below. A link-only promotion logs only the featured one. A missing title or
                // description is sent as an empty string.
                BNCAnalytics.getInstance().trackEvent(
                        AnalyticsEvent.OPEN_DETAILED_PROMOTION, hashMapOf(
                                AnalyticsParams.Label to "Open Detailed Promotion",
                                AnalyticsParams.Category to AnalyticsCategory.Promotions.displayValue,
                                AnalyticsParams.Promotion to promotion!!.id,
                                AnalyticsParams.PromotionName to promotion!!.detailsContent?.title.orEmpty(),
                                AnalyticsParams.CMSName to promotion!!.description.orEmpty()
                        )
                )
            }

            BNCAnalytics.getInstance().trackEvent(
                    analyticsEvent, hashMapOf(
                    AnalyticsParams.Label to eventName,
                    AnalyticsParams.Category to AnalyticsCategory.Promotions.displayValue,
                    AnalyticsParams.Promotion to promotion!!.id,
                    AnalyticsParams.PromotionName to promotion!!.detailsContent?.title.orEmpty(),
                    AnalyticsParams.CMSName to promotion!!.description.orEmpty()
            )
            )

            // Posted after the analytics calls; subscribers to PromotionTapEvent decide what
            // opening the promotion means.
            EventBus.getDefault().post(PromotionTapEvent(promotion))
        }

        // INVISIBLE keeps the badge's layout space, so the tile does not shift between redeemable
        // and other promotions.
        redemptionIndicatorView.visibility = if (promotion!!.isRedeemable) View.VISIBLE else View.INVISIBLE
        // Any result other than true selects dark text, so light text appears only on a primary
        // color judged dark.
        if (isColorDark(ThemeHelper.getInstance().primaryColor) == true) {
            imageViewRedemptionIndicatorText.setTextColor(ContextCompat.getColor(context!!, R.color.text_light))
        } else {
            imageViewRedemptionIndicatorText.setTextColor(ContextCompat.getColor(context!!, R.color.text_dark))
        }
    }

    /**
     * Fills viewScrim with a vertical gradient that darkens the top and bottom fifths. Stops at 0,
     * 0.2, 0.8 and 1 fade from a partly transparent black to clear and back, leaving the middle 60
     * percent untouched. The shader is rebuilt on each resize, using the scrim's current height as
     * the gradient length.
     */
    private fun applyScrim() {
        val factory = object : ShapeDrawable.ShaderFactory() {
            override fun resize(width: Int, height: Int): Shader {
                return LinearGradient(0f,
                        0f,
                        0f,
                        viewScrim.height.toFloat(),
                        intArrayOf(
                                Color.parseColor("#46000000"),
                                Color.parseColor("#00000000"),
                                Color.parseColor("#00000000"),
                                Color.parseColor("#46000000")),
                        floatArrayOf(0f, 0.2f, 0.8f, 1f),
                        Shader.TileMode.REPEAT)
            }
        }

        // A PaintDrawable with a RectShape draws a plain, unrounded rectangle whose paint comes
        // from the shader factory.
        val paint = PaintDrawable()
        paint.shape = RectShape()
        paint.shaderFactory = factory

        viewScrim.background = paint
    }

    companion object {
        /**
         * Only images of exactly this size are cropped, losing 2 * CROP_HEIGHT rows in total.
         */
        const val REQUIRED_SIZE = 750
        const val CROP_HEIGHT = 105
        private const val ARG_PROMOTION = "promotion"
        private const val ARG_GUEST = "guest"

        /**
         * Fragment arguments survive recreation, so the promotion travels there as a serialized
         * string rather than being passed into a field.
         */
        fun newInstance(promotion: Promotion, isGuest: Boolean): FeaturedPromotionFragment {
            val fragment = FeaturedPromotionFragment()

            val args = Bundle()
            args.putString(ARG_PROMOTION, ActivityObjectSerializer.serializePromotion(promotion))
            args.putBoolean(ARG_GUEST, isGuest)
            fragment.arguments = args

            return fragment
        }

        /**
         * A BitmapDrawable that holds a bitmap is answered with that same bitmap object. Any other
         * drawable is drawn into a new ARGB_8888 bitmap of its intrinsic size. A 1x1 bitmap is
         * used instead when either intrinsic dimension is zero or negative, as with a plain color
         * drawable.
         */
        private fun drawableToBitmap(drawable: Drawable): Bitmap {
            val bitmap: Bitmap

            if (drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0) {
                bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
            } else {
                bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
            }

            if (drawable is BitmapDrawable) {
                if (drawable.bitmap != null) {
                    return drawable.bitmap
                }
            }

            val canvas = Canvas(bitmap)
            // The bounds must match the canvas before drawing, or the drawable would paint at
            // whatever bounds it last had.
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)

            return bitmap
        }
    }
}

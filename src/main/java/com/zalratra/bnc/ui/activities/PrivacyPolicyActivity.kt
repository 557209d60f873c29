/*
 * Shows the privacy policy text from a bundled asset under a themed toolbar. onCreate reads the
 * asset into a SpannableString, bolds the section headings and turns chosen phrases into tappable
 * links through addSpannableLink. It then gives the text to the body view with LinkMovementMethod
 * so that taps reach the spans. Each span covers only the first occurrence of its phrase, because
 * positions come from indexOf.
 */
package com.zalratra.bnc.ui.activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.util.Pair

import butterknife.BindView
import butterknife.ButterKnife

import com.zalratra.bnc.R
import com.zalratra.bnc.analytics.IScreenName
import com.zalratra.bnc.application.BNCApplication
import com.zalratra.bnc.helpers.ThemeHelper
import com.zalratra.bnc.util.convertStreamToString

import java.io.IOException

class PrivacyPolicyActivity : BNCActivity(), IScreenName {

    @BindView(R.id.textBody)
    lateinit var textViewBody: TextView

    @BindView(R.id.textSubtitle)
    lateinit var textViewSubTitle: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_text_display)
        // Binding must follow setContentView, since the bound views are found in the inflated
        // layout; the lateinit fields stay unset until then.
        ButterKnife.bind(this)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar?.run {
            setBackgroundColor(ThemeHelper.getInstance().primaryColor)
            setSupportActionBar(this)
        }

        try {
            val appResources = BNCApplication.getApplication().resources
            val assetManager = appResources.assets
            val inputStream = assetManager.open("privacy_policy")
            // The plain string is kept beside the spannable because span offsets are found by
            // searching it; both hold the same characters, so an index in one is valid in the
            // other.
            val spannable = convertStreamToString(inputStream)

            val end = SpannableString(spannable)

            // Section headings shown in bold
            val boldWords = arrayOf("Information BNED Collects About You", "Information You Provide to Us", "Information Collected Automatically", "Cookies and Tracking GIFs.", "BNED's Use of Your Personal Information", "How We May Share Your Information", "Public Forums", "Children's Privacy", "Security", "Information for Users Outside the United States", "Links to Other Websites", "Your Choices", "Changes to this Privacy Policy", "\nContact Us")
            // Only the first match of each heading is bolded. The newline in the last entry makes
            // it match only a heading at the start of a line, and that bold span then begins on
            // the newline character.
            for (word in boldWords) {
                end.setSpan(StyleSpan(Typeface.BOLD), spannable.indexOf(word), spannable.indexOf(word) + word.length, 0)
            }

            // Link text in the policy paired with its target
            val pairArray = arrayOf(
                    Pair("Faculty Enlight", "https://www.teachingresources.example"),
                    Pair("The College Juice", "https://www.campusnews.example"),
                    Pair("this site", "https://www.allaboutdnt.com"),
                    Pair("click here", "https://www.google.com/policies/privacy/partners/"),
                    Pair(" click here", "https://tools.google.com/dlpage/gaoptout"),
                    Pair("privacy@bookstore.example", "mailto:privacy@bookstore.example"))

            // Each pair's first text is the phrase to find and its second text is the URI opened
            // on tap.
            for (spans in pairArray) {
                addSpannableLink(end, spannable, spans)
            }

            // Without LinkMovementMethod the click spans would still be drawn but would never
            // receive taps.
            textViewBody.movementMethod = LinkMovementMethod.getInstance()
            textViewBody.text = end

        } catch (e: IOException) {
            // If the asset cannot be read, the body stays empty, but the action bar and subtitle
            // below are still set up.
            e.printStackTrace()
        }

        supportActionBar?.run {
            title = getString(R.string.title_privacy_policy)
            setHomeButtonEnabled(true)
            setDisplayUseLogoEnabled(false)
            setDisplayHomeAsUpEnabled(true)
        }

        textViewSubTitle.text = "Last updated August 24, 2017"
        textViewSubTitle.setTextColor(ThemeHelper.getInstance().primaryColor)
    }

    /**
     * Covers the first occurrence of the pair's text with a click span and a theme colour span. If
     * the text is absent, nothing changes; for example, a phrase at index 120 with 9 characters
     * gets spans over 120 to 129.
     */
    private fun addSpannableLink(spannable: SpannableString, content: String, link: Pair<String, String>) {
        val index = content.indexOf(link.first!!)
        if (index < 0) {
            return
        }
        val clickableSpan = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                // Uses the paint's link colour and drops the underline that ClickableSpan draws by
                // default.
                ds.color = ds.linkColor
                ds.isUnderlineText = false
            }

            // Any app that handles ACTION_VIEW for the URI's scheme may open it, so https targets
            // and the mailto target can go to different apps.
            override fun onClick(view: View) {
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(link.second)
                }
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // No installed app handles this link; nothing to open.
                }
            }
        }
        spannable.setSpan(clickableSpan, index, index + link.first!!.length, 0)
        spannable.setSpan(ForegroundColorSpan(ThemeHelper.getInstance().primaryColor), content.indexOf(link.first!!), content.indexOf(link.first!!) + link.first!!.length, 0)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up arrow enabled in onCreate simply finishes this activity.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun getScreenName(): String {
        return "Privacy Policy Screen"
    }

}

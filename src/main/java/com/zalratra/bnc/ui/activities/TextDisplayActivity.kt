/*
 * Builds a read-only text screen from four string extras that the companion's Intent function
 * packs and onCreate reads. The title goes to the action bar, the subtitle and body go to text
 * views, and the screen name is reported through IScreenName. Colors come from ThemeHelper's
 * primary color at creation.
 */
package com.zalratra.bnc.ui.activities

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.zalratra.bnc.R
import com.zalratra.bnc.analytics.IScreenName
import com.zalratra.bnc.helpers.ThemeHelper

/**
 * A page of text (terms of use, about): the title in the toolbar, then the subtitle and the body,
 * all given by the caller through [Intent].
 */
class TextDisplayActivity : BNCActivity(), IScreenName {

    companion object {
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_SUBTITLE = "subtitle"
        private const val EXTRA_BODY = "body"
        private const val EXTRA_SCREEN_NAME = "screen_name"

        /**
         * This function is named like the Intent class, so callers write
         * TextDisplayActivity.Intent(...). The body therefore has to qualify
         * android.content.Intent to reach the real constructor.
         */
        fun Intent(context: Context, title: String, subtitle: String, body: String, screenName: String) =
            android.content.Intent(context, TextDisplayActivity::class.java)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_SUBTITLE, subtitle)
                .putExtra(EXTRA_BODY, body)
                .putExtra(EXTRA_SCREEN_NAME, screenName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_text_display)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setBackgroundColor(ThemeHelper.getInstance().primaryColor)
        setSupportActionBar(toolbar)
        supportActionBar?.run {
            title = intent.getStringExtra(EXTRA_TITLE)
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }

        val subtitle = findViewById<TextView>(R.id.textSubtitle)
        subtitle.text = intent.getStringExtra(EXTRA_SUBTITLE)
        subtitle.setTextColor(ThemeHelper.getInstance().primaryColor)
        findViewById<TextView>(R.id.textBody).text = intent.getStringExtra(EXTRA_BODY)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the Up arrow enabled above, and here it simply finishes this
        // screen.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * A missing extra yields an empty name rather than null, because the override returns a
     * non-null String.
     */
    override fun getScreenName(): String = intent.getStringExtra(EXTRA_SCREEN_NAME) ?: ""
}

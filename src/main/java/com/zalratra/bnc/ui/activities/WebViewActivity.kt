package com.zalratra.bnc.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.webkit.CookieManager

import androidx.appcompat.widget.Toolbar

import com.zalratra.bnc.R
import com.zalratra.bnc.analytics.BNCAnalytics
import com.zalratra.bnc.analytics.IScreenName
import com.zalratra.bnc.ui.fragments.WebViewFragment

/**
 * Shows one web page inside the app (a link-only promotion, a promotion's button, a link in a text)
 * in a WebViewFragment under a toolbar whose Up arrow closes the screen.
 */
class WebViewActivity : BNCActivity(), IScreenName {

    companion object {
        private const val EXTRA_URL = "url"
        private const val EXTRA_SCREEN_NAME = "screen_name"

        @JvmStatic
        @JvmOverloads
        fun IntentForURL(context: Context, url: String, screenName: String = "Web View Screen"): Intent {
            return Intent(context, WebViewActivity::class.java)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_SCREEN_NAME, screenName)
        }

        /**
         * Forgets the cookies every web page left (the store's session among them), e.g. on logout.
         */
        @JvmStatic
        fun clearCookies(context: Context) {
            val cookieManager = CookieManager.getInstance()
            cookieManager.removeAllCookies(null)
            cookieManager.flush()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.run {
            title = ""
            setDisplayHomeAsUpEnabled(true)
        }

        // After a recreation the fragment manager restores the page itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_content, WebViewFragment.newInstance(intent.getStringExtra(EXTRA_URL)))
                .commit()
        }
    }

    override fun onResume() {
        super.onResume()
        BNCAnalytics.getInstance().trackScreenWithName(this, screenName)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun getScreenName(): String = intent.getStringExtra(EXTRA_SCREEN_NAME) ?: "Web View Screen"
}

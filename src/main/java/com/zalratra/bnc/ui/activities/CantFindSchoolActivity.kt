/*
 * Offers a way forward when the user's school is missing. The close and not-now buttons just
 * finish, while the contact button opens an email draft to a fixed address with a localized
 * subject and body.
 */
package com.zalratra.bnc.ui.activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import butterknife.ButterKnife
import butterknife.OnClick
import com.zalratra.bnc.R
import com.zalratra.bnc.analytics.IScreenName

class CantFindSchoolActivity : BNCActivity(), IScreenName {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cant_find_school)
        ButterKnife.bind(this)
    }

    @OnClick(R.id.close_button, R.id.not_now_button)
    fun onCloseClicked() {
        finish()
    }

    @OnClick(R.id.contact_us_button)
    fun onContactUsClicked() {

        val intent = Intent(Intent.ACTION_SENDTO).apply {
            val emailTo = "contact@mail.example"
            // Subject and body are URI-encoded so that spaces and ampersands survive inside the
            // mailto query.
            val subject = Uri.encode(getString(R.string.cant_find_school_subject))
            val body = Uri.encode(getString(R.string.cant_find_school_email_body))
            data = Uri.parse("mailto:$emailTo?subject=$subject&body=$body")
        }
        try {
            startActivity(intent)
            // Reached only if startActivity did not throw, so the screen closes only after an
            // email app has opened.
            finish()
        } catch (e: ActivityNotFoundException) {
            // No email app is available; stay on this screen.
        }
    }

    override fun getScreenName(): String = "Can't find School Screen"
}

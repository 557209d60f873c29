package com.zalratra.bnc.ui

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.cyvotix.promotions.Promotion
import com.cyvotix.user.UserType
import com.zalratra.bnc.R
import com.zalratra.bnc.TestBackend
import com.zalratra.bnc.ui.activities.PromotionDetailsActivity
import com.zalratra.bnc.webservice.Services
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Screens started and ended as Android does, a guest as "browse as guest" leaves it, the server's promotions, taps. */
object TestSession {
    const val SCHOOL_ID = "school-1001"

    private val opened = mutableListOf<ActivityController<*>>()

    /** Starts a screen as Android does, to be ended by [closeScreens]. */
    fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).also { opened.add(it) }.setup().get()

    /** Ends the screens as Android ends them, so none stays registered for the app's events afterwards. */
    fun closeScreens() {
        opened.reversed().forEach { it.pause().stop().destroy() }
        opened.clear()
    }

    /** Saves a guest of school 1001 as the guest sign-up does. */
    fun browseAsGuest() = runBlocking {
        Services.schoolsRepository.cacheSchool(Services.schoolsRepository.getSchoolByNumber("1001")!!)
        Services.guestRepository.saveGuestUser("1001", UserType.student, 2027, listOf())
    }

    /** The promotions the server now lists for school 1001 (for the logged-in user, if any). */
    fun promotions(featured: Boolean? = null): List<Promotion> = runBlocking {
        val userId = Services.userRepository.getUserInformation()?.id
        Services.promotionsRepository.getPromotions(userId, SCHOOL_ID, featured, 1, 50)
    }

    /** Taps the details screen's redeem button and confirms, as the user does; waits for the screen's result. */
    fun confirmRedeem(activity: PromotionDetailsActivity) {
        tap(activity.findViewById(R.id.buttonAction))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Redeem Promotion?", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestBackend.waitFor("the redemption") { shadowOf(activity).resultCode == Activity.RESULT_OK }
    }

    /** The screens drop a tap that comes within a second of the last one (and of the clock's start). */
    fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}

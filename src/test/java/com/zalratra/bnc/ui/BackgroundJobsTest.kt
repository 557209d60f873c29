/*
 * Drives the app's background paths under Robolectric against TestBackend: push registration
 * through the user repository, the WorkManager jobs HomeActivity schedules, a received FCM
 * message, a geofence-entry broadcast and the school distance store. Each test starts from a reset
 * backend and an emptied WorkManager, and ends with TestSession.closeScreens, so screens and work
 * from one test can't leak into the next. Effects that arrive asynchronously are polled for with
 * TestBackend.waitFor. Notifications are read back from the shadow NotificationManager rather than
 * from the status bar.
 */
package com.zalratra.bnc.ui

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.location.Location
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.android.gms.location.Geofence
import com.google.firebase.messaging.RemoteMessage
import com.urbanairship.UAirship
import com.zalratra.bnc.R
import com.zalratra.bnc.TestBackend
import com.zalratra.bnc.controller.LocationController
import com.zalratra.bnc.controller.TrackedSchoolDistanceStore
import com.zalratra.bnc.controller.UserManagerInterface
import com.zalratra.bnc.messaging.BNCFirebaseMessagingService
import com.zalratra.bnc.model.ActivityObjectSerializer
import com.zalratra.bnc.model.event.UserManagementEvent
import com.zalratra.bnc.repository.UserRepository
import com.zalratra.bnc.subscriber.UserSchoolNotificationsPreferences
import com.zalratra.bnc.ui.Screens.shows
import com.zalratra.bnc.ui.activities.GeopromotionActivity
import com.zalratra.bnc.ui.activities.HomeActivity
import com.zalratra.bnc.ui.fragments.PromotionsFragment
import com.zalratra.bnc.viewmodel.ProfileViewModel
import com.zalratra.bnc.webservice.Services
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Push registration, the scheduled workers, a received push, a geofence notification (and its promotion), the school distance. */
@RunWith(RobolectricTestRunner::class)
class BackgroundJobsTest {
    /**
     * A getter, so each access asks RuntimeEnvironment again; Robolectric gives each test its own
     * application instance.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Every notification posted so far in this test, as the shadow NotificationManager records
     * them; the tests call single() on it, so an extra notification makes them fail.
     */
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    /**
     * Each .result.get() blocks until WorkManager has applied the operation, so the test's own
     * scheduling starts against an empty store.
     */
    @Before
    fun resetServerAndWork() {
        // Restores the server data the assertions count on, such as the seeded account and the
        // five-item feed.
        TestBackend.reset()
        // WorkManager is process-wide: work an earlier test scheduled would keep (KEEP) this test's from running
        WorkManager.getInstance(app).cancelAllWork().result.get()
        // pruneWork also drops the records of finished and cancelled work, so
        // getWorkInfosForUniqueWork(...).single() later sees only the entry scheduled in that
        // test.
        WorkManager.getInstance(app).pruneWork().result.get()
    }

    /**
     * Runs after every test, a failing one too, and closes the screens opened through TestSession,
     * those from the log-in included.
     */
    @After
    fun closeScreens() = TestSession.closeScreens()

    /** HomeActivity as the log-in (a new task) or the launcher starts it. */
    private fun startHome(intent: Intent = Intent(app, HomeActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) =
        TestSession.open(HomeActivity::class.java, intent)

    /**
     * True only when the server answers Success(true) for this channel; any other answer, an error
     * included, counts as not registered, so waitFor keeps polling.
     */
    private fun deviceRegistered(channelId: String) =
        runBlocking { Services.userRepository.getDevice(channelId) } == UserRepository.GetDevice.Success(true)

    /** The device reports where it is (the fused location provider's update), with the permission granted. */
    private fun deviceAt(latitude: Double, longitude: Double) {
        // The permission is granted before the location is delivered, so the controller handles
        // the fix with the permission held.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The fix goes straight to the controller's onLocationChanged, so no location provider has
        // to run; "fused" is only the provider name stored on the Location.
        LocationController.getInstance().onLocationChanged(Location("fused").apply {
            this.latitude = latitude
            this.longitude = longitude
        })
    }

    @Test
    fun accountAndGuestRegisterTheDeviceForPushAndKeepItRegistered() {
        // Read once and reused, so every check below is for this device's channel, whether the
        // user is the guest or the account.
        val channelId = UAirship.shared().pushManager.channelId
        TestSession.browseAsGuest()
        startHome()
        TestBackend.waitFor("the guest's device") { deviceRegistered(channelId) }
        // Home is closed before the log-in, so the account's check runs on a newly created Home
        // rather than on the guest's.
        TestSession.closeScreens()

        Screens.logIn()
        // The server's record is removed first, so the account's wait can pass only through a new
        // registration.
        runBlocking { Services.userRepository.removeDevice(channelId) }
        startHome()
        TestBackend.waitFor("the account's device") { deviceRegistered(channelId) }

        // lost on the server, the registration is made again when the profile loads
        runBlocking { Services.userRepository.removeDevice(channelId) }
        // A fresh ProfileViewModel with no screen, so the registration made again comes from the
        // profile refresh and not from Home.
        ProfileViewModel().refreshUserInformation()
        TestBackend.waitFor("the registration again") { deviceRegistered(channelId) }
    }

    @Test
    fun homeSchedulesTheTokenRefreshAndTheProfileSync() {
        Screens.logIn()
        // The token before Home opens; the wait below passes only once a refresh has replaced it.
        val token = Services.sessionToken()
        // a switch changed on another device
        runBlocking { Services.subscriberRepository.editNotificationsPreferences("1001", UserSchoolNotificationsPreferences(geofencingEnabled = true)) }
        startHome()
        TestBackend.waitFor("the token refresh") { Services.sessionToken() != token }
        TestBackend.waitFor("the profile sync") {
            // The cached subscriber shows geofencingEnabled only once the sync has fetched the
            // server's copy written above.
            Services.subscriberRepository.getCachedSubscriberInformationSync()!!.notificationsPreferences!!.geofencingEnabled
        }
        for (name in listOf("RefreshTokenWorker", "UserProfileWorker", "GeopromotionsWorker")) {
            // single() fails if no work or more than one was scheduled under the name; ENQUEUED
            // means it is still waiting to run.
            assertEquals(WorkInfo.State.ENQUEUED, WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get().single().state)
        }
        // The session still counts as authenticated after the refresh replaced its token.
        assertTrue(runBlocking { Services.subscriberRepository.getAuthenticationValid() })
    }

    @Test
    fun pushNotificationOpensHomeAndTheFeedReloads() {
        Screens.logIn()
        val home = startHome()
        // Home attaches its fragments asynchronously, so the Promotions fragment is awaited before
        // it is looked up.
        TestBackend.waitFor("the Promotions tab") { home.supportFragmentManager.fragments.any { it is PromotionsFragment } }
        val feed = home.supportFragmentManager.fragments.filterIsInstance<PromotionsFragment>().single()
        // Five is the count the reset backend serves for the seeded account.
        TestBackend.waitFor("the feed") { feed.recyclerView.adapter?.itemCount == 5 }
        // The redemption is made on the server only, so the shown list stays at five until
        // something reloads it.
        runBlocking { Services.promotionsRepository.redeemPromotion("promo-4") }

        // setupService creates the messaging service under Robolectric, so onMessageReceived can
        // be called directly with a data-only message whose alert key carries the text.
        Robolectric.setupService(BNCFirebaseMessagingService::class.java)
            .onMessageReceived(RemoteMessage.Builder("bnc@fcm.googleapis.com").addData("alert", "New deals at your store").build())
        val notification = notifications.single()
        assertEquals("New deals at your store", shadowOf(notification).contentText)
        // savedIntent is the Intent the PendingIntent would deliver on a tap.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(HomeActivity::class.java.name, tap.component!!.className)
        assertTrue(tap.getBooleanExtra("from_notification", false))
        // Four, one fewer than before, shows the feed was fetched again without the redeemed
        // promo-4.
        TestBackend.waitFor("the feed to reload") { feed.recyclerView.adapter?.itemCount == 4 }
    }

    @Test
    fun enteringAPromotionsGeofenceNotifiesItAndTheNotificationOpensIt() {
        Screens.logIn()
        deviceAt(40.7296, -73.9960) // about 70 m from the school, inside the 200 m of promo-5
        // the system's broadcast for an entered geofence
        LocationController.GeofenceReceiver().onReceive(app,
            Intent().putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_ENTER))
        // The notification is posted asynchronously after the broadcast, so it is awaited.
        TestBackend.waitFor("the notification") { notifications.isNotEmpty() }
        val notification = notifications.single()
        assertEquals("Cold brew is back", shadowOf(notification).contentTitle)
        val tap = shadowOf(notification.contentIntent).savedIntent
        // The tap Intent carries the promotion's id in promotion_id, and that Intent is what Home
        // is started with below.
        assertEquals("promo-5", tap.getStringExtra("promotion_id"))

        // Opened: HomeActivity takes the promotion, and the Promotions tab shows it, then clears it
        val home = startHome(tap)
        // Screens.next returns the activity started next; here Home has passed the promotion on to
        // GeopromotionActivity.
        val geopromotion = Screens.next<GeopromotionActivity>()
        // A null pendingPromotion shows Home handed the promotion on instead of keeping it.
        assertNull(home.pendingPromotion)
        assertTrue(geopromotion.shows("Cold brew is back"))
        assertTrue(geopromotion.shows("See the menu"))
        // saved for later, it goes back to the Promotions tab
        TestSession.tap(geopromotion.findViewById(R.id.buttonAction))
        // RESULT_OK together with the serialized promotion in the result extra is how the saved
        // promotion goes back to the caller.
        assertEquals(Activity.RESULT_OK, shadowOf(geopromotion).resultCode)
        // Read back with ActivityObjectSerializer, the same form the promotion extra is written in
        // when a details screen is opened.
        val saved = ActivityObjectSerializer.deserializePromotion(
            shadowOf(geopromotion).resultIntent.getStringExtra(GeopromotionActivity.EXTRA_RESULT_SAVE_FOR_LATER_PROMOTION))
        assertEquals("promo-5", saved.id)
    }

    @Test
    fun distanceToTheSchoolIsTrackedInTheForegroundAndForgottenAtLogOut() {
        Screens.logIn()
        deviceAt(40.7291, -73.9965) // at the school
        startHome() // the app comes to the foreground
        // Bringing Home to the foreground records the distance from the last fix; at the school's
        // own position it is zero.
        val tracked = TrackedSchoolDistanceStore.getInstance().closestRecordedDistance()
        assertEquals(0, tracked.distance)
        // The store also writes its records to this file in the app's files directory.
        assertTrue(app.getFileStreamPath("tracked_school_distances.json").exists())

        // The log-out is posted straight on the EventBus, with no screen involved, so only the
        // store's reaction to the event is tested.
        EventBus.getDefault().post(UserManagementEvent.OnUserLoggedOutEvent(UserManagerInterface.LogoutReason.UserRequested))
        // Null means the store no longer holds any recorded distance, not merely a zero one.
        assertNull(TrackedSchoolDistanceStore.getInstance().closestRecordedDistance())
    }
}

// Job tests of the new-assignment alerts: pushes that the backend stand-in's dispatch sends, handed to the
// app's messaging service as Firebase does; the foreground popup and ringtone, the background notification and its
// tap, CANCEL, malformed and repeated pushes, the foreground poll, and the device token's registration.
package com.ralsalio.deliverypartner.alerts

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.media.MediaPlayer
import android.os.Looper
import android.service.notification.StatusBarNotification
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.ralsalio.deliverypartner.MainActivity
import com.ralsalio.deliverypartner.signIn
import com.ralsalio.deliverypartner.tap
import com.ralsalio.deliverypartner.waitFor
import com.ralsalio.deliverypartner.waitForText
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import stubs.host.FirebaseMessagingStandIn
import stubs.host.HostRule
import stubs.host.deliverNewIntent
import stubs.host.settle

@RunWith(RobolectricTestRunner::class)
class NewAssignmentAlertsTest {
    /**
     * Order 0 makes HostRule outer, so the backend exists before the activity starts.
     */
    @get:Rule(order = 0)
    val host = HostRule()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * A getter, so each use reads the current test's application.
     */
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    /**
     * Collects a shadow for every MediaPlayer created; the lock guards it against creations on
     * other threads.
     */
    private val players = mutableListOf<ShadowMediaPlayer>()

    @Before
    fun setUp() {
        // Granted up front so that background pushes can post notifications.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        ShadowMediaPlayer.setCreateListener { _: MediaPlayer, shadow -> synchronized(players) { players += shadow } }
    }

    @Test
    fun foregroundPushShowsThePopupPlaysTheRingtoneAndViewOpensTheJob() {
        signInWithDevice()
        host.push(assign(5006))
        compose.waitForText("New delivery assigned", timeoutMillis = 20_000)
        compose.waitForText("Order #5006")
        // Exactly one player is started, which is the ringtone for this one push.
        compose.waitFor(5_000) { started() == 1 }
        // In the foreground the popup replaces the notification, so none may be posted.
        assertTrue(assignmentNotifications().isEmpty())
        compose.tap("View assignment")
        compose.waitForText("Accept delivery")
        assertTrue(compose.onAllNodesWithText("New delivery assigned").fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun backgroundPushPostsANotificationWhoseTapOpensTheJob() {
        signInWithDevice()
        toBackground()
        host.push(assign(5006))
        compose.waitFor(20_000) { assignmentNotifications().isNotEmpty() }
        val posted = assignmentNotifications().single().notification
        assertEquals(NEW_ASSIGNMENT_CHANNEL_ID, posted.channelId)
        assertEquals("New delivery assigned", posted.extras.getString("android.title"))
        // No ringtone plays for a background push.
        assertEquals(0, started())
        // Under Robolectric, sending the intent only records the activity start; the test then
        // hands that intent to the running activity as a new intent.
        posted.contentIntent.send()
        val tap = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, tap.component?.className)
        compose.activityRule.scenario.deliverNewIntent(tap)
        compose.waitForText("Accept delivery")
        compose.waitForText("Order #5006")
    }

    @Test
    fun cancelPushRemovesThePopupAndTheNotification() {
        signInWithDevice()
        host.push(assign(5006))
        compose.waitForText("New delivery assigned", timeoutMillis = 20_000)
        // Kept so that its rider_id and run_id can be checked against the ledger below.
        val cancelled = cancel(5006)
        host.push(cancelled)
        compose.waitFor(20_000) { compose.onAllNodesWithText("New delivery assigned").fetchSemanticsNodes().isEmpty() }
        // A new run of the order, found by the poll, alerts and keeps the cancelled run on record.
        host.backend.assign("asha", 5006)
        // The refresh makes the jobs read that finds the new run.
        refresh()
        compose.waitForText("New delivery assigned")
        // Each entry has the form rider:order:run; contains() allows other entries in the same
        // string.
        val ledger = app.getSharedPreferences("assignment_alert_ledger_v1", 0).getString("cancelled_identities", "")
        assertTrue(ledger!!.contains("${cancelled["rider_id"]}:5006:${cancelled["run_id"]}"))
        // The same cancel path is then checked for a posted notification.
        toBackground()
        host.push(assign(5007))
        compose.waitFor(20_000) { assignmentNotifications().isNotEmpty() }
        host.push(cancel(5007))
        compose.waitFor(20_000) { assignmentNotifications().isEmpty() }
    }

    @Test
    fun malformedPushesAreDropped() {
        signInWithDevice()
        val push = assign(5006)
        val before = host.backend.requests().size
        // Each variant changes or removes a single field of a valid push.
        listOf(
            push + ("title" to "New order"),
            push + ("event_type" to "assign"),
            push + ("run_id" to "0"),
            push + ("event_id" to "evt_short"),
            push - "order_id",
        ).forEach { host.push(it) }
        compose.settle()
        // No work was enqueued and no request was made, so all five were rejected before
        // WorkManager or the network.
        assertTrue(pushWork().isEmpty())
        assertEquals(emptyList<String>(), host.backend.requests().drop(before))
        // The same push, well formed, does alert.
        host.push(push)
        compose.waitForText("New delivery assigned", timeoutMillis = 20_000)
    }

    @Test
    fun theSameAssignmentTwiceAlertsOnce() {
        signInWithDevice()
        val push = assign(5006)
        // Two identical deliveries in a row must still raise one popup.
        host.push(push)
        host.push(push)
        compose.waitForText("New delivery assigned", timeoutMillis = 20_000)
        // Later dismisses the popup without opening the job.
        compose.tap("Later")
        // Redelivered after it was handled, and then seen again by a jobs read.
        host.push(push)
        refresh()
        // All push work must have finished before the popup's absence means anything.
        compose.waitFor(20_000) { pushWork().all { it.state.isFinished } }
        compose.settle()
        assertTrue(compose.onAllNodesWithText("New delivery assigned").fetchSemanticsNodes().isEmpty())
        // Only one player was ever created across all four sightings of the assignment.
        assertEquals(1, synchronized(players) { players.size })
    }

    @Test
    fun pushesTheServerNoLongerVouchesForAreDropped() {
        signInWithDevice()
        val stale = assign(5006)
        host.backend.reassign(5006, "asha") // a new run: the first push's run is over
        val current = host.backend.pushes().last().data
        // The changed event_id keeps this push from being treated as a repeat, so it is dropped
        // for naming another rider.
        host.push(stale + mapOf("event_id" to stale.getValue("event_id") + "_other", "rider_id" to "102")) // for another rider
        host.push(stale)
        // Both pushes must be processed to the end, yet neither may alert.
        compose.waitFor(20_000) { pushWork().let { w -> w.size == 2 && w.all { it.state.isFinished } } }
        compose.settle()
        assertTrue(compose.onAllNodesWithText("New delivery assigned").fetchSemanticsNodes().isEmpty())
        host.push(current)
        compose.waitForText("New delivery assigned", timeoutMillis = 20_000)
    }

    @Test
    fun aPushWhoseCheckLosesItsAnswerIsRetriedAndThenNotifies() {
        signInWithDevice()
        toBackground()
        // The backend drops its answer to the next bdmr_read, so the worker's check fails without
        // a reply.
        host.backend.loseNextAnswerTo = "bdmr_read"
        host.push(assign(5006))
        // One attempt made and the work enqueued again means the first run asked to be retried.
        compose.waitFor(20_000) { pushWork().single().let { it.runAttemptCount == 1 && it.state == WorkInfo.State.ENQUEUED } }
        // Null shows the lost answer was used up, so the retry gets a real reply.
        assertEquals(null, host.backend.loseNextAnswerTo)
        assertTrue(assignmentNotifications().isEmpty())
        // The 15 s backoff: WorkManager reckons it on the wall clock and times it on the main looper.
        Thread.sleep(maxOf(0, pushWork().single().nextScheduleTimeMillis - System.currentTimeMillis()))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16))
        compose.waitFor(20_000) { assignmentNotifications().isNotEmpty() }
    }

    @Test
    fun anAssignmentTheForegroundPollFindsAfterTheBaselineRaisesThePopup() {
        // Signs in without waiting for device registration, since only the poll is under test.
        compose.signIn()
        compose.settle()
        // The first jobs read (with #5001 assigned) is only a baseline.
        assertTrue(compose.onAllNodesWithText("New delivery assigned").fetchSemanticsNodes().isEmpty())
        host.backend.assign("asha", 5006)
        refresh()
        compose.waitForText("New delivery assigned")
        compose.waitForText("Order #5006")
    }

    @Test
    fun theDeviceTokenReachesTheBackendAfterSignInAndRefreshAndSignOutUnregistersIt() {
        signInWithDevice()
        val first = host.backend.deviceRegistrations().single()
        assertEquals(FirebaseMessagingStandIn.token, first.token)
        assertEquals("asha", first.riderLogin)
        assertEquals("2.1.1", first.appBuild)
        // The install id is 32 lowercase hexadecimal characters.
        assertTrue(first.installId.matches(Regex("[0-9a-f]{32}")))
        val refreshed = FirebaseMessagingStandIn.rotate()
        // setupService builds the service and calls onNewToken as the platform would.
        Robolectric.setupService(BharatiFirebaseMessagingService::class.java).onNewToken(refreshed)
        compose.waitFor(10_000) { host.backend.deviceRegistrations().map { it.token } == listOf(refreshed) }
        // Rotating the token keeps the same install id, so the backend replaces the entry instead
        // of adding one.
        assertEquals(first.installId, host.backend.deviceRegistrations().single().installId)
        compose.onNode(hasContentDescription("Account menu")).performClick()
        compose.tap("Sign out")
        // The same label is shown a second time, so it is tapped again.
        compose.tap("Sign out")
        compose.waitForText("Rider ID")
        compose.waitFor(10_000) { host.backend.deviceRegistrations().isEmpty() }
    }

    /**
     * Pushes only make sense once the backend holds this device's token; settle then lets the
     * startup reads finish.
     */
    private fun signInWithDevice() {
        compose.signIn()
        compose.waitFor(10_000) { host.backend.deviceRegistrations().isNotEmpty() }
        compose.settle()
    }

    /** Dispatch assigns [orderId] to asha; returns the push the backend sent for it. */
    private fun assign(orderId: Long) = sent { host.backend.assign("asha", orderId) }

    private fun cancel(orderId: Long) = sent { host.backend.cancel(orderId) }

    /**
     * Counts pushes before the dispatch; single() requires that exactly one new push was sent, and
     * its data map is returned.
     */
    private fun sent(dispatch: () -> Unit): Map<String, String> {
        val before = host.backend.pushes().size
        dispatch()
        return host.backend.pushes().drop(before).single().data
    }

    /**
     * get() blocks until WorkManager answers the query.
     */
    private fun pushWork() = WorkManager.getInstance(app).getWorkInfosByTag("bhdp_assignment_push").get()

    private fun refresh() = compose.onNode(hasContentDescription("Refresh")).performClick()

    /** The activity is stopped; the process leaves the foreground once ProcessLifecycleOwner's delay has passed. */
    private fun toBackground() {
        compose.activityRule.scenario.moveToState(Lifecycle.State.CREATED)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /**
     * The tag prefix keeps only assignment notifications and ignores any others.
     */
    private fun assignmentNotifications(): List<StatusBarNotification> =
        shadowOf(app.getSystemService(NotificationManager::class.java)).activeNotifications
            .filter { it.tag.orEmpty().startsWith("bhdp_assignment_") }

    /**
     * Counts players that are currently started, not every player created.
     */
    private fun started() = synchronized(players) { players.count { it.state == ShadowMediaPlayer.State.STARTED } }
}

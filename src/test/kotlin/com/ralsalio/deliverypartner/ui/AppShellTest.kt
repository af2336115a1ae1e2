/*
 * Drives MainActivity through Compose semantics against host.backend and checks both what the
 * screen shows and which requests the backend logged, often in order. A fresh start sends only the
 * bootstrap GET, so tests measure later requests by counting or by dropping the log as it stood
 * before an action. Most tests begin with signedIn(), which waits for a loaded jobs list before
 * acting. Intents the app starts and runtime permission requests are read back through Robolectric
 * shadows, and the texts() helper gathers every text under a tagged node for count checks.
 */
package com.ralsalio.deliverypartner.ui

import android.Manifest
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.net.Uri
import android.provider.Settings
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.ralsalio.deliverypartner.MainActivity
import com.ralsalio.deliverypartner.signIn
import com.ralsalio.deliverypartner.tap
import com.ralsalio.deliverypartner.type
import com.ralsalio.deliverypartner.waitFor
import com.ralsalio.deliverypartner.waitForText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import stubs.host.HostRule
import stubs.host.screenTexts
import stubs.host.settle

// Job tests of the app shell: login, session, jobs list, top bar, tabs, pending retry, the account
// sheets and sign-out, driven from MainActivity against the backend stand-in.
@RunWith(RobolectricTestRunner::class)
class AppShellTest {
    /**
     * Order 0 makes HostRule wrap the compose rule, so the backend is running before MainActivity
     * launches and sends its bootstrap GET.
     */
    @get:Rule(order = 0)
    val host = HostRule()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    private val application get() = ApplicationProvider.getApplicationContext<Application>()

    // Signs in and waits until the jobs list has loaded and the top bar's Refresh is back.
    private fun signedIn() {
        compose.signIn()
        compose.waitForText("#5001")
        // settle lets outstanding work finish before the Refresh check.
        compose.settle()
        // The wait fails the test if Refresh has not appeared within 15 seconds.
        compose.waitUntil(15_000) { compose.onAllNodesWithContentDescription("Refresh").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun startsSignedOutOnTheLoginScreen() {
        compose.waitForText("Rider ID")
        compose.onNodeWithText("Delivery starts here.").assertIsDisplayed()
        compose.onNodeWithTag("sign_in").assertIsNotEnabled()
        // The bootstrap GET is the only request on a signed-out start; nothing tries to restore a
        // session on the server.
        assertEquals(listOf("GET /delivery-panel/"), host.backend.requests())
    }

    @Test
    fun signInShowsTheRidersJobs() {
        compose.waitForText("Rider ID")
        // An empty password is refused by the screen: the button stays disabled and nothing is sent.
        compose.type("Rider ID", "asha")
        compose.onNodeWithTag("sign_in").assertIsNotEnabled()
        // Tapping the disabled button does nothing, which the missing bdmr_login confirms.
        compose.tap("Sign in")
        compose.settle()
        assertFalse("bdmr_login" in host.backend.requests())
        compose.type("Password", "asha-rides-2025")
        compose.onNodeWithTag("sign_in").assertIsEnabled()
        compose.tap("Sign in")
        compose.waitForText("#5001")
        compose.onNodeWithText("Asha Verma").assertIsDisplayed()
    }

    @Test
    fun wrongPasswordShowsTheServersMessage() {
        compose.waitForText("Rider ID")
        compose.type("Rider ID", "asha")
        compose.type("Password", "not-her-password")
        compose.tap("Sign in")
        compose.waitForText("The username or password is incorrect.")
        compose.onNodeWithText("Rider ID").assertIsDisplayed()
        // No jobs heading is on screen, so a refused sign-in never reaches the jobs list.
        assertFalse("Assigned to you" in compose.screenTexts())
    }

    @Test
    fun callSupportFromTheLoginScreenDialsTheBootstrapsNumber() {
        compose.waitForText("Call support")
        compose.tap("Call support")
        // nextStartedActivity returns the last intent the app started; ACTION_DIAL only opens the
        // dialer, so no call permission is needed.
        val dial = shadowOf(application).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals(Uri.parse("tel:+918040001234"), dial.data)
    }

    @Test
    fun startingAgainRestoresTheSession() {
        compose.signIn()
        // Closing the scenario ends the activity while the stored session stays in place.
        compose.activityRule.scenario.close()
        // The relaunch must add exactly one bootstrap and no second bdmr_login, which shows the
        // jobs came from the restored session.
        val bootstraps = host.backend.requests().count { it == "GET /delivery-panel/" }
        // use closes the second scenario when the block ends.
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForText("#5001")
            compose.onNodeWithText("Asha Verma").assertIsDisplayed()
            assertEquals(bootstraps + 1, host.backend.requests().count { it == "GET /delivery-panel/" })
            assertEquals(1, host.backend.requests().count { it == "bdmr_login" })
        }
    }

    @Test
    fun availabilitySwitchGoesOfflineAndOnline() {
        signedIn()
        // The switch counts as ready only when toggleable and enabled; waiting again after the
        // first change lets that request finish before the second click.
        compose.waitUntil(15_000) { compose.onAllNodes(isToggleable() and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(isToggleable()).performClick()
        compose.waitForText("Offline for new assignments")
        compose.waitForText("Offline")
        compose.waitUntil(15_000) { compose.onAllNodes(isToggleable() and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(isToggleable()).performClick()
        compose.waitForText("Available for new assignments")
        compose.waitForText("Ready for new deliveries")
        // Two clicks give two availability requests, one per change.
        assertEquals(2, host.backend.requests().count { it == "bdmr_availability" })
    }

    @Test
    fun jobsListShowsItsCountsAndPages() {
        // The stand-in serves 20 rows a page; 16 more assignments make a second page.
        (listOf(5006L, 5007L) + (6001L..6014L)).forEach { host.backend.assign("asha", it) }
        signedIn()
        // texts() walks the unmerged tree, so the count is found even inside a child Text of the
        // heading.
        assertTrue("21" in compose.onNodeWithTag("assigned_heading", useUnmergedTree = true).texts())
        assertTrue("21" in compose.onNodeWithTag("metric_group", useUnmergedTree = true).texts())
        // The pager line sits below the list, so the screen is scrolled to it before Next is
        // tapped.
        compose.onNodeWithTag("jobs_screen").performScrollToNode(hasText("Page 1 · 21 records"))
        compose.tap("Next")
        compose.waitForText("Page 2 · 21 records")
        compose.waitForText("#6014")
        assertTrue(compose.onAllNodesWithText("#5001").fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun topBarRefreshShowsANewAssignment() {
        signedIn()
        // Exactly one more bdmr_read:jobs after the tap shows Refresh sends a single jobs read.
        val reads = host.backend.requests().count { it == "bdmr_read:jobs" }
        host.backend.assign("asha", 5006)
        compose.onNodeWithContentDescription("Refresh").performClick()
        // The heading's count goes from 5 to 6 once the new assignment is read.
        compose.waitUntil(15_000) { "6" in compose.onNodeWithTag("assigned_heading", useUnmergedTree = true).texts() }
        compose.onNodeWithTag("jobs_screen").performScrollToNode(hasText("#5006"))
        assertEquals(reads + 1, host.backend.requests().count { it == "bdmr_read:jobs" })
    }

    @Test
    fun eachTabLoadsItsArea() {
        signedIn()
        // Each tab is paired with the request it must send; checking only requests after `before`
        // keeps an earlier read of the same kind from passing the check.
        for ((tab, request) in listOf("History" to "bdmr_read:history", "Cash" to "bdmr_aux:finance", "Alerts" to "bdmr_aux:notifications", "Support" to "bdmr_aux:support_list")) {
            val before = host.backend.requests().size
            compose.tap(tab)
            compose.waitFor { request in host.backend.requests().drop(before) }
        }
        // SUP-301 appears only after the Support list has loaded.
        compose.waitForText("SUP-301")
    }

    @Test
    fun retrySafelyConfirmsAnUnconfirmedActionOnce() {
        signedIn()
        compose.onNodeWithText("#5001").performClick()
        compose.waitForText("Accept delivery")
        compose.tap("Accept delivery")
        compose.waitForText("Accept this assignment to prepare for pickup.")
        // The server ends the session while the rider confirms: the accept stays unconfirmed.
        host.backend.endSession("asha")
        compose.onNodeWithTag("confirm_action").performClick()
        // The request that met the ended session sends the app back to sign-in with this message.
        compose.waitForText("Your session has expired. Sign in again.")
        // After signing in again the accept shows as unconfirmed, and the delivery still ASSIGNED
        // proves the first attempt never applied.
        signedIn()
        compose.waitForText("Unconfirmed accept delivery")
        assertEquals("ASSIGNED", host.backend.delivery(5001)!!.state)
        compose.tap("Retry safely")
        compose.waitUntil(15_000) { compose.onAllNodesWithText("Unconfirmed accept delivery").fetchSemanticsNodes().isEmpty() }
        compose.settle()
        assertEquals("ACCEPTED", host.backend.delivery(5001)!!.state)
        // After the retry the backend has seen exactly one request id, so the change was applied
        // once.
        assertEquals(1, host.backend.seenRequestIds.size)
        // An accept is no delivery: the rider stays on the jobs list, not on an empty confirmation.
        compose.onNodeWithText("Assigned to you").assertIsDisplayed()
        assertFalse("No confirmation to display" in compose.screenTexts())
    }

    @Test
    fun accountSheetShowsTheRider() {
        signedIn()
        compose.onNodeWithContentDescription("Account menu").performClick()
        compose.waitForText("Your account")
        // waitForText fails the test if any of these texts never appears.
        listOf("Account username", "asha", "Available for new assignments", "Route GPS", "Sign out").forEach { compose.waitForText(it) }
    }

    @Test
    fun appAndPrivacySheetNamesTheOriginInUse() {
        signedIn()
        compose.onNodeWithContentDescription("Account menu").performClick()
        compose.tap("App & privacy")
        compose.waitForText("Secure origin")
        compose.waitForText("shop.example")
        compose.waitForText("2.4.0-stand-in")
        compose.tap("Done")
        // Done closes the sheet; the wait fails if Secure origin is still on screen after 5
        // seconds.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Secure origin").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun newOrderAlertSettingsTestTheRingtoneAndAskForTheNotificationPermission() {
        val players = mutableListOf<ShadowMediaPlayer>()
        // Every MediaPlayer the app creates has its shadow recorded; the lock guards the list in
        // case a player is created off the test thread.
        ShadowMediaPlayer.setCreateListener { _: MediaPlayer, shadow -> synchronized(players) { players += shadow } }
        signedIn()
        compose.onNodeWithContentDescription("Account menu").performClick()
        compose.tap("New Order Alerts")
        compose.waitForText("Permission needed")
        compose.tap("Test Ringtone")
        compose.waitForIdle()
        assertTrue(synchronized(players) { players.isEmpty() }) // silent while notifications are off
        // The app opens its own notification settings page, naming the package in
        // EXTRA_APP_PACKAGE.
        compose.tap("Android notification settings")
        val settings = shadowOf(application).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.action)
        assertEquals(application.packageName, settings.getStringExtra(Settings.EXTRA_APP_PACKAGE))
        compose.tap("Enable notifications")
        compose.waitForIdle()
        // lastRequestedPermission holds the runtime request the app made; Robolectric shows no
        // prompt and sends no answer.
        val request = shadowOf(compose.activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        // The rider allows it in Android's prompt; the sheet reads the status again.
        shadowOf(application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The answer is delivered by hand with the request's own code, after granting, so the app
        // reads the new status.
        compose.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        compose.waitForText("Granted")
        assertFalse("Enable notifications" in compose.screenTexts())
        compose.tap("Test Ringtone")
        // Once granted, Test Ringtone must bring a recorded player to STARTED within 5 seconds.
        compose.waitFor(5_000) { synchronized(players) { players.any { it.state == ShadowMediaPlayer.State.STARTED } } }
    }

    @Test
    fun signOutAsksFirstThenEndsTheSession() {
        signedIn()
        compose.onNodeWithContentDescription("Account menu").performClick()
        compose.tap("Sign out")
        compose.waitForText("Sign out?")
        // Stay signed in closes the dialog and sends nothing, as the next checks show.
        compose.tap("Stay signed in")
        compose.onNodeWithText("Assigned to you").assertIsDisplayed()
        assertFalse("bdmr_logout" in host.backend.requests())
        compose.onNodeWithContentDescription("Account menu").performClick()
        compose.tap("Sign out")
        compose.waitForText("Sign out?")
        compose.tap("Sign out")
        compose.waitForText("Rider ID")
        compose.waitFor { "bdmr_logout" in host.backend.requests() }
        val requests = host.backend.requests()
        // indexOf gives -1 when missing, so the range check needs bdmr_unregister_device to be
        // present and logged before bdmr_logout.
        assertTrue(requests.indexOf("bdmr_unregister_device") in 0 until requests.indexOf("bdmr_logout"))
        assertTrue(host.backend.deviceRegistrations().isEmpty())
    }

    @Test
    fun aSessionTheServerEndedReturnsToSignIn() {
        signedIn()
        host.backend.endSession("asha")
        // The first request after the server ended the session brings back the sign-in screen with
        // the expiry message.
        compose.onNodeWithContentDescription("Refresh").performClick()
        compose.waitForText("Your session has expired. Sign in again.")
        compose.onNodeWithText("Rider ID").assertIsDisplayed()
    }
}

// Every text under one node, as the screen shows it.
private fun SemanticsNodeInteraction.texts(): List<String> {
    // Takes the node's own Text values, then its children's, depth first, so the list follows the
    // order of the tree.
    fun walk(node: SemanticsNode): List<String> = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::walk)
    // fetchSemanticsNode fails unless the matcher finds exactly one node.
    return walk(fetchSemanticsNode())
}

// Tests of the view model: mutation bookkeeping, restore and polling, the route-GPS gate and device
// registration, with the model built as MainActivity's factory builds it, against the backend stand-in.
package com.ralsalio.deliverypartner

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.ralsalio.deliverypartner.alerts.AssignmentAlertRuntime
import com.ralsalio.deliverypartner.alerts.FirebaseDeviceTokenLifecycle
import com.ralsalio.deliverypartner.data.EncryptedVault
import com.ralsalio.deliverypartner.data.LiveRiderRepository
import com.ralsalio.deliverypartner.data.MutationJournal
import com.ralsalio.deliverypartner.data.MutationSpec
import com.ralsalio.deliverypartner.data.NativeGateway
import com.ralsalio.deliverypartner.data.SecureCookieJar
import com.ralsalio.deliverypartner.gps.ForegroundLocationSource
import com.ralsalio.deliverypartner.gps.LocationFix
import com.ralsalio.deliverypartner.gps.LocationSource
import java.time.Duration
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.host.FirebaseMessagingStandIn
import stubs.host.HostRule
import stubs.host.screenTexts
import stubs.host.settle

@RunWith(RobolectricTestRunner::class)
class AppViewModelTest {
    /**
     * HostRule supplies host.backend, whose requests(), delivery(), gpsSamples() and
     * deviceRegistrations() record what the app sent, so each test asserts on the server side as
     * well as on the model's state.
     */
    @get:Rule val host = HostRule()
    private val app: Application = ApplicationProvider.getApplicationContext()

    // As MainActivity's factory builds it; each call is a fresh process's model over the same stored vault.
    private fun model(location: LocationSource = ForegroundLocationSource(app)): AppViewModel {
        // A new EncryptedVault over the same application context reads what earlier models stored,
        // which is how a second model() call can find the first one's session.
        val vault = EncryptedVault(app)
        val jar = SecureCookieJar(vault)
        return AppViewModel(LiveRiderRepository(NativeGateway.production(jar), jar, MutationJournal(vault)), location, SavedStateHandle(),
            AssignmentAlertRuntime.get(app), FirebaseDeviceTokenLifecycle(app, vault))
    }

    /**
     * Returns only once the first jobs page has arrived, so callers can use job(id) at once; job()
     * uses !! and would throw on an unloaded page.
     */
    private fun signedIn(location: LocationSource = ForegroundLocationSource(app)) = model(location).apply {
        login("asha", "asha-rides-2025")
        until("asha's jobs loaded") { state.value.jobs.data != null }
    }

    // The model runs on the main looper (paused under Robolectric) and the network on other threads.
    private fun until(what: String, check: () -> Boolean) {
        // Up to 750 rounds about 20 ms apart, so roughly 15 s plus idling time. Each round drains
        // the paused main looper before checking, so state posted there becomes visible, and it
        // returns at the first success.
        repeat(750) { shadowOf(Looper.getMainLooper()).idle(); if (check()) return; Thread.sleep(20) }
        throw AssertionError("never: $what")
    }
    /**
     * A fixed wait of 25 rounds of 40 ms, about 1 s, used where a test must show that something
     * did not happen, which until cannot wait for.
     */
    private fun settle() = repeat(25) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(40) }
    /**
     * Tests compare this count before and after an action to prove that a reload or a poll reached
     * the backend.
     */
    private fun jobReads() = host.backend.requests().count { it == "bdmr_read:jobs" }
    /**
     * Searches only the loaded page's rows and throws NoSuchElementException if the id is not
     * there.
     */
    private fun AppViewModel.job(id: Long) = state.value.jobs.data!!.page.rows.first { it.id == id }
    /**
     * The command input carries the version the model last read; callers add fields such as reason
     * to the same object.
     */
    private fun version(vm: AppViewModel, id: Long) = JSONObject().put("version", vm.job(id).version)

    @Test
    fun confirmedRejectedAndUnansweredMutations() {
        val vm = signedIn()
        val reads = jobReads()
        // On confirmation successSerial goes from 0 to 1; later failures must leave it at 1.
        vm.submit(MutationSpec("bdmr_command", "accept", 5001, version(vm, 5001).toString()))
        until("accept confirmed") { vm.state.value.successSerial == 1 && !vm.state.value.busy }
        with(vm.state.value) {
            assertEquals("ACCEPTED", receipt?.state)
            assertEquals("Accept delivery · recorded", message)
            assertNull(pending); assertNull(operationError)
        }
        assertEquals("ACCEPTED", host.backend.delivery(5001)?.state)
        // reads was taken after sign-in, so a higher count proves that the success itself
        // triggered a fresh jobs read.
        assertTrue("jobs reloaded", jobReads() > reads)
        assertEquals("ACCEPTED", vm.job(5001).state)

        // A final rejection (4xx) clears the journal and shows the server's message.
        vm.submit(MutationSpec("bdmr_command", "reject", 5002, version(vm, 5002).put("reason", "no").toString()))
        // The wait keys on operationError, not on successSerial, because a refusal leaves the
        // serial unchanged; "no" is the short reason the backend refuses.
        until("reject refused") { vm.state.value.operationError != null && !vm.state.value.busy }
        with(vm.state.value) {
            assertEquals("Give a reason of at least 8 characters.", operationError)
            assertNull(pending); assertEquals(1, successSerial)
        }

        // No answer at all: the action stays pending, to be retried safely.
        host.backend.stop()
        vm.submit(MutationSpec("bdmr_command", "pickup", 5002, version(vm, 5002).toString()))
        // busy must also be false, so the check only passes after the failed attempt has finished
        // and left its spec in pending.
        until("pickup left pending") { vm.state.value.pending != null && !vm.state.value.busy }
        with(vm.state.value) {
            assertEquals("pickup", pending?.operation)
            assertEquals("Connection interrupted. Refresh, then retry the same request safely.", operationError)
            assertTrue(offline); assertEquals(1, successSerial)
        }
    }

    @Test
    fun coldStartRestoresTheSessionAndStartsPolling() {
        signedIn() // the previous process
        // setForeground is called before the restore has answered; polling must still begin once
        // the restore completes.
        val vm = model().apply { setForeground(true) } // resumed before the restore answers, as usual
        until("restored") { !vm.state.value.starting }
        assertTrue(vm.state.value.signedIn)
        // Lets the restore's own reads finish, so the baseline below excludes them.
        settle()
        val reads = jobReads()
        // The paused looper runs delayed tasks only when its clock is advanced; the read that the
        // poll then starts completes on another thread, hence the until that follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15)) // the poll interval, on the main looper's clock
        until("a polled jobs read") { jobReads() > reads }
    }

    @Test
    fun signInRegistersTheDeviceToken() {
        signedIn()
        until("device registered") { host.backend.deviceRegistrations().isNotEmpty() }
        // single() also asserts that sign-in produced exactly one registration.
        val device = host.backend.deviceRegistrations().single()
        assertEquals(listOf("asha", FirebaseMessagingStandIn.token, "2.1.1", "35"), listOf(device.riderLogin, device.token, device.appBuild, device.osVersion))
    }

    @Test
    fun routeGpsSendsOnlyAnActiveLegsFreshAccurateFixesSpaced() {
        val fixes = Channel<LocationFix>(Channel.UNLIMITED)
        // UNLIMITED capacity means trySend never fails, so the test can queue fixes without
        // suspending.
        val vm = signedIn(object : LocationSource { override fun fixes() = fixes.receiveAsFlow() }).apply { setForeground(true) }
        val leg = vm.job(5004)
        vm.startGps(vm.job(5003)) // PICKED_UP
        // The first two refusals are synchronous and asserted straight away, with no request made.
        assertEquals("GPS requires an eligible active delivery leg", vm.state.value.gps.status)
        vm.startGps(leg.copy(runId = 0))
        assertEquals("GPS requires an eligible active delivery leg", vm.state.value.gps.status)
        vm.startGps(leg.copy(runId = leg.runId + 1)) // not the server's current run
        // This refusal needs the server's answer about the current run, so it is awaited.
        until("stale run refused") { vm.state.value.gps.status == "Refresh this delivery before starting GPS." }
        // No resume request may be sent for a refused run.
        assertTrue(host.backend.requests().none { it.startsWith("bdmp_resume") })

        vm.startGps(leg)
        until("leg verified") { vm.state.value.gps.active }
        // The timestamp is now minus age, and age is also passed as the fix's last argument; the
        // longitude stays fixed.
        fun fix(latitude: Double, accuracy: Float = 10f, age: Long = 1_000) = LocationFix(latitude, 77.59, accuracy, System.currentTimeMillis() - age, age)
        fixes.trySend(fix(12.1, accuracy = 150f)) // coarser than the site's 100 m
        fixes.trySend(fix(12.2, age = 16_000)) // older than 15 s
        fixes.trySend(fix(12.3))
        // Of the three fixes sent so far, only 12.3 is both accurate and fresh enough to become a
        // sample.
        until("a sample stored") { host.backend.gpsSamples().isNotEmpty() }
        fixes.trySend(fix(12.4)) // within 20 s of the last sample
        settle()
        // Exactly one sample, tied to the real leg's runId: 12.1 and 12.2 are filtered out, and
        // 12.4 falls inside the spacing window.
        assertEquals(listOf(12.3 to leg.runId), host.backend.gpsSamples().map { it.latitude to it.runId })
        assertEquals("Foreground GPS · fix accepted", vm.state.value.gps.status)
    }

    @Test
    fun routeGpsNeedsLocationPermission() {
        val vm = signedIn().apply { setForeground(true) }
        vm.startGps(vm.job(5004))
        // Robolectric grants no runtime permissions unless a test grants them, so the first start
        // is refused.
        until("denied") { vm.state.value.gps.status == "Permission denied · route GPS is off" }
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        vm.startGps(vm.job(5004))
        until("leg verified") { vm.state.value.gps.active }
        // The time and elapsedRealtimeNanos are both set to now so the fix counts as fresh, and
        // its 8 m accuracy is well within the limit.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 12.97; longitude = 77.59; accuracy = 8f; time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        until("a sample stored") { host.backend.gpsSamples().isNotEmpty() }
        // single() shows that this one simulated fix produced exactly one sample.
        assertEquals(12.97, host.backend.gpsSamples().single().latitude, 0.0)
    }
}

// Drives MainActivity: which screen a success leads to (NativeApp's receipt navigation).
@RunWith(RobolectricTestRunner::class)
class AppViewModelReceiptTest {
    /**
     * Order 0 makes HostRule the outer rule, so the backend is ready before MainActivity launches
     * under the compose rule.
     */
    @get:Rule(order = 0) val host = HostRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun aSupportRequestDoesNotOpenTheDeliveryReceipt() {
        compose.signIn()
        // Scoping the provider to the activity returns the same instance that the activity's
        // screens use.
        val vm = ViewModelProvider(compose.activity)[AppViewModel::class.java]
        // The view model is driven on the UI thread, where the activity would call it.
        compose.runOnUiThread {
            vm.submit(MutationSpec("bdmr_aux", "support_create", input = JSONObject().put("category", "APP").put("order_id", 0)
                .put("subject", "App freezes").put("description", "The jobs list froze twice today.").toString()))
        }
        compose.waitFor { vm.state.value.successSerial == 1 }
        compose.settle()
        // The first argument prints the screen's texts if the assertion fails.
        assertTrue(compose.screenTexts().toString(), "Assigned to you" in compose.screenTexts()) // not the receipt screen
    }
}

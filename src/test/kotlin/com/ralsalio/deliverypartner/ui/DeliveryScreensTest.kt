// Job tests of the delivery screens: open a job, its state actions, problem reports, destination and
// route GPS, driven from MainActivity against the backend stand-in.
package com.ralsalio.deliverypartner.ui

import android.Manifest
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.ralsalio.deliverypartner.MainActivity
import com.ralsalio.deliverypartner.signIn
import com.ralsalio.deliverypartner.tap
import com.ralsalio.deliverypartner.waitFor
import com.ralsalio.deliverypartner.waitForText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.host.HostRule

@RunWith(RobolectricTestRunner::class)
class DeliveryScreensTest {
    /**
     * Order 0 lets HostRule start the backend before the compose rule launches MainActivity.
     */
    @get:Rule(order = 0) val host = HostRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    /**
     * The application is used for shadow reads of started intents and for granting permissions.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test fun openingAJobShowsOrderStateCustomerAndTracker() {
        openJob(5001)
        compose.waitForText("Meera Iyer")
        compose.onNodeWithContentDescription("Delivery progress: Assigned").assertExists()
        for (text in listOf("Assigned", "1 of 5", "Cash on delivery", "₹450", "Ring twice.", "Accept delivery")) compose.waitForText(text)
        // Opening a job sends its own bdmr_read:job besides the list read.
        assertTrue(host.backend.requests().contains("bdmr_read:job"))
    }

    @Test fun acceptMovesTheJobToAccepted() {
        // Orders 5001 to 5005 start in successive states, so each test opens the job whose next
        // action it needs.
        openJob(5001)
        act("Accept this assignment to prepare for pickup.")
        // waitFor polls the backend until the change lands; the tracker then moves to step 2.
        compose.waitFor { host.backend.delivery(5001)?.state == "ACCEPTED" }
        compose.waitForText("2 of 5")
        compose.waitForText("Confirm pickup")
    }

    @Test fun pickupMovesTheJobToPickedUp() {
        openJob(5002)
        act("Confirm the packed parcel is now with you.")
        compose.waitFor { host.backend.delivery(5002)?.state == "PICKED_UP" }
        compose.waitForText("3 of 5")
        compose.waitForText("Start delivery")
    }

    @Test fun startMovesTheJobOutForDelivery() {
        openJob(5003)
        act("Start when you leave for the customer.")
        compose.waitFor { host.backend.delivery(5003)?.state == "OUT_FOR_DELIVERY" }
        compose.waitForText("4 of 5")
        // Once 5003 is out for delivery, its next action is recording its cash amount.
        compose.waitForText("Record COD · ₹299.50")
    }

    @Test fun collectingTheExpectedCashRecordsItAndOffersDelivery() {
        openJob(5004)
        compose.waitForText("Record COD · ₹820")
        compose.onNodeWithTag("delivery_primary").performClick()
        // The amount field starts at the expected 820.00, and confirm stays disabled until the
        // receipt statement is ticked.
        compose.waitForText("820.00")
        compose.onNodeWithTag("confirm_action").assertIsNotEnabled()
        compose.tap("I received this cash from the customer.")
        confirm()
        compose.waitFor { host.backend.delivery(5004)?.collectionRecorded == true }
        // The ledger stores minor units, 100 to the rupee, so ₹820 is recorded as 82,000.
        assertEquals(listOf(82_000L), host.backend.ledger("asha").filter { it.orderId == 5004L && it.kind == "COLLECTION" }.map { it.amountMinor })
        compose.waitForText("COD collection recorded")
        compose.waitForText("Confirm delivery")
    }

    @Test fun aChangedCashAmountNeedsAReasonOfEightCharacters() {
        openJob(5004)
        compose.waitForText("Record COD · ₹820")
        compose.onNodeWithTag("delivery_primary").performClick()
        // 800 differs from the expected 820, which brings up the Difference reason field.
        compose.onNodeWithTag("cod_amount").performTextReplacement("800")
        compose.tap("I received this cash from the customer.")
        compose.waitForText("Difference reason")
        compose.onNodeWithTag("confirm_action").assertIsNotEnabled()
        // "Short" has 5 characters, under the 8 needed, so confirm stays disabled.
        compose.onNode(hasText("Difference reason") and hasSetTextAction()).performTextInput("Short")
        compose.onNodeWithTag("confirm_action").assertIsNotEnabled()
        // performTextInput appends, making "Short change, customer", 22 characters, so confirm
        // becomes enabled.
        compose.onNode(hasText("Difference reason") and hasSetTextAction()).performTextInput(" change, customer")
        confirm()
        compose.waitFor { host.backend.delivery(5004)?.collectionRecorded == true }
        // The ledger records the amount entered, 800 as 80,000, not the expected 820.
        assertEquals(listOf(80_000L), host.backend.ledger("asha").filter { it.orderId == 5004L && it.kind == "COLLECTION" }.map { it.amountMinor })
    }

    @Test fun deliveringWithConfirmationShowsTheReceipt() {
        openJob(5005)
        compose.waitForText("Confirm delivery")
        compose.onNodeWithTag("delivery_primary").performClick()
        compose.waitForText("I handed this order to the customer and confirm delivery.")
        // Confirm stays disabled until the handover statement is ticked.
        compose.onNodeWithTag("confirm_action").assertIsNotEnabled()
        compose.tap("I handed this order to the customer and confirm delivery.")
        confirm()
        compose.waitFor { host.backend.delivery(5005)?.state == "DELIVERED" }
        compose.waitForText("Delivery recorded")
        compose.waitForText("Order #5005")
        compose.waitForText("Asha Verma")
        compose.tap("Back to Jobs")
        compose.waitForText("#5004")
        compose.onNodeWithTag("jobs_screen").assertExists()
    }

    @Test fun rejectingNeedsAReasonOfEightCharactersAndReturnsToJobs() {
        openJob(5001)
        compose.onNodeWithContentDescription("Report a problem").performClick()
        compose.tap("Reject assignment")
        compose.waitForText("Dispatch will assign another rider.")
        // "Flat" has 4 characters, under 8; appending " tyre on the way" makes 20 and enables
        // confirm.
        compose.onNodeWithTag("exception_reason").performTextInput("Flat")
        compose.onNodeWithTag("confirm_action").assertIsNotEnabled()
        compose.onNodeWithTag("exception_reason").performTextInput(" tyre on the way")
        confirm()
        compose.waitFor { host.backend.delivery(5001)?.state == "UNASSIGNED" }
        assertTrue(host.backend.requests().contains("bdmr_command:reject"))
        compose.waitForText("Reject assignment · recorded")
        compose.waitForText("Assigned to you") // back on the jobs list
        // The rejected job leaves the list once it has reloaded; the wait fails after 15 seconds
        // otherwise.
        compose.waitUntil(15_000) { compose.onAllNodesWithText("#5001").fetchSemanticsNodes().isEmpty() }
    }

    @Test fun reportingAFailureRecordsTheChosenReasonCode() {
        openJob(5004)
        compose.onNodeWithContentDescription("Report a problem").performClick()
        compose.tap("Delivery failed")
        compose.tap("Customer Unavailable")
        // Only the last tapped reason, Incorrect Address, is recorded; History then shows it as
        // its code, a colon and the typed text.
        compose.tap("Incorrect Address")
        compose.onNodeWithTag("exception_reason").performTextInput("No such building on this road")
        confirm()
        compose.waitFor { host.backend.delivery(5004)?.state == "FAILED" }
        assertTrue(host.backend.requests().contains("bdmr_command:fail"))
        compose.waitForText("Delivery failed · recorded")
        compose.tap("History")
        compose.waitForText("#5004")
        compose.tap("#5004")
        compose.waitForText("INCORRECT_ADDRESS: No such building on this road")
    }

    @Test fun destinationOpensMapsAndTheDialer() {
        openJob(5004)
        compose.tap("Destination")
        compose.waitForText("Open Maps · verified pin")
        compose.tap("Open Maps · verified pin")
        val maps = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, maps.action)
        // The destination pin's coordinates go into the maps URL with the comma encoded as %2C.
        assertEquals("https://www.google.com/maps/dir/?api=1&destination=12.9352%2C77.6245&travelmode=driving", maps.dataString)
        compose.tap("Call")
        // The map intent was already taken, so this call returns the dial intent that followed.
        val call = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, call.action)
        assertEquals("tel:+919740077889", call.dataString)
    }

    @Test fun routeGpsSendsFixesUntilStopped() {
        // Location permission is granted and GPS enabled beforehand, so no prompt appears and the
        // app can request updates.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locations = app.getSystemService(LocationManager::class.java)
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        openJob(5004)
        compose.tap("Destination")
        compose.waitForText("Start route GPS")
        compose.tap("Start route GPS")
        compose.waitForText("Waiting for an accurate fix")
        // A location simulated before any listener exists would reach nobody, so the test waits
        // for one.
        compose.waitFor { shadowOf(locations).getLocationUpdateListeners().isNotEmpty() } // the app now listens for fixes
        shadowOf(locations).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 12.9350; longitude = 77.6240; accuracy = 12f
            // Both the wall-clock time and elapsedRealtimeNanos are set to the present, so the fix
            // is current by either clock.
            time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        compose.waitFor { host.backend.gpsSamples().isNotEmpty() }
        // single() fails unless exactly one sample reached the backend.
        val sample = host.backend.gpsSamples().single()
        assertEquals(5004L, sample.orderId); assertEquals(12.9350, sample.latitude, 1e-9); assertEquals(77.6240, sample.longitude, 1e-9)
        compose.waitForText("Foreground GPS · fix accepted")
        compose.tap("Stop route GPS")
        compose.waitForText("Start route GPS")
        // Stopping removes every location listener the app registered.
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty())
    }

    @Test fun refusingLocationLeavesRouteGpsOff() {
        // No location permission is granted here, so Start route GPS asks the rider first.
        openJob(5004)
        compose.tap("Destination")
        compose.waitForText("Start route GPS")
        compose.tap("Start route GPS")
        compose.waitForText("Use location for this delivery?")
        compose.tap("Not now")
        compose.waitForText("Permission denied · delivery confirmation still works")
        // No request with that prefix went out after the rider refused.
        assertTrue(host.backend.requests().none { it.startsWith("bdmp_resume") })
    }

    /**
     * Signs in, scrolls the jobs list to the row, opens it and waits for its heading.
     */
    private fun openJob(id: Long) {
        compose.signIn()
        compose.waitForText("#5001")
        compose.onNodeWithTag("jobs_screen").performScrollToNode(hasText("#$id"))
        compose.tap("#$id")
        compose.waitForText("Order #$id")
    }

    // Opens the primary action's sheet, checks its explanation and confirms.
    private fun act(explanation: String) {
        // assertIsEnabled fails the test if the job's current state offers no primary action.
        compose.onNodeWithTag("delivery_primary").assertIsEnabled().performClick()
        compose.waitForText(explanation)
        confirm()
    }

    /**
     * The confirm button is scrolled into view first, and assertIsEnabled fails the test rather
     * than clicking a disabled button.
     */
    private fun confirm() = compose.onNodeWithTag("confirm_action").performScrollTo().assertIsEnabled().performClick()
}

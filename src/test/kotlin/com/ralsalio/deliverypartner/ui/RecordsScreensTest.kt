// Job tests of the records screens (cash and handover, alerts, history, support tickets), driven from MainActivity
// against the backend stand-in.
package com.ralsalio.deliverypartner.ui

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import com.ralsalio.deliverypartner.MainActivity
import com.ralsalio.deliverypartner.signIn
import com.ralsalio.deliverypartner.tap
import com.ralsalio.deliverypartner.type
import com.ralsalio.deliverypartner.waitForText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.host.HostRule
import stubs.host.screenTexts
import stubs.host.settle

@RunWith(RobolectricTestRunner::class)
class RecordsScreensTest {
    @get:Rule(order = 0)
    val host = HostRule()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    private fun tab(name: String) = compose.onNode(hasText(name) and hasClickAction()).performClick()

    private fun waitGone(text: String) = compose.waitUntil(15_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isEmpty() }

    private fun scrollTo(list: String, text: String) = compose.onNodeWithTag(list).performScrollToNode(hasText(text))

    private fun refresh() = compose.onNodeWithContentDescription("Refresh").performClick()

    @Test
    fun cashLedgerShowsBalanceAndRows() {
        compose.signIn()
        tab("Cash")
        compose.waitForText("Cash collection")
        compose.onNodeWithText("BDM-7001 · #4990").assertExists()
        assertEquals(2, compose.onAllNodes(hasText("₹350")).fetchSemanticsNodes().size) // balance and row
        assertTrue("bdmr_aux:finance" in host.backend.requests())
    }

    @Test
    fun declaredHandoverShowsDispatchAcknowledgement() {
        compose.signIn()
        tab("Cash")
        compose.tap("Declare cash handover")
        compose.type("Handover amount", "200")
        compose.tap("I physically handed this cash to dispatch.")
        compose.tap("Submit declaration")
        compose.waitForText("Pending admin acknowledgement")
        val declared = host.backend.ledger("asha").single { it.kind == "HANDOVER_DECLARE" }
        assertEquals(20_000L, declared.amountMinor)
        host.backend.acknowledgeHandover(declared.id)
        refresh()
        compose.waitForText("Acknowledged by dispatch")
        compose.waitForText("₹150") // the balance after acknowledgement
    }

    @Test
    fun alertsFilterToUnreadAndMarkAllRead() {
        host.backend.replyToTicket(301, "We called the customer.")
        compose.signIn()
        tab("Alerts")
        compose.waitForText("2 unread")
        compose.waitForText("Order #5002", substring = true) // read alerts show under All
        compose.tap("Unread")
        waitGone("Order #5002")
        compose.onNodeWithText("Dispatch replied").assertExists()
        compose.tap("Read all")
        compose.waitForText("0 unread")
        compose.waitForText("You're all caught up")
    }

    @Test
    fun openingAnAlertMarksItReadAndOpensItsTarget() {
        host.backend.replyToTicket(301, "We called the customer.")
        compose.signIn()
        tab("Alerts")
        compose.waitForText("2 unread")
        compose.onNode(hasText("Dispatch replied") and hasClickAction()).performClick()
        compose.waitForText("We called the customer.") // the ticket the reply belongs to
        compose.waitForText("SUP-301")
        tab("Alerts")
        compose.waitForText("1 unread")
    }

    @Test
    fun historyFiltersByStateAndPages() {
        repeat(20) { host.backend.assign("asha", 5006); host.backend.cancel(5006) }
        compose.signIn()
        tab("History")
        compose.waitForText("Page 1 · 23 records")
        compose.tap("Failed")
        compose.waitForText("#4991")
        waitGone("#4990")
        compose.tap("All")
        scrollTo("history_screen", "Next")
        compose.tap("Next")
        compose.waitForText("Page 2 · 23 records")
        compose.waitForText("#4992")
        assertTrue(host.backend.requests().count { it == "bdmr_read:history" } >= 4)
    }

    @Test
    fun supportListFiltersToOpenRequests() {
        compose.signIn()
        tab("Support")
        compose.waitForText("Change given for order 4990")
        compose.tap("Active only")
        compose.waitForText("No tickets in this list.")
        compose.tap("All tickets")
        compose.waitForText("Change given for order 4990")
    }

    @Test
    fun newTicketRefusesAShortSubjectThenIsCreated() {
        compose.signIn()
        tab("Support")
        compose.tap("New support request")
        compose.tap("Choose a category")
        compose.tap("App problem")
        compose.type("Subject", "Help")
        compose.type("Description", "The app froze on the cash screen.")
        compose.onNode(hasText("Send request") and hasClickAction()).assertIsNotEnabled()
        compose.type("Subject", " me now")
        compose.tap("Send request")
        compose.waitForText("Help me now")
        assertTrue(host.backend.summary().contains("Open ticket 302 asha: Help me now"))
    }

    @Test
    fun ticketIsReopenedAnsweredAndClosed() {
        compose.signIn()
        tab("Support")
        compose.tap("Change given for order 4990")
        compose.waitForText("SUP-301")
        compose.tap("Reopen request")
        compose.waitForText("Send follow-up")
        compose.type("Add a follow-up", "The customer now says 200 was given.")
        compose.tap("Send follow-up")
        compose.waitForText("The customer now says 200 was given.")
        host.backend.replyToTicket(301, "Checking with the store.")
        refresh()
        compose.waitForText("Checking with the store.")
        compose.tap("Close request")
        compose.waitForText("Close this request?")
        compose.onAllNodes(hasText("Close request") and hasClickAction())[1].performClick()
        compose.waitForText("Reopen request")
        assertTrue(host.backend.summary().lines().none { "Open ticket 301" in it })
    }
}

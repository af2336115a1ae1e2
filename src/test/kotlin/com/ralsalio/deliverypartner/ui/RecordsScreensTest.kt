// Job tests of the records screens (cash and handover, alerts, history, support tickets), driven from MainActivity
// against the backend stand-in.
package com.ralsalio.deliverypartner.ui

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.text.TextLayoutResult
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

@RunWith(RobolectricTestRunner::class)
class RecordsScreensTest {
    /**
     * The lower order makes HostRule the outer rule, so its setup runs before MainActivity
     * launches and its teardown runs after the activity has closed.
     */
    @get:Rule(order = 0)
    val host = HostRule()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    /** Switches to a bottom-bar tab and waits until it shows [text]. */
    private fun tab(name: String, text: String) {
        compose.onNode(hasText(name) and hasClickAction()).performClick()
        compose.waitForText(text, substring = true)
    }

    /** Waits until a control showing [text] is enabled again (controls are disabled while an action is busy). */
    private fun waitEnabled(text: String) = compose.waitUntil(15_000) { compose.onAllNodes(hasText(text) and isEnabled()).fetchSemanticsNodes().isNotEmpty() }

    private fun waitGone(text: String) = compose.waitUntil(15_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isEmpty() }

    /**
     * Scrolling is needed because a lazy list composes only its visible items, so an off-screen
     * row has no node to find or tap.
     */
    private fun scrollTo(list: String, text: String) = compose.onNodeWithTag(list).performScrollToNode(hasText(text))

    /** Submits a cash handover declaration of [amount] rupees, its consent ticked. */
    private fun declareHandover(amount: String) {
        waitEnabled("Declare cash handover")
        compose.tap("Declare cash handover")
        compose.type("Handover amount", amount)
        compose.tap("I physically handed this cash to dispatch.")
        compose.tap("Submit declaration")
    }

    /** Taps the top bar's Refresh, which stands in place of the spinner once a load has finished. */
    private fun refresh() {
        compose.waitUntil(15_000) { compose.onAllNodes(hasContentDescription("Refresh") and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Refresh").performClick()
    }

    @Test
    fun cashLedgerShowsBalanceAndRows() {
        compose.signIn()
        tab("Cash", "Cash collection")
        compose.onNodeWithText("BDM-7001 · #4990").assertExists()
        assertEquals(2, compose.onAllNodes(hasText("₹350")).fetchSemanticsNodes().size) // balance and row
        assertTrue("bdmr_aux:finance" in host.backend.requests())
    }

    @Test
    fun declaredHandoverShowsDispatchAcknowledgement() {
        compose.signIn()
        tab("Cash", "Cash collection")
        declareHandover("200")
        compose.waitForText("Declaration recorded · awaiting admin acknowledgement")
        compose.waitForText("Pending admin acknowledgement")
        // single fails on zero or several rows, so this also checks that the submit was applied
        // once; mutation() answers a repeated request_id from its record without adding a row.
        val declared = host.backend.ledger("asha").single { it.kind == "HANDOVER_DECLARE" }
        assertEquals(20_000L, declared.amountMinor)
        // settle() adds a HANDOVER_ACK child row, and cash() subtracts ACK rows, so the balance
        // goes from 35,000 to 15,000 minor units.
        host.backend.acknowledgeHandover(declared.id)
        // settle() queues no push, so the screen changes only after a reload.
        refresh()
        compose.waitForText("Acknowledged by dispatch")
        compose.waitForText("₹150") // the balance after acknowledgement
    }

    @Test
    fun aDeclarationDispatchRejectedShowsItsStatusAsADanger() {
        compose.signIn()
        tab("Cash", "Cash collection")
        declareHandover("200")
        compose.waitForText("Pending admin acknowledgement")
        // cash() gives a HANDOVER_REJECT row no weight, and available() stops counting the
        // rejected declaration's allocations, so that cash can be declared again.
        host.backend.rejectHandover(host.backend.ledger("asha").single { it.kind == "HANDOVER_DECLARE" }.id)
        refresh()
        compose.waitForText("Rejected by dispatch")
        val layout = mutableListOf<TextLayoutResult>()
        compose.onNodeWithText("Rejected by dispatch").performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(layout) }
        assertEquals(danger, layout.single().layoutInput.style.color)
    }

    @Test
    fun handoverAboveTheCashHeldShowsTheServersRefusal() {
        compose.signIn()
        tab("Cash", "Cash collection")
        // declare() compares 50,000 minor units with the sum still available across the rider's
        // collections and throws AMOUNT_EXCEEDS_CASH before adding any row; the screen shows the
        // message from that error.
        declareHandover("500")
        compose.waitForText("The amount is more than the cash available for handover.")
        compose.onNodeWithText("Submit declaration").assertExists() // the sheet stays open for a correction
        assertTrue(host.backend.ledger("asha").none { it.kind == "HANDOVER_DECLARE" })
    }

    @Test
    fun alertsFilterToUnreadAndMarkAllRead() {
        // replyToTicket adds an unread Dispatch replied alert before sign-in, so the first alerts
        // load already counts it in the "2 unread" awaited below.
        host.backend.replyToTicket(301, "We called the customer.")
        compose.signIn()
        tab("Alerts", "2 unread")
        compose.waitForText("Order #4992", substring = true) // read alerts show under All
        compose.tap("Unread")
        waitGone("Order #4992")
        compose.onNodeWithText("Dispatch replied").assertExists()
        compose.tap("Read all")
        compose.waitForText("0 unread")
        compose.waitForText("You're all caught up")
    }

    @Test
    fun openingAnAlertMarksItReadAndOpensItsTarget() {
        host.backend.replyToTicket(301, "We called the customer.")
        compose.signIn()
        tab("Alerts", "2 unread")
        // The reply alert's meta holds target_mode support and ticket_id 301, so tapping it lands
        // on that ticket.
        compose.onNode(hasText("Dispatch replied") and hasClickAction()).performClick()
        compose.waitForText("We called the customer.") // the ticket the reply belongs to
        compose.waitForText("SUP-301")
        compose.onNodeWithContentDescription("Back").performClick()
        compose.waitForText("1 unread")
    }

    @Test
    fun aCancellationAlertOpensHistoryNarrowedToItsOrder() {
        // cancel() ends the run as CANCELLED and adds a Delivery cancelled alert with target
        // history for order 5001; it throws if the order has no active run.
        host.backend.cancel(5001)
        compose.signIn()
        tab("Alerts", "Delivery cancelled")
        compose.tap("Delivery cancelled")
        compose.waitForText("Your delivery record")
        compose.waitForText("Cancelled")
        compose.onNodeWithText("Order #5001").assertExists()
        // While the list is narrowed, history() keeps only runs of that order, so a row for
        // another order must be absent.
        compose.onNodeWithText("#4990").assertDoesNotExist()
        compose.tap("Clear order")
        compose.waitForText("#4990")
    }

    @Test
    fun historyFiltersByStateAndPages() {
        // assign() refuses an order that still has a run, and cancel() clears that run, so the
        // loop can repeat; the twenty CANCELLED runs and the seed's ended runs make up the 23
        // records checked below.
        repeat(20) { host.backend.assign("asha", 5006); host.backend.cancel(5006) }
        compose.signIn()
        tab("History", "#5006")
        // History filters on run status, so the CANCELLED runs of 5006 leave the list while #4991
        // appears.
        compose.tap("Failed")
        compose.waitForText("#4991")
        waitGone("#5006")
        compose.tap("All")
        compose.waitForText("#5006")
        // Rows sort by newest end first with 20 to a page, so page 1 holds all twenty new 5006
        // runs and page 2 holds the other 3, #4992 among them.
        scrollTo("history_screen", "Page 1 · 23 records")
        compose.tap("Next")
        compose.waitForText("Page 2 · 23 records")
        compose.waitForText("#4992")
        waitGone("#5006")
    }

    @Test
    fun supportListFiltersToOpenRequests() {
        compose.signIn()
        tab("Support", "Change given for order 4990")
        // Active only lists tickets whose status is not CLOSED, so an empty list shows that the
        // ticket about order 4990 is closed.
        compose.tap("Active only")
        compose.waitForText("No tickets in this list.")
        compose.tap("All tickets")
        compose.waitForText("Change given for order 4990")
    }

    @Test
    fun newTicketRefusesAShortSubjectThenIsCreated() {
        compose.signIn()
        tab("Support", "Change given for order 4990")
        compose.tap("New support request")
        compose.tap("Choose a category")
        compose.tap("App problem")
        compose.type("Subject", "Help")
        compose.type("Description", "The app froze on the cash screen.")
        compose.onNode(hasText("Send request") and hasClickAction()).assertIsNotEnabled()
        compose.type("Subject", " me now")
        compose.tap("Send request")
        // The seed leaves the ticket counter at 301 and createTicket pre-increments it, so the new
        // ticket gets 302.
        compose.waitForText("SUP-302")
        assertTrue(host.backend.summary().contains("Open ticket 302 asha: Help me now"))
    }

    @Test
    fun ticketIsReopenedAnsweredAndClosed() {
        compose.signIn()
        tab("Support", "Change given for order 4990")
        compose.tap("Change given for order 4990")
        compose.waitForText("SUP-301")
        // replyTicket() refuses a message sent without a status on a CLOSED ticket with
        // TICKET_CLOSED, so the ticket must be reopened before the follow-up.
        compose.tap("Reopen request")
        waitEnabled("Add a follow-up")
        compose.type("Add a follow-up", "The customer now says 200 was given.")
        compose.tap("Send follow-up")
        compose.waitForText("Asha Verma") // the follow-up as the server now lists it
        // This admin message comes with no push, so the thread shows it only after Refresh.
        host.backend.replyToTicket(301, "Checking with the store.")
        refresh()
        compose.waitForText("Checking with the store.")
        waitGone("Support update recorded") // the snackbar lies over the dock's Close request
        waitEnabled("Close request")
        compose.tap("Close request")
        compose.waitForText("Close this request?")
        // The confirm button has the same label as the dock button behind it, so the match is
        // limited to nodes inside the dialog.
        compose.onNode(hasText("Close request") and hasAnyAncestor(isDialog())).performClick()
        compose.waitForText("Reopen request")
        // summary() prints a line only for tickets that are not CLOSED, so no line for 301 means
        // the close reached the server.
        assertTrue(host.backend.summary().lines().none { "Open ticket 301" in it })
    }
}

// Out of the build (to be listed in app/excluded.txt): first-commit delivery-screen code of another
// app version, kept verbatim. The built screens are in DeliveryScreens.kt and DeliveryScreensKt.kt.
// - DeliveryActionSheet(message, …) (was DeliveryScreens.kt): routes to OtpSheet, PinSheet, InfoSheet
//   and type(), an OTP/PIN subsystem that exists nowhere (see DestinationOtpScreens.kt). The built sheet
//   is DeliveryActionSheet(s, …) hosting DeliveryActionSheetContent.
// - DeliveryActionSheet(s, …) as first written (was DeliveryScreens.3.kt): its form calls
//   model.capturePayment, model.transition and model.recordException, which the view model does not
//   have, and BTextField, BDropdown, BButton, TransactionConfirmation, exceptionReasons and
//   Money.rupees, which exist nowhere. Its state and checks stand in the built sheet.
// - receiptFields (was DeliveryScreens.9.kt): reads camelCase keys that the command response does not
//   carry, through InfoRow, plainStatus, formatTime and receiptOrderId, which exist nowhere. The
//   receipt shows ReceiptConfirmationRows instead.
// - deliveryTimelineItem (was an item of addDeliveryItems, DeliveryScreensKt.kt): reads eta,
//   shipToName, contentsDescription and handling, which Delivery does not have.
package com.ralsalio.deliverypartner.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.ralsalio.deliverypartner.AppState
import com.ralsalio.deliverypartner.AppViewModel
import com.ralsalio.deliverypartner.data.Delivery
import com.ralsalio.deliverypartner.data.Money
import com.ralsalio.deliverypartner.data.actionLabel
import org.json.JSONObject

/**
 * Picks which sheet to show by testing the message against a fixed list of checks. It never
 * changes anything itself: each target gets onDismiss, and OtpSheet and PinSheet also get the
 * delivery and the model.
 */
@Composable
private fun DeliveryActionSheet(message: String, delivery: Delivery, state: AppState, model: AppViewModel, onDismiss: () -> Unit) {
    // The branches are tried top to bottom and the first match wins. A message that type() does
    // not mark as otp or pin, but that contains both "RTO evidence" and "Poor network", opens the
    // RTO InfoSheet and never reaches OtpSheet. Any message matching nothing falls to the generic
    // InfoSheet flagged as danger.
    when {
        type(message) == "otp" -> OtpSheet(delivery, state, model, onDismiss)
        type(message) == "pin" -> PinSheet(delivery, model, onDismiss)
        "PIN entry is not available" in message || "PIN is not configured" in message -> InfoSheet("PIN entry unavailable", message, "⚠", onDismiss = onDismiss)
        "RTO submission" in message || "RTO evidence" in message -> InfoSheet("RTO needs help", message, "🧾", danger = true, onDismiss = onDismiss)
        "OTP is not available" in message || "could not validate" in message || "Poor network" in message -> OtpSheet(delivery, state, model, onDismiss)
        "Could not create" in message -> InfoSheet("Could not create delivery evidence", message, "🧾", danger = true, onDismiss = onDismiss)
        else -> InfoSheet("Delivery action", message, "ⓘ", danger = true, onDismiss = onDismiss)
    }
}

/**
 * Keeps the form state across recompositions with remember and recomputes the checks from it on
 * every recomposition. The model is called only from button clicks; the sheet closes through the
 * success-counter effect, not in the click handlers.
 */
@Composable
private fun DeliveryActionSheet(
    s: String,
    delivery: Delivery,
    state: AppState,
    model: AppViewModel,
    function: () -> Unit,
) {
    // The field starts from the expected amount as decimal text, or empty when expectedMinor is
    // null.
    var price by remember { mutableStateOf(delivery.expectedMinor?.let(Money::decimal).orEmpty()) }
    var note by remember { mutableStateOf("") }
    var extra by remember { mutableStateOf("") }
    var transactionConfirmed by remember { mutableStateOf(false) }
    // Because remember has no key, the reason is chosen from s only on first composition; a later
    // change to s does not reset it.
    var reason by remember { mutableStateOf(if (s == "reschedule_request") "CUSTOMER_RESCHEDULE" else "CUSTOMER_UNAVAILABLE") }
    var acknowledgeIssue by remember { mutableStateOf(false) }
    // Success counter at the time the sheet opened; the sheet closes once a newer success is recorded.
    val seenSuccess = remember { state.successSerial }
    // Comparing against the counter captured at open stops the first composition from dismissing
    // the sheet. Only an increase recorded while the sheet is shown calls function.
    LaunchedEffect(state.successSerial) { if (state.successSerial > seenSuccess) function() }
    // These four values require an audit note of at least 8 trimmed characters and colour the main
    // button with danger.
    val reasonRequired = s in setOf("reject", "fail", "reschedule_request", "return_request")
    val collectMinor = Money.parseMinor(price)
    // A null on one side and a value on the other counts as a mismatch. Two nulls do not, but
    // collect is still disabled then, because it needs both amounts.
    val mismatch = collectMinor != delivery.expectedMinor
    // Trimming happens before the length check, so for "fail" a note of "  late  " counts as 4
    // characters and leaves the button disabled.
    val enabled = when (s) {
        "collect" -> collectMinor != null && delivery.expectedMinor != null && transactionConfirmed && (!mismatch || note.trim().length >= 8)
        "deliver" -> transactionConfirmed
        else -> !reasonRequired || note.trim().length >= 8
    }
    // state.busy and function go straight to the sheet host, so the host, not this form, decides
    // what busy and dismissal look like.
    BharatiSheet(actionLabel(s), "Order #${delivery.id} · ${delivery.customer}", state.busy, function) {
            if (s == "collect") {
                Text(Money.rupees(delivery.expectedMinor ?: 0), style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Bold)
                // Every edit to the amount clears note, so a mismatch reason written for one
                // amount must be typed again after the amount changes.
                BTextField(price, { price = it; note = "" }, "Collected amount", error = delivery.expectedMinor != null && collectMinor == null, supporting = if (delivery.expectedMinor == null) "Awaiting store amount authorization" else "Enter rupees, e.g. 300 or 299.50. Blank, 0, negative, comma-only and fractional paise are rejected.")
                // The error shows only once something is typed and is still short; an empty note
                // shows no error but still keeps enabled false.
                if (mismatch) BTextField(note, { note = it }, "Mismatch reason", minLines = 2, error = note.trim().isNotEmpty() && note.trim().length < 8, supporting = "Explain the physical-cash difference before capture. Minimum 8 characters.")
                // The confirmation shows the parsed amount, or 0 when the text does not parse.
                TransactionConfirmation(Money.rupees(collectMinor ?: 0), transactionConfirmed) { transactionConfirmed = it }
            } else if (s == "deliver") {
                Text("Confirm the amount collected from ${delivery.customer} before completing delivery.", color = muted)
                Text(Money.rupees(delivery.expectedMinor ?: 0), style = MaterialTheme.typography.headlineLarge, fontWeight = FontWeight.Bold)
                TransactionConfirmation(Money.rupees(delivery.expectedMinor ?: 0), transactionConfirmed) { transactionConfirmed = it }
            } else {
                // Only fail, reject and return_request get the reason picker and evidence field.
                // reschedule_request still needs a note but keeps its default reason with no
                // picker.
                if (s == "fail" || s == "reject" || s == "return_request") {
                    BDropdown(exceptionReasons.map { it.first to it.second }, reason, "Reason", { reason = it }, error = reason.isBlank(), supporting = "Required by the backend exception API.")
                    BTextField(extra, { extra = it }, "Evidence link/reference")
                }
                BTextField(note, { note = it }, if (reasonRequired) "Audit note" else "Note", minLines = if (reasonRequired) 2 else 1, error = reasonRequired && note.trim().isNotEmpty() && note.trim().length < 8, supporting = if (reasonRequired) "Minimum 8 characters." else null)
            }
            // On a mismatch, the review request replaces the capture button and shares the same
            // enabled value, so it also needs confirmation and the 8-character note.
            if (s == "collect" && mismatch) {
                BButton("Request review for this mismatch and do not collect now", enabled = enabled, onClick = { model.recordException(delivery, "amount_mismatch", note, "Amount quoted ${Money.rupees(delivery.expectedMinor ?: 0)}, physical amount ${Money.rupees(collectMinor ?: 0)}. $extra") }, modifier = Modifier.fillMaxWidth())
            } else {
                // This warning appears whenever the text does not parse, including while the
                // expected amount is still unknown.
                if (s == "collect" && collectMinor == null) Text("No money has been collected. The app requires the exact collected rupee amount and explicit transaction confirmation before capture.", color = danger, style = MaterialTheme.typography.bodySmall)
                BButton(
                    if (s == "deliver") "Confirm transaction and complete delivery" else actionLabel(s),
                    enabled = enabled,
                    modifier = Modifier.fillMaxWidth(),
                    containerColor = if (reasonRequired) danger else green,
                    onClick = {
                        if (s == "collect") {
                            // For collect, enabled already requires collectMinor to be non-null,
                            // so a click reaches this line only with a parsed amount.
                            val amount = collectMinor ?: error("validated collection amount is required")
                            model.capturePayment(s, amount)
                        } else {
                            // For deliver no note, reason or evidence fields are shown. The call
                            // therefore carries an empty note, the default "CUSTOMER_UNAVAILABLE"
                            // reason and an empty extra.
                            model.transition(s, note, reason, extra)
                        }
                    },
                )
            }
            // This button ignores enabled, so it works with an empty note.
            if (s == "reject" || s == "fail" || s == "return_request") {
                BButton("Call for help", Modifier.fillMaxWidth(), primary = false, onClick = { model.recordException(delivery, "manual_help", note, extra) })
            }
        }
}

/**
 * Reads top-level keys with fallbacks: orderId falls back to receiptOrderId(json), status to
 * "DELIVERED", and deliveredAt to updatedAt. The previousStatus and paymentMethod rows appear only
 * when non-blank, since the one-argument optString gives an empty string for a missing key.
 */
@Composable private fun ColumnScope.receiptFields(json:JSONObject,scope:ColumnScope){
 with(scope){InfoRow("Order ID",json.optString("orderId",receiptOrderId(json)));InfoRow("Status",plainStatus(json.optString("status","DELIVERED")));InfoRow("Delivered at",formatTime(json.optString("deliveredAt",json.optString("updatedAt"))));json.optString("previousStatus").takeIf(String::isNotBlank)?.let{InfoRow("Previous status",plainStatus(it))};json.optString("paymentMethod").takeIf(String::isNotBlank)?.let{InfoRow("Payment",paymentLabel(it))}}
}

/**
 * Adds one lazy item: a timeline card built from state and eta, holding a Details card in which
 * packingReady is shown as "Ready" or "Not ready".
 */
private fun LazyListScope.deliveryTimelineItem(delivery: Delivery) {
    item { DeliveryTimelineCard(delivery.state, delivery.eta) { AccentCard(title = "Details") { LabeledValue("Order id", delivery.id); LabeledValue("Customer", delivery.shipToName); LabeledValue("Packages", delivery.contentsDescription); LabeledValue("Packing ready", if (delivery.packingReady) "Ready" else "Not ready"); LabeledValue("Handling", delivery.handling) } } }
}

package com.ralsalio.deliverypartner.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.KeyboardType
import com.ralsalio.deliverypartner.AppState
import com.ralsalio.deliverypartner.AppViewModel
import com.ralsalio.deliverypartner.data.Delivery
import com.ralsalio.deliverypartner.data.actionLabel
import com.ralsalio.deliverypartner.data.stateLabel

// Body of the delivery action sheet: the inputs for the chosen action, followed by
// the confirm (or retry) button and a cancel button.
@Composable
fun ColumnScope.DeliveryActionSheetContent(
    action: String,
    state: AppState,
    receiptId: Long?,
    needsNote: Boolean,
    delivery: Delivery,
    canRaiseException: Boolean,
    model: AppViewModel,
    canConfirm: Boolean,
    onCancel: () -> Unit,
    codAmount: MutableState<String>,
    reason: MutableState<String>,
    consent: MutableState<Boolean>,
    note: MutableState<String>,
    status: MutableState<String>,
    menuOpen: MutableState<Boolean>,
) {
    // The "collect" and "deliver" checks come before canRaiseException, so those two actions never
    // show the exception inputs, even when exceptions are allowed.
    if (action == "collect") {
        BharatiCard(containerColor = warningBg) {
            CardDetails(delivery)
        }
        // The field is flagged as an error while any text is entered but receiptId is null. Every
        // input here is disabled while busy or while a pending request exists, so the values
        // cannot drift before a retry.
        BharatiField(
            value = codAmountText(codAmount),
            onValueChange = {
                onCodAmountChange(codAmount, it)
            },
            label = {
                Text("Cash received from customer (₹)")
            },
            enabled = !state.busy && state.pending == null,
            isError = codAmountText(codAmount).isNotBlank() && receiptId == null,
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
            modifier = Modifier
                .fillMaxWidth()
                .testTag("cod_amount"),
        )
        // This uses the same reason state as the exception reason field below. Both fields read
        // and write one shared value.
        if (needsNote) {
            BharatiField(
                value = reasonText(reason),
                onValueChange = {
                    onCollectReasonChange(reason, it)
                },
                label = {
                    Text("Difference reason")
                },
                minLines = 2,
                enabled = !state.busy && state.pending == null,
                supportingText = {
                    Text("Required when the cash differs from the amount due.")
                },
                modifier = Modifier.fillMaxWidth(),
            )
        }
        ConsentCheck(
            checked = isConsentChecked(consent),
            onCheckedChange = {
                onCollectConsentChange(consent, it)
            },
            label = "I received this cash from the customer.",
            enabled = !state.busy && state.pending == null,
        )
        InfoStrip("Recording cash does not complete delivery.")
    } else if (action == "deliver") {
        KeyValue("Delivery address", delivery.address)
        Tag(delivery.paymentLabel, delivery.isCod)
        ConsentCheck(
            checked = isConsentChecked(consent),
            onCheckedChange = {
                onDeliverConsentChange(consent, it)
            },
            label = "I handed this order to the customer and confirm delivery.",
            enabled = !state.busy && state.pending == null,
        )
        BharatiField(
            value = noteText(note),
            onValueChange = {
                onDeliveryNoteChange(note, it)
            },
            label = {
                Text("Note (optional)")
            },
            minLines = 2,
            enabled = !state.busy && state.pending == null,
            modifier = Modifier.fillMaxWidth(),
        )
        InfoStrip("Your rider confirmation is permanent. No customer OTP.")
    } else if (canRaiseException) {
        // A reject shows only the reason field and no status dropdown. Any other exception action
        // picks its status from the menu.
        if (action != "reject") {
            Box(
                contentAlignment = Alignment.TopStart,
            ) {
                SecondaryButton(
                    text = stateLabel(currentStatus(status)),
                    onClick = {
                        onStatusButtonClick(menuOpen)
                    },
                    modifier = Modifier.fillMaxWidth(),
                )
                DropdownMenu(
                    expanded = isMenuOpen(menuOpen),
                    onDismissRequest = {
                        onMenuDismiss(menuOpen)
                    },
                ) {
                    dropdownContent(status, menuOpen)
                }
            }
        }
        BharatiField(
            value = reasonText(reason),
            onValueChange = {
                onExceptionReasonChange(reason, it)
            },
            label = {
                Text("Reason (required)")
            },
            minLines = 3,
            enabled = !state.busy && state.pending == null,
            supportingText = {
                Text("Shared with dispatch.")
            },
            modifier = Modifier
                .fillMaxWidth()
                .testTag("exception_reason"),
        )
        // The reject message differs from the other exception actions' message, and both are shown
        // as important.
        InfoStrip(
            if (action == "reject") {
                "Dispatch will assign another rider."
            } else {
                "This records an exception and stops the delivery leg."
            },
            important = true,
        )
    } else {
        // Any action other than accept or pickup falls through to the start message.
        InfoStrip(
            when (action) {
                "accept" -> {
                    "Accept this assignment to prepare for pickup."
                }
                "pickup" -> {
                    "Confirm the packed parcel is now with you."
                }
                else -> {
                    "Start when you leave for the customer."
                }
            },
        )
    }
    // Operation errors are shown for every action, just above the buttons.
    state.operationError?.let {
        InfoStrip(it, error = true)
    }
    // While a request is pending, the confirm button is replaced by a retry of that request
    // through retryPending, so no new action can be sent until it resolves.
    if (state.pending != null) {
        PrimaryButton(
            text = "Retry original request safely",
            onClick = model::retryPending,
            loading = state.busy,
        )
    } else {
        // Confirm needs canConfirm, a connection, and delivery.canPresent(action). Its text is
        // fixed for deliver and collect. Every other action takes its text from actionLabel.
        PrimaryButton(
            text = if (action == "deliver") {
                "Confirm & complete delivery"
            } else if (action == "collect") {
                "Record cash received"
            } else {
                actionLabel(action)
            },
            onClick = {
                onConfirmAction(
                    delivery,
                    action,
                    needsNote,
                    model,
                    codAmount,
                    reason,
                    note,
                    status,
                )
            },
            enabled = canConfirm && !state.offline && delivery.canPresent(action),
            loading = state.busy,
            modifier = Modifier.testTag("confirm_action"),
        )
    }
    // Cancel is disabled only while busy. It stays available when a request is pending, so the
    // sheet can be closed without retrying.
    TextButton(
        onClick = onCancel,
        enabled = !state.busy,
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = UiSize.touch),
    ) {
        Text("Cancel")
    }
}

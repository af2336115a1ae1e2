/*
 * Builds the Compose UI for one delivery: the items of its detail list, the customer and contact
 * column, and the body of the action sheet. The list items are added in a fixed order, and several
 * are added only when a flag or a text is set. The action sheet shows different inputs depending
 * on the action string and the canRaiseException flag. Callers own every MutableState used here,
 * and the composables read and write them only through small accessor functions. The sheet's
 * inputs and buttons are gated on the busy, pending and offline fields of AppState.
 */
package com.ralsalio.deliverypartner.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.ralsalio.deliverypartner.Load
import com.ralsalio.deliverypartner.data.Delivery
import com.ralsalio.deliverypartner.data.stateLabel
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.OutlinedIconButton
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import com.ralsalio.deliverypartner.data.ExternalLinks
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.DropdownMenu
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.KeyboardType
import com.ralsalio.deliverypartner.AppState
import com.ralsalio.deliverypartner.AppViewModel
import com.ralsalio.deliverypartner.data.actionLabel

// Items of the delivery detail list: loading and error strips, order header,
// step card, action card and the detail, instruction, exception and sync items.
internal fun LazyListScope.addDeliveryItems(
    load: Load<Delivery>,
    delivery: Delivery,
    addressExpanded: MutableState<Boolean>,
    onDestinationClick: () -> Unit,
    context: Context,
) {
    // The progress bar and the error strip are separate items, so both show together when a load
    // is running after an earlier error. The items below always render from the delivery argument,
    // not from load.
    if (load.loading) item { LinearProgressIndicator(Modifier.fillMaxWidth()) }
    if (load.error != null) item { InfoStrip("Last verified · ${load.error}", true) }

    item {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(Space.md), verticalAlignment = Alignment.CenterVertically) {
            Text("Order #${delivery.id}", style = MaterialTheme.typography.titleLarge, modifier = Modifier.weight(1f))
            // Only the exact state "ASSIGNED" passes true to Tag. Every other state string,
            // including one stateLabel may not know, passes false.
            Tag(stateLabel(delivery.state), delivery.state == "ASSIGNED")
        }
    }

    item { DeliveryStepCard(delivery.state) }

    item {
        BharatiCard {
            deliveryDetailsColumn(
                delivery = delivery,
                addressExpanded = addressExpanded,
                onDestinationClick = onDestinationClick,
                context = context,
            )
        }
    }

    item { paymentSummaryItem(delivery) }

    // isNotBlank skips text that is only whitespace, so such instructions add no card.
    if (delivery.instructions.isNotBlank()) {
        item { AccentCard(title = "Instructions") { Text(delivery.instructions) } }
    }

    item { parcelDisclosureItem(delivery) }

    // This card only warns. Nothing in this function blocks an action when packingReady is false.
    if (!delivery.packingReady) {
        item { AccentCard(title = "Packing readiness", containerColor = MaterialTheme.colorScheme.errorContainer, titleColor = MaterialTheme.colorScheme.onErrorContainer) {
            Text("The warehouse team has not released this shipment for delivery yet. Mark as out for delivery only after the package is available.", color = MaterialTheme.colorScheme.onErrorContainer)
        } }
    }

    // Like the instructions, an exception that is only whitespace adds no item.
    if (delivery.exception.isNotBlank()) {
        item { AccentCard(title = "Exception", containerColor = MaterialTheme.colorScheme.errorContainer, titleColor = MaterialTheme.colorScheme.onErrorContainer) {
            Text(delivery.exception, color = MaterialTheme.colorScheme.onErrorContainer)
        } }
    }
    // Any value other than "CURRENT" adds this item. "QUEUED", "DELAYED" and "CONFLICT" get their
    // own text, and any other string gets the generic refresh message. Only "CONFLICT" uses the
    // error colour; all others use onSurfaceVariant.
    if (delivery.synchronization != "CURRENT") {
        item { AccentCard(title = "Synchronization") {
            Text(when (delivery.synchronization) { "QUEUED" -> "This delivery is saved on this device and will synchronize automatically when network access returns."; "DELAYED" -> "Updates are being delayed by the host app. Your device keeps retrying automatically."; "CONFLICT" -> "This record changed in the dispatch system. Refresh before taking another action."; else -> "Synchronization needs attention. Refresh before continuing." }, fontWeight = FontWeight.Bold, color = if (delivery.synchronization == "CONFLICT") MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onSurfaceVariant)
        } }
    }
}

/**
 * The caller owns `addressExpanded`, the address-expanded flag. This function only reads and flips it
 * through isAddressExpanded and setAddressExpanded.
 */
@Composable
internal fun ColumnScope.deliveryDetailsColumn(
    delivery: Delivery,
    addressExpanded: MutableState<Boolean>,
    onDestinationClick: () -> Unit,
    context: Context,
) {
    Text(delivery.customer, style = MaterialTheme.typography.titleLarge)
    Row(horizontalArrangement = Arrangement.spacedBy(Space.sm), verticalAlignment = Alignment.Top) {
        BIcon(Glyph.Pin, Modifier.size(UiSize.iconSmall), green)
        // A blank address is replaced by a prompt to contact dispatch. Collapsed, the text is cut
        // to three lines with an ellipsis.
        Text(
            delivery.address.ifBlank { "Destination missing. Contact dispatch." },
            modifier = Modifier.weight(1f),
            maxLines = if (isAddressExpanded(addressExpanded)) Int.MAX_VALUE else 3,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
    // The toggle depends on character count alone. For example, a 100-character address that wraps
    // past three lines on a narrow screen is ellipsized with no toggle, while a 111-character
    // address always gets one.
    if (delivery.address.length > 110) {
        TextButton(onClick = { setAddressExpanded(addressExpanded, !isAddressExpanded(addressExpanded)) }, modifier = Modifier.heightIn(min = UiSize.touch)) {
            Text(if (isAddressExpanded(addressExpanded)) "Less address" else "Full address")
        }
    }
    // Each slot line needs both a non-null slot and non-blank text. A slot with a blank short text
    // still shows its note, and the reverse.
    delivery.slot?.short?.takeIf { it.isNotBlank() }?.let { Text(it, color = muted, style = MaterialTheme.typography.bodySmall) }
    delivery.slot?.note?.takeIf { it.isNotBlank() }?.let { KeyValue("Slot note", it) }
    // The call button is enabled only when the phone number yields a dialable tel link.
    Row(horizontalArrangement = Arrangement.spacedBy(Space.sm), verticalAlignment = Alignment.Top) {
        SecondaryButton("Destination", onDestinationClick, Glyph.Pin, modifier = Modifier.weight(1f))
        // safeTel runs once to set enabled and again inside the click lambda, so the link opened
        // is computed from the phone number at click time.
        OutlinedIconButton({ openExternal(context, ExternalLinks.safeTel(delivery.phone)) }, modifier = Modifier.size(UiSize.touch).semantics { contentDescription = "Call customer" }, enabled = ExternalLinks.safeTel(delivery.phone) != null, shape = controlShape, border = BorderStroke(Space.hairline, line)) {
            BIcon(Glyph.Phone)
        }
    }
}

/**
 * A thin LazyItemScope wrapper, so the list can call the payment card like its other item helpers.
 */
@Composable
internal fun LazyItemScope.paymentSummaryItem(delivery: Delivery) = PaymentSummaryCard(delivery)

/**
 * Wraps customerNoteSection in a BharatiCard, for use as a list item.
 */
@Composable
internal fun LazyItemScope.deliveryCardItem(delivery: Delivery) = BharatiCard { customerNoteSection(delivery) }

// Body of the delivery action sheet: the inputs for the chosen action, followed by
// the confirm (or retry) button and a cancel button.
@Composable
fun ColumnScope.DeliveryActionSheetContent(
    action: String,
    state: AppState,
    collectMinor: Long?,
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
    reasonCode: MutableState<String>,
    menuOpen: MutableState<Boolean>,
) {
    // Branches are checked in order: "collect", then "deliver", then the exception form when
    // canRaiseException is true, and otherwise a plain message. For example, "reject" with
    // canRaiseException false falls through to the last branch and shows the default "Start when
    // you leave" text.
    if (action == "collect") {
        BharatiCard(containerColor = warningBg) {
            DeliveryCodLabels(delivery)
        }
        // The field is flagged as an error while any text is entered but collectMinor is null. Every
        // input here is disabled while busy or while a pending request exists, so the values
        // cannot drift before a retry.
        BharatiField(
            value = codAmountText(codAmount),
            onValueChange = {
                updateAmount(codAmount, it)
            },
            label = {
                Text("Cash received from customer (₹)")
            },
            enabled = !state.busy && state.pending == null,
            isError = codAmountText(codAmount).isNotBlank() && collectMinor == null,
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
            modifier = Modifier
                .fillMaxWidth()
                .testTag("cod_amount"),
        )
        // needsNote comes from the caller. The reason shares the reason holder, with the cap of
        // 500 passed in, used by the exception form.
        if (needsNote) {
            BharatiField(
                value = reasonText(reason),
                onValueChange = {
                    updateReason(reason, it, 500)
                },
                label = {
                    Text("Difference reason")
                },
                minLines = 2,
                enabled = !state.busy && state.pending == null,
                helper = {
                    Text("Required when the cash differs from the amount due.")
                },
                modifier = Modifier.fillMaxWidth(),
            )
        }
        // The collect and deliver branches share one consent holder. A checked box therefore stays
        // checked if the same holder is reused for the other action.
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
                updateNote(note, it)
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
        // "reject" hides the reason-code menu, but reasonCode keeps its current value and is still
        // passed to submitDeliveryAction.
        if (action != "reject") {
            Box(
                contentAlignment = Alignment.TopStart,
            ) {
                // The button label is the stateLabel of the selected code. Clicking it only opens
                // the menu.
                SecondaryButton(
                    label = stateLabel(currentReasonCode(reasonCode)),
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
                    // CodeMenuItems gets both holders, so selecting a code and closing the menu
                    // are handled there.
                    CodeMenuItems(reasonCode, menuOpen)
                }
            }
        }
        // This reason field is used for both reject and exception actions. Its label says it is
        // required, but this field does not enforce that.
        BharatiField(
            value = reasonText(reason),
            onValueChange = {
                updateReason(reason, it, 500)
            },
            label = {
                Text("Reason (required)")
            },
            minLines = 3,
            enabled = !state.busy && state.pending == null,
            helper = {
                Text("Shared with dispatch.")
            },
            modifier = Modifier
                .fillMaxWidth()
                .testTag("exception_reason"),
        )
        // Both texts use the warning style. Only the wording depends on whether the action is a
        // reject.
        InfoStrip(
            if (action == "reject") {
                "Dispatch will assign another rider."
            } else {
                "This records an exception and stops the delivery leg."
            },
            warning = true,
        )
    } else {
        // Reached when the action is not collect or deliver and canRaiseException is false.
        // "accept" and "pickup" have their own text, and every other action string gets the start
        // message.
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
    // The operation error shows under any branch, above the buttons.
    state.operationError?.let {
        InfoStrip(it, error = true)
    }
    // While a request is pending, the confirm button is replaced by a retry that calls
    // model.retryPending. No enabled argument is passed here, so canConfirm, offline and
    // canPresent do not gate the retry.
    if (state.pending != null) {
        PrimaryButton(
            label = "Retry original request safely",
            onClick = model::retryPending,
            busy = state.busy,
        )
    } else {
        // Confirm needs canConfirm from the caller, the device to be online, and the delivery's
        // canPresent check for this action.
        PrimaryButton(
            label = if (action == "deliver") {
                "Confirm & complete delivery"
            } else if (action == "collect") {
                "Record cash received"
            } else {
                // Only deliver and collect get custom labels. All other actions use actionLabel.
                actionLabel(action)
            },
            onClick = {
                submitDeliveryAction(
                    delivery,
                    action,
                    needsNote,
                    model,
                    codAmount,
                    reason,
                    note,
                    reasonCode,
                )
            },
            enabled = canConfirm && !state.offline && delivery.canPresent(action),
            busy = state.busy,
            modifier = Modifier.testTag("confirm_action"),
        )
    }
    // Cancel is disabled only while busy. It stays usable while a request is pending.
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

// State reads and writes of the action sheet's inputs; the text inputs are capped through
// updateAmount, updateReason and updateNote instead.
private fun codAmountText(state: MutableState<String>) = state.value
private fun reasonText(state: MutableState<String>) = state.value
private fun noteText(state: MutableState<String>) = state.value
private fun currentReasonCode(state: MutableState<String>) = state.value
private fun isConsentChecked(state: MutableState<Boolean>) = state.value
/**
 * The collect and deliver handlers are identical: both assign the new checked value to the shared
 * consent holder.
 */
private fun onCollectConsentChange(state: MutableState<Boolean>, value: Boolean) { state.value = value }
private fun onDeliverConsentChange(state: MutableState<Boolean>, value: Boolean) { state.value = value }
private fun isMenuOpen(state: MutableState<Boolean>) = state.value
/**
 * The status button only ever opens the menu. Here, only onMenuDismiss sets it back to false.
 */
private fun onStatusButtonClick(state: MutableState<Boolean>) { state.value = true }
private fun onMenuDismiss(state: MutableState<Boolean>) { state.value = false }

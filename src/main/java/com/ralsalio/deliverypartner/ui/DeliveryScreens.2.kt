package com.ralsalio.deliverypartner.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedIconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.platform.testTag
import com.ralsalio.deliverypartner.AppViewModel
import com.ralsalio.deliverypartner.AppState
import com.ralsalio.deliverypartner.data.Delivery
import com.ralsalio.deliverypartner.data.stateLabel
import com.ralsalio.deliverypartner.data.actionLabel

@Composable
private fun ColumnScope.customerNoteSection(delivery: Delivery) {
    SectionTitle("Customer note"); Text(delivery.instructions, style = MaterialTheme.typography.bodyMedium)
}

@Composable
private fun LazyItemScope.parcelDisclosureItem(delivery: Delivery) { ParcelDisclosure(delivery) }

@Composable
private fun LazyItemScope.stateWarningItem(delivery: Delivery) { InfoStrip(stateLabel(delivery.exception), danger = true) }

@Composable
private fun LazyItemScope.syncWarningItem(delivery: Delivery) { InfoStrip("${stateLabel(delivery.synchronization)}. Refresh or contact dispatch.", danger = true) }

@Composable
private fun ColumnScope.actionDock(delivery: Delivery, online: Boolean, model: AppViewModel, primary: String?, state: AppState, pending: MutableState<String?>, reporting: MutableState<Boolean>) {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(Space.sm), verticalAlignment = Alignment.CenterVertically) {
        if (primary != null) {
            val isPresented = delivery.canPresent(primary)
            // When the primary action can't be presented yet, the label says why, and packing not
            // being ready takes precedence over any other readiness wait. For "collect" the label
            // shows the expected cash, formatted from minor units in the delivery's currency.
            val label = when { isPresented -> if (primary == "collect") "Record COD · ${CashText.format(delivery.expectedMinor, delivery.currency)}" else actionLabel(primary); !delivery.packingReady -> "Waiting for packing"; else -> "Waiting for readiness" }
            // The action isn't run here. It is stored in pending, and the previous operation error
            // is cleared first so a stale error isn't shown against the new request. The button
            // needs both connectivity and a presentable action.
            PrimaryButton(label = label, onClick = { model.clearOperationError(); pending.value = primary }, enabled = online && isPresented, busy = state.busy, modifier = Modifier.weight(1f).testTag("delivery_primary"))
        } else {
            // With no primary action, the button refreshes instead. It is disabled once the state
            // is DELIVERED.
            PrimaryButton(label = if (delivery.state == "DELIVERED") "Completed" else "Check delivery status", onClick = model::refresh, enabled = delivery.state != "DELIVERED", icon = Glyph.Refresh, modifier = Modifier.weight(1f))
        }
        // Reporting stays available offline, but not while an operation is busy.
        OutlinedIconButton(onClick = { reporting.value = true }, enabled = !state.busy, shape = controlShape, modifier = Modifier.size(UiSize.button).semantics { contentDescription = "Report a problem" }, border = BorderStroke(Space.hairline, line)) { AppGlyph(Glyph.Support, contentDescription = null, modifier = Modifier.size(UiSize.icon)) }
    }
}

@Composable
private fun ColumnScope.deliverySheet(delivery: Delivery, onContactDispatch: () -> Unit, model: AppViewModel, online: Boolean, reporting: MutableState<Boolean>, pending: MutableState<String?>) {
    // Only the problem actions are offered in the report sheet.
    delivery.actions.filter { it in setOf("reject", "fail", "reschedule_request", "return_request") }.forEach { action ->
        TextButton(onClick = { reporting.value = false; model.clearOperationError(); pending.value = action }, enabled = online, modifier = Modifier.fillMaxWidth().heightIn(min = UiSize.touch)) { PressableLabel(actionLabel(action)) }
    }
    // The report sheet is closed before handing off to contact dispatch.
    SecondaryButton(label = "Contact dispatch", onClick = { reporting.value = false; onContactDispatch() }, icon = Glyph.Support, modifier = Modifier.fillMaxWidth())
}

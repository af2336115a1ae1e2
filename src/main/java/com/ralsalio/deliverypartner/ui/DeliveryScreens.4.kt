package com.ralsalio.deliverypartner.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import com.ralsalio.deliverypartner.AppViewModel
import com.ralsalio.deliverypartner.data.Delivery
import com.ralsalio.deliverypartner.data.EXCEPTION_CODES
import com.ralsalio.deliverypartner.data.MutationSpec
import com.ralsalio.deliverypartner.data.stateLabel
import org.json.JSONObject

@Composable
private fun ColumnScope.DeliveryCodLabels(delivery: Delivery) {
    Text("Expected COD", style = MaterialTheme.typography.labelMedium, color = warningInk)
    Text(CashText.format(delivery.expectedMinor, delivery.currency),
        style = MaterialTheme.typography.headlineMedium, color = warningInk
    )
}

@Composable
private fun ColumnScope.CodeMenuItems(reasonCode: MutableState<String>, menuOpen: MutableState<Boolean>) {
    EXCEPTION_CODES.forEach { code ->
        DropdownMenuItem(
            text = { Text(stateLabel(code)) },
            onClick = { reasonCode.value = code; menuOpen.value = false },
        )
    }
}

// Text field input is capped before it reaches state.
private fun updateAmount(amount: MutableState<String>, input: String) {
    // take() cuts longer input to 13 characters instead of rejecting it. For example, pasting 20
    // digits keeps the first 13.
    amount.value = input.take(13)
}

private fun updateReason(reason: MutableState<String>, input: String, maxLength: Int) {
    reason.value = input.take(maxLength)
}

private fun updateNote(note: MutableState<String>, input: String) {
    note.value = input.take(250)
}

/** Builds the command payload for [action] and submits it through the view model. */
private fun submitDeliveryAction(
    delivery: Delivery,
    action: String,
    includeReason: Boolean,
    model: AppViewModel,
    amount: MutableState<String>,
    reason: MutableState<String>,
    note: MutableState<String>,
    reasonCode: MutableState<String>,
) {
    // Every action sends the delivery's version. An action not listed below sends a payload with
    // only that version.
    val payload = JSONObject().put("version", delivery.version)
    when (action) {
        "return_request", "reschedule_request", "fail" ->
            payload.put("reason", reason.value.trim()).put("reason_code", reasonCode.value)
        "reject" -> payload.put("reason", reason.value.trim())
        "collect" -> {
            // The amount stays a trimmed string and is not parsed or validated here.
            payload.put("amount", amount.value.trim())
            // A reason goes with a collect only when includeReason is set. Otherwise the key is
            // left out rather than sent empty.
            if (includeReason) payload.put("reason", reason.value.trim())
        }
        "deliver" -> payload.put("confirm_delivery", true).put("confirmation_ack", "CONFIRMED")
            .put("confirmation_note", note.value.trim())
    }
    model.submit(MutationSpec("bdmr_command", action, delivery.id, payload.toString()))
}

@Composable
fun ConsentCheck(checked: Boolean, onChange: (Boolean) -> Unit, text: String, enabled: Boolean = true) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(Space.sm),
        modifier = Modifier.fillMaxWidth().heightIn(min = UiSize.field)
            .toggleable(checked, enabled = enabled, role = Role.Checkbox, onValueChange = onChange),
    ) {
        // onCheckedChange is null so only the Row's toggleable handles taps; the whole row is the
        // touch target and carries the checkbox role, so a tap toggles once.
        Checkbox(checked, null, enabled = enabled)
        Text(text, style = MaterialTheme.typography.bodyMedium, modifier = Modifier.weight(1f))
    }
}

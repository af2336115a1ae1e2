package com.ralsalio.deliverypartner.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

import com.ralsalio.deliverypartner.AppState
import com.ralsalio.deliverypartner.AppViewModel
import com.ralsalio.deliverypartner.data.MutationSpec
import com.ralsalio.deliverypartner.data.SupportMessage
import com.ralsalio.deliverypartner.data.Ticket
import org.json.JSONObject

// Action dock of a support ticket: retry a pending request, reopen a closed
// ticket, or send a follow-up and offer to close the ticket.
@Composable
private fun ColumnScope.ticketActions(
    state: AppState,
    model: AppViewModel,
    ticket: Ticket,
    draft: MutableState<String>,
    hideClose: Boolean,
    confirmClose: MutableState<Boolean>
) {
    // While a request is pending, only the retry button shows, so reopening or replying can't
    // start a second mutation on top of it.
    if (state.pending != null) {
        PrimaryButton("Retry original request safely", onClick = { model.retryOriginalRequest() }, busy = state.busy)
        return
    }
    if (ticket.status == "CLOSED") {
        // Reopening sends status OPEN with an empty message. The button is disabled while offline.
        PrimaryButton("Reopen request", onClick = {
            val body = JSONObject()
                .put("ticket_id", ticket.id)
                .put("status", "OPEN")
                .put("message", "")
            model.submit(MutationSpec(idempotencyKey = "bdmr_aux", kind = "support_reply", bodyJson = body.toString()))
        }, enabled = !state.offline, busy = state.busy)
        return
    }
    // Enabled only when the trimmed draft has at least 5 characters, so "  ok  " (2 after
    // trimming) keeps it disabled. The trimmed text is what gets sent.
    PrimaryButton("Send follow-up", onClick = {
        val body = JSONObject()
            .put("ticket_id", ticket.id)
            .put("message", draft.value.trim())
        model.submit(MutationSpec(idempotencyKey = "bdmr_aux", kind = "support_reply", bodyJson = body.toString()))
    }, enabled = draft.value.trim().length >= 5 && !state.offline, busy = state.busy, icon = Glyph.Chat)
    if (!hideClose) {
        TextButton(
            onClick = { confirmClose.value = true },
            enabled = !state.busy,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = UiSize.touch)
        ) {
            Text("Close request", fontWeight = FontWeight.Bold)
        }
    }
}

@Composable
private fun MessageCard(message: SupportMessage, timezone: String) {
    // Admin messages get the pale green card and a "Dispatch · sender" label. For other roles a
    // blank sender shows as "You".
    BharatiCard(background = if (message.role == "admin") paleGreen else paper) {
        Text(
            text = if (message.role == "admin") "Dispatch · ${message.sender}" else message.sender.ifBlank { "You" },
            color = if (message.role == "admin") green else ink,
            style = MaterialTheme.typography.labelLarge
        )
        Text(message.body, style = MaterialTheme.typography.bodyMedium)
        Text(localTime(message.createdAt, timezone), color = muted, style = MaterialTheme.typography.bodySmall)
    }
}

package com.ralsalio.deliverypartner.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.ralsalio.deliverypartner.AppState
import com.ralsalio.deliverypartner.AppViewModel

// The ticket screen lays out the request's loading, error, list, action dock and close dialog.
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun TicketScreen(state: AppState, vm: AppViewModel) {
    val imeVisible = WindowInsets.isImeVisible
    val ticket = state.ticket
    val data = ticket.data
    // Keyed by the request id, so opening a different request, or losing the data, starts with an
    // empty draft.
    val message = remember(data?.id) { mutableStateOf("") }
    val showCloseDialog = remember { mutableStateOf(false) }
    // Captured once when the screen first composes, so only a success recorded after this screen
    // opened clears the draft; older successes leave it alone.
    val successBaseline = remember { state.successSerial }
    // Clear the draft message once a newer success has been recorded.
    LaunchedEffect(state.successSerial) {
        if (state.successSerial > successBaseline) setTicketMessage(message, "")
    }
    if (data == null) {
        Column(Modifier.padding(Space.lg)) {
            if (ticket.loading) LoadingPanel("Loading your request…") else ErrorPanel(ticket.error ?: "Request unavailable", vm::refresh)
        }
        // Returning here also skips the close dialog, so it only shows while request data exists.
        return
    }
    Column(Modifier.fillMaxSize().imePadding()) {
        // The weighted list takes the leftover height, keeping the dock pinned below it.
        LazyColumn(Modifier.weight(1f), contentPadding = PaddingValues(Space.lg), verticalArrangement = Arrangement.spacedBy(Space.md)) {
            ticketListContent(ticket, data, state, imeVisible, message, this)
        }
        ActionDock {
            ticketActionDock(state, vm, data, message, imeVisible, showCloseDialog, this)
        }
    }
    if (showCloseDialog.value) {
        BharatiDialog(
            "Close this request?",
            "You can reopen your own request if you still need help.",
            "Close request",
            "Keep open",
            { closeRequest(vm, data, showCloseDialog) },
            { keepOpen(showCloseDialog) }
        )
    }
}

package com.ralsalio.deliverypartner.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.foundation.layout.PaddingValues
import com.ralsalio.deliverypartner.AppState
import com.ralsalio.deliverypartner.AppViewModel
import com.ralsalio.deliverypartner.data.Delivery

@Composable
fun DeliveryScreen(
    state: AppState,
    model: AppViewModel,
    navigate: () -> Unit,
    support: () -> Unit
) {
    val selectedJob = state.selectedJob
    // A null value passes this cast and leads to the loading or error panel below.
    val data = selectedJob.data as Delivery?
    val errorMessage = remember { mutableStateOf<String?>(null) }
    val sheetOpen = remember { mutableStateOf(false) }
    val expanded = remember { mutableStateOf(false) }
    val context = LocalContext.current
    if (data == null) {
        Column(
            modifier = Modifier.fillMaxSize().padding(Space.lg),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Loading takes priority over an error; a null error still shows a fallback message
            // with a refresh action.
            if (selectedJob.loading) LoadingPanel("Loading your delivery…") else ErrorPanel(selectedJob.error ?: "Delivery unavailable. Refresh your assignments.", model::refresh)
        }
        return
    }
    val primary = data.primary
    // Actions stay disabled while a request is busy, the device is offline or another action is
    // pending.
    val actionable = selectedJob.actionable && !state.busy && !state.offline && state.pending == null
    Column(
        modifier = Modifier.fillMaxSize().testTag("delivery_screen"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) lets the list take the remaining height so the ActionDock stays below it.
        LazyColumn(
            modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(Space.lg),
            verticalArrangement = Arrangement.spacedBy(Space.md)
        ) {
            jobListContent(selectedJob, data, expanded, navigate, context, this)
        }
        ActionDock {
            actionDockContent(primary, data, model, actionable, state, errorMessage, sheetOpen, this)
        }
    }
    if (isSheetOpen(sheetOpen)) BharatiSheet(
        title = "How can we help?",
        subtitle = null,
        dismissible = false,
        onDismiss = { setSheetOpen(sheetOpen, false) }
    ) {
        helpSheetContent(data, support, model, actionable, sheetOpen, errorMessage, this)
    }
    // A non-null message both opens the action sheet and chooses its kind; dismissing sets it back
    // to null.
    errorMessageOf(errorMessage)?.let {
        DeliveryActionSheet(it, data, state, model) {
            dismissActionSheet(errorMessage)
        }
    }
}

private fun errorMessageOf(state: MutableState<String?>) = state.value

private fun isSheetOpen(state: MutableState<Boolean>) = state.value
private fun setSheetOpen(state: MutableState<Boolean>, value: Boolean) { state.value = value }

private fun isExpanded(state: MutableState<Boolean>) = state.value
private fun setExpanded(state: MutableState<Boolean>, value: Boolean) { state.value = value }

@Composable
private fun DeliveryActionSheet(message: String, delivery: Delivery, state: AppState, model: AppViewModel, onDismiss: () -> Unit) {
    // Branch order matters: the type checks run first, and a message matching several phrases gets
    // the earliest sheet.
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

private fun dismissActionSheet(errorMessage: MutableState<String?>) { errorMessage.value = null }

package com.ralsalio.deliverypartner.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.ralsalio.deliverypartner.AppState
import com.ralsalio.deliverypartner.AppViewModel

@Composable
fun NewTicketScreen(state: AppState, vm: AppViewModel, initialOrder: Long, done: () -> Unit) {
    var categoryCode by remember { mutableStateOf("") }
    var orderId by remember { mutableLongStateOf(initialOrder) }
    var subject by remember { mutableStateOf("") }
    var description by remember { mutableStateOf("") }
    var categoryMenu by remember { mutableStateOf(false) }
    var orderMenu by remember { mutableStateOf(false) }
    val page = state.support.data
    // Categories come from the support page if it is loaded, else from bootstrap. If neither has
    // any, the menu is empty and Send stays disabled.
    val categories = page?.categories ?: state.bootstrap?.categories.orEmpty()
    // With no support page, the delivery menu is empty and orderId keeps initialOrder.
    val orders = page?.riderOrders.orEmpty()
    // Leave the form once a success newer than the one seen on entry is recorded.
    val baseline = remember { state.successSerial }
    LaunchedEffect(state.successSerial) { if (state.successSerial > baseline) done() }
    Column(Modifier.fillMaxSize().imePadding().verticalScroll(rememberScrollState()).padding(Space.lg), verticalArrangement = Arrangement.spacedBy(Space.lg)) {
        Text("Tell dispatch what you need", style = MaterialTheme.typography.titleLarge)
        Box { val selected = categories.find { it.code == categoryCode }; SecondaryButton(selected?.label ?: "Choose a category", { categoryMenu = !categoryMenu }, modifier = Modifier.fillMaxWidth()); DropdownMenu(categoryMenu, { categoryMenu = false }) { categories.forEach { category -> DropdownMenuItem(text = { Text(category.label) }, onClick = { categoryCode = category.code; categoryMenu = false }) } } }
        // Only an id above zero counts as linked, so 0 shows the optional label.
        Box { val selected = orderId; val orderLabel = if (selected > 0) "Linked delivery #$selected" else "Link a delivery · optional"; SecondaryButton(orderLabel, { orderMenu = !orderMenu }, modifier = Modifier.fillMaxWidth()); DropdownMenu(orderMenu, { orderMenu = false }) { orders.forEach { id -> DropdownMenuItem(text = { Text("Delivery #$id") }, onClick = { orderId = id; orderMenu = false }) } } }
        // Editing is locked while busy or while a request is pending, so the text cannot change
        // under a pending retry.
        BharatiField(subject, { subject = it }, modifier = Modifier.fillMaxWidth().testTag("support_subject"), label = { Text("Subject") }, enabled = !state.busy && state.pending == null, singleLine = true, helper = { Text("At least 5 characters") })
        BharatiField(description, { description = it }, modifier = Modifier.fillMaxWidth().testTag("support_description"), label = { Text("Description") }, enabled = !state.busy && state.pending == null, minLines = 3, helper = { Text("${description.trim().length} characters · at least 10") })
        state.operationError?.let { InfoStrip(it, error = true) }
        // While a request is pending, only a retry is offered instead of a new submission. Send
        // needs a category, a trimmed subject of at least 5 characters and a trimmed description
        // of at least 10, and the device must be online. For example, "  Help  " counts as 4 and
        // keeps Send disabled.
        if (state.pending != null) PrimaryButton("Retry original request safely", vm::retryPending, busy = state.busy) else PrimaryButton("Send request", { vm.submitTicket(categoryCode, orderId, subject.trim(), description.trim()) }, categoryCode.isNotBlank() && subject.trim().length >= 5 && description.trim().length >= 10 && !state.offline, state.busy, Glyph.Chat, Modifier.testTag("send_support"))
    }
}

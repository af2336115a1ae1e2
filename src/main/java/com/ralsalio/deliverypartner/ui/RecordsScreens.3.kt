package com.ralsalio.deliverypartner.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.KeyboardType
import com.ralsalio.deliverypartner.AppState
import com.ralsalio.deliverypartner.AppViewModel
import com.ralsalio.deliverypartner.data.CashAccount
import com.ralsalio.deliverypartner.data.MutationSpec
import com.ralsalio.deliverypartner.data.RiderAlert
import org.json.JSONArray
import org.json.JSONObject

// Sheet content of HandoverSheet; the form state is owned by the enclosing sheet.
@Composable
private fun ColumnScope.HandoverSheetContent(
    account: CashAccount,
    state: AppState,
    model: AppViewModel,
    pid: Long?,
    close: () -> Unit,
    amountState: MutableState<String>,
    expandedState: MutableState<Boolean>,
    selectedState: MutableState<Set<Long>>,
    reasonState: MutableState<String>,
    confirmedState: MutableState<Boolean>,
) {
    var amount by amountState
    var selected by selectedState
    var expanded by expandedState
    var reason by reasonState
    var confirmed by confirmedState

    KeyValue("Server cash balance", CashText.format(account.balanceMinor, account.currency))
    // Input is capped at 13 characters. The text goes to the server as a trimmed string and is not
    // parsed here.
    BharatiField(
        amount,
        { amount = it.take(13) },
        Modifier.fillMaxWidth().testTag("handover_amount"),
        { Text("Handover amount") },
        enabled = !state.busy && state.pending == null,
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
    )

    TextButton(
        onClick = { expanded = !expanded },
        modifier = Modifier.fillMaxWidth().heightIn(min = UiSize.touch),
    ) { Text(if (expanded) "Hide collection selection" else "Link specific collections · optional") }
    if (expanded) {
        Text(
            "Without a selection,the server allocates eligible collections.",
            style = MaterialTheme.typography.bodySmall,
            color = muted,
        )
        account.collections.forEach { item ->
            ConsentCheck(
                checked = item.id in selected,
                onCheckedChange = { checked ->
                    selected = if (checked) selected + item.id else selected - item.id
                },
                label = "#${item.orderId} · ${CashText.format(item.availableMinor, account.currency)} available",
                enabled = !state.busy && state.pending == null,
            )
        }
    }

    BharatiField(
        reason,
        { reason = it.take(500) },
        Modifier.fillMaxWidth(),
        { Text("Declaration note · optional") },
        enabled = !state.busy && state.pending == null,
        maxLines = 2,
    )
    ConsentCheck(
        confirmed,
        { confirmed = it },
        "I physically handed this cash to dispatch.",
        enabled = !state.busy && state.pending == null,
    )
    InfoStrip("Cash held changes only after admin acknowledgement.", emphasized = true)
    state.operationError?.let { InfoStrip(it, isError = true) }

    // While a request is pending, only a retry of that same request is offered, and the inputs
    // above are disabled so the form cannot drift from what was sent.
    if (state.pending != null) {
        PrimaryButton("Retry original request safely", model::retryPending, busy = state.busy)
    } else {
        // Submit is enabled only with a positive pid, the declaration ticked and the device
        // online.
        val valid =
            pid != null && pid > 0L && confirmed && !state.offline
        PrimaryButton(
            "Submit declaration",
            {
                val body =
                    JSONObject()
                        .put("amount", amount.trim())
                        .put("reason", reason.trim())
                        .put("collection_ids", JSONArray(selected.sorted()))
                        .toString()
                model.submit(MutationSpec("bdmr_handover", "declare", body = body))
            },
            enabled = valid,
            busy = state.busy,
        )
    }
    // Cancel is blocked only while busy, so the sheet can still be closed while a request is
    // pending.
    TextButton(
        onClick = close,
        modifier = Modifier.fillMaxWidth().heightIn(min = UiSize.touch),
        enabled = !state.busy,
    ) { Text("Cancel") }
}

@Composable
fun AlertsScreen(
    state: AppState,
    vm: AppViewModel,
    open: (RiderAlert) -> Unit,
) {
    val alerts = state.alerts
    val unreadOnly = state.alertsUnreadOnly
    LazyColumn(
        Modifier.fillMaxSize().testTag("alerts_screen"),
        contentPadding = PaddingValues(Space.lg),
        verticalArrangement = Arrangement.spacedBy(Space.md),
    ) {
        alertsItems(alerts, vm, state, unreadOnly, open)
    }
}

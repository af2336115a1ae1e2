package com.ralsalio.deliverypartner.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.ralsalio.deliverypartner.AppState
import com.ralsalio.deliverypartner.AppViewModel
import com.ralsalio.deliverypartner.Load
import com.ralsalio.deliverypartner.data.CashAccount
import com.ralsalio.deliverypartner.data.LedgerRow
import com.ralsalio.deliverypartner.data.Money

@Composable
fun CashScreen(
    model: AppViewModel,
    load: Load,
    account: CashAccount?,
    state: AppState,
    reserveBottomSpace: Boolean
) {
    // Kept outside AsyncContent so the sheet is drawn over the whole screen; it resets to closed
    // whenever CashScreen leaves composition.
    var cashSheetVisible by remember { mutableStateOf(false) }

    ScreenShell(isRofPartner = state.isRofPartner, reserveBottomSpace = reserveBottomSpace) {
        PageHeader(
            eyebrow = "Cash",
            title = "Cash Account",
            description = "Immutable ledger rows reconcile each collection, rounded settlement, and handover."
        )
        // An absent account is treated as no content, and retrying reloads the records.
        AsyncContent(load, account == null, { model.reloadRecords() }) {
            CashRecordsContent(
                account = account,
                load = load,
                state = state,
                onDeclareHandover = {
                    cashSheetVisible = true
                }
            )
        }
    }

    if (cashSheetVisible) {
        HandoverSheet(
            state,
            account,
            model
        ) { cashSheetVisible = false }
    }
}

@Composable
private fun LazyItemScope.cashLedgerHeader(account: CashAccount?) {
    Box(Modifier.padding(top = Space.md)) {
        SectionTitle(
            title = "Ledger activity",
            action = {
                if (account != null) Tag(account.rows.size.toString())
            }
        )
    }

}

/**
 * Ids must be unique within the list, because lazy lists reject duplicate keys.
 */
private fun LedgerRow.ledgerRowKey(): Any = id

@Composable
private fun ColumnScope.cashActionDock(
    model: AppViewModel,
    load: Load,
    state: AppState,
    account: CashAccount?,
    onDeclare: () -> Unit
) {
    // Keyed only on model, so later changes to onDeclare are not picked up while model stays the
    // same.
    val openSheet = remember(model) {
        {
            model.clearOperationError()
            onDeclare()
        }
    }
    // A null account gives a zero balance, which keeps the button disabled.
    val balance = account?.balanceMinor ?: 0L
    // Handover needs a loaded, actionable account with a positive balance, at least one collection
    // (null counts as none), an online device, and no busy or pending operation.
    PrimaryButton(
        label = "Declare cash handover",
        onClick = openSheet,
        enabled = load.actionable &&
            !state.offline &&
            !state.busy &&
            state.pending == null &&
            account != null &&
            balance > 0 &&
            !account.collections.isNullOrEmpty(),
        glyph = Glyph.Cash
    )
}

@Composable
private fun HandoverSheet(state: AppState, account: CashAccount?, model: AppViewModel, onClose: () -> Unit) {
    // Every field is remembered inside the sheet, so closing and reopening it starts from empty
    // input.
    val amount = remember { mutableStateOf("") }
    val note = remember { mutableStateOf("") }
    val counted = remember { mutableStateOf(false) }
    val selectedIds = remember { mutableStateOf(emptySet<Long>()) }
    val submitting = remember { mutableStateOf(false) }

    // Close the sheet once a success newer than the one seen on opening is reported.
    val successSeen = remember { state.successSerial }
    LaunchedEffect(state.successSerial) {
        if (state.successSerial > successSeen) onClose()
    }
    val amountMinor = Money.parseMinor(amount.value)

    BharatiSheet("Declare handover", busy = state.busy, onDismiss = onClose) {
        handoverSheetBody(account, state, model, amountMinor, onClose, amount, submitting, selectedIds, note, counted, this)
    }

}

package com.ralsalio.deliverypartner.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

import com.ralsalio.deliverypartner.AppState
import com.ralsalio.deliverypartner.AppViewModel
import com.ralsalio.deliverypartner.Load
import com.ralsalio.deliverypartner.data.CashAccount
import com.ralsalio.deliverypartner.data.Page

@Composable
private fun historyPageControls(page: Page, model: AppViewModel, load: Load) {
    // Keeps one lambda instance per model across recompositions. The controls get false while a
    // page is loading.
    val nextPage = remember(model) { { nextPage: Int -> model.historyPage(nextPage) } }
    PageControls(page, nextPage, !load.loading)
}

@Composable
fun CashScreen(state: AppState, vm: AppViewModel) {
    val load = state.cash
    // A non-null `data` that is not a `CashAccount` makes this cast throw instead of yielding
    // null.
    val account = load.data as CashAccount?
    val showHandover = remember { mutableStateOf(false) }
    // The ledger scrolls in the body; the handover action is docked below it.
    Column(
        modifier = Modifier.fillMaxSize().testTag("cash_screen"),
        verticalArrangement = Arrangement.Top,
    ) {
        LazyColumn(
            modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(Space.lg),
            verticalArrangement = Arrangement.spacedBy(Space.md),
        ) {
            item {
                CashSummaryCard(
                    balanceMinor = account?.balanceMinor,
                    currency = account?.currency ?: "INR",
                )
            }
            item { HorizontalDivider(color = DeliveryPartnerTheme.colors.line) }
            // The skeleton shows only on the first load; during a refresh the loaded ledger stays
            // visible.
            if (load.loading && account == null) item { LoadingLines(4) }
            if (load.error != null) item {
                // With nothing loaded, offer a retry; otherwise keep the stale ledger and report
                // the error inline.
                if (account == null) {
                    ErrorPanel(load.error, remember(vm) { vm::loadCash })
                } else {
                    InfoStrip("Last verified ledger · ${load.error}", error = true)
                }
            }
            item {
                if (account != null) {
                    Text("TRANSACTION HISTORY", style = DeliveryPartnerTheme.type.monoLabel,
                        color = DeliveryPartnerTheme.colors.ink2)
                }
            }
            if (account != null && account.rows.isEmpty()) {
                item { EmptyState("No cash ledger entries yet") }
            }
            // Rows are keyed by `key` so items keep their identity across reloads; duplicate keys
            // within `rows` make `LazyColumn` throw.
            account?.let { a -> items(a.rows, key = { it.key }) { row -> LedgerTile(row) } }
        }
        ActionDock {
            // The handover action is hidden while offline or before any ledger has loaded.
            if (load.data != null && !state.offline) {
                Button(
                    onClick = { showHandover.value = true }, modifier = Modifier.fillMaxWidth(),
                    enabled = account != null,
                    colors = ButtonDefaults.buttonColors(containerColor = DeliveryPartnerTheme.colors.ink,
                        contentColor = DeliveryPartnerTheme.colors.paper, disabledContainerColor = DeliveryPartnerTheme.colors.line),
                    shape = RoundedCornerShape(Radius.md),
                ) { Text("Hand over cash", style = DeliveryPartnerTheme.type.label) }
            }
        }
    }
    // The sheet needs a loaded account, and the flag is cleared only by `onDismiss`.
    if (showHandover.value && account != null) {
        HandoverSheet(state, account, vm, onDismiss = { showHandover.value = false })
    }
}

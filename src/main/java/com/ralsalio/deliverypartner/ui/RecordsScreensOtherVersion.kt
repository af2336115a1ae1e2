// Another app version's records screens and cards, kept out of the build (listed in app/excluded.txt, see README).
// Nothing calls them: NativeApp calls CashScreen(state, vm) and SupportScreen(state, vm, create, ticket) in
// RecordsScreens.kt. They read fields and call members that this app version's data model and view model do not
// have; each block below names them. The screens in RecordsScreens.kt draw the cards that fit the data model instead.
package com.ralsalio.deliverypartner.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import com.ralsalio.deliverypartner.AppState
import com.ralsalio.deliverypartner.AppViewModel
import com.ralsalio.deliverypartner.Load
import com.ralsalio.deliverypartner.data.AlertPage
import com.ralsalio.deliverypartner.data.CashAccount
import com.ralsalio.deliverypartner.data.Contact
import com.ralsalio.deliverypartner.data.HistoryRun
import com.ralsalio.deliverypartner.data.LedgerRow
import com.ralsalio.deliverypartner.data.Money
import com.ralsalio.deliverypartner.data.Page
import com.ralsalio.deliverypartner.data.RiderAlert
import com.ralsalio.deliverypartner.data.SupportPage
import com.ralsalio.deliverypartner.data.Ticket
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

// From RecordsScreens.2.kt: the other version's cash screen (ScreenShell, PageHeader, AsyncContent,
// CashRecordsContent, AppState.isRofPartner and AppViewModel.reloadRecords exist nowhere).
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

// From RecordsScreens.6.kt: the other version's support list (SupportPage has no scope, Page no items; SupportItem
// and a public refreshSupport exist nowhere).
@Composable
fun SupportScreen(
    state: Load<SupportPage>,
    model: AppViewModel,
) {
    // Whether the list is currently filtered to open requests only.
    val openOnly = state.data?.scope == "ACTIVE"
    LazyColumn {
        item("title") {
            Box(Modifier.padding(top = Space.md)) {
                SectionTitle("Your requests") { state.data?.let { Tag("${it.openCount} open") } }
            }
        }
        item("filters") {
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(Space.sm),
            ) {
                // "All" counts as selected for any scope other than "ACTIVE", including when no
                // page has loaded.
                FilterOption(!openOnly, "All") { model.filterSupport("") }
                FilterOption(openOnly, "Open") { model.filterSupport("ACTIVE") }
            }
        }
        item("status") {
            // With no page loaded, the error panel offers a retry; once a page exists, the strip
            // shows state.error above the existing rows instead.
            if (state.data == null) ErrorPanel(state.error, model::refreshSupport)
            else InfoStrip("Last verified support · ${state.error}", true)
        }
        // Ticket ids must be unique, since LazyColumn rejects duplicate keys.
        state.data?.let { page ->
            items(page.page.items, key = { it.id }) { ticket ->
                SupportItem(ticket)
            }
            item("pages") {
                // Paging is disabled while a load is in flight.
                PageControls(page.page, { model.supportPage(it) }, enabled = !state.loading)
            }
        }
    }
}

// From RecordsScreens.4.kt (alertsListContent): the other version's alert row (RiderAlert has no time/body);
// alertsListContent now draws AlertItem (NotificationCard).
private fun LazyListScope.otherVersionAlertRows(pageData: AlertPage, state: AppState, onRead: (RiderAlert) -> Unit) {
        items(pageData.page.rows, key = { it.id }) { alert ->
            RecordListItem(alert.title, "${alertCategory(alert.type)} · ${compactMeta(alert.time)}", trailing = { StatusPill(if (alert.read) "Read" else "New") }) {
                DetailRow("Type", alert.type)
                DetailRow("Category", alertCategory(alert.type))
                DetailRow("Time", alert.time)
                DetailRow("Read state", if (alert.read) "Read" else "New")
                DetailRow("Details", alert.body)
                PrimaryAction(
                    label = alertMarkReadLabel(),
                    onClick = alertReadItemAction(alert, onRead),
                    enabled = !alert.read && !state.offline,
                )
            }
        }
}

// From RecordsScreens.kt (CashScreen): its dock button, drawn with the other version's theme. CashScreen's dock now
// calls cashActionDock (RecordsScreens.2.kt), which holds the enabling rules.
@Composable
private fun otherVersionHandoverButton(account: CashAccount?, showHandover: MutableState<Boolean>) {
                Button(
                    onClick = { showHandover.value = true }, modifier = Modifier.fillMaxWidth(),
                    enabled = account != null,
                    colors = ButtonDefaults.buttonColors(containerColor = DeliveryPartnerTheme.colors.ink,
                        contentColor = DeliveryPartnerTheme.colors.paper, disabledContainerColor = DeliveryPartnerTheme.colors.line),
                    shape = RoundedCornerShape(Radius.md),
                ) { Text("Hand over cash", style = DeliveryPartnerTheme.type.label) }
}

// From RecordsScreens.5.kt (SupportScreen): the other version's ticket card (Ticket has no talOfficeId, createdAtUtc,
// priority or message; Bootstrap has no talOffices). SupportScreen now draws SupportItemContent (SupportCard).
private fun LazyListScope.otherVersionTicketRows(rows: List<Ticket>, state: AppState, ticket: (Long) -> Unit) {
            items(rows, key = { it.id }) { tk ->
                val tal = state.bootstrap?.talOffices?.firstOrNull { it.id == tk.talOfficeId }
                RecordCard(testTag = "support_ticket_${tk.id}", trailing = { StatusBadge(tk.status) }, onClick = { ticket(tk.id) }) {
                    Text(tk.subject, fontWeight = FontWeight.SemiBold, maxLines = 2, overflow = TextOverflow.Ellipsis)
                    InfoLine("Date", sup(tk.createdAtUtc))
                    InfoLine("Category", tk.category)
                    InfoLine("Priority", tk.priority)
                    InfoLine("Linked order", tk.orderId?.let { "#$it" } ?: "-")
                    InfoLine("Tal office", tal?.name ?: "-")
                    Text(tk.message, color = muted, style = MaterialTheme.typography.bodyMedium, maxLines = 2, overflow = TextOverflow.Ellipsis)
                }
            }
}

// From RecordsScreensKt.kt (HistoryScreen): the other version's history card (HistoryRun has no role, amount,
// storeId, createdAt, timezone, failureReason or status). HistoryScreen now draws HistoryItemContent and
// HistoryRunDetails.
private fun LazyListScope.otherVersionHistoryRows(page: Page<HistoryRun>, state: AppState) {
            items(page.rows, key = { it.id }) { run ->
                var show by remember { mutableStateOf(false) }
                HistoryCard(run, state, show) { show = it }
            }
}

@Composable private fun HistoryCard(run: HistoryRun, state: AppState, show: Boolean, onShowChange: (Boolean) -> Unit) {
    // Any role other than PICKER is titled "Delivered".
    val title = "${if (run.role == "PICKER") "Picked" else "Delivered"} Order #${run.orderId}"
    // This is read outside the Card, so the store name uses the surrounding content color, not the
    // card's.
    val metaInformation = LocalContentColor.current
    if (show) {
        DetailDialog(onDismiss = { onShowChange(false) }, title = title, subtitle = run.status) {
            KeyValueRow("Status", run.status)
            KeyValueRow("Role", run.role.replace("_", " "))
            KeyValueRow("Amount", rupees(run.amount))
            KeyValueRow("Store", storeName(run.storeId))
            // The run's own timezone wins, then the app zone, then the Asia/Kolkata default.
            KeyValueRow("Time", localTime(run.createdAt, run.timezone ?: state.zone))
            run.failureReason?.let { KeyValueRow("Reason", it) }
        }
    }
    Card(onClick = { onShowChange(true) }, modifier = Modifier.fillMaxWidth()) {
        Row(Modifier.padding(Space.lg), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(title, style = MaterialTheme.typography.titleSmall); Text(storeName(run.storeId), color = metaInformation)
            }
            MoneyText(rupees(run.amount), style = MaterialTheme.typography.titleSmall)
        }
    }
}

// From RecordsScreens.5.kt (SupportScreen): its error and empty cards, an EmptyState with a message, an action, a
// test tag and a colour that follows the other version's `refreshing` flag (rose/amber exist nowhere). SupportScreen
// now shows ErrorPanel and EmptyState as the other records screens do.
@Composable
private fun otherVersionSupportCards(support: Load<SupportPage>, vm: AppViewModel) {
                EmptyState(
                    message = support.error.orEmpty(),
                    actionLabel = "Retry",
                    onAction = vm::refresh,
                    testTag = "support_error",
                    containerColor = if (support.refreshing) rose else amber,
                )
                    EmptyState(
                        message = "No tickets in this list.",
                        testTag = "support_empty",
                    )
}

/*
 * Renders the rider's cash ledger with its handover form, the alert feed, the support ticket list,
 * the new-ticket form and the single-ticket conversation, all drawn from one AppState snapshot.
 * Each screen reads a Load wrapper for its data and picks loading, error or content from its
 * loading, error and data fields, so cached data stays visible when a refresh fails. User actions
 * call into AppViewModel; form submissions build a JSON body and hand it to model.submit as a
 * MutationSpec. When state.pending is set, each form swaps its submit button for a retry of that
 * request. Forms watch state.successSerial against a value captured when first composed, and close
 * or clear once a newer success arrives.
 */
package com.ralsalio.deliverypartner.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import com.ralsalio.deliverypartner.AppState
import com.ralsalio.deliverypartner.AppViewModel
import com.ralsalio.deliverypartner.Load
import com.ralsalio.deliverypartner.data.AlertPage
import com.ralsalio.deliverypartner.data.CashAccount
import com.ralsalio.deliverypartner.data.HistoryRun
import com.ralsalio.deliverypartner.data.Category
import com.ralsalio.deliverypartner.data.Contact
import com.ralsalio.deliverypartner.data.LedgerRow
import com.ralsalio.deliverypartner.data.Money
import com.ralsalio.deliverypartner.data.MutationSpec
import com.ralsalio.deliverypartner.data.Page
import com.ralsalio.deliverypartner.data.RiderAlert
import com.ralsalio.deliverypartner.data.SupportMessage
import com.ralsalio.deliverypartner.data.Ticket
import com.ralsalio.deliverypartner.data.stateLabel
import org.json.JSONArray
import org.json.JSONObject

@Composable
internal fun historyPageControls(page: Page<HistoryRun>, model: AppViewModel, load: Load<Page<HistoryRun>>) {
    // The callback is remembered per model so PageControls gets the same lambda instance across
    // recompositions; paging is disabled while the history load is running.
    val onPage: (Int) -> Unit = remember(model) { { target: Int -> model.historyPage(target) } }
    PageControls(page, onPage, !load.loading)
}

@Composable
fun CashScreen(state: AppState, vm: AppViewModel) {
    val load = state.cash
    val account = load.data
    // Plain remember, so the flag survives recomposition but resets if the screen leaves
    // composition.
    val showHandover = remember { mutableStateOf(false) }
    // The ledger scrolls in the body; the handover action is docked below it.
    Column(
        modifier = Modifier.fillMaxSize().testTag("cash_screen"),
        verticalArrangement = Arrangement.Top,
    ) {
        // Weight 1f lets the list take all height left over after the dock, so the dock stays
        // visible however long the ledger is.
        LazyColumn(
            modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(Space.lg),
            verticalArrangement = Arrangement.spacedBy(Space.md),
        ) {
            item {
                // The summary renders even before data arrives: a null balance is passed through
                // and the currency falls back to "INR".
                CashSummaryCard(
                    minor = account?.balanceMinor,
                    currency = account?.currency ?: "INR",
                )
            }
            item { HorizontalDivider(color = line) }
            // The full-screen spinner is shown only for the first load; a refresh with an account
            // already loaded keeps the ledger on screen.
            if (load.loading && account == null) item { LoadingPanel() }
            // An error with no account replaces the body with a retry panel; with an account
            // loaded it becomes a strip above the stale rows.
            if (load.error != null) item {
                if (account == null) {
                    ErrorPanel(load.error, remember(vm) { CashRefreshAction(vm) })
                } else {
                    InfoStrip("Last verified ledger · ${load.error}", error = true)
                }
            }
            item {
                if (account != null) {
                    Text("TRANSACTION HISTORY", style = MaterialTheme.typography.labelSmall,
                        color = muted)
                }
            }
            // Distinguishes a loaded but empty ledger from one not loaded yet, which shows nothing
            // here.
            if (account != null && account.rows.isEmpty()) {
                item { EmptyState("No cash ledger entries yet") }
            }
            // Rows are keyed by id so items keep their identity across reloads; duplicate keys
            // within `rows` make `LazyColumn` throw.
            account?.let { a -> items(a.rows.size, key = CashItemsKey({ it.ledgerRowKey() }, a.rows)) { CashItemsContent(a.rows, a, state)(this, it) } }
        }
        ActionDock {
            // The dock itself always renders; its button appears only with loaded data while
            // online.
            if (load.data != null && !state.offline) {
                // The trailing lambda only raises the sheet flag; cashActionDock decides whether
                // the button is enabled.
                cashActionDock(vm, load, state, account) { showHandover.value = true }
            }
        }
    }
    // The sheet needs a loaded account, and the flag is cleared only by `onClose`.
    if (showHandover.value && account != null) {
        HandoverSheet(state, account, vm, onClose = { showHandover.value = false })
    }
}

@Composable
private fun LazyItemScope.cashLedgerHeader(account: CashAccount?) {
    // Shows the section title with a tag holding the row count, e.g. "12" for twelve ledger rows;
    // the tag is left out when the account is null.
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
 * The row id serves as the list key, so it must be unique within one ledger page.
 */
private fun LedgerRow.ledgerRowKey(): Any = id

@Composable
private fun ColumnScope.cashActionDock(
    model: AppViewModel,
    load: Load<CashAccount>,
    state: AppState,
    account: CashAccount?,
    onDeclare: () -> Unit
) {
    // Clearing the operation error first keeps a message left from an earlier operation out of the
    // freshly opened sheet, which shows state.operationError.
    val openSheet = remember(model) {
        {
            model.clearOperationError()
            onDeclare()
        }
    }
    // A missing account counts as a zero balance, which keeps the button disabled.
    val balance = account?.balanceMinor ?: 0L
    // Every condition must hold: actionable data, online, not busy, no pending request, an account
    // with a balance above zero and at least one collection, so a null or empty collections list
    // disables the button.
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
        icon = Glyph.Cash
    )
}

@Composable
private fun HandoverSheet(state: AppState, account: CashAccount, model: AppViewModel, onClose: () -> Unit) {
    // All form fields start empty or unticked each time the sheet is opened, since the sheet
    // leaves composition when closed.
    val amount = remember { mutableStateOf("") }
    val note = remember { mutableStateOf("") }
    val counted = remember { mutableStateOf(false) }
    val selectedIds = remember { mutableStateOf(emptySet<Long>()) }
    val showCollections = remember { mutableStateOf(false) }

    // Close the sheet once a success newer than the one seen on opening is reported.
    val successSeen = remember { state.successSerial }
    // Keyed on the serial, so the check re-runs each time a success is recorded while the sheet is
    // open.
    LaunchedEffect(state.successSerial) {
        if (state.successSerial > successSeen) onClose()
    }
    // Parsed again on every recomposition from the raw text; the nullable result feeds the submit
    // check.
    val amountMinor = Money.parseMinor(amount.value)

    BharatiSheet("Declare handover", busy = state.busy, onDismiss = onClose) {
        // The holders are passed as state objects so the content can write them; note and counted
        // arrive as reasonState and confirmedState, showCollections as expandedState.
        HandoverSheetContent(account, state, model, amountMinor, onClose, amount, showCollections, selectedIds, note, counted)
    }

}

// Sheet content of HandoverSheet; the form state is owned by the enclosing sheet.
@Composable
private fun ColumnScope.HandoverSheetContent(
    account: CashAccount,
    state: AppState,
    model: AppViewModel,
    amountMinor: Long?,
    close: () -> Unit,
    amountState: MutableState<String>,
    expandedState: MutableState<Boolean>,
    selectedState: MutableState<Set<Long>>,
    reasonState: MutableState<String>,
    confirmedState: MutableState<Boolean>,
) {
    // Delegated properties read and write through the sheet-owned holders, so edits survive
    // recomposition of this content.
    var amount by amountState
    var selected by selectedState
    var expanded by expandedState
    var reason by reasonState
    var confirmed by confirmedState

    // Shows the server's balance formatted with the account currency as a reference for the amount
    // typed below.
    KeyValue("Server cash balance", CashText.format(account.balanceMinor, account.currency))
    // Input is cut to 13 characters on every change, so pasting longer text keeps only the first
    // 13.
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
        // Ticking adds the collection id to the set and unticking removes it; set semantics make
        // repeated taps on the same state harmless.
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

    // The note is capped at 500 characters on each change.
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
    InfoStrip("Cash held changes only after admin acknowledgement.", warning = true)
    state.operationError?.let { InfoStrip(it, error = true) }

    // While a request is pending, only a retry of that request is offered; a new declaration
    // cannot be submitted alongside it.
    if (state.pending != null) {
        PrimaryButton("Retry original request safely", model::retryPending, busy = state.busy)
    } else {
        // Submit is enabled only with a positive amount, the declaration ticked and the device
        // online.
        val valid =
            amountMinor != null && amountMinor > 0L && confirmed && !state.offline
        PrimaryButton(
            "Submit declaration",
            {
                // The amount goes out as the trimmed text, not the parsed minor value; collection
                // ids are sorted ascending, e.g. a selection of {42, 7} is sent as [7, 42], and no
                // selection sends an empty array.
                val body =
                    JSONObject()
                        .put("amount", amount.trim())
                        .put("reason", reason.trim())
                        .put("collection_ids", JSONArray(selected.sorted()))
                        .toString()
                model.submit(MutationSpec("bdmr_handover", "declare", input = body))
            },
            enabled = valid,
            busy = state.busy,
        )
    }
    // Cancel stays usable while a request is pending but not while busy.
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
    // The screen only reads state and delegates the list body to alertsListContent, so the same
    // rows can be placed in any lazy list.
    val alerts = state.alerts
    val unreadOnly = state.alertsUnreadOnly
    LazyColumn(
        Modifier.fillMaxSize().testTag("alerts_screen"),
        contentPadding = PaddingValues(Space.lg),
        verticalArrangement = Arrangement.spacedBy(Space.md),
    ) {
        alertsListContent(alerts, vm, state, unreadOnly, open)
    }
}

@OptIn(ExperimentalLayoutApi::class)
fun LazyListScope.alertsListContent(
    load: Load<AlertPage>,
    model: AppViewModel,
    state: AppState,
    unreadOnly: Boolean,
    onRead: (RiderAlert) -> Unit,
) {
    // The mark-all button is enabled only when the loaded page reports at least one unread alert
    // and the device is online; with no data the count is taken as 0.
    item {
        val data = load.data
        SectionTitle(
            title = "Updates for you",
            subtitle = data?.let { "${it.unread} unread" },
            action = {
                TextButton(
                    onClick = remember(model) { MarkAllAlertsAction(model) },
                    enabled = (data?.unread ?: 0) > 0 && !state.offline,
                    modifier = Modifier.heightIn(min = UiSize.touch),
                ) { readAllButtonLabel() }
            },
        )
    }
    item {
        // Exactly one chip is selected, since the two take opposite values of unreadOnly.
        FlowRow(horizontalArrangement = Arrangement.spacedBy(Space.sm)) {
            FilterOption(
                !unreadOnly,
                "All",
                onClick = remember(model) { { model.filterAlerts(false) } },
            )
            FilterOption(
                unreadOnly,
                "Unread",
                onClick = remember(model) { { model.filterAlerts(true) } },
            )
        }
    }

    // Loading shows a placeholder only when no page is cached yet.
    if (load.loading && load.data == null) item { alertsLoadingItem() }
    if (load.error != null) {
        item {
            // With cached data still shown, the error only annotates it instead of replacing it.
            if (load.data == null) ErrorPanel(load.error, remember(model) { AlertsRefreshAction(model) }) else InfoStrip("Last verified alerts · ${load.error}", true)
        }
    }
    load.data?.let { pageData ->
        if (pageData.page.rows.isEmpty()) {
            item {
                EmptyStateCard(
                    title = if (unreadOnly) "You're all caught up" else "No alerts yet",
                    body = "Dispatch updates appear here.",
                    glyph = Glyph.Alerts,
                )
            }
        }
        // Rows are keyed through AlertItemKey from each alert's id, and each row is drawn by
        // AlertItem with onRead as its tap handler.
        items(pageData.page.rows.size, key = AlertItemKey({ it.id }, pageData.page.rows)) { AlertItem(pageData.page.rows, state, onRead)(this, it) }
        item {
            // Paging is disabled while any alerts load is running.
            PageControls(
                pageData.page,
                remember(model) { { page: Int -> model.alertsPage(page) } },
                enabled = !load.loading,
            )
        }
    }
}


@Composable
fun SupportScreen(state: AppState, vm: AppViewModel, create: () -> Unit, ticket: (Long) -> Unit) {
    val support = state.support
    val page = support.data
    // Support page contact first, then the bootstrap contact, then an empty one
    val contact = page?.contact ?: state.bootstrap?.contact ?: Contact()
    // The context is needed to open the external call and WhatsApp targets.
    val context = LocalContext.current
    val supportActiveOnly = state.supportActiveOnly
    LazyColumn(
        Modifier
            .fillMaxSize()
            .testTag("support_screen"),
        contentPadding = PaddingValues(Space.lg),
        verticalArrangement = Arrangement.spacedBy(Space.md),
    ) {
        item {
            BharatiCard {
                SectionTitle("Dispatch support", "Help with a delivery or cash record")
                Row(
                    horizontalArrangement = Arrangement.spacedBy(Space.sm),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Each contact button is disabled when its target is blank, e.g. a contact
                    // with no WhatsApp value greys out that button only.
                    SecondaryButton("Call", { openExternal(context, contact.tel) }, Glyph.Phone, contact.tel.isNotBlank(), modifier = Modifier.weight(1f))
                    SecondaryButton("WhatsApp", { openExternal(context, contact.whatsapp) }, Glyph.Chat, contact.whatsapp.isNotBlank(), modifier = Modifier.weight(1f))
                }
                // The number is printed as text only when present, separate from the tel target
                // used by the Call button.
                if (contact.phone.isNotBlank()) Text(contact.phone, style = MaterialTheme.typography.bodySmall, color = muted)
                // New requests are blocked while busy or while a request is pending.
                PrimaryButton("New support request", onClick = create, enabled = !state.busy && state.pending == null, icon = Glyph.Chat)
            }
        }
        item {
            // This spinner covers a refresh over existing data; the one below covers the first
            // load, so at most one shows at a time.
            if (support.loading && support.data != null) LoadingPanel()
        }
        item {
            Row(horizontalArrangement = Arrangement.spacedBy(Space.sm)) {
                // The filter is passed as a status string: "ACTIVE" for active tickets and an
                // empty string for all.
                FilterOption(supportActiveOnly, "Active only") { vm.filterSupport("ACTIVE") }
                FilterOption(!supportActiveOnly, "All tickets") { vm.filterSupport("") }
            }
        }
        if (support.loading && support.data == null) {
            item { LoadingPanel() }
        }
        // The error card sits above any loaded rows rather than replacing them.
        if (support.error != null) {
            item {
                // orEmpty only satisfies the non-null parameter; the surrounding check already
                // excludes null.
                ErrorPanel(support.error.orEmpty(), vm::refresh)
            }
        }
        support.data?.let { loadedPage ->
            if (loadedPage.page.rows.isEmpty()) {
                item {
                    EmptyState("No tickets in this list.")
                }
            }
            val rows = loadedPage.page.rows
            // Rows are keyed through SupportItemsKey from ticket ids; tapping a row is handled
            // through the ticket callback with SupportItemContent.
            items(rows.size, key = SupportItemsKey({ it.id }, rows)) { SupportItemContent(rows, state, ticket)(this, it) }
            // This footer loads the next page. It reports loading through the same flag as a
            // full reload, so either load shows it as busy.
            item {
                PageControls(loadedPage.page, { vm.supportPage(it) }, !support.loading)
            }
        }
    }
}


@Composable
fun NewTicketScreen(state: AppState, vm: AppViewModel, initialOrder: Long, done: () -> Unit) {
    var categoryCode by remember { mutableStateOf("") }
    // Seeded from the caller, so the form can open with a delivery already linked; a value of 0 or
    // less reads as no delivery.
    var orderId by remember { mutableLongStateOf(initialOrder) }
    var subject by remember { mutableStateOf("") }
    var description by remember { mutableStateOf("") }
    var categoryMenu by remember { mutableStateOf(false) }
    var orderMenu by remember { mutableStateOf(false) }
    val page = state.support.data
    // Categories come from the loaded support page when present, otherwise from bootstrap data,
    // otherwise an empty list that leaves the menu empty.
    val categories = page?.categories ?: state.bootstrap?.categories.orEmpty()
    // Linkable deliveries come only from the support page; with no page loaded the order menu has
    // no entries.
    val orders = page?.riderOrders.orEmpty()
    // Leave the form once a success newer than the one seen on entry is recorded.
    val baseline = remember { state.successSerial }
    LaunchedEffect(state.successSerial) { if (state.successSerial > baseline) done() }
    Column(Modifier.fillMaxSize().imePadding().verticalScroll(rememberScrollState()).padding(Space.lg), verticalArrangement = Arrangement.spacedBy(Space.lg)) {
        Text("Tell dispatch what you need", style = MaterialTheme.typography.titleLarge)
        // The button shows the label of the category whose code matches the selection, or a prompt
        // while none matches; picking an entry stores its code and closes the menu.
        Box { val selected = categories.find { it.code == categoryCode }; SecondaryButton(selected?.label ?: "Choose a category", { categoryMenu = !categoryMenu }, modifier = Modifier.fillMaxWidth()); DropdownMenu(categoryMenu, { categoryMenu = false }) { categories.forEach { category -> DropdownMenuItem(text = { Text(category.label) }, onClick = { categoryCode = category.code; categoryMenu = false }) } } }
        // Picking a delivery stores its id and closes the menu; the label switches to "Linked
        // delivery #id" once the id is above 0.
        Box { val selected = orderId; val orderLabel = if (selected > 0) "Linked delivery #$selected" else "Link a delivery · optional"; SecondaryButton(orderLabel, { orderMenu = !orderMenu }, modifier = Modifier.fillMaxWidth()); DropdownMenu(orderMenu, { orderMenu = false }) { orders.forEach { id -> DropdownMenuItem(text = { Text("Delivery #$id") }, onClick = { orderId = id; orderMenu = false }) } } }
        BharatiField(subject, { subject = it }, modifier = Modifier.fillMaxWidth().testTag("support_subject"), label = { Text("Subject") }, enabled = !state.busy && state.pending == null, singleLine = true, helper = { Text("At least 5 characters") })
        // The helper counts trimmed characters, matching the rule used to enable sending.
        BharatiField(description, { description = it }, modifier = Modifier.fillMaxWidth().testTag("support_description"), label = { Text("Description") }, enabled = !state.busy && state.pending == null, minLines = 3, helper = { Text("${description.trim().length} characters · at least 10") })
        state.operationError?.let { InfoStrip(it, error = true) }
        // Sending needs a category, a subject of at least 5 and a description of at least 10
        // trimmed characters, and a connection; the current values are wrapped in new holders only
        // to fit submitTicket's parameters.
        if (state.pending != null) PrimaryButton("Retry original request safely", vm::retryPending, busy = state.busy) else PrimaryButton("Send request", { submitTicket(vm, mutableStateOf(categoryCode), mutableLongStateOf(orderId), mutableStateOf(subject), mutableStateOf(description)) }, categoryCode.isNotBlank() && subject.trim().length >= 5 && description.trim().length >= 10 && !state.offline, state.busy, Glyph.Chat, Modifier.testTag("send_support"))
    }
}


/**
 * Small accessors that read or write a single state holder, letting the menu and submit helpers
 * below work on holders passed in.
 */
private fun categoryValue(state: MutableState<String>) = state.value
private fun orderIdValue(state: MutableLongState) = state.longValue
private fun subjectValue(state: MutableState<String>) = state.value
private fun descriptionValue(state: MutableState<String>) = state.value
private fun isCategoryMenuOpen(state: MutableState<Boolean>) = state.value
private fun setCategoryMenuOpen(state: MutableState<Boolean>, open: Boolean) { state.value = open }
private fun isOrderMenuOpen(state: MutableState<Boolean>) = state.value
private fun setOrderMenuOpen(state: MutableState<Boolean>, open: Boolean) { state.value = open }

private fun setCategory(state: MutableState<String>, value: String) { state.value = value }
private fun setOrderId(state: MutableLongState, value: Long) { state.longValue = value }
private fun setSubject(state: MutableState<String>, value: String) { state.value = value }
private fun setDescription(state: MutableState<String>, value: String) { state.value = value }

private fun openCategoryMenu(state: MutableState<Boolean>) = setCategoryMenuOpen(state, true)
private fun closeCategoryMenu(state: MutableState<Boolean>) = setCategoryMenuOpen(state, false)

@Composable
private fun categoryMenuItems(categories: List<Category>, category: MutableState<String>, menuOpen: MutableState<Boolean>, scope: ColumnScope) = with(scope) {
    // Each item's click handler is remembered per option and stores that option's code, then
    // closes the menu.
    for (option in categories) DropdownMenuItem(text = { Text(option.label) }, onClick = remember(option) { { selectCategory(option, category, menuOpen) } })
}

private fun selectCategory(option: Category, categoryCode: MutableState<String>, menuOpen: MutableState<Boolean>) {
    setCategory(categoryCode, option.code)
    setCategoryMenuOpen(menuOpen, false)
}

private fun showOrderMenu(state: MutableState<Boolean>) = setOrderMenuOpen(state, true)
private fun hideOrderMenu(state: MutableState<Boolean>) = setOrderMenuOpen(state, false)

@Composable
private fun orderMenuItems(orderIds: List<Long>, orderId: MutableLongState, orderMenuOpen: MutableState<Boolean>, scope: ColumnScope) = with(scope) {
    // The "None" entry clears the link by setting the order id back to 0.
    DropdownMenuItem(text = { Text("None") }, onClick = remember { { clearOrderSelection(orderId, orderMenuOpen) } })
    for (id in orderIds) DropdownMenuItem(text = { Text("Order #$id") }, onClick = remember(id) { { selectOrder(id, orderId, orderMenuOpen) } })
}

private fun clearOrderSelection(orderId: MutableLongState, orderMenuOpen: MutableState<Boolean>) {
    setOrderId(orderId, 0L)
    setOrderMenuOpen(orderMenuOpen, false)
}

private fun selectOrder(id: Long, orderId: MutableLongState, orderMenuOpen: MutableState<Boolean>) {
    setOrderId(orderId, id)
    setOrderMenuOpen(orderMenuOpen, false)
}

/**
 * Caps the subject at 140 characters before storing it.
 */
private fun limitSubject(state: MutableState<String>, value: String) = setSubject(state, value.take(140))
/**
 * Caps the description at 2,000 characters before storing it.
 */
private fun limitDescription(state: MutableState<String>, value: String) = setDescription(state, value.take(2_000))

@Composable
private fun descriptionCounter(description: MutableState<String>) = Text("10\u20132000 characters \u00b7 ${descriptionValue(description).length}/2000")

private fun submitTicket(model: AppViewModel, category: MutableState<String>, orderId: MutableLongState, subject: MutableState<String>, description: MutableState<String>) {
    // Subject and description are trimmed but the category code is sent as stored; order_id goes
    // out as 0 when no delivery is linked.
    model.submit(MutationSpec("bdmr_aux", "support_create", input = JSONObject().put("category", categoryValue(category)).put("order_id", orderIdValue(orderId)).put("subject", subjectValue(subject).trim()).put("description", descriptionValue(description).trim()).toString()))
}


// The ticket screen lays out the request's loading, error, list, action dock and close dialog.
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun TicketScreen(state: AppState, vm: AppViewModel) {
    // Read each composition so the list and dock can compact themselves while the keyboard is
    // open.
    val imeVisible = WindowInsets.isImeVisible
    val ticket = state.ticket
    val data = ticket.data
    // Keyed on the ticket id, so switching to another ticket starts with an empty draft.
    val message = remember(data?.id) { mutableStateOf("") }
    val showCloseDialog = remember { mutableStateOf(false) }
    // Remembered without a key, so the baseline stays from the first composition even if the shown
    // ticket changes.
    val successBaseline = remember { state.successSerial }
    // Clear the draft message once a newer success has been recorded.
    LaunchedEffect(state.successSerial) {
        // Clearing the draft after a success keeps a sent follow-up from being sent twice.
        if (state.successSerial > successBaseline) setTicketMessage(message, "")
    }
    // Without ticket data the screen shows only a spinner or an error panel and returns early, so
    // no action dock or dialog is composed.
    if (data == null) {
        Column(Modifier.padding(Space.lg)) {
            if (ticket.loading) LoadingPanel("Loading your request…") else ErrorPanel(ticket.error ?: "Request unavailable", vm::refresh)
        }
        return
    }
    // imePadding lifts the dock above the keyboard, and the list's weight gives it the remaining
    // height.
    Column(Modifier.fillMaxSize().imePadding()) {
        LazyColumn(Modifier.weight(1f), contentPadding = PaddingValues(Space.lg), verticalArrangement = Arrangement.spacedBy(Space.md)) {
            ticketListContent(ticket, data, state, imeVisible, message)
        }
        ActionDock {
            // The IME flag is passed as hideClose, so the close button is hidden while typing.
            ticketActions(state, vm, data, message, imeVisible, showCloseDialog)
        }
    }
    if (showCloseDialog.value) {
        // Confirming closes the ticket through closeRequest; dismissing only hides the dialog.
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

private fun setTicketMessage(message: MutableState<String>, value: String) { message.value = value }

// Closing goes as a support_reply like reopening (ticketActions), with status CLOSED and an empty message.
private fun closeRequest(model: AppViewModel, ticket: Ticket, confirmClose: MutableState<Boolean>) {
    // The dialog is hidden before submitting so it does not stay up while the request runs.
    confirmClose.value = false
    // The close goes out with an empty message and status CLOSED.
    model.submit(MutationSpec("bdmr_aux", "support_reply", input = JSONObject().put("ticket_id", ticket.id).put("status", "CLOSED").put("message", "").toString()))
}

/**
 * Dismissing the dialog sends nothing.
 */
private fun keepOpen(confirmClose: MutableState<Boolean>) { confirmClose.value = false }


// List content of the ticket screen: header, subject, category, messages, follow-up field and errors.
fun LazyListScope.ticketListContent(
    load: Load<Ticket>,
    ticket: Ticket,
    state: AppState,
    compact: Boolean,
    followup: MutableState<String>,
) {
    // The header shows "SUP-" plus the id, e.g. "SUP-318"; the status tag is highlighted only when
    // the status is exactly "OPEN".
    item { Row(Modifier.fillMaxWidth(),horizontalArrangement=Arrangement.spacedBy(Space.sm),verticalAlignment=Alignment.CenterVertically){Text("SUP-"+ticket.id,Modifier.weight(1f),style=MaterialTheme.typography.titleMedium); Tag(stateLabel(ticket.status),ticket.status=="OPEN")} }
    item { Text(ticket.subject,style=MaterialTheme.typography.titleLarge) }
    // The order suffix is added only when orderId is above 0, e.g. 812 gives " · Order #812".
    item { Text(stateLabel(ticket.category)+(if(ticket.orderId>0) " · Order #"+ticket.orderId else ""),color=muted,style=MaterialTheme.typography.bodySmall) }
    // A load error is shown as a strip above the ticket, which keeps its loaded content.
    load.error?.let { item { InfoStrip(it,error=true) } }
    // Without any messages, the ticket description is shown as the rider's first message
    if (ticket.messages.isEmpty()) {
        // The synthetic card carries the rider role and the ticket's updatedAt time.
        item { MessageCard(SupportMessage("You","rider",ticket.description,ticket.updatedAt),state.bootstrap?.timezone) }
    }
    // Messages are drawn in list order with no item key.
    items(ticket.messages) { MessageCard(it,state.bootstrap?.timezone) }
    // The stored response is shown only when no admin message already carries it
    if (ticket.response.isNotBlank() && ticket.messages.none { it.role == "admin" }) item { MessageCard(SupportMessage("Dispatch","admin",ticket.response,ticket.updatedAt),state.bootstrap?.timezone) }
    // The follow-up field is left out for closed tickets; in compact mode it takes 1 to 2 lines
    // instead of at least 3, and its helper is hidden once the trimmed text reaches 5 characters.
    if(ticket.status!="CLOSED")item{BharatiField(followup.value,remember(followup){{x: String->followup.value=x}},Modifier.fillMaxWidth().testTag("support_followup"),addFollowUpLabel,!state.busy&&state.pending==null,minLines=if(compact)1 else 3,maxLines=if(compact)2 else Int.MAX_VALUE,helper=if(compact&&followup.value.trim().length>=5)null else atLeast5CharactersHelper)}
    state.operationError?.let{item{InfoStrip(it,error=true)}}
}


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
    // A pending request takes priority over every other action, whatever the ticket's status.
    if (state.pending != null) {
        PrimaryButton("Retry original request safely", onClick = { model.retryPending() }, busy = state.busy)
        return
    }
    if (ticket.status == "CLOSED") {
        // Reopening is a reply with status OPEN and an empty message; it needs only a connection,
        // not any draft text.
        PrimaryButton("Reopen request", onClick = {
            val body = JSONObject()
                .put("ticket_id", ticket.id)
                .put("status", "OPEN")
                .put("message", "")
            model.submit(MutationSpec(endpoint = "bdmr_aux", operation = "support_reply", input = body.toString()))
        }, enabled = !state.offline, busy = state.busy)
        return
    }
    // Follow-ups need at least 5 characters after trimming, e.g. "  ok  " trims to 2 and keeps the
    // button disabled; the body carries no status field.
    PrimaryButton("Send follow-up", onClick = {
        val body = JSONObject()
            .put("ticket_id", ticket.id)
            .put("message", draft.value.trim())
        model.submit(MutationSpec(endpoint = "bdmr_aux", operation = "support_reply", input = body.toString()))
    }, enabled = draft.value.trim().length >= 5 && !state.offline, busy = state.busy, icon = Glyph.Chat)
    // Only shown while the keyboard is hidden; it opens the confirmation dialog rather than
    // closing at once.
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
internal fun MessageCard(message: SupportMessage, timezone: String?) {
    // Admin messages get a pale green card and a "Dispatch · sender" label; other roles use the
    // paper color and fall back to "You" for a blank sender.
    BharatiCard(containerColor = if (message.role == "admin") paleGreen else paper) {
        Text(
            text = if (message.role == "admin") "Dispatch · ${message.sender}" else message.sender.ifBlank { "You" },
            color = if (message.role == "admin") green else ink,
            style = MaterialTheme.typography.labelLarge
        )
        Text(message.body, style = MaterialTheme.typography.bodyMedium)
        // The timestamp is rendered through localTime with the bootstrap timezone, which may be
        // null.
        Text(localTime(message.createdAt, timezone), color = muted, style = MaterialTheme.typography.bodySmall)
    }
}


/*
 * Jetpack Compose screens for one selected delivery: a delivery screen with an action dock, a
 * problem-report sheet and a per-action confirmation sheet; a destination screen with maps, call
 * and route GPS controls behind a location-permission dialog; and a receipt screen that reads
 * server JSON. Data comes in through AppState, and every effect goes out through AppViewModel
 * calls such as refresh, submit, startGps, stopGps, permissionDenied and clearOperationError. UI
 * state lives in remembered MutableState holders that are passed down to small helpers, which read
 * and write them. The confirmation sheet builds a JSONObject payload and submits it as a
 * MutationSpec. It closes itself once AppState.successSerial rises past the value it saw when it
 * opened.
 */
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
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedIconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.contentDescription
import com.ralsalio.deliverypartner.data.stateLabel
import com.ralsalio.deliverypartner.data.actionLabel
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.font.FontWeight
import com.ralsalio.deliverypartner.data.Money
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.ui.semantics.Role
import com.ralsalio.deliverypartner.data.EXCEPTION_CODES
import com.ralsalio.deliverypartner.data.MutationSpec
import org.json.JSONObject
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.rememberUpdatedState
import com.ralsalio.deliverypartner.data.GpsConfig
import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import kotlin.text.isNotBlank
import androidx.activity.compose.ManagedActivityResultLauncher
import com.ralsalio.deliverypartner.data.ExternalLinks
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.text.style.TextAlign
import com.ralsalio.deliverypartner.data.MutationReceipt
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State

/**
 * Shows a loading or error panel while there is no delivery data. Otherwise it shows a weighted
 * scrolling list above a fixed action dock, plus two overlays: the report sheet, driven by
 * sheetOpen, and the action sheet, driven by pendingAction.
 */
@Composable
fun DeliveryScreen(
    state: AppState,
    model: AppViewModel,
    navigate: () -> Unit,
    support: () -> Unit
) {
    val selectedJob = state.selectedJob
    val data = selectedJob.data
    // Holds the action id picked from the dock or the report sheet; null means no action sheet is
    // shown.
    val pendingAction = remember { mutableStateOf<String?>(null) }
    val sheetOpen = remember { mutableStateOf(false) }
    // Handed to addDeliveryItems and read and written through isAddressExpanded and
    // setAddressExpanded.
    val addressExpanded = remember { mutableStateOf(false) }
    val context = LocalContext.current
    if (data == null) {
        Column(
            modifier = Modifier.fillMaxSize().padding(Space.lg),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Loading takes priority over an error. A null error falls back to a fixed message,
            // and the retry button calls model.refresh.
            if (selectedJob.loading) LoadingPanel("Loading your delivery…") else ErrorPanel(selectedJob.error ?: "Delivery unavailable. Refresh your assignments.", model::refresh)
        }
        // The early return keeps every later line from touching null data.
        return
    }
    val primary = data.primary
    // Combines the job's own flag with global gates: nothing busy, online, and no pending
    // operation. For example, a job marked actionable while state.offline is true still disables
    // the primary button and every problem action.
    val actionable = selectedJob.actionable && !state.busy && !state.offline && state.pending == null
    Column(
        modifier = Modifier.fillMaxSize().testTag("delivery_screen"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) gives the list all the height left over, so the dock stays pinned at the
        // bottom.
        LazyColumn(
            modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(Space.lg),
            verticalArrangement = Arrangement.spacedBy(Space.md)
        ) {
            addDeliveryItems(selectedJob, data, addressExpanded, navigate, context)
        }
        ActionDock {
            actionDock(data, actionable, model, primary, state, pendingAction, sheetOpen)
        }
    }
    // sheetOpen is set to true by the dock's support icon button, and set back to false on dismiss
    // or when any entry in the sheet is chosen.
    if (isSheetOpen(sheetOpen)) BharatiSheet(
        title = "How can we help?",
        subtitle = null,
        busy = false,
        onDismiss = { setSheetOpen(sheetOpen, false) }
    ) {
        deliverySheet(data, support, model, actionable, sheetOpen, pendingAction)
    }
    // A non-null pending action both opens the action sheet and chooses its kind; dismissing sets it back
    // to null.
    pendingActionOf(pendingAction)?.let {
        DeliveryActionSheet(it, data, state, model) {
            dismissActionSheet(pendingAction)
        }
    }
}

private fun pendingActionOf(state: MutableState<String?>) = state.value

private fun isSheetOpen(state: MutableState<Boolean>) = state.value
private fun setSheetOpen(state: MutableState<Boolean>, value: Boolean) { state.value = value }

internal fun isAddressExpanded(state: MutableState<Boolean>) = state.value
internal fun setAddressExpanded(state: MutableState<Boolean>, value: Boolean) { state.value = value }

private fun dismissActionSheet(pendingAction: MutableState<String?>) { pendingAction.value = null }

@Composable
internal fun ColumnScope.customerNoteSection(delivery: Delivery) {
    SectionTitle("Customer note"); Text(delivery.instructions, style = MaterialTheme.typography.bodyMedium)
}

@Composable
internal fun LazyItemScope.parcelDisclosureItem(delivery: Delivery) { ParcelDisclosure(delivery) }

/**
 * Shows the label of the delivery's exception value as an error strip.
 */
@Composable
private fun LazyItemScope.stateWarningItem(delivery: Delivery) { InfoStrip(stateLabel(delivery.exception), error = true) }

@Composable
private fun LazyItemScope.syncWarningItem(delivery: Delivery) { InfoStrip("${stateLabel(delivery.synchronization)}. Refresh or contact dispatch.", error = true) }

/**
 * Lays out the primary action button beside a support icon button. A click on the primary button
 * clears the last operation error and stores the action in pending, which opens
 * DeliveryActionSheet.
 */
@Composable
private fun ColumnScope.actionDock(delivery: Delivery, actionable: Boolean, model: AppViewModel, primary: String?, state: AppState, pending: MutableState<String?>, reporting: MutableState<Boolean>) {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(Space.sm), verticalAlignment = Alignment.CenterVertically) {
        if (primary != null) {
            val isPresented = delivery.canPresent(primary)
            // Label choice: a presentable "collect" shows the expected COD amount, and any other
            // presentable action shows its actionLabel. A blocked action shows "Waiting for
            // packing" when packingReady is false, otherwise "Waiting for readiness". Example:
            // primary "collect" with canPresent true gives "Record COD · " followed by the
            // formatted expected amount.
            val label = when { isPresented -> if (primary == "collect") "Record COD · ${CashText.format(delivery.expectedMinor, delivery.currency)}" else actionLabel(primary); !delivery.packingReady -> "Waiting for packing"; else -> "Waiting for readiness" }
            // The button needs both the global actionable gate and canPresent, so a waiting label
            // is always a disabled button.
            PrimaryButton(label = label, onClick = { model.clearOperationError(); pending.value = primary }, enabled = actionable && isPresented, busy = state.busy, modifier = Modifier.weight(1f).testTag("delivery_primary"))
        } else {
            // With no primary action the button refreshes instead, and it is disabled with the
            // label "Completed" once the state is DELIVERED.
            PrimaryButton(label = if (delivery.state == "DELIVERED") "Completed" else "Check delivery status", onClick = model::refresh, enabled = delivery.state != "DELIVERED", icon = Glyph.Refresh, modifier = Modifier.weight(1f))
        }
        // Only state.busy disables the support button, so it can still open the report sheet while
        // offline; the problem actions inside it follow actionable.
        OutlinedIconButton(onClick = { reporting.value = true }, enabled = !state.busy, shape = controlShape, modifier = Modifier.size(UiSize.button).semantics { contentDescription = "Report a problem" }, border = BorderStroke(Space.hairline, line)) { BIcon(Glyph.Support, Modifier.size(UiSize.icon)) }
    }
}

/**
 * Problem actions keep their order from delivery.actions. Each button closes the report sheet
 * before setting pending, so only the action sheet stays open. "Contact dispatch" also closes the
 * sheet first.
 */
@Composable
private fun ColumnScope.deliverySheet(delivery: Delivery, onContactDispatch: () -> Unit, model: AppViewModel, actionable: Boolean, reporting: MutableState<Boolean>, pending: MutableState<String?>) {
    // Only the problem actions are offered in the report sheet.
    delivery.actions.filter { it in setOf("reject", "fail", "reschedule_request", "return_request") }.forEach { action ->
        TextButton(onClick = { reporting.value = false; model.clearOperationError(); pending.value = action }, enabled = actionable, modifier = Modifier.fillMaxWidth().heightIn(min = UiSize.touch)) { deliveryActionLabel(action) }
    }
    SecondaryButton(label = "Contact dispatch", onClick = { reporting.value = false; onContactDispatch() }, icon = Glyph.Support, modifier = Modifier.fillMaxWidth())
}

@Composable
private fun RowScope.deliveryActionLabel(action: String) = Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(Space.sm), verticalAlignment = Alignment.CenterVertically) {
    // Reject and fail are drawn in the danger colour; the other problem actions use green.
    Text(actionLabel(action), Modifier.weight(1f), color = if (action in setOf("fail", "reject")) danger else green)
    BIcon(Glyph.Chevron)
}

/**
 * Holds the form state for one action. It is composed only while pendingAction is non-null, so
 * dismissing, which clears it, drops these remembered values, and the next opening starts fresh.
 */
@Composable
private fun DeliveryActionSheet(
    action: String,
    delivery: Delivery,
    state: AppState,
    model: AppViewModel,
    onDismiss: () -> Unit,
) {
    // Prefills the amount with the expected COD in decimal form, or an empty string when no
    // expected amount is known.
    val codAmount = remember { mutableStateOf(delivery.expectedMinor?.let(Money::decimal).orEmpty()) }
    val reasonText = remember { mutableStateOf("") }
    val deliveryNote = remember { mutableStateOf("") }
    val transactionConfirmed = remember { mutableStateOf(false) }
    // A reschedule request defaults to CUSTOMER_RESCHEDULE; every other action starts with
    // CUSTOMER_UNAVAILABLE until the menu changes it.
    val reasonCode = remember { mutableStateOf(if (action == "reschedule_request") "CUSTOMER_RESCHEDULE" else "CUSTOMER_UNAVAILABLE") }
    val menuOpen = remember { mutableStateOf(false) }
    // Success counter at the time the sheet opened; the sheet closes once a newer success is recorded.
    val seenSuccess = remember { state.successSerial }
    // The effect restarts on each change of successSerial. Comparing against the value captured at
    // opening keeps the first run from dismissing at once.
    LaunchedEffect(state.successSerial) { if (state.successSerial > seenSuccess) onDismiss() }
    val reasonRequired = action in setOf("reject", "fail", "reschedule_request", "return_request")
    val collectMinor = Money.parseMinor(codAmount.value)
    // An amount that does not parse gives null, which counts as a mismatch whenever expectedMinor
    // is non-null. That case is still blocked, because collect also requires a non-null parsed
    // amount.
    val mismatch = collectMinor != delivery.expectedMinor
    // Collect needs a parsed amount, a known expected amount and confirmation. A mismatch also
    // needs a reason of at least 8 trimmed characters. Other actions need that reason only when
    // reasonRequired.
    val enabled = when (action) {
        "collect" -> collectMinor != null && delivery.expectedMinor != null && transactionConfirmed.value && (!mismatch || reasonText.value.trim().length >= 8)
        "deliver" -> transactionConfirmed.value
        else -> !reasonRequired || reasonText.value.trim().length >= 8
    }
    // The subtitle identifies the order and customer, and the global busy flag is passed to the
    // sheet.
    BharatiSheet(actionLabel(action), "Order #${delivery.id} · ${delivery.customer}", state.busy, onDismiss) {
        DeliveryActionSheetContent(action, state, collectMinor, mismatch, delivery, reasonRequired, model, enabled, onDismiss, codAmount, reasonText, transactionConfirmed, deliveryNote, reasonCode, menuOpen)
    }
}

@Composable
internal fun ColumnScope.DeliveryCodLabels(delivery: Delivery) {
    Text("Expected COD", style = MaterialTheme.typography.labelMedium, color = warningInk)
    Text(CashText.format(delivery.expectedMinor, delivery.currency),
        style = MaterialTheme.typography.headlineMedium, color = warningInk
    )
}

@Composable
internal fun ColumnScope.CodeMenuItems(reasonCode: MutableState<String>, menuOpen: MutableState<Boolean>) {
    EXCEPTION_CODES.forEach { code ->
        DropdownMenuItem(
            text = { Text(stateLabel(code)) },
            onClick = { reasonCode.value = code; menuOpen.value = false },
        )
    }
}

// Text field input is capped before it reaches state.
internal fun updateAmount(amount: MutableState<String>, input: String) {
    // Example: a 20-character paste keeps only its first 13 characters. take counts UTF-16 chars,
    // not digits, so separators count toward the cap.
    amount.value = input.take(13)
}

internal fun updateReason(reason: MutableState<String>, input: String, maxLength: Int) {
    // The caller supplies the limit. A negative maxLength would make take throw
    // IllegalArgumentException.
    reason.value = input.take(maxLength)
}

internal fun updateNote(note: MutableState<String>, input: String) {
    // Notes are capped at 250 characters before they are stored.
    note.value = input.take(250)
}

/** Builds the command payload for [action] and submits it through the view model. */
internal fun submitDeliveryAction(
    delivery: Delivery,
    action: String,
    includeReason: Boolean,
    model: AppViewModel,
    amount: MutableState<String>,
    reason: MutableState<String>,
    note: MutableState<String>,
    reasonCode: MutableState<String>,
) {
    // Every payload carries the delivery version. Reasons and notes are trimmed, so text padded
    // with spaces is sent without them.
    val payload = JSONObject().put("version", delivery.version)
    // An action not listed below is sent with the version field only.
    when (action) {
        "return_request", "reschedule_request", "fail" ->
            payload.put("reason", reason.value.trim()).put("reason_code", reasonCode.value)
        "reject" -> payload.put("reason", reason.value.trim())
        "collect" -> {
            payload.put("amount", amount.value.trim())
            // The reason goes with the amount only when includeReason is true; otherwise the
            // collect payload has just version and amount.
            if (includeReason) payload.put("reason", reason.value.trim())
        }
        "deliver" -> payload.put("confirm_delivery", true).put("confirmation_ack", "CONFIRMED")
            .put("confirmation_note", note.value.trim())
    }
    // The payload is serialized to a string and handed to model.submit with the "bdmr_command"
    // kind, the action and the order id.
    model.submit(MutationSpec("bdmr_command", action, delivery.id, payload.toString()))
}

@Composable
fun ConsentCheck(checked: Boolean, onCheckedChange: (Boolean) -> Unit, label: String, enabled: Boolean = true) {
    // The whole row is toggleable with the Checkbox role. The Checkbox gets a null callback, so a
    // tap is handled once by the row, and the box and label act as a single control.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(Space.sm),
        modifier = Modifier.fillMaxWidth().heightIn(min = UiSize.field)
            .toggleable(checked, enabled = enabled, role = Role.Checkbox, onValueChange = onCheckedChange),
    ) {
        Checkbox(checked, null, enabled = enabled)
        Text(label, style = MaterialTheme.typography.bodyMedium, modifier = Modifier.weight(1f))
    }
}

// Destination of the selected delivery, with its action dock, the detail sheet
// and the location permission dialog.
@Composable
fun DestinationScreen(
  state: AppState,
  model: AppViewModel,
  back: () -> Unit,
  support: () -> Unit,
) {
  // Without data the screen shows only a loading panel or an error panel with retry, then returns.
  val delivery = state.selectedJob.data ?: run {
    Column(Modifier.padding(Space.lg), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
      if (state.selectedJob.loading) {
        LoadingPanel()
      } else {
        ErrorPanel(state.selectedJob.error ?: "Destination unavailable", model::refresh)
      }
    }
    return
  }
  val context = LocalContext.current
  val showSheet = remember { mutableStateOf(false) }
  val showLocationDialog = remember { mutableStateOf(false) }
  // The permission callback is registered once. rememberUpdatedState lets it read the latest
  // delivery when the result arrives, not the one captured at first composition.
  val currentDelivery = rememberUpdatedState(delivery)
  val locationPermissions = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
    permissionResult(model, currentDelivery, result)
  }
  // Dashboard GPS settings win over the bootstrap ones; without either, defaults apply.
  val gps = state.jobs.data?.gps ?: state.bootstrap?.gps ?: GpsConfig()
  // Navigation needs an out-for-delivery state, GPS enabled in config, a network connection and an
  // actionable job. Unlike DeliveryScreen, it ignores busy and pending operations.
  val canNavigate =
    delivery.state == "OUT_FOR_DELIVERY" &&
      gps.enabled &&
      !state.offline &&
      state.selectedJob.actionable

  // The weighted list fills the space above the dock, as on the delivery screen.
  Column(Modifier.fillMaxSize().testTag("destination_screen"), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
    LazyColumn(
      Modifier.weight(1f),
      contentPadding = PaddingValues(Space.lg),
      verticalArrangement = Arrangement.spacedBy(Space.md),
    ) {
      deliveryListContent(
        state = state,
        delivery = delivery,
        showSheet = showSheet,
        canNavigate = canNavigate,
        model = model,
        context = context,
        showLocationDialog = showLocationDialog,
        scope = this,
      )
    }
    ActionDock(
      content = {
        destinationActionDock(delivery, context, back)
      },
    )
  }

  // showSheet is set to true by "View full order" in the header, and cleared on dismiss or by
  // "Return to delivery".
  if (isSheetVisible(showSheet)) {
    BharatiSheet("Delivery #${delivery.id}", onDismiss = {
      dismissDestinationDetails(showSheet)
    }) {
      destinationDetails(delivery, showSheet, back)
    }
  }

  // Confirming closes the dialog and launches the system permission request. Declining closes it
  // and reports the refusal.
  if (isLocationDialogVisible(showLocationDialog)) {
    BharatiDialog(
      title = "Use location for this delivery?",
      message = "Sends fresh GPS only while this app is open on your active delivery leg. Stops when you leave for Maps,lock the phone or sign out. Delivery confirmation does not depend on GPS.",
      confirm = "Allow while using app",
      dismiss = "Not now",
      onConfirm = {
        requestLocationPermission(locationPermissions, showLocationDialog)
      },
      onDismiss = { declineLocationPermission(model, showLocationDialog) },
    )
  }
}

// Items of the destination list: the last refresh error, the order header with "View full order",
// the preview note and the route GPS card, whose start asks through showLocationDialog when location
// is not yet granted.
private fun deliveryListContent(
  state: AppState,
  delivery: Delivery,
  showSheet: MutableState<Boolean>,
  canNavigate: Boolean,
  model: AppViewModel,
  context: Context,
  showLocationDialog: MutableState<Boolean>,
  scope: LazyListScope,
) = with(scope) {
  // The refresh error strip comes first, and only when an error exists.
  if (state.selectedJob.error != null) item { InfoStripItem(state) }
  item { BharatiCard { DeliveryHeaderContent(delivery, showSheet) } }
  // The preview note is a shared composable lambda kept outside this function.
  item(content = ComposableSingletonsDeliveryScreens.destinationPreviewItem)
  item { DeliveryItem(state, canNavigate, delivery, model, context, showLocationDialog) }
}

private fun isSheetVisible(state: MutableState<Boolean>) = state.value

private fun isLocationDialogVisible(state: MutableState<Boolean>) = state.value

// Either location permission granted starts route GPS for the current delivery; a refusal is
// reported to the view model.
private fun permissionResult(model: AppViewModel, delivery: State<Delivery>, result: Map<String, Boolean>) {
  // Example: fine denied but coarse granted still starts GPS. An empty result map has no true
  // value, so it is reported as denied.
  if (result.values.any { it }) model.startGps(delivery.value) else model.permissionDenied()
}

@Composable
fun ColumnScope.DeliveryHeaderContent(delivery: Delivery, detailState: MutableState<Boolean>) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(Space.sm), verticalAlignment = Alignment.CenterVertically) {
        Text("#${delivery.id}", Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
        Tag(if (delivery.isCod) "COD" else "Prepaid", delivery.isCod)
    }
    Text(delivery.customer, style = MaterialTheme.typography.bodyLarge)
    // The slot line appears only when its short text exists and is not blank.
    delivery.slot?.short?.takeIf { it.isNotBlank() }?.let { Text(it, color = muted, style = MaterialTheme.typography.bodySmall) }
    TextButton(onClick = { detailState.value = true }, modifier = Modifier.fillMaxWidth().heightIn(min = UiSize.touch)) { Text("View full order") }
}

@Composable
fun LazyItemScope.DeliveryItem(state: AppState, canNavigate: Boolean, delivery: Delivery, model: AppViewModel, context: Context, showLocationDialog: MutableState<Boolean>) {
    BharatiCard { GpsSection(state, canNavigate, delivery, model, context, showLocationDialog) }
}

@Composable
fun ColumnScope.GpsSection(state: AppState, canNavigate: Boolean, delivery: Delivery, model: AppViewModel, context: Context, showLocationDialog: MutableState<Boolean>) {
    SectionTitle("Route GPS")
    Text(state.gps.status, color = muted, style = MaterialTheme.typography.bodySmall, modifier = Modifier.testTag("gps_status"))
    if (!canNavigate && state.gps.orderId != delivery.id) {
        Text("Only available on an eligible active leg.", color = muted, style = MaterialTheme.typography.bodySmall)
    } else {
        // GPS counts as live here only when it is active and bound to this order. GPS running for
        // another order shows "Start route GPS".
        val gpsLive = state.gps.active && state.gps.orderId == delivery.id
        SecondaryButton(
            if (gpsLive) "Stop route GPS" else "Start route GPS",
            {
                if (gpsLive) model.stopGps() else {
                    // Ask for location permission first when neither fine nor coarse access is granted
                    val granted = context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                        context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    // With permission already granted, GPS starts directly. Otherwise the
                    // rationale dialog opens, and its confirm step launches the request.
                    if (!granted) { showLocationDialog.value = true } else model.startGps(delivery)
                }
            },
            Glyph.Location,
            enabled = canNavigate || state.gps.active,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

@Composable
fun LazyItemScope.InfoStripItem(state: AppState) {
    // Falls back to an empty string, though the caller adds this item only when the error is
    // non-null.
    InfoStrip(state.selectedJob.error.orEmpty(), true)
}

// Action dock of the destination screen: open maps, call the customer, go back.
@Composable
internal fun ColumnScope.destinationActionDock(delivery: Delivery, context: Context, onBack: () -> Unit) {
    // The label says whether the link uses verified coordinates or the saved address. The button
    // is enabled only when ExternalLinks.maps gives a non-null link.
    PrimaryButton(
        if (delivery.coordinates != null) "Open Maps \u00b7 verified pin" else "Open Maps \u00b7 saved address",
        { openExternal(context, ExternalLinks.maps(delivery)) },
        ExternalLinks.maps(delivery) != null,
        icon = Glyph.Arrow,
        modifier = Modifier.testTag("open_maps"),
    )
    Row(horizontalArrangement = Arrangement.spacedBy(Space.sm)) {
        // Call is enabled only when safeTel returns a link for the phone number; the same call
        // builds the link used on tap.
        TextButton(
            onClick = { openExternal(context, ExternalLinks.safeTel(delivery.phone)) },
            modifier = Modifier.weight(1f).heightIn(min = UiSize.touch),
            enabled = ExternalLinks.safeTel(delivery.phone) != null,
        ) { Text("Call") }
        TextButton(
            onClick = onBack,
            modifier = Modifier.weight(1f).heightIn(min = UiSize.touch),
        ) { Text("Back") }
    }
}

// Hides the destination details sheet.
internal fun dismissDestinationDetails(showDetails: MutableState<Boolean>) {
    showDetails.value = false
}

@Composable
internal fun ColumnScope.destinationDetails(delivery: Delivery, showDetails: MutableState<Boolean>, onReturn: () -> Unit) {
    // A read-only summary of the order. Slot and customer note rows are skipped when they are
    // blank.
    Tag(stateLabel(delivery.state))
    KeyValue("Customer", delivery.customer)
    KeyValue("Destination", delivery.address)
    delivery.slot?.short?.takeIf { it.isNotBlank() }?.let { KeyValue("Slot", it) }
    if (delivery.instructions.isNotBlank()) KeyValue("Customer note", delivery.instructions)
    // COD orders show the expected amount to collect; other orders show the order total.
    KeyValue("Payment", delivery.paymentLabel + " · " + if (delivery.isCod) CashText.format(delivery.expectedMinor, delivery.currency) else CashText.total(delivery.total, delivery.currency))
    // Closes the sheet first, then runs onReturn, which DestinationScreen wires to its back
    // callback.
    PrimaryButton("Return to delivery", { showDetails.value = false; onReturn() }, icon = Glyph.Jobs)
}

// Closes the location rationale and asks for fine and coarse location.
internal fun requestLocationPermission(
    launcher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    showRationale: MutableState<Boolean>,
) {
    // The rationale is hidden before the system prompt appears, so the two never show together.
    showRationale.value = false
    launcher.launch(arrayOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"))
}

// Closes the location rationale and reports the refusal to the view model.
internal fun declineLocationPermission(model: AppViewModel, showRationale: MutableState<Boolean>) {
    showRationale.value = false
    model.permissionDenied()
}

// Shows the delivery confirmation, or an empty state when no confirmed receipt exists.
@Composable fun ReceiptScreen(receipt:MutationReceipt?, jobs:()->Unit, history:()->Unit) {
    // A missing receipt or one without a delivery confirmation shows an empty state that leads
    // back to Jobs.
    if (receipt==null || !receipt.deliveryConfirmed) { Column(Modifier.padding(Space.lg)) { EmptyStateCard("No confirmation to display","Check History for the current server record.",Glyph.Shield,"Back to Jobs",jobs) }; return }
    // receipt.data is parsed as JSON, and the JSONObject constructor throws JSONException on
    // malformed text. The details scroll inside a weighted column, and the dock stays below.
    val json=JSONObject(receipt.data); Column(Modifier.fillMaxSize()) { Column(Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(Space.xxl),verticalArrangement=Arrangement.spacedBy(Space.lg),horizontalAlignment=Alignment.CenterHorizontally) { Box(Modifier.size(UiSize.successMark).background(paleGreen,CircleShape),contentAlignment=Alignment.Center){BIcon(Glyph.Check,Modifier.size(UiSize.mark),green)}; Text("Delivery recorded",style=MaterialTheme.typography.headlineMedium,textAlign=TextAlign.Center); Text("Order #${receipt.orderId}",style=MaterialTheme.typography.titleMedium); Tag("Rider confirmation accepted",false,false); BharatiCard { ReceiptConfirmationRows(json) }; Text("Store-order synchronization is managed by the server.",color=muted,textAlign=TextAlign.Center,style=MaterialTheme.typography.bodySmall) }; ActionDock { ReceiptActionButtons(jobs,"View History",history) } } }

// Receipt details recorded by the server; COD row only when an amount was collected.
@Composable
private fun ReceiptConfirmationRows(json: JSONObject) {
    // optString returns an empty string for a missing key, so ifBlank falls back to a generic
    // label.
    KeyValue("Confirmed by", json.optString("confirmed_by_rider_name").ifBlank { "Your rider account" })
    // A missing timestamp shows as an empty value, not as an error.
    KeyValue("Recorded at · UTC", json.optString("confirmed_at_utc"))
    // isNull is true for a missing key or a JSON null, so the COD row appears only when the server
    // recorded an amount.
    if (!json.isNull("cod_collected_minor")) KeyValue("Server-recorded COD", CashText.format(json.optLong("cod_collected_minor")))
}
@Composable
private fun ReceiptActionButtons(
    onPrimary: () -> Unit,
    secondaryText: String,
    onSecondary: () -> Unit,
) {
    // The primary label is always "Back to Jobs"; only the secondary button's text is supplied by
    // the caller.
    PrimaryButton("Back to Jobs", onPrimary, icon = Glyph.Jobs)
    TextButton(onClick = onSecondary, modifier = Modifier.fillMaxWidth().heightIn(min = UiSize.touch)) {
        Text(secondaryText)
    }
}

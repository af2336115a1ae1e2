package com.ralsalio.deliverypartner.ui

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import com.ralsalio.deliverypartner.AppState
import com.ralsalio.deliverypartner.AppViewModel
import com.ralsalio.deliverypartner.data.GpsConfig

// Destination of the selected delivery, with its action dock, the detail sheet
// and the location permission dialog.
@Composable
fun DestinationScreen(
  state: AppState,
  model: AppViewModel,
  back: () -> Unit,
  support: () -> Unit,
) {
  val delivery = state.selectedJob.data ?: run {
    Column(Modifier.padding(Space.lg), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
      if (state.selectedJob.loading) {
        LoadingPanel()
      } else {
        // A fixed message stands in when the failure carries no error text.
        ErrorPanel(state.selectedJob.error ?: "Destination unavailable", model::refresh)
      }
    }
    // Leaves the composable early, so nothing below is composed until delivery data exists.
    return
  }
  val context = LocalContext.current
  val showSheet = remember { mutableStateOf(false) }
  val showLocationDialog = remember { mutableStateOf(false) }
  // The permission callback is registered once, so it reads the delivery through this holder to
  // act on the current one rather than the one shown when the launcher was created.
  val currentDelivery = rememberUpdatedState(delivery)
  // The launcher has to be registered during composition; a click handler can only launch it, not
  // create it.
  val locationPermissions = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
    permissionResult(model, currentDelivery, result)
  }
  // Dashboard GPS settings win over the bootstrap ones; without either, defaults apply.
  val gps = state.jobs.data?.gps ?: state.bootstrap?.gps ?: GpsConfig()
  // Navigation is offered only while the delivery is out for delivery, GPS is enabled, the app is
  // online and the job is actionable; if any one of these fails, it is off.
  val canNavigate =
    delivery.state == "OUT_FOR_DELIVERY" &&
      gps.enabled &&
      !state.offline &&
      state.selectedJob.actionable

  Column(Modifier.fillMaxSize().testTag("destination_screen"), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
    // The weight lets the list fill the remaining height, keeping the action dock at the bottom.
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
        actionDockContent(delivery, context, support, this)
      },
    )
  }

  if (isSheetVisible(showSheet)) {
    BharatiSheet("Delivery #${delivery.id}", onDismiss = {
      dismissSheet(showSheet)
    }) {
      sheetContent(delivery, back, showSheet, this)
    }
  }

  if (isLocationDialogVisible(showLocationDialog)) {
    BharatiDialog(
      title = "Use location for this delivery?",
      message = "Sends fresh GPS only while this app is open on your active delivery leg. Stops when you leave for Maps,lock the phone or sign out. Delivery confirmation does not depend on GPS.",
      confirm = "Allow while using app",
      dismiss = "Not now",
      onConfirm = {
        onAllowLocation(locationPermissions, showLocationDialog)
      },
      onDismiss = { onNotNow(model, showLocationDialog) },
    )
  }
}

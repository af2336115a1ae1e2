package com.ralsalio.deliverypartner.ui

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.ralsalio.deliverypartner.AppState
import com.ralsalio.deliverypartner.AppViewModel
import com.ralsalio.deliverypartner.data.Delivery
import kotlin.text.isNotBlank

@Composable
fun ColumnScope.DeliveryHeaderContent(delivery: Delivery, detailState: MutableState<Boolean>) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(Space.sm), verticalAlignment = Alignment.CenterVertically) {
        // Weight 1 takes the leftover width, keeping the tag at the row's end.
        Text("#${delivery.id}", Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
        Tag(if (delivery.isCod) "COD" else "Prepaid", delivery.isCod)
    }
    Text(delivery.customer, style = MaterialTheme.typography.bodyLarge)
    // A missing or blank slot adds no line, rather than an empty text row.
    delivery.slot?.short?.takeIf { it.isNotBlank() }?.let { Text(it, color = Muted, style = MaterialTheme.typography.bodySmall) }
    TextButton(onClick = { detailState.value = true }, modifier = Modifier.fillMaxWidth().heightIn(min = UiSize.touch)) { Text("View full order") }
}

@Composable
fun LazyItemScope.DeliveryItem(state: AppState, active: Boolean, delivery: Delivery, model: AppViewModel, context: Context, gpsPermissionRequested: MutableState<Boolean>) {
    BharatiCard { GpsSection(state, active, delivery, model, context, gpsPermissionRequested) }
}

@Composable
fun ColumnScope.GpsSection(state: AppState, active: Boolean, delivery: Delivery, model: AppViewModel, context: Context, gpsPermissionRequested: MutableState<Boolean>) {
    SectionTitle("Route GPS")
    Text(state.gps.status, color = Muted, style = MaterialTheme.typography.bodySmall, modifier = Modifier.testTag("gps_status"))
    // The controls show on an active leg or while GPS state still points at this order. That way a
    // session started here can still be stopped after the leg stops being active.
    if (!active && state.gps.orderId != delivery.id) {
        Text("Only available on an eligible active leg.", color = Muted, style = MaterialTheme.typography.bodySmall)
    } else {
        // Both checks are needed: GPS running for a different order still shows "Start" on this
        // card.
        val gpsLive = state.gps.active && state.gps.orderId == delivery.id
        // The button is enabled when the leg is active or any GPS session is running. So with GPS
        // active it can be pressed even on an inactive leg.
        SecondaryButton(
            if (gpsLive) "Stop route GPS" else "Start route GPS",
            {
                if (gpsLive) model.stopGps() else {
                    // Ask for location permission first when neither fine nor coarse access is granted
                    val granted = context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                        context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    // Without permission, only the flag is set on this tap and startGps is not
                    // called.
                    if (!granted) { gpsPermissionRequested.value = true } else model.startGps(delivery)
                }
            },
            Glyph.Location,
            enabled = active || state.gps.active,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

@Composable
fun LazyItemScope.InfoStripItem(state: AppState) {
    InfoStrip(state.selectedJob.error, true)
}

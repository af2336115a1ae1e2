package com.ralsalio.deliverypartner.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.ralsalio.deliverypartner.Load
import com.ralsalio.deliverypartner.data.Delivery
import com.ralsalio.deliverypartner.data.stateLabel

// Items of the delivery detail list: loading and error strips, order header,
// step card, action card and the detail, instruction, exception and sync items.
internal fun LazyListScope.addDeliveryItems(
    load: Load,
    delivery: Delivery,
    locationRequested: MutableState<Boolean>,
    onStateChange: () -> Unit,
    context: Context,
) {
    // Items appear in the order they are added here.
    if (load.loading) item { LinearProgressIndicator(Modifier.fillMaxWidth()) }
    // Both strips can show at once. The delivery below is still rendered from the last loaded
    // data, which is why the text says "Last verified".
    if (load.error != null) item { InfoStrip("Last verified · ${load.error}", true) }

    item {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(Space.md), verticalAlignment = Alignment.CenterVertically) {
            Text("Order #${delivery.id}", style = MaterialTheme.typography.titleLarge, modifier = Modifier.weight(1f))
            // The second argument is true only for "ASSIGNED". Every other state gets the plain
            // tag.
            Tag(delivery.state.stateLabel(), delivery.state == "ASSIGNED")
        }
    }

    item { DeliveryStepCard(delivery.state) }

    item {
        BharatiCard {
            deliveryActionButtons(
                delivery = delivery,
                locationRequested = locationRequested,
                onStateChange = onStateChange,
                context = context,
            )
        }
    }

    item { deliveryDetails(delivery) }

    // Whitespace-only instructions count as blank, so no card is added.
    if (delivery.instructions.isNotBlank()) {
        item { AccentCard(title = "Instructions") { Text(delivery.instructions) } }
    }

    // The Details card is passed as the trailing content lambda of DeliveryTimelineCard, not added
    // as a separate list item.
    item { DeliveryTimelineCard(delivery.state, delivery.eta) { AccentCard(title = "Details") { LabeledValue("Order id", delivery.id); LabeledValue("Customer", delivery.shipToName); LabeledValue("Packages", delivery.contentsDescription); LabeledValue("Packing ready", if (delivery.packingReady) "Ready" else "Not ready"); LabeledValue("Handling", delivery.handling) } } }

    // This is only a warning. The action card above is rendered whatever packingReady is.
    if (!delivery.packingReady) {
        item { AccentCard(title = "Packing readiness", containerColor = MaterialTheme.colorScheme.errorContainer, titleColor = MaterialTheme.colorScheme.onErrorContainer) {
            Text("The warehouse team has not released this shipment for delivery yet. Mark as out for delivery only after the package is available.", color = MaterialTheme.colorScheme.onErrorContainer)
        } }
    }

    if (delivery.exception.isNotBlank()) {
        item { AccentCard(title = "Exception", containerColor = MaterialTheme.colorScheme.errorContainer, titleColor = MaterialTheme.colorScheme.onErrorContainer) {
            Text(delivery.exception, color = MaterialTheme.colorScheme.onErrorContainer)
        } }
    }
    // Any value other than exactly "CURRENT" shows this card. Unrecognized values fall to the
    // generic refresh message, and only "CONFLICT" uses the error colour.
    if (delivery.synchronization != "CURRENT") {
        item { AccentCard(title = "Synchronization") {
            Text(when (delivery.synchronization) { "QUEUED" -> "This delivery is saved on this device and will synchronize automatically when network access returns."; "DELAYED" -> "Updates are being delayed by the host app. Your device keeps retrying automatically."; "CONFLICT" -> "This record changed in the dispatch system. Refresh before taking another action."; else -> "Synchronization needs attention. Refresh before continuing." }, fontWeight = FontWeight.Bold, color = if (delivery.synchronization == "CONFLICT") MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onSurfaceVariant)
        } }
    }
}

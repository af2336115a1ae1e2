package com.ralsalio.deliverypartner.ui

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.ralsalio.deliverypartner.AppViewModel
import com.ralsalio.deliverypartner.data.Delivery
import com.ralsalio.deliverypartner.data.ExternalLinks
import com.ralsalio.deliverypartner.data.stateLabel

// Action dock of the destination screen: open maps, call the customer, go back.
@Composable
internal fun ColumnScope.destinationActionDock(delivery: Delivery, context: Context, onBack: () -> Unit) {
    // Enabled only when ExternalLinks.maps returns a link; the label tells whether it comes from
    // stored coordinates or the saved address.
    PrimaryButton(
        if (delivery.coordinates != null) "Open Maps \u00b7 verified pin" else "Open Maps \u00b7 saved address",
        { openExternal(context, ExternalLinks.maps(delivery)) },
        ExternalLinks.maps(delivery) != null,
        glyph = Glyph.Arrow,
        modifier = Modifier.testTag("open_maps"),
    )
    Row(horizontalArrangement = Arrangement.spacedBy(Space.sm)) {
        // Disabled when safeTel gives no number, so a bad phone value never opens the dialer.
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

/**
 * Details sheet for the destination. Slot and customer-note rows appear only when they have text.
 */
@Composable
internal fun ColumnScope.destinationDetails(delivery: Delivery, showDetails: MutableState<Boolean>, onReturn: () -> Unit) {
    Tag(stateLabel(delivery.state))
    KeyValue("Customer", delivery.customer)
    KeyValue("Destination", delivery.address)
    delivery.slot?.short?.takeIf { it.isNotBlank() }?.let { KeyValue("Slot", it) }
    if (delivery.instructions.isNotBlank()) KeyValue("Customer note", delivery.instructions)
    // Cash-on-delivery orders show the amount to collect (expectedMinor); all others show the
    // order total.
    KeyValue("Payment", delivery.paymentLabel + " · " + if (delivery.isCod) CashText.format(delivery.expectedMinor, delivery.currency) else CashText.total(delivery.total, delivery.currency))
    // Hides the sheet before handing control back through onReturn.
    PrimaryButton("Return to delivery", { showDetails.value = false; onReturn() }, glyph = Glyph.Jobs)
}

// Closes the location rationale and asks for fine and coarse location.
internal fun requestLocationPermission(
    launcher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    showRationale: MutableState<Boolean>,
) {
    showRationale.value = false
    // Requests both permissions in one launch; the result map holds a granted flag for each.
    launcher.launch(arrayOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"))
}

// Closes the location rationale and reports the refusal to the view model.
internal fun declineLocationPermission(model: AppViewModel, showRationale: MutableState<Boolean>) {
    showRationale.value = false
    model.permissionDenied()
}

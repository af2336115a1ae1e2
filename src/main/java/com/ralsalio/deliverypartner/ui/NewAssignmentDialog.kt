package com.ralsalio.deliverypartner.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.composables.icons.lucide.Bell
import com.composables.icons.lucide.Lucide

import com.ralsalio.deliverypartner.alerts.NewAssignmentAlertEvent

/**
 * Modal dialog raised when a new delivery is assigned.
 * Button = primary ("View assignment"), TextButton = "Later".
 * Dismissing the dialog and "Later" both call [onLater].
 */
@Composable
fun NewAssignmentDialog(
    event: NewAssignmentAlertEvent,
    onViewAssignment: () -> Unit,
    onLater: () -> Unit,
) {
    val delivery = event.delivery
    AlertDialog(
        onDismissRequest = onLater,
        title = {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(Space.md),
            ) {
                Surface(shape = controlShape, color = paleGreen) {
                    // A null contentDescription gives the bell no accessibility label; the title
                    // text beside it names the dialog.
                    Icon(
                        Lucide.Bell,
                        contentDescription = null,
                        tint = deepGreen,
                        modifier = Modifier.padding(Space.md),
                    )
                }
                Column(verticalArrangement = Arrangement.spacedBy(Space.xs)) {
                    // The tag is the test hook for the dialog title.
                    Text(
                        "New delivery assigned",
                        modifier = Modifier.testTag("new_assignment_title"),
                        style = MaterialTheme.typography.titleLarge,
                    )
                    Text(
                        "Order #${delivery.id}",
                        style = MaterialTheme.typography.titleMedium,
                        color = deepGreen,
                    )
                }
            }
        },
        text = {
            Column(
                modifier = Modifier.fillMaxWidth().padding(top = Space.xs),
                verticalArrangement = Arrangement.spacedBy(Space.md),
            ) {
                // Customer name first, then locality, payment and slot.
                Text(delivery.customer, style = MaterialTheme.typography.bodyLarge)
                locality(delivery.address).takeIf { it.isNotBlank() }?.let {
                    Text(it, style = MaterialTheme.typography.bodyMedium, color = muted)
                }
                if (delivery.isCod) {
                    // A null expectedMinor still shows the COD tag, just without an amount.
                    val amount = delivery.expectedMinor?.let { CashText.format(it, delivery.currency) }
                    // The COD tag is the only one built with highlighted = true; other payment tags use
                    // the default.
                    Tag(
                        if (amount == null) "PAYMENT · COD" else "PAYMENT · COD $amount",
                        highlighted = true,
                    )
                } else {
                    Tag("PAYMENT · ${delivery.paymentLabel}")
                }
                // A null slot, null short text or blank short text all omit the slot line.
                delivery.slot?.short?.takeIf { it.isNotBlank() }?.let {
                    Text(
                        "Delivery slot · $it",
                        style = MaterialTheme.typography.bodySmall,
                        color = muted,
                    )
                }
            }
        },
        confirmButton = {
            Button(
                onClick = onViewAssignment,
                modifier =
                Modifier.heightIn(min = UiSize.button).testTag("view_new_assignment"),
            ) { Text("View assignment") }
        },
        dismissButton = {
            TextButton(
                onClick = onLater,
                modifier = Modifier.testTag("later_new_assignment"),
            ) { Text("Later") }
        },
    )
}

/**
 * Locality from a comma-separated address: of the last four non-blank segments,
 * all but the final one, joined with " · " and capped at 80 characters.
 * Returns an empty string when there are fewer than two segments.
 */
private fun locality(fullAddress: String): String {
    // Empty pieces from ",," or a trailing comma are removed before counting, so they never become
    // segments.
    val parts = fullAddress.split(',').map { it.trim() }.filter { it.isNotBlank() }
    if (parts.size < 2) return ""
    val tail = parts.takeLast(4)
    // Of up to the last four segments, the final one is dropped. For "A, B, C, D, E" the tail is
    // B, C, D, E, giving "B · C · D". The result is cut at 80 characters even mid-word.
    return tail.dropLast(1).joinToString(" · ").take(80)
}

/*
 * Three Compose cards draw a delivery job without changing it: a five-step progress tracker driven
 * by a state string, a payment card whose colours and hint depend on the cash-on-delivery and
 * collection flags, and a parcel list that opens and closes. The step and payment cards are pure
 * functions of their arguments. The parcel card keeps one local flag, held with remember, for
 * whether its item list is open. Spacing, sizes and colours come from the shared Brand, Space and
 * UiSize values.
 */
package com.ralsalio.deliverypartner.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.semantics
import com.ralsalio.deliverypartner.data.Delivery
import com.ralsalio.deliverypartner.data.stateLabel

// Guided delivery progress, payment-status and expandable-parcel blocks.
// They only display the Delivery data they are given.

@Composable
fun DeliveryStepCard(state: String) {
    // keys and labels are parallel lists, so a state's position in keys picks its label and both
    // lists must keep the same order and length; any state not listed gives index -1.
    val keys = listOf("ASSIGNED", "ACCEPTED", "PICKED_UP", "OUT_FOR_DELIVERY", "DELIVERED")
    val labels = listOf("Assigned", "Accepted", "Picked up", "Out for delivery", "Delivered")
    val index = keys.indexOf(state)
    BharatiCard(containerColor = Brand.quiet) {
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(Space.sm),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Known states use the local label, and any other state falls back to stateLabel so it
            // still shows a readable name.
            Text(
                if (index >= 0) labels[index] else stateLabel(state),
                style = MaterialTheme.typography.titleSmall,
                modifier = Modifier.weight(1f),
            )
            // For example, "PICKED_UP" has index 2 and shows "3 of 5"; an unlisted state shows
            // "Leg stopped" instead of a count.
            Text(
                if (index >= 0) "${index + 1} of ${keys.size}" else "Leg stopped",
                style = MaterialTheme.typography.bodySmall,
                color = muted,
            )
        }
        Row(
            Modifier
                .fillMaxWidth()
                .testTag("delivery_steps")
                .semantics(mergeDescendants = true) {
                    contentDescription = "Delivery progress: ${if (index >= 0) labels[index] else stateLabel(state)}"
                    // Accessibility progress counts completed steps on a 0 to 5 scale: "DELIVERED"
                    // reports 5, and an unlisted state (index -1) reports 0.
                    progressBarRangeInfo = ProgressBarRangeInfo(
                        current = (index + 1).coerceAtLeast(0).toFloat(),
                        range = 0f..keys.size.toFloat(),
                    )
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // One circle is drawn per step, and a circle is filled green when its step has been
            // reached, that is when i is at most index.
            keys.forEachIndexed { i, _ ->
                val done = index >= i && index >= 0
                Box(
                    Modifier
                        .size(UiSize.navIconBoxHeight)
                        .background(if (done) green else line, CircleShape),
                    contentAlignment = Alignment.Center,
                ) {
                    // Steps before the current one get a check mark, while the current step keeps
                    // its number on a green fill. With index 2, circles 1 and 2 show checks,
                    // circle 3 shows "3" in green, and circles 4 and 5 stay grey.
                    if (i < index) {
                        BIcon(Glyph.Check, Modifier.size(UiSize.iconSmall), tint = paper)
                    } else {
                        Text(
                            (i + 1).toString(),
                            style = MaterialTheme.typography.labelMedium,
                            color = if (done) paper else muted,
                        )
                    }
                }
                // Connectors sit only between circles, four for five steps, and connector i turns
                // green only once the step after it is reached.
                if (i < keys.lastIndex) {
                    Box(
                        Modifier
                            .weight(1f)
                            .height(Space.hairline)
                            .background(if (i < index) green else line),
                    )
                }
            }
        }
    }
}

@Composable
fun PaymentSummaryCard(job: Delivery) {
    // cod marks cash still to be collected; after collectionRecorded is set, the card switches to
    // green styling even though isCod is still true.
    val cod = job.isCod && !job.collectionRecorded
    BharatiCard(containerColor = if (cod) warningBg else paleGreen) {
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(Space.sm),
            verticalAlignment = Alignment.Top,
        ) {
            Column(
                Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(Space.xs),
            ) {
                Text(
                    job.paymentLabel,
                    style = MaterialTheme.typography.labelMedium,
                    color = if (cod) warningInk else green,
                )
                // Cash jobs show the expected amount in minor units through CashText.format, and
                // other jobs show the order total.
                Text(
                    if (job.isCod) CashText.format(job.expectedMinor, job.currency)
                    else CashText.total(job.total, job.currency),
                    style = MaterialTheme.typography.headlineMedium,
                    color = if (cod) warningInk else deepGreen,
                )
            }
            BIcon(
                if (cod) Glyph.Cash else Glyph.Shield,
                tint = if (cod) warningInk else green,
            )
        }
        // The order of branches matters: a missing cash amount is checked before the recorded and
        // pending cases. For non-cash jobs, only the exact readiness "UPI_VERIFIED" gives the
        // verified message.
        Text(
            when {
                job.isCod && job.expectedMinor == null -> "Amount unavailable. Contact dispatch."
                job.isCod && job.collectionRecorded -> "Delivery readiness is checked separately."
                job.isCod -> "Record cash before confirming delivery."
                job.paymentReadiness == "UPI_VERIFIED" -> "Verified by the delivery system."
                else -> "Waiting for payment review."
            },
            style = MaterialTheme.typography.bodySmall,
            color = if (cod) warningInk else deepGreen,
        )
    }
}

@Composable
fun ParcelDisclosure(job: Delivery) {
    // The list starts closed, and the flag lives only while this card stays in composition, so it
    // is not kept across recreation.
    var expanded by remember { mutableStateOf(false) }
    BharatiCard {
        // The whole header row toggles the list and is at least touch height; its click label for
        // accessibility follows the current state.
        Row(
            Modifier
                .fillMaxWidth()
                .heightIn(min = UiSize.touch)
                .clickable(onClickLabel = if (expanded) "Hide parcel details" else "Show parcel details") {
                    expanded = !expanded
                },
            horizontalArrangement = Arrangement.spacedBy(Space.sm),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(Space.xs)) {
                Text("Parcel details", style = MaterialTheme.typography.titleMedium)
                // This counts item lines, not the sum of their quantities.
                Text(
                    "${job.items.size} item lines · ${if (job.packingReady) "Packed" else "Packing pending"}",
                    style = MaterialTheme.typography.bodySmall,
                    color = muted,
                )
            }
            Text(if (expanded) "Hide" else "Show", style = MaterialTheme.typography.labelLarge, color = green)
        }
        // Item rows, total and confirmation are composed only while expanded.
        if (expanded) {
            HorizontalDivider(color = line)
            job.items.forEach {
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(Space.md),
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        it.name,
                        style = MaterialTheme.typography.bodyMedium,
                        modifier = Modifier.weight(1f),
                    )
                    Text("× ${it.quantity}", style = MaterialTheme.typography.labelLarge)
                }
            }
            KeyValue("Order total", CashText.total(job.total, job.currency))
            // Only the exact proof value "RIDER_CONFIRMED" shows as confirmed, and every other
            // value, including null, asks for rider confirmation.
            KeyValue(
                "Confirmation",
                if (job.proof == "RIDER_CONFIRMED") "Rider confirmed"
                else "Explicit rider confirmation required",
            )
        }
    }
}

/*
 * Stateless Compose cards and a filter chip that render rider records: a cash-held summary, an
 * alert row, a support request row and a selectable filter option. Each function takes plain
 * values plus an optional callback. Taps are forwarded to the caller's lambda, and the caller owns
 * any read or selection state. Shared theme tokens (Space, UiSize, Brand, shapes and colors) set
 * the spacing, sizes and palette, so changing a token restyles every card at once.
 */
package com.ralsalio.deliverypartner.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.style.TextOverflow

import com.ralsalio.deliverypartner.data.RiderAlert
import com.ralsalio.deliverypartner.data.stateLabel

@Composable
fun CashSummaryCard(minor: Long?, currency: String) {
    // The amount and currency go unchanged to CashText.format, so how a null amount is displayed
    // is decided there.
    BharatiCard(containerColor = deepGreen) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(Space.sm), verticalAlignment = Alignment.CenterVertically) {
            Text("Cash held", color = Brand.onForest, style = MaterialTheme.typography.bodyMedium, modifier = Modifier.weight(1f))
            BIcon(Glyph.Cash, tint = Brand.onForest)
        }
        // softWrap lets a long formatted amount in the large headline style wrap onto more lines
        // instead of being clipped.
        Text(CashText.format(minor, currency), color = paper, style = MaterialTheme.typography.headlineLarge, softWrap = true)
        Text("Rider cash ledger · not earnings", color = Brand.onForest, style = MaterialTheme.typography.bodySmall)
    }
}

@Composable
fun NotificationCard(alert: RiderAlert, time: String, onOpen: () -> Unit) {
    // The whole card is one click target at least UiSize.touch tall. stateDescription gives screen
    // readers the read state, which sighted users get only from the border, icon tint and dot.
    Surface(
        modifier = Modifier.fillMaxWidth().heightIn(min = UiSize.touch).clickable(onClickLabel = "Open alert ${alert.title}", onClick = onOpen).semantics { stateDescription = if (alert.read) "Read" else "Unread" },
        shape = cardShape,
        color = paper,
        border = if (!alert.read) BorderStroke(Space.hairline, line) else null,
    ) {
        Row(Modifier.padding(Space.lg), horizontalArrangement = Arrangement.spacedBy(Space.md), verticalAlignment = Alignment.Top) {
            // The icon is picked by an exact match on alert.target. Any other value, such as
            // "orders", falls back to Glyph.Alerts. The icon's background is Brand.quiet once the
            // alert is read.
            Surface(shape = controlShape, color = if (alert.read) Brand.quiet else paleGreen) { Box(Modifier.size(UiSize.mark), contentAlignment = Alignment.Center) { BIcon(when (alert.target) { "support" -> Glyph.Support; "cash" -> Glyph.Cash; "history" -> Glyph.History; else -> Glyph.Alerts }, Modifier.size(UiSize.iconSmall), tint = green) } }
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(Space.xs)) {
                // The title and summary are each capped at two lines with an ellipsis, so a long
                // alert cannot stretch the card. The time line has no cap.
                Text(alert.title, style = MaterialTheme.typography.titleSmall, overflow = TextOverflow.Ellipsis, maxLines = 2)
                Text(alert.summary, style = MaterialTheme.typography.bodyMedium, color = muted, overflow = TextOverflow.Ellipsis, maxLines = 2)
                Text(time, style = MaterialTheme.typography.bodySmall, color = muted)
            }
            // The unread dot sits at the top of the Row because the Row uses Alignment.Top. The
            // top padding of Space.sm moves the dot down toward the title's first line.
            if (!alert.read) Box(Modifier.padding(top = Space.sm).size(UiSize.statusDot).background(green, CircleShape))
        }
    }
}

@Composable
fun SupportCard(subject: String, id: Long, status: String, metadata: String, time: String, onOpen: () -> Unit) {
    Surface(
        modifier = Modifier.fillMaxWidth().heightIn(min = UiSize.touch).clickable(onClickLabel = "Open support request $id", onClick = onOpen),
        shape = cardShape,
        color = paper,
    ) {
        Column(Modifier.padding(Space.lg), verticalArrangement = Arrangement.spacedBy(Space.sm)) {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(Space.sm), verticalAlignment = Alignment.CenterVertically) {
                // The numeric id is shown with a prefix, so id 42 displays as "SUP-42".
                Text("SUP-$id", color = muted, style = MaterialTheme.typography.labelSmall, modifier = Modifier.weight(1f))
                // The tag text comes from stateLabel, but highlighting needs the raw status to
                // equal "OPEN" exactly. A lowercase "open" is not highlighted.
                Tag(stateLabel(status), highlighted = status == "OPEN")
            }
            Text(subject, style = MaterialTheme.typography.titleMedium, overflow = TextOverflow.Ellipsis, maxLines = 2)
            Text(metadata, color = muted, style = MaterialTheme.typography.bodySmall)
            Text(time, color = muted, style = MaterialTheme.typography.bodySmall)
        }
    }
}

@Composable
fun FilterOption(selected: Boolean, label: String, onClick: () -> Unit) {
    // The arguments are positional: selected, onClick, then the label slot. The border uses the
    // same line color in both states, so selection shows only through the container and label
    // colors (paleGreen and green).
    FilterChip(selected, onClick, { Text(label) }, Modifier.heightIn(min = UiSize.touch), shape = controlShape, colors = FilterChipDefaults.filterChipColors(containerColor = paper, labelColor = muted, selectedContainerColor = paleGreen, selectedLabelColor = green), border = FilterChipDefaults.filterChipBorder(true, selected, borderColor = line, selectedBorderColor = line))
}

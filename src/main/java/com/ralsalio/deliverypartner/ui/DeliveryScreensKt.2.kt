package com.ralsalio.deliverypartner.ui

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedIconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import com.ralsalio.deliverypartner.data.Delivery
import com.ralsalio.deliverypartner.data.ExternalLinks

/**
 * The caller owns `state`, the address-expanded flag. This function only reads and flips it
 * through isAddressExpanded and setAddressExpanded.
 */
@Composable
internal fun ColumnScope.deliveryDetailsColumn(
    delivery: Delivery,
    state: MutableState<Boolean>,
    onDestinationClick: () -> Unit,
    context: Context,
) {
    Text(delivery.customer, style = MaterialTheme.typography.titleLarge)
    Row(horizontalArrangement = Arrangement.spacedBy(Space.sm), verticalAlignment = Alignment.Top) {
        BIcon(Glyph.Pin, Modifier.size(UiSize.iconSmall), green)
        // Collapsed, the address is cut to 3 lines with an ellipsis. Expanded, the line limit is
        // removed.
        Text(
            delivery.address.ifBlank { "Destination missing. Contact dispatch." },
            modifier = Modifier.weight(1f),
            maxLines = if (isAddressExpanded(state)) Int.MAX_VALUE else 3,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
    // The toggle appears only for addresses over 110 characters. A blank address shows the
    // fallback text and gets no toggle, since its length is 0.
    if (delivery.address.length > 110) {
        TextButton(onClick = { setAddressExpanded(state, !isAddressExpanded(state)) }, modifier = Modifier.heightIn(min = UiSize.touch)) {
            Text(if (isAddressExpanded(state)) "Less address" else "Full address")
        }
    }
    // A missing slot or a blank short label or note is skipped, so no empty row is drawn.
    delivery.slot?.short?.takeIf { it.isNotBlank() }?.let { Text(it, color = muted, style = MaterialTheme.typography.bodySmall) }
    delivery.slot?.note?.takeIf { it.isNotBlank() }?.let { KeyValue("Slot note", it) }
    // The call button is enabled only when the phone number yields a dialable tel link.
    Row(horizontalArrangement = Arrangement.spacedBy(Space.sm), verticalAlignment = Alignment.Top) {
        SecondaryButton("Destination", onDestinationClick, Glyph.Pin, modifier = Modifier.weight(1f))
        // The tel link is rebuilt from delivery.phone at click time rather than reused from the
        // enabled check.
        OutlinedIconButton({ openExternal(context, ExternalLinks.safeTel(delivery.phone)) }, modifier = Modifier.size(UiSize.touch).semantics { contentDescription = "Call customer" }, enabled = ExternalLinks.safeTel(delivery.phone) != null, shape = controlShape, border = BorderStroke(Space.hairline, line)) {
            BIcon(Glyph.Phone)
        }
    }
}

@Composable
internal fun LazyItemScope.paymentSummaryItem(delivery: Delivery) = PaymentSummaryCard(delivery)

@Composable
internal fun LazyItemScope.deliveryCardItem(delivery: Delivery) = BharatiCard { bharatiCardBody(delivery, this) }

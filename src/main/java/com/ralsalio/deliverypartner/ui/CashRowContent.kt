/*
 * Renders one cash ledger row inside a column. A title and reference line sit beside the formatted
 * amount, followed by optional status, related-record and reason lines, then the creation time.
 * The caller supplies the status string rather than having it derived from the row, and its prefix
 * picks the text colour. Timestamps use the bootstrap timezone when one is available.
 */
package com.ralsalio.deliverypartner.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.ralsalio.deliverypartner.AppState
import com.ralsalio.deliverypartner.data.LedgerRow

internal class CashRowContent(
    private val status: String,
    private val row: LedgerRow,
    private val state: AppState,
) {
    @Composable
    operator fun ColumnScope.invoke() {
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(Space.md),
            verticalAlignment = Alignment.Top,
        ) {
            Column(
                Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(Space.xs),
            ) {
                Text(
                    LedgerText.title(row.kind),
                    style = MaterialTheme.typography.titleSmall,
                )
                // Builds a reference like BDM-42 · #1007 when the row has a positive order id, or
                // just BDM-42 when orderId is zero or negative.
                Text(
                    "BDM-${row.id}${if (row.orderId > 0L) " · #${row.orderId}" else ""}",
                    color = muted,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            // The declared amount takes precedence over the recorded one.
            Text(
                CashText.format(row.declaredMinor ?: row.minor, row.currency),
                style = MaterialTheme.typography.titleMedium,
            )
        }
        // A blank status hides this line entirely, so no colour is chosen.
        if (status.isNotBlank()) {
            Text(
                status,
                color =
                    when {
                        // The checks run in order, so a Pending prefix wins: a HANDOVER_REJECT row
                        // with a Pending status still shows the warning colour.
                        status.startsWith("Pending") -> {
                            warningInk
                        }

                        row.kind == "HANDOVER_REJECT" || status.startsWith("Rejected") -> {
                            danger
                        }

                        else -> {
                            green
                        }
                    },
                style = MaterialTheme.typography.labelMedium,
            )
        }
        // Only positive parent ids are shown, so zero or a negative value means there is no
        // related record.
        if (row.parentId > 0L) {
            Text(
                "Related record BDM-${row.parentId}",
                color = muted,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        if (row.reason.isNotBlank()) {
            Text(row.reason, color = muted, style = MaterialTheme.typography.bodyMedium)
        }
        // The timestamp line always appears, even when every optional line above is skipped.
        Text(localTime(row.createdAt, state.bootstrap?.timezone), color = muted, style = MaterialTheme.typography.bodySmall)
    }
}

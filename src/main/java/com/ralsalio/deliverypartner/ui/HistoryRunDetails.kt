/*
 * Draws one history run as a padded column. It shows a header with the order number and a state
 * tag, then the customer name if there is one, then one summary time. A detail block follows only
 * while the shared expanded flag is true. Because expanded.value is read during composition, a
 * change to that state recomposes this block. All times are formatted with the bootstrap timezone,
 * and that zone is null while bootstrap is absent.
 */
package com.ralsalio.deliverypartner.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.ralsalio.deliverypartner.AppState
import com.ralsalio.deliverypartner.data.HistoryRun
import com.ralsalio.deliverypartner.data.stateLabel

internal class HistoryRunDetails(
    private val run: HistoryRun,
    private val state: AppState,
    private val expanded: MutableState<Boolean>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Column(Modifier.padding(Space.lg), verticalArrangement = Arrangement.spacedBy(Space.sm)) {
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(Space.sm),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The weight gives the order number the row's leftover width, which pushes the tag
                // to the end.
                Text("#${run.orderId}", style = MaterialTheme.typography.titleMedium, modifier = Modifier.weight(1f))
                Tag(
                    text = stateLabel(run.state),
                    highlighted = run.state.contains("REQUEST") || run.state == "REASSIGNED",
                    danger = run.state in setOf("FAILED", "CANCELLED"),
                )
            }
            if (run.customer.isNotBlank()) Text(run.customer, style = MaterialTheme.typography.bodyMedium)
            // The summary time falls back to the assignment time when endedAt is blank.
            val timestamp = localTime(run.endedAt.ifBlank { run.assignedAt }, state.bootstrap?.timezone)
            Text(timestamp, style = MaterialTheme.typography.bodySmall, color = muted)
            if (expanded.value) {
                HorizontalDivider(color = line)
                KeyValue("Assigned", localTime(run.assignedAt, state.bootstrap?.timezone))
                KeyValue("Picked up", localTime(run.startedAt, state.bootstrap?.timezone))
                KeyValue("Ended", localTime(run.endedAt, state.bootstrap?.timezone))
                if (run.reason.isNotBlank()) KeyValue("Server reason", run.reason)
                // A blank attempt shows as Not recorded rather than as an empty value.
                KeyValue("Attempt", run.attempt.ifBlank { "Not recorded" })
            }
        }
    }
}

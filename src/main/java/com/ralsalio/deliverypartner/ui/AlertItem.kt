/*
 * Draws the alert at a given list index as a notification card. Its creation time is shown in the
 * bootstrap timezone when one is present.
 */
package com.ralsalio.deliverypartner.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.ralsalio.deliverypartner.AppState
import com.ralsalio.deliverypartner.data.RiderAlert

internal class AlertItem(
    private val items: List<RiderAlert>,
    private val state: AppState,
    private val open: (RiderAlert) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // An index outside the list throws here.
        val alert = items[index]
        // The open lambda is remembered per callback and alert, so recompositions reuse the same
        // instance unless either changes.
        NotificationCard(
            alert = alert,
            time = localTime(alert.createdAt, state.bootstrap?.timezone),
            onOpen = remember(open, alert) { { open(alert) } },
        )
    }
}

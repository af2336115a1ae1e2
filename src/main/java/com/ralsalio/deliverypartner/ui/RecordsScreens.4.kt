package com.ralsalio.deliverypartner.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.TextButton
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.ralsalio.deliverypartner.AppState
import com.ralsalio.deliverypartner.AppViewModel
import com.ralsalio.deliverypartner.Load
import com.ralsalio.deliverypartner.data.AlertPage
import com.ralsalio.deliverypartner.data.RiderAlert

fun LazyListScope.alertsListContent(
    load: Load<AlertPage?>,
    model: AppViewModel,
    state: AppState,
    unreadOnly: Boolean,
    onRead: (RiderAlert) -> Unit,
) {
    item {
        val data = load.data
        // With no page loaded the subtitle is omitted and the unread count counts as zero, so
        // mark-all stays disabled.
        SectionTitle(
            title = "Updates for you",
            subtitle = data?.let { "${it.unread} unread" },
            action = {
                TextButton(
                    onClick = remember(model) { model::markAllAlertsRead },
                    enabled = (data?.unread ?: 0) > 0 && !state.offline,
                    modifier = Modifier.heightIn(min = UiSize.touch),
                ) { alertsMarkAllLabel() }
            },
        )
    }
    item {
        // remember(model) keeps each handler the same object across recompositions, rebuilding it
        // only when the model changes.
        FlowRow(horizontalArrangement = Arrangement.spacedBy(Space.sm)) {
            FilterOption(
                !unreadOnly,
                "All",
                onClick = remember(model) { { model.filterAlerts(false) } },
            )
            FilterOption(
                unreadOnly,
                "Unread",
                onClick = remember(model) { { model.filterAlerts(true) } },
            )
        }
    }

    // The spinner appears only on a first load; a refresh over cached data keeps the old rows
    // visible instead.
    if (load.loading && load.data == null) item { alertsLoadingItem() }
    if (load.error != null) {
        item {
            // With cached data still shown, the error only annotates it instead of replacing it.
            if (load.data == null) ErrorPanel(load.error, remember(model) { model::refreshAlerts }) else InfoStrip("Last verified alerts · ${load.error}", true)
        }
    }
    load.data?.let { pageData ->
        if (pageData.page.rows.isEmpty()) {
            item {
                EmptyStateCard(
                    title = if (unreadOnly) "You're all caught up" else "No alerts yet",
                    message = "Dispatch updates appear here.",
                    glyph = Glyph.Alerts,
                )
            }
        }
        // Keying by id keeps each row's state attached to its alert across page changes; a page
        // with duplicate ids makes the lazy list throw.
        items(pageData.page.rows, key = { it.id }) { alert ->
            RecordListItem(alert.title, "${alertCategory(alert.type)} · ${compactMeta(alert.time)}", trailing = { StatusPill(if (alert.read) "Read" else "New") }) {
                DetailRow("Type", alert.type)
                DetailRow("Category", alertCategory(alert.type))
                DetailRow("Time", alert.time)
                DetailRow("Read state", if (alert.read) "Read" else "New")
                DetailRow("Details", alert.body)
                PrimaryAction(
                    label = alertMarkReadLabel(),
                    onClick = alertReadItemAction(alert, onRead),
                    enabled = !alert.read && !state.offline,
                )
            }
        }
        // Page controls still render under the empty card, and are disabled while any load runs,
        // including a refresh over cached rows.
        item {
            PageControls(
                pageData.page,
                remember(model) { { page: Int -> model.alertsPage(page) } },
                enabled = !load.loading,
            )
        }
    }
}

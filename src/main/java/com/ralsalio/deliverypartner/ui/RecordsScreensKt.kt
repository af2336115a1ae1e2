/*
 * Renders the delivery history list from AppState and sends filter choices to AppViewModel.
 * HistoryScreen builds one lazy column: a header, the state filter chips, then loading, error, row
 * and page-control items picked from the history Load's loading, error and data fields. Both the
 * state chips and "Clear order" call filterHistory. An error is shown as a full panel when nothing
 * has loaded yet, or as a strip above the earlier rows otherwise. localTime turns stored
 * timestamps into local display text.
 */
package com.ralsalio.deliverypartner.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.ralsalio.deliverypartner.AppState
import com.ralsalio.deliverypartner.AppViewModel
import com.ralsalio.deliverypartner.Load
import com.ralsalio.deliverypartner.data.HistoryRun
import com.ralsalio.deliverypartner.data.Page
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

// Formats a stored UTC timestamp in the given zone; falls back to the raw value when it cannot be parsed.
internal fun localTime(value: String, timezone: String?): String {
    // A blank value returns early, so it shows a placeholder instead of reaching the parse
    // fallback.
    if (value.isBlank()) return "Not recorded"
    return try {
        // Example: 18:30:00 with a null zone becomes 12:00 AM of the next day in Asia/Kolkata
        // (UTC+5:30). The catch also covers an invalid zone id, because ZoneId.of throws on one.
        LocalDateTime.parse(value, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
            .atOffset(ZoneOffset.UTC)
            .atZoneSameInstant(ZoneId.of(timezone ?: "Asia/Kolkata"))
            .format(DateTimeFormatter.ofPattern("dd MMM · h:mm a"))
    } catch (e: Exception) {
        "$value UTC"
    }
}

@Composable fun HistoryScreen(state: AppState, vm: AppViewModel) {
    val history = state.history
    val filterState = state.historyStateFilter
    LazyColumn(
        modifier = Modifier.fillMaxSize().testTag("history_screen"),
        contentPadding = PaddingValues(Space.lg),
        verticalArrangement = Arrangement.spacedBy(Space.md)
    ) {
        item { HistoryHeader(state, vm) }
        item { HistoryFilters(filterState, vm) }
        // The spinner appears only before any page exists. A reload that already has data keeps
        // its rows on screen.
        if (history.loading && history.data == null) {
            item { LoadingPanel() }
        }
        // The error item does not depend on data. HistoryErrorRow decides between the full panel
        // and the strip.
        if (history.error != null) {
            item { HistoryErrorRow(history, vm) }
        }
        val page = history.data
        if (page != null) {
            // The page controls are still added after the empty message, since they sit outside
            // this branch.
            if (page.rows.isEmpty()) {
                item { EmptyState("No matching delivery records", "Older runs remain stored locally and appear here when they match the current filters.") }
            }
            // Item keys come from each row's id, so Compose can match items across reloads.
            items(page.rows.size, key = HistoryItemsKey({ it.id }, page.rows)) { HistoryItemContent(page.rows, state)(this, it) }
            item { historyPageControls(page, vm, history) }
        }
    }
}

@Composable private fun HistoryHeader(state: AppState, model: AppViewModel) {
    SectionTitle(
        title = "Your delivery record",
        subtitle = state.historyOrderFilter.takeIf { it > 0L }?.let { "Order #$it" },
        action = if (state.historyOrderFilter > 0L) {
            { TextButton(onClick = { model.filterHistory("") }, modifier = Modifier.heightIn(min = UiSize.touch)) { Text("Clear order") } }
        } else {
            null
        }
    )
}

@OptIn(ExperimentalLayoutApi::class)
@Composable private fun HistoryFilters(filterState: String, model: AppViewModel) {
    FlowRow(horizontalArrangement = Arrangement.spacedBy(Space.sm), verticalArrangement = Arrangement.spacedBy(Space.xs)) {
        // The empty string stands for "All". A chip is selected only when filterState equals its
        // value exactly.
        listOf("" to "All", "DELIVERED" to "Delivered", "FAILED" to "Failed", "RETURNED_STORE" to "Returned").forEach { (value, label) ->
            val selectTab = remember(model, value) { { model.filterHistory(value) } }
            FilterOption(filterState == value, label, selectTab)
        }
    }
}

@Composable private fun HistoryErrorRow(history: Load<Page<HistoryRun>>, model: AppViewModel) {
    // With no data, the error becomes a panel with a refresh action. With data already shown, it
    // becomes a strip marking the rows as last verified.
    if (history.data == null)
        ErrorPanel(history.error.orEmpty(), remember(model) { HistoryRefresh(model) })
    else
        InfoStrip("Last verified history · ${history.error}", true)
}

package com.ralsalio.deliverypartner.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.ralsalio.deliverypartner.AppViewModel
import com.ralsalio.deliverypartner.Load
import com.ralsalio.deliverypartner.data.SupportPage

@Composable
fun SupportScreen(
    state: Load<SupportPage>,
    model: AppViewModel,
) {
    // Whether the list is currently filtered to open requests only.
    val openOnly = state.data?.scope == "ACTIVE"
    LazyColumn {
        item("title") {
            Box(Modifier.padding(top = Space.md)) {
                SectionTitle("Your requests") { state.data?.let { Tag("${it.openCount} open") } }
            }
        }
        item("filters") {
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(Space.sm),
            ) {
                // "All" counts as selected for any scope other than "ACTIVE", including when no
                // page has loaded.
                FilterOption(!openOnly, "All") { model.filterSupport("") }
                FilterOption(openOnly, "Open") { model.filterSupport("ACTIVE") }
            }
        }
        item("status") {
            // With no page loaded, the error panel offers a retry; once a page exists, the strip
            // shows state.error above the existing rows instead.
            if (state.data == null) ErrorPanel(state.error, model::refreshSupport)
            else InfoStrip("Last verified support · ${state.error}", true)
        }
        // Ticket ids must be unique, since LazyColumn rejects duplicate keys.
        state.data?.let { page ->
            items(page.page.items, key = { it.id }) { ticket ->
                SupportItem(ticket)
            }
            item("pages") {
                // Paging is disabled while a load is in flight.
                PageControls(page.page, { model.supportPage(it) }, enabled = !state.loading)
            }
        }
    }
}

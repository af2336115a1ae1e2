package com.ralsalio.deliverypartner.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import com.ralsalio.deliverypartner.AppState
import com.ralsalio.deliverypartner.AppViewModel
import com.ralsalio.deliverypartner.data.Contact

@Composable
fun SupportScreen(state: AppState, vm: AppViewModel, create: () -> Unit, ticket: (Long) -> Unit) {
    val support = state.support
    val page = support.data
    // Support page contact first, then the bootstrap contact, then an empty one
    val contact = page?.contact ?: state.bootstrap?.contact ?: Contact()
    val context = LocalContext.current
    val supportActiveOnly = state.supportActiveOnly
    LazyColumn(
        Modifier
            .fillMaxSize()
            .testTag("support_screen"),
        contentPadding = PaddingValues(Space.lg),
        verticalArrangement = Arrangement.spacedBy(Space.md),
    ) {
        item {
            BharatiCard {
                SectionTitle("Dispatch support", "Help with a delivery or cash record")
                Row(
                    horizontalArrangement = Arrangement.spacedBy(Space.sm),
                    verticalAlignment = Alignment.Top,
                ) {
                    SecondaryButton("Call", { openExternal(context, contact.tel) }, Glyph.Phone, contact.tel.isNotBlank(), modifier = Modifier.weight(1f))
                    SecondaryButton("WhatsApp", { openExternal(context, contact.whatsapp) }, Glyph.Chat, contact.whatsapp.isNotBlank(), modifier = Modifier.weight(1f))
                }
                if (contact.phone.isNotBlank()) Text(contact.phone, style = MaterialTheme.typography.bodySmall, color = muted)
                // Blocked while busy or while a pending value exists, so a second request cannot
                // start over one in flight.
                PrimaryButton("New support request", onClick = create, enabled = !state.busy && state.pending == null, leading = Glyph.Chat)
            }
        }
        item {
            // Top controls are given only the load state, with no paging arguments.
            LoadControls(load = support)
        }
        item {
            Row(horizontalArrangement = Arrangement.spacedBy(Space.sm)) {
                TextButton("Active only", { vm.setSupportActiveOnly(true) }, Modifier.testTag("support_filter_active"), !supportActiveOnly)
                TextButton("All tickets", { vm.setSupportActiveOnly(false) }, Modifier.testTag("support_filter_all"), supportActiveOnly)
            }
        }
        // Skeleton rows appear only on the first load. A reload that already has data keeps the
        // old rows on screen instead.
        if (support.loading && support.data == null) {
            item { LoadingRows() }
        }
        // The error card sits above any loaded rows rather than replacing them. Its colour follows
        // the refreshing flag.
        if (support.error != null) {
            item {
                EmptyState(
                    message = support.error.orEmpty(),
                    actionLabel = "Retry",
                    onAction = vm::refresh,
                    testTag = "support_error",
                    containerColor = if (support.refreshing) rose else amber,
                )
            }
        }
        support.data?.let { loadedPage ->
            if (loadedPage.page.rows.isEmpty()) {
                item {
                    EmptyState(
                        message = "No tickets in this list.",
                        testTag = "support_empty",
                    )
                }
            }
            val rows = loadedPage.page.rows
            // Ticket ids are the lazy-list keys, so two rows with the same id in one page make
            // Compose throw.
            items(rows, key = { it.id }) { tk ->
                val tal = state.bootstrap?.talOffices?.firstOrNull { it.id == tk.talOfficeId }
                RecordCard(testTag = "support_ticket_${tk.id}", trailing = { StatusBadge(tk.status) }, onClick = { ticket(tk.id) }) {
                    Text(tk.subject, fontWeight = FontWeight.SemiBold, maxLines = 2, overflow = TextOverflow.Ellipsis)
                    InfoLine("Date", sup(tk.createdAtUtc))
                    InfoLine("Category", tk.category)
                    InfoLine("Priority", tk.priority)
                    InfoLine("Linked order", tk.orderId?.let { "#$it" } ?: "-")
                    InfoLine("Tal office", tal?.name ?: "-")
                    Text(tk.message, color = muted, style = MaterialTheme.typography.bodyMedium, maxLines = 2, overflow = TextOverflow.Ellipsis)
                }
            }
            // This footer appends the next page. It reports loading through the same flag as a
            // full reload, so either load shows it as busy.
            item {
                LoadControls(
                    load = support,
                    hasNextPage = loadedPage.page.hasMore,
                    loadingNextPage = support.loading,
                    onLoadNextPage = { vm.loadSupport(append = true) },
                )
            }
        }
    }
}

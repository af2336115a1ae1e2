/*
 * Renders one support ticket as a tappable card, and a tap passes the ticket id to the callback.
 */
package com.ralsalio.deliverypartner.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.ralsalio.deliverypartner.AppState
import com.ralsalio.deliverypartner.data.Ticket
import com.ralsalio.deliverypartner.data.stateLabel

class SupportItemContent(private val items: List<Ticket>, private val appState: AppState, private val onTicket: (Long) -> Unit) {
        @Composable operator fun invoke(
            scope: LazyItemScope,
            itemIndex: Int,
        ) {
            val ticket = items[itemIndex]
            // Kept while the callback and ticket stay equal, which gives the card a stable click
            // handler.
            val openTicket = remember(onTicket, ticket) { SupportTicketAction(onTicket, ticket) }
            // The order is shown only when its id is positive: order 42 adds " · #42" after the
            // category label, and order 0 adds nothing.
            SupportCard(
                ticket.subject,
                ticket.id,
                ticket.status,
                "${stateLabel(ticket.category)}${if (ticket.orderId > 0L) " · #${ticket.orderId}" else ""}",
                localTime(ticket.updatedAt, appState.bootstrap?.timezone),
                openTicket,
            )
        }
    }

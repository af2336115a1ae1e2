/*
 * A zero-argument action that passes the captured ticket's id to the callback.
 */
package com.ralsalio.deliverypartner.ui

import com.ralsalio.deliverypartner.data.Ticket

internal class SupportTicketAction(
    private val onTicket: (Long) -> Unit,
    private val ticket: Ticket
) : Function0<Unit> {
        override fun invoke() { onTicket(ticket.id) }
    }

/*
 * Opens a ticket by id and returns whatever openTicket returns.
 */
package com.ralsalio.deliverypartner.ui

import com.ralsalio.deliverypartner.AppViewModel

private suspend fun AppViewModel.openTicketFor(id: Long) = openTicket(id)

/*
 * Maps a list index to the content type the given function assigns to that ticket.
 */
package com.ralsalio.deliverypartner.ui

import com.ralsalio.deliverypartner.data.Ticket

class SupportItemsContentType(private val contentType: (Ticket) -> Any?, private val items: List<Ticket>) : Function1<Int, Any?> { override fun invoke(index: Int): Any? = contentType(items[index]) }

/*
 * Maps a list index to the key the given function computes for that ticket.
 */
package com.ralsalio.deliverypartner.ui

import com.ralsalio.deliverypartner.data.Ticket

class SupportItemsKey(private val key: (Ticket) -> Any, private val items: List<Ticket>) : Function1<Int, Any> { override fun invoke(index: Int): Any = key(items[index]) }

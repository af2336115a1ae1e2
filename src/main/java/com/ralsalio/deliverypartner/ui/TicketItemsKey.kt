/*
 * Maps a list index to the key the given function computes for that support message.
 */
package com.ralsalio.deliverypartner.ui

import com.ralsalio.deliverypartner.data.SupportMessage

class TicketItemsKey(private val key: (SupportMessage) -> Any, private val items: List<SupportMessage>) : Function1<Int, Any> { override fun invoke(index: Int): Any = key(items[index]) }

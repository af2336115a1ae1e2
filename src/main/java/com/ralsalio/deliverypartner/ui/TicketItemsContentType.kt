/*
 * Maps a list index to the content type the given function assigns to that support message.
 */
package com.ralsalio.deliverypartner.ui

import com.ralsalio.deliverypartner.data.SupportMessage

class TicketItemsContentType(private val contentType: (SupportMessage) -> Any?, private val items: List<SupportMessage>) : Function1<Int, Any?> { override fun invoke(index: Int): Any? = contentType(items[index]) }

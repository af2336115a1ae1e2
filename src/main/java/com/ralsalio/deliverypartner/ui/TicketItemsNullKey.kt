/*
 * A function that ignores its argument and returns null for any input.
 */
package com.ralsalio.deliverypartner.ui

object TicketItemsNullKey : Function1<Any?, Nothing?> { override fun invoke(item: Any?): Nothing? = null }

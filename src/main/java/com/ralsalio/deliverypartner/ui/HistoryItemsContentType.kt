/*
 * Maps a list index to the content type the given function assigns to the history run at that
 * index.
 */
package com.ralsalio.deliverypartner.ui

import com.ralsalio.deliverypartner.data.HistoryRun

class HistoryItemsContentType(private val contentType: (HistoryRun) -> Any?, private val items: List<HistoryRun>) : Function1<Int, Any?> { override fun invoke(index: Int): Any? = contentType(items[index]) }

/*
 * Maps a list index to the key the given function computes for that history run.
 */
package com.ralsalio.deliverypartner.ui

import com.ralsalio.deliverypartner.data.HistoryRun

class HistoryItemsKey(private val key: (HistoryRun) -> Any, private val items: List<HistoryRun>) : Function1<Int, Any> { override fun invoke(index: Int): Any = key(items[index]) }

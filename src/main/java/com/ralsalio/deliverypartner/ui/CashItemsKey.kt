/*
 * Maps a list index to its row's key by applying the key function to items[index].
 */
package com.ralsalio.deliverypartner.ui

import com.ralsalio.deliverypartner.data.LedgerRow

internal class CashItemsKey(
    private val key: (LedgerRow) -> Any,
    private val items: List<LedgerRow>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}

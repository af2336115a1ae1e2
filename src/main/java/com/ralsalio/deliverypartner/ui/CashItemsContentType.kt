/*
 * Turns a per-row content-type function into a per-index lookup over the given rows.
 */
package com.ralsalio.deliverypartner.ui

import com.ralsalio.deliverypartner.data.LedgerRow

private class CashItemsContentType(
    private val contentType: (LedgerRow) -> Any?,
    private val items: List<LedgerRow>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}

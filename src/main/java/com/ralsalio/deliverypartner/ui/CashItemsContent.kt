/*
 * Renders one ledger row for each lazy-list index. It looks up the row and derives a status label
 * from the row's kind. For declarations, the label also depends on the related rows in the cash
 * account. It then draws the status, row and app state inside a card.
 */
package com.ralsalio.deliverypartner.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.ralsalio.deliverypartner.AppState
import com.ralsalio.deliverypartner.data.CashAccount
import com.ralsalio.deliverypartner.data.LedgerRow

internal class CashItemsContent(
    private val items: List<LedgerRow>,
    private val cash: CashAccount,
    private val state: AppState,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside items throws, because the list is read without a bounds check.
        val row = items[index]
        // A declaration's status depends on the admin rows that reference it
        val status = when (row.kind) {
            "HANDOVER_DECLARE" -> when {
                // The ACK check runs first, so a declaration that has both an ACK child and a
                // REJECT child reads as acknowledged.
                cash.rows.any { it.parentId == row.id && it.kind == "HANDOVER_ACK" } ->
                    "Acknowledged by dispatch"
                cash.rows.any { it.parentId == row.id && it.kind == "HANDOVER_REJECT" } ->
                    "Rejected by dispatch"
                else -> "Pending admin acknowledgement"
            }
            "HANDOVER_ACK" -> "Admin receipt recorded"
            "HANDOVER_REJECT" -> "Declaration rejected"
            "REVERSAL" -> "Admin reversal recorded"
            else -> ""
        }
        BharatiCard {
            CashRowContent(status, row, state).run { invoke() }
        }
    }
}

package com.ralsalio.deliverypartner.ui

import com.ralsalio.deliverypartner.data.stateLabel

/**
 * Worker-facing titles for ledger entry kinds. Known kinds come from a fixed
 * table; anything else falls back to the shared state label.
 */
object LedgerText {
    /**
     * Matching is exact and case-sensitive. An empty kind gets a generic title and never reaches
     * stateLabel.
     */
    fun title(kind: String): String = when (kind) {
        "COLLECTION" -> "Cash collection"
        "REVERSAL" -> "Cash reversal"
        "HANDOVER_DECLARE" -> "Handover declared"
        "HANDOVER_ACK" -> "Handover received"
        "HANDOVER_REJECT" -> "Handover rejected"
        "" -> "Ledger entry"
        else -> stateLabel(kind)
    }
}

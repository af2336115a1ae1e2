/*
 * Plain data holder for one ledger entry tied to an order, where declaredMinor is the only
 * nullable field.
 */
package com.ralsalio.deliverypartner.data

data class LedgerRow(
    val id: Long,
    val orderId: Long,
    val kind: String,
    val minor: Long,
    val currency: String,
    val parentId: Long,
    val createdAt: String,
    val declaredMinor: Long?,
    val reason: String,
)

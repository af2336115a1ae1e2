/*
 * Groups a nullable balance, a currency string, ledger rows and collections into one immutable
 * value.
 */
package com.ralsalio.deliverypartner.data

data class CashAccount(
    val balanceMinor: Long?,
    val currency: String,
    val rows: List<LedgerRow>,
    val collections: List<Collection>,
)

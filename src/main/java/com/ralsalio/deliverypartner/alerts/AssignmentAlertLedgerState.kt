/*
 * Persisted ledger snapshot: baselined riders, handled keys and cancelled keys.
 */
package com.ralsalio.deliverypartner.alerts

data class AssignmentAlertLedgerState(
    val baselinedRiders: Set<Long> = emptySet(),
    val handledIdentityKeys: List<String> = emptyList(),
    val cancelledIdentityKeys: Set<String> = emptySet()
)

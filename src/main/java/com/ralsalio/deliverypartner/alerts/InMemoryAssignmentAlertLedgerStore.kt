/*
 * Keeps the ledger state in one field; load and save both lock the instance, and save always
 * reports success.
 */
package com.ralsalio.deliverypartner.alerts

internal class InMemoryAssignmentAlertLedgerStore : AssignmentAlertLedgerStore {
    private var state = AssignmentAlertLedgerState()

    @Synchronized
    override fun load(): AssignmentAlertLedgerState = state

    override fun save(state: AssignmentAlertLedgerState): Boolean {
        synchronized(this) { this.state = state }
        return true
    }
}

package com.ralsalio.deliverypartner.alerts

/** Storage for alert-admission decisions and identity dedupe. */
interface AssignmentAlertLedgerStore {
    fun load(): AssignmentAlertLedgerState
    /**
     * Returns false when persisting fails. The coordinator then withholds the event or the
     * cancellation.
     */
    fun save(state: AssignmentAlertLedgerState): Boolean
}

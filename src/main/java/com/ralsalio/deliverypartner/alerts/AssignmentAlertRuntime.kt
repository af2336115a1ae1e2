/*
 * Lazily builds one tracker per process, backed by a SharedPreferences ledger.
 */
package com.ralsalio.deliverypartner.alerts

import android.content.Context

/** Process-wide holder of the shared tracker and its coordinator. */
object AssignmentAlertRuntime {
    @Volatile private var shared: ForegroundAssignmentTracker? = null

    /**
     * Double-checked locking on the volatile field means only the first caller's context is used
     * to build the tracker.
     */
    fun get(context: Context): ForegroundAssignmentTracker =
        shared ?: synchronized(this) {
            shared ?: ForegroundAssignmentTracker(
                AssignmentAlertCoordinator(
                    SharedPreferencesAssignmentAlertLedger(context)
                )
            ).also { shared = it }
        }
}

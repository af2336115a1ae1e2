package com.ralsalio.deliverypartner.alerts

import com.ralsalio.deliverypartner.data.Delivery

/**
 * Admits an alert only for a verified-current ASSIGNED delivery that can still be
 * accepted and, when given, matches the expected assignment identity.
 */
internal object AssignmentAlertAdmission {
    fun admit(
        authenticatedRiderId: Long,
        delivery: Delivery,
        expected: AssignmentIdentity? = null,
    ): NewAssignmentAlertEvent? {
        // Any failed check means no alert. The state, action and provenance strings must match
        // exactly, case included.
        if (authenticatedRiderId <= 0L ||
            delivery.id <= 0L ||
            delivery.runId <= 0L ||
            delivery.state != "ASSIGNED" ||
            "accept" !in delivery.actions ||
            delivery.provenance != "VERIFIED_CURRENT") return null
        val identity = AssignmentIdentity(authenticatedRiderId, delivery.id, delivery.runId)
        // With no expected identity, any valid identity passes. Otherwise all three ids must be
        // equal.
        if (!identity.valid || expected != null && expected != identity) return null
        return NewAssignmentAlertEvent(authenticatedRiderId, delivery)
    }
}

/*
 * Pairs a rider with a delivery; identity is rebuilt on each access from the rider, the delivery's
 * id and its runId, and the idempotency key is that identity's key.
 */
package com.ralsalio.deliverypartner.alerts

import com.ralsalio.deliverypartner.data.Delivery

data class NewAssignmentAlertEvent(
    val riderId: Long,
    val delivery: Delivery,
) {
    val identity: AssignmentIdentity
        get() = AssignmentIdentity(
            riderId = riderId,
            orderId = delivery.id,
            runId = delivery.runId,
        )

    val idempotencyKey: String
        get() = identity.key
}

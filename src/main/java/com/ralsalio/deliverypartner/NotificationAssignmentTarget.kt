package com.ralsalio.deliverypartner

/**
 * Assignment identified by a notification tap; usable only when all three ids
 * are positive.
 */
data class NotificationAssignmentTarget(
    val riderId: Long,
    val orderId: Long,
    val runId: Long,
) {
    /**
     * Zero, the default for an absent id, fails this check.
     */
    val valid: Boolean get() = riderId > 0L && orderId > 0L && runId > 0L
}

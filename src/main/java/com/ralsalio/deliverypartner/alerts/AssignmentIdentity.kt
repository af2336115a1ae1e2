/*
 * Identifies one assignment; its key has the form "riderId:orderId:runId".
 */
package com.ralsalio.deliverypartner.alerts

data class AssignmentIdentity(val riderId: Long, val orderId: Long, val runId: Long) {
    val key: String get() = "$riderId:$orderId:$runId"
    val valid: Boolean get() = riderId > 0 && orderId > 0 && runId > 0
}

/*
 * Pairs a push event id and type with its assignment identity.
 */
package com.ralsalio.deliverypartner.alerts

data class AssignmentPushEnvelope(
    val eventId: String,
    val type: AssignmentPushType,
    val identity: AssignmentIdentity
)

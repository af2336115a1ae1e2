/*
 * Turns new assignment events for the signed-in rider into incoming alerts, deduplicated by
 * idempotency key.
 */
package com.ralsalio.deliverypartner

import com.ralsalio.deliverypartner.alerts.AssignmentAlertAdmission
import com.ralsalio.deliverypartner.alerts.NewAssignmentAlertEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * A missing rider reads as 0L; events that arrive while signed out or for another rider are
 * ignored.
 */
internal class NewAssignmentAlertCollector(private val model: AppViewModel) : FlowCollector<NewAssignmentAlertEvent> { override suspend fun emit(value: NewAssignmentAlertEvent) { val riderId = model._state.value.bootstrap?.rider?.id ?: 0L; val shouldAlert = model._state.value.signedIn && riderId == value.riderId; if (!shouldAlert) return
    val alert = AssignmentAlertAdmission.admit(riderId, value.delivery, value.identity) ?: return
    // State can change between the first read and this update, so sign-in and rider are checked
    // again; distinctBy keeps the earlier alert when keys repeat.
    model.update { current -> val activeRiderId = current.bootstrap?.rider?.id; if (!current.signedIn || activeRiderId != alert.riderId) current else current.copy(incomingAssignments = (current.incomingAssignments + alert).distinctBy { assignment -> assignment.idempotencyKey }) } } }

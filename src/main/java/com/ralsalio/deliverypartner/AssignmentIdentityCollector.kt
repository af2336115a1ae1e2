/*
 * Drops incoming assignment alerts whose identity equals each emitted identity, acting only for
 * the current bootstrap rider.
 */
package com.ralsalio.deliverypartner

import com.ralsalio.deliverypartner.alerts.AssignmentIdentity
import kotlinx.coroutines.flow.FlowCollector

/**
 * A rider id mismatch returns the state unchanged, so nothing is removed.
 */
internal class AssignmentIdentityCollector(private val model: AppViewModel) : FlowCollector<AssignmentIdentity> { override suspend fun emit(value: AssignmentIdentity) { model.update { current -> val riderId = current.bootstrap?.rider?.id; if (riderId != value.riderId) current else current.copy(incomingAssignments = current.incomingAssignments.filterNot { alert -> alert.identity == value }) } } }

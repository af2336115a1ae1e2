/*
 * Gives callers a thin face over one AssignmentAlertCoordinator: it exposes the coordinator's push
 * and cancellation flows and forwards each call unchanged. observe turns the coordinator's
 * foreground events into their deliveries, and reset changes nothing.
 */
package com.ralsalio.deliverypartner.alerts

import com.ralsalio.deliverypartner.data.Delivery
import kotlinx.coroutines.flow.SharedFlow

class ForegroundAssignmentTracker(
    val coordinator: AssignmentAlertCoordinator = AssignmentAlertCoordinator(),
) {
    val foregroundPushEvents: SharedFlow<NewAssignmentAlertEvent>
        get() = coordinator.foregroundPushEvents

    val cancellationEvents: SharedFlow<AssignmentIdentity>
        get() = coordinator.cancellationEvents

    fun reset() = Unit

    /**
     * The result keeps the order of the coordinator's events, and only the delivery of each event
     * is kept.
     */
    fun observe(
        currentRiderId: Long,
        rows: List<Delivery>,
        authoritative: Boolean,
    ): List<Delivery> = coordinator
        .observeForegroundSnapshot(currentRiderId, rows, authoritative)
        .map(NewAssignmentAlertEvent::delivery)

    fun claimVerifiedPush(
        authenticatedRiderId: Long,
        expected: AssignmentIdentity,
        current: Delivery,
    ): NewAssignmentAlertEvent? = coordinator.claimVerifiedCurrent(
        authenticatedRiderId,
        expected,
        current,
    )

    fun claimAndPublishForegroundPush(
        authenticatedRiderId: Long,
        expected: AssignmentIdentity,
        current: Delivery,
    ): NewAssignmentAlertEvent? = coordinator.claimAndPublishForeground(
        authenticatedRiderId,
        expected,
        current,
    )

    fun cancelIdentity(identity: AssignmentIdentity): Boolean = coordinator.cancelIdentity(identity)

    fun isCancelled(identity: AssignmentIdentity): Boolean = coordinator.isCancelled(identity)

    fun supersedeOtherRuns(identity: AssignmentIdentity): Boolean =
        coordinator.supersedeOtherRuns(identity)
}

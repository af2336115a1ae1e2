/*
 * Decides which delivery assignments may raise a new-assignment alert, and saves every decision to
 * the ledger store before reporting it. A rider's first authoritative snapshot only records a
 * baseline; later snapshots return only identities that are neither handled nor cancelled. The
 * claim methods admit one verified identity at a time. Cancellations add keys that block later
 * snapshots and claims. Every ledger read-modify-write runs under the coordinator's monitor, and
 * the shared flows emit only after a successful save.
 */
package com.ralsalio.deliverypartner.alerts

import com.ralsalio.deliverypartner.data.Delivery
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Coordinates assignment alert decisions against the alert ledger of baselined riders,
 * handled identities and cancelled identities.
 */
class AssignmentAlertCoordinator(
    private val ledger: AssignmentAlertLedgerStore = InMemoryAssignmentAlertLedgerStore()
) {
    /**
     * A 32-slot buffer lets tryEmit hand events to collectors without suspending inside
     * synchronized methods.
     */
    private val foregroundPushes = MutableSharedFlow<NewAssignmentAlertEvent>(extraBufferCapacity = 32)
    private val cancellations = MutableSharedFlow<AssignmentIdentity>(extraBufferCapacity = 32)

    val foregroundPushEvents: SharedFlow<NewAssignmentAlertEvent> = foregroundPushes
    val cancellationEvents: SharedFlow<AssignmentIdentity> = cancellations

    /** Seeds each rider once, otherwise promotes only newly admitted, uncancelled assignments. */
    @Synchronized
    fun observeForegroundSnapshot(
        riderId: Long,
        rows: List<Delivery>,
        authoritative: Boolean
    ): List<NewAssignmentAlertEvent> {
        // Non-authoritative snapshots and non-positive rider ids leave the ledger untouched.
        if (!authoritative || riderId <= 0L) return emptyList()
        val current = ledger.load()
        // Rows for which admit returns null are dropped, and then cancelled identities are
        // removed.
        val currentAdmissions = rows.mapNotNull { delivery ->
            AssignmentAlertAdmission.admit(riderId, delivery)
        }.filterNot { current.cancelledIdentityKeys.contains(it.identity.key) }
        val riders = current.baselinedRiders.toMutableSet()
        val handled = current.handledIdentityKeys.toMutableList()
        // The set mirrors the list for fast lookup; add returns false for keys already handled,
        // including a key repeated in the same snapshot.
        val handledSet = handled.toHashSet()

        // The first authoritative snapshot for a rider only records a baseline and never alerts.
        if (riderId !in riders) {
            currentAdmissions.forEach { event ->
                if (handledSet.add(event.identity.key)) handled += event.identity.key
            }
            riders += riderId
            // takeLast keeps only the newest 4096 keys, so the oldest fall out first.
            ledger.save(current.copy(baselinedRiders = riders, handledIdentityKeys = handled.takeLast(MAX_HANDLED)))
            return emptyList()
        }

        // The filter tests and records each key in one step, so a duplicate row is admitted once.
        val admitted = currentAdmissions.filter { handledSet.add(it.identity.key) }
        admitted.forEach { handled += it.identity.key }
        // Returning here when nothing is new avoids a ledger write.
        if (admitted.isEmpty()) return emptyList()
        val next = current.copy(baselinedRiders = riders, handledIdentityKeys = handled.takeLast(MAX_HANDLED))
        // Never deliver an event we could not persist.
        if (!ledger.save(next)) return emptyList()
        return admitted
    }

    /** Claims and emits one verified event under the coordinator lock. */
    fun claimAndPublishForeground(
        authenticatedRiderId: Long,
        expected: AssignmentIdentity,
        current: Delivery
    ): NewAssignmentAlertEvent? = synchronized(this) {
        // claimVerifiedCurrent locks the same monitor again, which is allowed, so the claim and
        // the emit happen under one lock hold.
        claimVerifiedCurrent(authenticatedRiderId, expected, current)?.also { foregroundPushes.tryEmit(it) }
    }

    /** Persists the cancellation before announcing it, so the identity is never admitted again. */
    @Synchronized
    fun cancelIdentity(identity: AssignmentIdentity): Boolean {
        if (!identity.valid) return false
        val current = ledger.load()
        // The cancelled set is cut to 4096 keys in the set's iteration order.
        val nextCancelled = (current.cancelledIdentityKeys + identity.key)
            .toList()
            .takeLast(MAX_HANDLED)
            .toSet()
        val saved = ledger.save(current.copy(cancelledIdentityKeys = nextCancelled))
        // A false return means the cancellation was neither stored nor announced.
        if (saved) cancellations.tryEmit(identity)
        return saved
    }

    /**
     * An invalid identity is never reported as cancelled.
     */
    @Synchronized
    fun isCancelled(identity: AssignmentIdentity): Boolean =
        identity.valid && ledger.load().cancelledIdentityKeys.contains(identity.key)

    /** Cancels handled identities of the same rider and order that belong to a different run than `current`. */
    @Synchronized
    fun supersedeOtherRuns(current: AssignmentIdentity): Boolean {
        if (!current.valid) return false
        val state = ledger.load()
        // Parses each handled key back into its three parts: with current 7:42:5, the key "7:42:3"
        // is obsolete. Keys without three parts are skipped, and non-numeric parts become 0, which
        // fails valid.
        val obsolete = state.handledIdentityKeys.mapNotNull { key ->
            val parts = key.split(':')
            if (parts.size != 3) return@mapNotNull null
            val identity = AssignmentIdentity(
                riderId = parts[0].toLongOrNull() ?: 0L,
                orderId = parts[1].toLongOrNull() ?: 0L,
                runId = parts[2].toLongOrNull() ?: 0L
            )
            identity.takeIf {
                it.valid && it.riderId == current.riderId && it.orderId == current.orderId &&
                    it.runId != current.runId && !state.cancelledIdentityKeys.contains(key)
            }
        }
        // If nothing is obsolete, this counts as success with no write.
        if (obsolete.isEmpty()) return true
        val nextCancelled = (state.cancelledIdentityKeys + obsolete.map { it.key })
            .toList()
            .takeLast(MAX_HANDLED).toSet()
        val saved = ledger.save(state.copy(cancelledIdentityKeys = nextCancelled))
        // Each obsolete identity is announced only after the save succeeds.
        if (saved) obsolete.forEach(cancellations::tryEmit)
        return saved
    }

    /** Persists the verified identity as handled and returns its event only if that succeeded. */
    @Synchronized
    fun claimVerifiedCurrent(
        authenticatedRiderId: Long,
        expected: AssignmentIdentity,
        current: Delivery
    ): NewAssignmentAlertEvent? {
        if (!expected.valid) return null
        // A null from the three-argument admit ends the claim before the ledger is read.
        val event = AssignmentAlertAdmission.admit(
            authenticatedRiderId,
            current,
            expected
        ) ?: return null
        val state = ledger.load()
        // A key that is already handled or cancelled returns null, so an identity is claimed at
        // most once while its key stays in the ledger.
        if (event.identity.key in state.cancelledIdentityKeys ||
            event.identity.key in state.handledIdentityKeys) return null
        val next = state.copy(
            handledIdentityKeys = (state.handledIdentityKeys + event.identity.key).takeLast(MAX_HANDLED)
        )
        return if (ledger.save(next)) event else null
    }

    private companion object {
        /**
         * Caps both the handled list and the cancelled set.
         */
        const val MAX_HANDLED = 4096
    }
}

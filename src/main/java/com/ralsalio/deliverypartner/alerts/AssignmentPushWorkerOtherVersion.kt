// Another app version's push worker, kept out of the build (listed in app/excluded.txt, see README). The worker
// that the messaging service enqueues is AssignmentPushWorker.kt; this one needs MessagingContract,
// AssignmentPushEventType, BharatiMessagingRuntime and coordinator members (prepareVerifiedPush, pullOne,
// markAlerted, ...) that exist nowhere, and reads the event type under a key the parser rejects.
package com.ralsalio.deliverypartner.alerts

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.ralsalio.deliverypartner.data.EncryptedVault
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.first

/**
 * Handles one assignment push on a WorkManager thread by checking it, syncing the local state and,
 * when needed, notifying. It rebuilds a payload map from the worker's input data and parses it
 * into an envelope. It then asks the coordinator for a verified-push owner on the envelope's
 * identity. Event types that don't mutate the order only forget the identity and wipe the offline
 * order cache. Other types check the rider against the coordinator's riders, pull the one
 * delivery, claim it and post a notification. The owner is released at the end of each branch, and
 * thrown exceptions become a retry or a failure.
 */
internal class AssignmentPushWorker(
    context: Context,
    parameters: WorkerParameters,
) : CoroutineWorker(context, parameters) {
    override suspend fun doWork(): Result {
        // The event type must match an enum name exactly; a missing or unknown name fails the work
        // without a retry.
        val type = AssignmentPushEventType.entries.firstOrNull {
            it.name == inputData.getString(MessagingContract.KEY_EVENT_TYPE)
        } ?: return Result.failure()
        val payload = mapOf(
            MessagingContract.KEY_TYPE to type.name,
            MessagingContract.KEY_EVENT_ID to inputData.getString(MessagingContract.KEY_EVENT_ID),
            MessagingContract.KEY_RIDER_ID to inputData.getString(MessagingContract.KEY_RIDER_ID),
            MessagingContract.KEY_ORDER_ID to inputData.getString(MessagingContract.KEY_ORDER_ID),
            MessagingContract.KEY_RUN_ID to inputData.getString(MessagingContract.KEY_RUN_ID),
        )
        // A null parse fails rather than retries, since WorkManager passes the same input data to
        // every attempt.
        val envelope = AssignmentPushEnvelopeParser.parse(payload)
            ?: return Result.failure()
        val coordinator = BharatiMessagingRuntime.coordinator
        return try {
            // Only REMOVED and CANCELLED clear evidence, and the flag goes both to
            // prepareVerifiedPush and to forgetIdentity.
            val clearEvidence = type == AssignmentPushEventType.REMOVED ||
                type == AssignmentPushEventType.CANCELLED
            // Without an owner nothing has been changed yet, so the work is retried later.
            val owner = coordinator.prepareVerifiedPush(envelope.identity, clearEvidence)
                ?: return Result.retry()
            // For types that don't mutate the order, the finally releases the owner even when
            // forgetIdentity or the cache wipe throws.
            if (!type.mutatesOrder) {
                try {
                    coordinator.forgetIdentity(owner.identity, clearEvidence)
                    EncryptedVault(applicationContext).wipeOfflineOrderCache()
                } finally {
                    coordinator.releaseVerifiedPush(owner)
                }
                return Result.success()
            }
            // first() suspends until the riders flow emits, then uses that one list for both the
            // membership check and the binding check below.
            val riders: List<Long> = coordinator.riders.first()
            // A push for a rider no longer in the list forgets the identity destructively and
            // wipes the cache, then ends successfully.
            if (envelope.identity.riderId !in riders) {
                coordinator.forgetIdentity(owner.identity, destructive = true)
                EncryptedVault(applicationContext).wipeOfflineOrderCache()
                coordinator.releaseVerifiedPush(owner)
                return Result.success()
            }
            try {
                // A null delivery retries; the return runs the finally first, so the owner is
                // released before the retry.
                val delivery = coordinator.pullOne(envelope.identity.riderId, envelope.identity.orderId)
                    ?: return Result.retry()
                val verifiedEvent = coordinator.claimVerifiedCurrent(
                    envelope.identity.riderId,
                    envelope.identity,
                    delivery,
                )
                // The claimed event goes on only when rememberForeground returns false; when it
                // returns true, this worker posts nothing.
                val event = if (
                    verifiedEvent != null &&
                    !coordinator.rememberForeground(verifiedEvent.riderId, verifiedEvent.delivery)
                ) {
                    verifiedEvent
                } else {
                    null
                }
                // The notification is sent only when the binding check passes for the event's
                // rider against the same riders list, and markAlerted runs before send.
                if (event?.let {
                        applicationContext.alertBindingStillActive(it.riderId, riders)
                    } == true
                ) {
                    coordinator.markAlerted(listOf(event))
                    NewOrderNotifications.send(applicationContext, event.riderId, event.delivery)
                }
                Result.success()
            } finally {
                coordinator.releaseVerifiedPush(owner)
            }
        } catch (error: Exception) {
            // The error decides the outcome: retryable errors retry, and all others fail the work
            // for good.
            if (error.retryableForAssignmentPush()) Result.retry() else Result.failure()
        }
    }
}

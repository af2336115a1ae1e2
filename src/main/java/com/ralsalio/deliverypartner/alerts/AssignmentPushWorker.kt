/*
 * Handles one assignment push in the background. The input goes through the parser, the stored
 * session is restored, and the push is acted on only if it names that session's rider. CANCEL
 * removes the alert and notification unless the server still offers the same run. ASSIGN and
 * REASSIGN are admitted, clear the order's other runs, then alert in the foreground or by
 * notification. Pushes that fail these checks end in success, so they are never retried.
 */
package com.ralsalio.deliverypartner.alerts

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.ralsalio.deliverypartner.data.ApiFailure
import com.ralsalio.deliverypartner.data.ConnectionFailure
import com.ralsalio.deliverypartner.data.EncryptedVault
import com.ralsalio.deliverypartner.data.LiveRiderRepository
import com.ralsalio.deliverypartner.data.MutationJournal
import com.ralsalio.deliverypartner.data.NativeGateway
import com.ralsalio.deliverypartner.data.SecureCookieJar
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withTimeout

class AssignmentPushWorker(
    context: Context,
    parameters: WorkerParameters,
) : CoroutineWorker(context, parameters) {
    override suspend fun doWork(): Result {
        // Values that are not strings are dropped, so such a key looks absent and the parser
        // rejects the push.
        val data = inputData.keyValueMap.mapNotNull { (key, value) ->
            value.takeIf { it is String }?.let { key to it as String }
        }.toMap()
        // Input that cannot be parsed counts as success, so the work is used up without a retry.
        val event = AssignmentPushEnvelopeParser.parse(data) ?: return Result.success()
        return try {
            // When the 18-second limit runs out, withTimeout throws TimeoutCancellationException.
            // That is a CancellationException, so the next clause rethrows it instead of turning
            // it into a result.
            withTimeout(18_000) { process(event) }
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            if (error.retryableForAssignmentPush()) Result.retry() else Result.success()
        }
    }

    private suspend fun process(event: AssignmentPushEnvelope): Result {
        // Each run builds a new vault, cookie jar and repository, and the jar and the journal
        // share the one vault.
        val vault = EncryptedVault(applicationContext)
        val jar = SecureCookieJar(vault)
        val repository = LiveRiderRepository(
            NativeGateway.notificationValidation(jar),
            jar,
            MutationJournal(vault),
        )
        // With no restorable session, no rider, or a rider id of zero or less, there is nothing to
        // alert, so the push is dropped.
        val bootstrap = repository.restore() ?: return Result.success()
        val rider = bootstrap.rider ?: return Result.success()
        val riderId = rider.id.takeIf { it > 0 } ?: return Result.success()
        // The push must be addressed to the rider of the restored session.
        if (riderId != event.identity.riderId) return Result.success()
        val alerts = AssignmentAlertRuntime.get(applicationContext)
        return when (event.type) {
            AssignmentPushType.CANCEL -> {
                val currentDelivery = try {
                    repository.ownJob(event.identity.orderId)
                } catch (error: ApiFailure) {
                    // NOT_ASSIGNED is handled as if there were no current delivery; any other API
                    // error goes up to the retry check.
                    if (error.code != "NOT_ASSIGNED") throw error
                    null
                }
                // The same run is still offered to this rider, so the alert is kept.
                if (currentDelivery != null &&
                    currentDelivery.runId == event.identity.runId &&
                    currentDelivery.state == "ASSIGNED" &&
                    currentDelivery.actions.contains("accept") &&
                    currentDelivery.provenance == "VERIFIED_CURRENT"
                ) {
                    return Result.success()
                }
                // If cancelIdentity returns false, the work retries, and the notification is left
                // in place for this attempt.
                if (!alerts.cancelIdentity(event.identity)) return Result.retry()
                NewOrderNotifications.cancelAssignmentNotification(
                    applicationContext,
                    event.identity,
                )
                Result.success()
            }
            AssignmentPushType.ASSIGN, AssignmentPushType.REASSIGN -> {
                val currentDelivery = repository.ownJob(event.identity.orderId)
                // A null admission ends the push quietly; errors from ownJob here are not caught
                // and go to the retry check.
                AssignmentAlertAdmission.admit(riderId, currentDelivery, event.identity)
                    ?: return Result.success()
                if (!alerts.supersedeOtherRuns(event.identity)) return Result.retry()
                NewOrderNotifications.cancelOtherRunsForOrder(applicationContext, event.identity)
                // In the foreground the alert is published directly; otherwise a notification is posted.
                if (ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    alerts.claimAndPublishForegroundPush(riderId, event.identity, currentDelivery)
                } else {
                    NewOrderNotifications.postTrustedAssignment(
                        context = applicationContext,
                        alerts = alerts,
                        riderId = riderId,
                        identity = event.identity,
                        delivery = currentDelivery,
                    )
                }
                Result.success()
            }
        }
    }
}

/**
 * Retries on connection failures, on an ApiFailure whose http is 0 or at least 500, and on three
 * server codes; every other exception, cancellation included, is not retried.
 */
internal fun Exception.retryableForAssignmentPush(): Boolean = when (this) {
    is CancellationException -> false
    is ConnectionFailure -> true
    is ApiFailure -> http == 0 || http >= 500 ||
        code in setOf("SERVER_UNAVAILABLE", "BOOTSTRAP_UNAVAILABLE", "UNCONFIRMED_RESPONSE")
    else -> false
}

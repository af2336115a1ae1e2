/*
 * Receives Firebase Cloud Messaging callbacks for the app. A refreshed device token goes to
 * FirebaseDeviceTokenLifecycle with an EncryptedVault as its store. A data message is parsed into
 * an envelope, and a valid one becomes a one-time AssignmentPushWorker request. That request
 * carries the envelope's fields as strings, needs a connected network, runs expedited when quota
 * allows and otherwise as normal work. It is enqueued as unique work named by the event id.
 */
package com.ralsalio.deliverypartner.alerts

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import com.ralsalio.deliverypartner.data.EncryptedVault
import com.ralsalio.deliverypartner.data.SecretStore
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.util.concurrent.TimeUnit

class BharatiFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * runCatching keeps a vault or token-store error from escaping the service callback, at the
     * cost of losing that token update.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        runCatching {
            val store: SecretStore = EncryptedVault(applicationContext)
            FirebaseDeviceTokenLifecycle(applicationContext, store).onNewToken(token)
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        // A message that doesn't parse is dropped with no work enqueued and no error reported.
        val envelope = AssignmentPushEnvelopeParser.parse(message.data) ?: return
        // These literal keys must equal the keys AssignmentPushWorker reads back through
        // AssignmentPushEnvelopeParser, or the worker drops the push as malformed.
        val work = OneTimeWorkRequest.Builder(AssignmentPushWorker::class.java)
            .setInputData(
                Data.Builder()
                    .putString("event_id", envelope.eventId)
                    .putString("event_type", envelope.type.name)
                    .putString("rider_id", envelope.identity.riderId.toString())
                    .putString("order_id", envelope.identity.orderId.toString())
                    .putString("run_id", envelope.identity.runId.toString())
                    .build(),
            )
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build(),
            )
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 15, TimeUnit.SECONDS)
            .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            .addTag("bhdp_assignment_push")
            .build()
        // KEEP makes a second message with the same event id, arriving while the first job is
        // still pending or running, a no-op; for example two deliveries of event "e1" give one job
        // "bhdp_assignment_e1". Failed attempts that retry back off exponentially from 15 seconds.
        runCatching {
            WorkManager.getInstance(applicationContext).enqueueUniqueWork(
                "bhdp_assignment_${envelope.eventId}",
                ExistingWorkPolicy.KEEP,
                work,
            )
        }
    }
}

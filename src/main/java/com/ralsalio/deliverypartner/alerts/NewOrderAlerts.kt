/*
 * Creates the app's two notification channels and posts and cancels new-assignment notifications.
 * Each assignment notification uses the tag "bhdp_assignment_" plus its identity key under the
 * fixed id 1, so the tag alone tells them apart. The cancel functions select notifications by tag
 * prefix. postTrustedAssignment claims the identity through the tracker before it builds anything,
 * and a tap opens MainActivity through a PendingIntent.
 */
package com.ralsalio.deliverypartner.alerts

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationCompat
import com.ralsalio.deliverypartner.MainActivity
import com.ralsalio.deliverypartner.R
import com.ralsalio.deliverypartner.data.Delivery

/**
 * Once a channel exists, Android keeps its sound, vibration and importance, and later
 * createNotificationChannel calls can't change them; only the name and description update.
 */
internal const val NEW_ASSIGNMENT_CHANNEL_ID = "new_delivery_assignments_v1"

internal const val GENERAL_UPDATES_CHANNEL_ID = "general_delivery_updates_v1"

/**
 * These three extras carry the assignment's rider, order and run ids on the tap intent.
 */
internal const val EXTRA_ASSIGNMENT_RIDER_ID = "com.ralsalio.deliverypartner.extra.ASSIGNMENT_RIDER_ID"

internal const val EXTRA_ASSIGNMENT_ORDER_ID = "com.ralsalio.deliverypartner.extra.ASSIGNMENT_ORDER_ID"

internal const val EXTRA_ASSIGNMENT_RUN_ID = "com.ralsalio.deliverypartner.extra.ASSIGNMENT_RUN_ID"

private const val NOTIFICATION_TAG_PREFIX = "bhdp_assignment_"

/**
 * Every assignment notification shares this id, so two notifications differ only by their tags.
 */
private const val ASSIGNMENT_NOTIFICATION_ID = 1

/** The assignment and general channels, and the assignment notifications posted on the first. */
object NewOrderNotifications {
    /**
     * Safe to call on each start: recreating an existing channel doesn't reset what the user set.
     */
    fun createChannels(context: Context) {
        val manager = context.getSystemService(NotificationManager::class.java) ?: return
        val assignmentChannel = NotificationChannel(
            NEW_ASSIGNMENT_CHANNEL_ID,
            "New Delivery Assignments",
            NotificationManager.IMPORTANCE_HIGH,
        )
        assignmentChannel.description = "Time-sensitive assignments for this authenticated rider."
        assignmentChannel.setSound(alertSoundUri(context), NOTIFICATION_ATTRIBUTES)
        assignmentChannel.enableVibration(true)
        // The pattern waits 0 ms, vibrates 280 ms, pauses 180 ms, then vibrates 280 ms.
        assignmentChannel.vibrationPattern = longArrayOf(0L, 280L, 180L, 280L)
        assignmentChannel.setShowBadge(true)
        val generalChannel = NotificationChannel(
            GENERAL_UPDATES_CHANNEL_ID,
            "Delivery Updates",
            NotificationManager.IMPORTANCE_DEFAULT,
        )
        generalChannel.description = "Quieter delivery, support and account updates."
        generalChannel.setSound(null, null)
        generalChannel.enableVibration(false)
        generalChannel.setShowBadge(true)
        manager.createNotificationChannel(assignmentChannel)
        manager.createNotificationChannel(generalChannel)
    }

    /**
     * When the manager is null, every flag except permissionGranted is false. The sound flag is
     * true only while the channel still plays the bundled alert tone.
     */
    fun status(context: Context): AlertChannelStatus {
        val manager = context.getSystemService(NotificationManager::class.java)
        val assignment = manager?.getNotificationChannel(NEW_ASSIGNMENT_CHANNEL_ID)
        val general = manager?.getNotificationChannel(GENERAL_UPDATES_CHANNEL_ID)
        return AlertChannelStatus(
            // Below SDK 33 there is no runtime permission to grant.
            permissionGranted = Build.VERSION.SDK_INT < 33 ||
                context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED,
            appNotificationsEnabled = manager?.areNotificationsEnabled() == true,
            assignmentChannelEnabled = assignment != null && assignment.importance != NotificationManager.IMPORTANCE_NONE,
            assignmentChannelSoundConfigured = assignment?.sound == alertSoundUri(context),
            generalChannelEnabled = general != null && general.importance != NotificationManager.IMPORTANCE_NONE,
        )
    }

    fun notificationSettingsIntent(context: Context): Intent =
        Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    /** Cancels every active notification whose tag starts with bhdp_assignment_. */
    fun cancelAssignmentNotifications(context: Context) = cancelTagged(context, NOTIFICATION_TAG_PREFIX)

    /**
     * This removes only the notification tagged with this exact identity.
     */
    fun cancelAssignmentNotification(context: Context, identity: AssignmentIdentity) {
        context.getSystemService(NotificationManager::class.java)
            ?.cancel(NOTIFICATION_TAG_PREFIX + identity.key, ASSIGNMENT_NOTIFICATION_ID)
    }

    /** Cancels the notifications of the same rider and order that belong to another run. */
    fun cancelOtherRunsForOrder(context: Context, identity: AssignmentIdentity) =
        cancelTagged(context, "$NOTIFICATION_TAG_PREFIX${identity.riderId}:${identity.orderId}:") {
            // For rider 7 and order 42, every tag starting "bhdp_assignment_7:42:" is a candidate,
            // and the one equal to this identity's own tag is left posted.
            it != NOTIFICATION_TAG_PREFIX + identity.key
        }

    /**
     * Posts only an identity the ledger lets this call claim, so the same assignment notifies once.
     * A tap opens MainActivity with the assignment's ids.
     */
    fun postTrustedAssignment(
        context: Context,
        alerts: ForegroundAssignmentTracker,
        riderId: Long,
        identity: AssignmentIdentity,
        delivery: Delivery,
    ) {
        // A null claim posts nothing, so repeat calls for an identity already claimed stay silent.
        val event = alerts.claimVerifiedPush(riderId, identity, delivery) ?: return
        val manager = context.getSystemService(NotificationManager::class.java) ?: return
        // The action is unique per identity, so each assignment keeps its own PendingIntent.
        val open = Intent(context, MainActivity::class.java)
            .setAction("com.ralsalio.deliverypartner.OPEN_ASSIGNMENT:${event.identity.key}")
            .putExtra(EXTRA_ASSIGNMENT_RIDER_ID, event.riderId)
            .putExtra(EXTRA_ASSIGNMENT_ORDER_ID, event.delivery.id)
            .putExtra(EXTRA_ASSIGNMENT_RUN_ID, event.delivery.runId)
        // The request code is the key's hash; two keys with the same hash still get separate
        // PendingIntents, because their actions differ.
        val tap = PendingIntent.getActivity(
            context,
            event.identity.key.hashCode(),
            open,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        val notification = NotificationCompat.Builder(context, NEW_ASSIGNMENT_CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle("New delivery assigned")
            .setContentText("Order #${event.delivery.id}")
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
            .setContentIntent(tap)
            .setAutoCancel(true)
            .build()
        // A SecurityException from notify is ignored; the notification is not shown, but the claim
        // made above is not undone.
        try {
            manager.notify(NOTIFICATION_TAG_PREFIX + event.identity.key, ASSIGNMENT_NOTIFICATION_ID, notification)
        } catch (_: SecurityException) {
        }
    }

    /**
     * By default every tag with the prefix matches; null tags are skipped, and activeNotifications
     * lists only this app's notifications.
     */
    private fun cancelTagged(context: Context, prefix: String, keep: (String) -> Boolean = { true }) {
        val manager = context.getSystemService(NotificationManager::class.java) ?: return
        try {
            manager.activeNotifications.orEmpty().forEach { notification ->
                val tag = notification.tag
                if (tag != null && tag.startsWith(prefix) && keep(tag)) manager.cancel(tag, notification.id)
            }
        } catch (_: SecurityException) {
        }
    }

    /** The owner-supplied tone, as the assignment channel's sound. */
    private fun alertSoundUri(context: Context): Uri =
        Uri.parse("android.resource://${context.packageName}/${R.raw.new_order_alert}")

    /**
     * These attributes are used only for the assignment channel's sound and mark it as
     * notification sonification.
     */
    private val NOTIFICATION_ATTRIBUTES: AudioAttributes = AudioAttributes.Builder()
        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
        .build()
}

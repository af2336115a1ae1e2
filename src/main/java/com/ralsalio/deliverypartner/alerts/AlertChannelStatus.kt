/*
 * Snapshot of notification permission, app and channel enablement, and assignment sound setup.
 */
package com.ralsalio.deliverypartner.alerts

data class AlertChannelStatus(
    val permissionGranted: Boolean,
    val appNotificationsEnabled: Boolean,
    val assignmentChannelEnabled: Boolean,
    val assignmentChannelSoundConfigured: Boolean,
    val generalChannelEnabled: Boolean,
)

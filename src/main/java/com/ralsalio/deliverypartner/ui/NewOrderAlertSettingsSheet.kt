/*
 * Renders a dismissible sheet that explains how new-order alerts reach the rider, then reports
 * each notification gate from an AlertChannelStatus snapshot as a label and value row. The
 * composable keeps no state of its own. Every button only forwards to a callback supplied by the
 * caller, so permission requests, opening settings and ringtone playback all happen in the caller.
 * Passing a new status redraws the rows with the new values.
 */
package com.ralsalio.deliverypartner.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.ralsalio.deliverypartner.alerts.AlertChannelStatus

@Composable
fun NewOrderAlertSettingsSheet(
    status: AlertChannelStatus,
    onTestRingtone: () -> Unit,
    onEnableNotifications: () -> Unit,
    onOpenAndroidSettings: () -> Unit,
    onDismiss: () -> Unit
) {
    // onDismiss goes both to the sheet and to the Done button at the bottom, so either way of
    // closing runs the same callback.
    BharatiSheet("New Order Alerts", onDismiss = onDismiss) {
        Text(
            "Foreground alerts use the verified assignment currently returned by Example Market. The exact owner-supplied sound plays once while this app is open.",
            style = MaterialTheme.typography.bodyMedium
        )
        KeyValue(
            "FCM device token",
            "Requested after sign-in and stored encrypted on this phone if available. It is registered with the server for the signed-in rider and removed at sign-out."
        )
        KeyValue(
            "Background / lock-screen delivery",
            "The client validates identifier-only FCM events with the server before it alerts; a background assignment shows as a notification."
        )
        KeyValue(
            "Android notification permission",
            if (status.permissionGranted) "Granted" else "Permission needed"
        )
        KeyValue(
            "App notifications",
            if (status.appNotificationsEnabled) "Enabled" else "Disabled in Android settings"
        )
        KeyValue(
            "New Delivery Assignments channel",
            when {
                // The enabled check runs first, so the sound flag only matters when the channel is
                // on; for example, enabled false with soundConfigured true still shows "Disabled
                // or not available".
                !status.assignmentChannelEnabled -> "Disabled or not available"
                status.assignmentChannelSoundConfigured -> "Enabled · owner MP3 configured · user settings still apply"
                else -> "Enabled · channel sound was changed or muted in Android settings"
            }
        )
        KeyValue(
            "General Delivery Updates channel",
            if (status.generalChannelEnabled) "Enabled · quieter channel" else "Disabled or not available"
        )
        PrimaryButton("Test Ringtone", onTestRingtone, modifier = Modifier.fillMaxWidth())
        // This button only shows while permission is missing. The settings button below always
        // shows, because app notifications or a single channel can be off even when permission is
        // granted.
        if (!status.permissionGranted) {
            SecondaryButton(
                "Enable notifications",
                onEnableNotifications,
                modifier = Modifier.fillMaxWidth()
            )
        }
        SecondaryButton(
            "Android notification settings",
            onOpenAndroidSettings,
            modifier = Modifier.fillMaxWidth()
        )
        TextButton(onClick = onDismiss, modifier = Modifier.fillMaxWidth()) { Text("Done") }
    }
}

/*
 * Rings once for a new assignment alert, then suspends until the caller's coroutine is cancelled,
 * and stops the ringtone on every way out.
 */
package com.ralsalio.deliverypartner.ui

import com.ralsalio.deliverypartner.alerts.NewAssignmentAlertEvent
import com.ralsalio.deliverypartner.alerts.NewOrderRingtone

import kotlinx.coroutines.awaitCancellation

private suspend fun playAssignmentRing(
    incoming: NewAssignmentAlertEvent?,
    ringtone: NewOrderRingtone,
) {
    // A null event means there is no pending alert, so any ringing is stopped.
    if (incoming == null) {
        ringtone.stop()
        return
    }
    try {
        ringtone.playOnce()
        // Hold until cancelled, then release the alert player.
        awaitCancellation()
    } finally {
        ringtone.stop()
    }
}

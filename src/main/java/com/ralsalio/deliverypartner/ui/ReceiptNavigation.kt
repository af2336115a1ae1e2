/*
 * Reacts to the latest completed action in AppState. A confirmed delivery gives one long-press
 * haptic for each new success serial and shows the receipt screen. Certain reject, fail,
 * reschedule or return outcomes send the rider back to the jobs list. A successSerial of zero or
 * less means nothing has finished yet, so the function returns early.
 */
package com.ralsalio.deliverypartner.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.navigation.NavHostController

import com.ralsalio.deliverypartner.AppState

internal fun receiptNavigation(
    haptic: HapticFeedback,
    route: String?,
    nav: NavHostController,
    state: State<AppState>,
    lastHapticState: MutableIntState
) {
    if (state.value.successSerial <= 0) return
    val receipt = state.value.receipt
    when {
        receipt != null && receipt.deliveryConfirmed -> {
            var lastHaptic by lastHapticState
            // lastHapticState is kept across calls, so each serial buzzes only once; for example,
            // with last 3, serial 4 buzzes and stores 4, and a later call still at 4 stays silent.
            if (state.value.successSerial > lastHaptic) {
                lastHaptic = state.value.successSerial
                haptic.performHapticFeedback(HapticFeedbackType.LongPress)
            }
            // The route check stops a second receipt from being pushed, and popUpTo("jobs") clears
            // everything above jobs while keeping jobs under the receipt.
            if (route != "receipt") nav.navigate("receipt") { popUpTo("jobs") }
        }
        // The operation and the state are each checked against their own set, not as matched
        // pairs. A null receipt makes both values null, which is in neither set, so no navigation
        // happens.
        receipt?.operation in setOf("reject", "fail", "reschedule_request", "return_request") &&
            receipt?.state in setOf("UNASSIGNED", "FAILED", "RESCHEDULE_REQUESTED", "RETURN_REQUESTED") ->
            nav.navigate("jobs") { popUpTo("jobs") { inclusive = true }; launchSingleTop = true }
    }
}

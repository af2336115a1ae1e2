/*
 * Opens the job screen for a pending notification target, passing the expected rider and run ids
 * along. The target is consumed before navigating, and launchSingleTop stops a repeated job
 * destination from stacking on top of itself.
 */
package com.ralsalio.deliverypartner.ui

import androidx.compose.runtime.State
import androidx.navigation.NavHostController

import com.ralsalio.deliverypartner.AppState
import com.ralsalio.deliverypartner.AppViewModel

internal fun notificationNavigation(
    vm: AppViewModel,
    nav: NavHostController,
    state: State<AppState>
) {
    val target = state.value.notificationTargetToOpen ?: return
    // A target that arrives before sign-in is not consumed, so it stays pending and is picked up
    // on a later call after the rider signs in.
    if (!state.value.signedIn) return
    vm.consumeNotificationTarget()
    nav.navigate("job/${target.orderId}?expectedRiderId=${target.riderId}&expectedRunId=${target.runId}") {
        launchSingleTop = true
    }
}

/*
 * Shows the app state's current message in a snackbar when one is present.
 */
package com.ralsalio.deliverypartner.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.State

import com.ralsalio.deliverypartner.AppState
import com.ralsalio.deliverypartner.AppViewModel

private suspend fun SnackbarHostState.showPendingMessage(
    state: State<AppState>,
    viewModel: AppViewModel,
) {
    state.value.message?.let {
        // Consumed first because showSnackbar suspends until the snackbar is dismissed.
        viewModel.consumeMessage()
        showSnackbar(it)
    }
}

/*
 * Exposes the view model's refresh call as a reusable no-argument callback.
 */
package com.ralsalio.deliverypartner.ui

import com.ralsalio.deliverypartner.AppViewModel

internal class AlertsRefreshAction(
    private val viewModel: AppViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.refresh()
    }
}

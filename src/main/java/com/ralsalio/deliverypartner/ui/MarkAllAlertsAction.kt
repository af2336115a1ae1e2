/*
 * Exposes the view model's mark-all-alerts call as a reusable no-argument callback.
 */
package com.ralsalio.deliverypartner.ui

import com.ralsalio.deliverypartner.AppViewModel

internal class MarkAllAlertsAction(
    private val viewModel: AppViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.markAllAlerts()
    }
}

/*
 * Exposes the view model's refresh call as a no-argument callback object.
 */
package com.ralsalio.deliverypartner.ui

import com.ralsalio.deliverypartner.AppViewModel

internal class CashRefreshAction(
    private val viewModel: AppViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.refresh()
    }
}

/*
 * Parameterless callback that passes each call on to the view model's refresh.
 */
package com.ralsalio.deliverypartner.ui

import com.ralsalio.deliverypartner.AppViewModel

internal class HistoryRefresh(
    private val viewModel: AppViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.refresh()
    }
}

/*
 * Parameterless callback that passes each call on to the view model's retryPending.
 */
package com.ralsalio.deliverypartner.ui

import com.ralsalio.deliverypartner.AppViewModel

private class HandoverRetryPending(
    private val viewModel: AppViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.retryPending()
    }
}

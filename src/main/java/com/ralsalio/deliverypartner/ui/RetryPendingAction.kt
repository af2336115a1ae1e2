/*
 * Exposes AppViewModel.retryPending as a no-argument callback through a bound method reference,
 * plus a file-private class that does the same.
 */
package com.ralsalio.deliverypartner.ui

import com.ralsalio.deliverypartner.AppViewModel

internal fun retryPendingAction(viewModel: AppViewModel): () -> Unit = viewModel::retryPending

private class RetryPendingAction(private val viewModel: AppViewModel) : () -> Unit {
    override fun invoke() { viewModel.retryPending() }
}

package com.ralsalio.deliverypartner.ui

import com.ralsalio.deliverypartner.AppViewModel

/**
 * Wraps retryPending as a no-argument callback wherever a () -> Unit is expected.
 */
private class RetryPendingAction(private val viewModel: AppViewModel) : () -> Unit {
    override fun invoke() { viewModel.retryPending() }
}

/*
 * Wraps AppViewModel.refresh as a no-argument callback, either as a bound method reference or as a
 * class implementing the function type.
 */
package com.ralsalio.deliverypartner.ui

import com.ralsalio.deliverypartner.AppViewModel

internal fun refreshAction(viewModel: AppViewModel): () -> Unit = viewModel::refresh

internal class RefreshAction(private val viewModel: AppViewModel) : () -> Unit {
    override fun invoke() = viewModel.refresh()
}

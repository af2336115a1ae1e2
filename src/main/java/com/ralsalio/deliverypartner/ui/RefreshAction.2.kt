package com.ralsalio.deliverypartner.ui

import com.ralsalio.deliverypartner.AppViewModel

/**
 * A function object that calls viewModel.refresh each time it is invoked.
 */
internal class RefreshAction(private val viewModel: AppViewModel) : () -> Unit {
    override fun invoke() = viewModel.refresh()
}

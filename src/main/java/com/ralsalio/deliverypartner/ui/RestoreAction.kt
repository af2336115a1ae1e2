/*
 * Function object that calls the view model's restore each time it is invoked.
 */
package com.ralsalio.deliverypartner.ui

import com.ralsalio.deliverypartner.AppViewModel

private class RestoreAction(private val viewModel: AppViewModel) : () -> Unit {
    override fun invoke() = viewModel.restore()
}

package com.ralsalio.deliverypartner.ui

import com.ralsalio.deliverypartner.AppViewModel

/**
 * A bound reference, so every call runs refresh on this same view model.
 */
internal fun refreshAction(viewModel: AppViewModel): () -> Unit = viewModel::refresh

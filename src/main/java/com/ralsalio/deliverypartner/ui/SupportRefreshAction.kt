/*
 * A zero-argument action that asks the view model to refresh.
 */
package com.ralsalio.deliverypartner.ui

import com.ralsalio.deliverypartner.AppViewModel

internal class SupportRefreshAction(private val receiver: AppViewModel) : Function0<Unit> {
        override fun invoke() { receiver.refresh() }
    }

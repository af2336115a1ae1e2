/*
 * A zero-argument action that calls the view model's retryPending.
 */
package com.ralsalio.deliverypartner.ui

import com.ralsalio.deliverypartner.AppViewModel

internal class TicketRetryAction(private val receiver: AppViewModel) : Function0<Unit> {
        override fun invoke() { receiver.retryPending() }
    }

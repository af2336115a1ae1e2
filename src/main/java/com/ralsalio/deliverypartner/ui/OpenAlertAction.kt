/*
 * Binds one alert to an open callback, giving a no-argument action that opens that alert.
 */
package com.ralsalio.deliverypartner.ui

import com.ralsalio.deliverypartner.data.RiderAlert

private class OpenAlertAction(
    private val open: (RiderAlert) -> Unit,
    private val alert: RiderAlert,
) : () -> Unit {
    override fun invoke() {
        open(alert)
    }
}

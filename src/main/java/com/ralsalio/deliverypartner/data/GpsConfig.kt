/*
 * Location-tracking settings; the defaults describe GPS as disabled, with a reason.
 */
package com.ralsalio.deliverypartner.data

data class GpsConfig(
    val enabled: Boolean = false,
    val accuracy: Float = 0f,
    val reason: String = "GPS configuration unavailable",
)

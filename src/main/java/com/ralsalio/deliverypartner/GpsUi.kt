/*
 * Holds the GPS status shown on screen; defaults describe tracking as off.
 */
package com.ralsalio.deliverypartner

data class GpsUi(
  val active: Boolean = false,
  val orderId: Long = 0,
  val status: String = "Off \u00b7 foreground only",
  val accuracy: Float? = null
)

/*
 * Three nullable figures, each null when not supplied.
 */
package com.ralsalio.deliverypartner.data

data class Stats(val active: Long? = null, val deliveredToday: Long? = null, val cashMinor: Long? = null)

/*
 * One position fix with its accuracy, client timestamp and sequence number.
 */
package com.ralsalio.deliverypartner.data

data class GpsSample(
    val latitude: Double,
    val longitude: Double,
    val accuracy: Float,
    val clientTime: Long,
    val sequence: Long,
)

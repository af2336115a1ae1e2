/*
 * One location reading: coordinates, accuracy, fix time and its age in milliseconds.
 */
package com.ralsalio.deliverypartner.gps

data class LocationFix(
    val latitude: Double,
    val longitude: Double,
    val accuracy: Float,
    val timeMillis: Long,
    val ageMillis: Long
)

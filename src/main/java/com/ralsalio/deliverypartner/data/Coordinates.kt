package com.ralsalio.deliverypartner.data

/**
 * A delivery's destination pin. valid only when both values are finite and in range
 * (latitude -90..90, longitude -180..180); NaN, the default for a missing value, fails.
 */
data class Coordinates(val latitude: Double, val longitude: Double) {
    val valid: Boolean get() = latitude in -90.0..90.0 && longitude in -180.0..180.0
}

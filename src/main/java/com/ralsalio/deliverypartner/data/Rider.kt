/*
 * Describes one rider and whether they are available; login may be omitted.
 */
package com.ralsalio.deliverypartner.data

data class Rider(
    val id: Long,
    val name: String,
    val login: String = "",
    val available: Boolean,
)

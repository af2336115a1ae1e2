package com.ralsalio.deliverypartner.data

/** App API failures expose a stable machine code plus the human message. */
open class ApiFailure(
    val code: String,
    override val message: String,
    val http: Int = 0
) : Exception(message)

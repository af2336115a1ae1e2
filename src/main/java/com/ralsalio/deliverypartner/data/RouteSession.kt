/*
 * Describes a resumed route run by its id, server time and start time.
 */
package com.ralsalio.deliverypartner.data

data class RouteSession(
    val runId: Long,
    val serverTime: Long,
    val startedAt: String,
)

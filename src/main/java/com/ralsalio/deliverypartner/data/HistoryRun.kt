/*
 * One past delivery run; its times, reason and attempt are kept as unparsed strings.
 */
package com.ralsalio.deliverypartner.data

data class HistoryRun(
    val id: Long,
    val orderId: Long,
    val state: String,
    val customer: String,
    val assignedAt: String,
    val startedAt: String,
    val endedAt: String,
    val reason: String,
    val attempt: String,
)

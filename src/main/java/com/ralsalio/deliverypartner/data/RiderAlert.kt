/*
 * Describes one alert linked to an order and a ticket, with its read state; createdAt is kept as
 * text.
 */
package com.ralsalio.deliverypartner.data

data class RiderAlert(
    val id: Long,
    val orderId: Long,
    val title: String,
    val summary: String,
    val type: String,
    val target: String,
    val ticketId: Long,
    val createdAt: String,
    val read: Boolean,
)

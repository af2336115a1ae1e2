/*
 * Holds an id, an order id and an available amount, all as Long values.
 */
package com.ralsalio.deliverypartner.data

data class Collection(val id: Long, val orderId: Long, val availableMinor: Long)

/*
 * Pairs a page of rider alerts with an unread count and latest alert id.
 */
package com.ralsalio.deliverypartner.data

data class AlertPage(val page: Page<RiderAlert>, val unread: Int, val latestId: Long)

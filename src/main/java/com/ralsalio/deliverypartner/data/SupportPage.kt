/*
 * Groups a ticket page with contact, categories, rider orders and open count.
 */
package com.ralsalio.deliverypartner.data

data class SupportPage(val page: Page<Ticket>, val contact: Contact, val categories: List<Category>, val riderOrders: List<Long>, val openCount: Int)

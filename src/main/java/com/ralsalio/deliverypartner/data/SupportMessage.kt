/*
 * One support message with sender, role, body and creation time.
 */
package com.ralsalio.deliverypartner.data

data class SupportMessage(val sender: String, val role: String, val body: String, val createdAt: String)

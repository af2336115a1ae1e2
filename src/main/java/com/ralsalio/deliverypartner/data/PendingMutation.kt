/*
 * Holds one queued write request with its order, session and creation time, and converts it to and
 * from a JSON string for storage.
 */
package com.ralsalio.deliverypartner.data

import org.json.JSONObject

data class PendingMutation(
    val endpoint: String,
    val operation: String,
    val orderId: Long,
    val input: String,
    val requestId: String,
    val session: String,
    val createdAt: Long,
) {
    /**
     * The keys are snake_case, and parse reads the same keys, so any rename must be made in both
     * places.
     */
    fun toJson(): String = JSONObject()
        .put("endpoint", endpoint)
        .put("operation", operation)
        .put("order_id", orderId)
        .put("input", input)
        .put("request_id", requestId)
        .put("session", session)
        .put("created_at", createdAt)
        .toString()

    companion object {
        // optLong yields 0 when order_id or created_at is missing or not numeric, so such records
        // still parse; malformed JSON makes the JSONObject constructor throw.
        fun parse(value: String): PendingMutation = JSONObject(value).let {
            PendingMutation(
                it.text("endpoint"),
                it.text("operation"),
                it.optLong("order_id"),
                it.text("input"),
                it.text("request_id"),
                it.text("session"),
                it.optLong("created_at"),
            )
        }
    }
}

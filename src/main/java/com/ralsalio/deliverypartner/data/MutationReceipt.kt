/*
 * Describes a finished mutation whose data field holds JSON text. A delivery counts as confirmed
 * only when the operation is deliver, the state is DELIVERED, and explicit rider confirmation is
 * recorded.
 */
package com.ralsalio.deliverypartner.data

import org.json.JSONException
import org.json.JSONObject

data class MutationReceipt(
    val operation: String, val orderId: Long, val state: String, val data: String
) {
    val deliveryConfirmed: Boolean
        get() = operation == "deliver" && state == "DELIVERED" &&
            JSONObject(data).text("confirmation_method") == "RIDER_EXPLICIT_CONFIRMATION"
    @get:Throws(JSONException::class)
    val receipt: String get() = JSONObject(data).text("receipt")
}

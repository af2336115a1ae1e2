/*
 * Network contract: bootstrap loads startup data, and post sends an action, nonce and fields and
 * returns JSON.
 */
package com.ralsalio.deliverypartner.data

import org.json.JSONObject

interface Gateway {
    suspend fun bootstrap(): Bootstrap
    @Throws(ApiFailure::class)
    suspend fun post(action: String, nonce: String, fields: Map<String, String>): JSONObject
}

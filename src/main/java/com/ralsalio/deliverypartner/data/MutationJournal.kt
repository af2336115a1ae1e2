/*
 * Keeps at most one pending mutation in the secret store under one key, so it must be cleared
 * before another can begin. begin checks the endpoint and operation pair, adds a fresh request id
 * to the input JSON and saves it. current reads the entry back, and clear deletes it. All three
 * methods lock the same journal instance, so a check and the write that follows it cannot
 * interleave with another call.
 */
package com.ralsalio.deliverypartner.data

import java.util.UUID
import org.json.JSONException
import org.json.JSONObject

class MutationJournal(
    private val store: SecretStore,
    private val now: () -> Long = System::currentTimeMillis,
) {
    @Synchronized
    fun current(): PendingMutation? = try {
        store.get("pending_mutation")?.let { PendingMutation.parse(it) }
    } catch (_: Exception) {
        // A stored entry that cannot be parsed is deleted, so a corrupt record cannot block begin
        // forever.
        store.remove("pending_mutation")
        null
    }

    @Synchronized
    @Throws(PendingExists::class, JSONException::class)
    fun begin(spec: MutationSpec, session: String): PendingMutation {
        if (current() != null) throw PendingExists()
        require(session.isNotBlank())
        // For example, bdmr_command with "deliver" and order 5 passes, while order 0 or an
        // unlisted endpoint throws IllegalArgumentException.
        require(when (spec.endpoint) {
            "bdmr_command" -> spec.operation in RIDER_ACTIONS && spec.orderId > 0
            "bdmr_aux" -> spec.operation in setOf("support_create", "support_reply")
            "bdmr_handover" -> spec.operation == "declare"
            else -> false
        }) { "Unsupported native mutation" }
        // The id is 32 hex characters and is kept both inside the input JSON and as its own field.
        val requestId = UUID.randomUUID().toString().replace("-", "")
        val pending = PendingMutation(
            spec.endpoint,
            spec.operation,
            spec.orderId,
            JSONObject(spec.input).put("request_id", requestId).toString(),
            requestId,
            session,
            now(),
        )
        store.put("pending_mutation", pending.toJson())
        return pending
    }

    @Synchronized
    fun clear() {
        store.remove("pending_mutation")
    }
}

/*
 * Checks a push's data map and turns it into an AssignmentPushEnvelope. It returns null at the
 * first failed check instead of throwing, so the caller can drop bad pushes. The key, size and
 * length checks run before any field is parsed.
 */
package com.ralsalio.deliverypartner.alerts

object AssignmentPushEnvelopeParser {
    private val positiveId = Regex("^[1-9][0-9]{0,18}$")
    private val eventIdPattern = Regex("^[A-Za-z0-9_-]{16,128}$")
    private val allowedKeys = setOf("event_id", "event_type", "rider_id", "order_id", "run_id")

    fun parse(data: Map<String, String>): AssignmentPushEnvelope? {
        // Any key outside allowedKeys rejects the whole map; a missing key is caught later by its
        // own lookup.
        if (data.isEmpty() || data.size > 8 || data.keys.any { it !in allowedKeys }) return null
        if (data.values.any { it.length > 128 }) return null
        val eventId = data["event_id"]?.takeIf(eventIdPattern::matches) ?: return null
        val type = when (data["event_type"]) {
            "ASSIGN" -> AssignmentPushType.ASSIGN
            "REASSIGN" -> AssignmentPushType.REASSIGN
            "CANCEL" -> AssignmentPushType.CANCEL
            else -> return null
        }
        val identity = AssignmentIdentity(
            riderId = data.long("rider_id") ?: return null,
            orderId = data.long("order_id") ?: return null,
            runId = data.long("run_id") ?: return null,
        )
        if (!identity.valid) return null
        return AssignmentPushEnvelope(eventId, type, identity)
    }

    /**
     * A 19-digit value such as 9999999999999999999 passes the regex but overflows Long, so
     * toLongOrNull gives null and the push is rejected.
     */
    private fun Map<String, String>.long(key: String): Long? =
        this[key]?.takeIf(positiveId::matches)?.toLongOrNull()?.takeIf { it > 0 }
}

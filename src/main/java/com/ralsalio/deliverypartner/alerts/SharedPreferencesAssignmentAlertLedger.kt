/*
 * Stores the assignment-alert ledger in a private SharedPreferences file as three JSON-array
 * strings: baselined rider ids, handled identity keys in order, and cancelled identity keys. load
 * and save are synchronized on the instance, so a read cannot interleave with a write from another
 * thread. Each key list is cut to its last MAX_KEYS entries on both read and write.
 */
package com.ralsalio.deliverypartner.alerts

import android.content.Context
import org.json.JSONArray

internal class SharedPreferencesAssignmentAlertLedger(
    context: Context
) : AssignmentAlertLedgerStore {
    private val prefs = context.applicationContext.getSharedPreferences("assignment_alert_ledger_v1", Context.MODE_PRIVATE)

    @Synchronized
    override fun load(): AssignmentAlertLedgerState {
        // Each preference is parsed on its own. A corrupt value empties only that collection, and
        // ids that are non-numeric or not positive are dropped.
        val baselinedRiders = runCatching {
            val value = JSONArray(prefs.getString("baselined_riders", "[]"))
            (0 until value.length())
                .mapNotNull { value.optString(it).toLongOrNull()?.takeIf { id -> id > 0 } }
                .toSet()
        }.getOrDefault(emptySet())
        val seen = runCatching {
            val value = JSONArray(prefs.getString("handled_identities", "[]"))
            (0 until value.length()).mapNotNull { value.optString(it).takeIf(String::isNotBlank) }
                .takeLast(MAX_KEYS)
        }.getOrDefault(emptyList())
        val cancelled = runCatching {
            val value = JSONArray(prefs.getString("cancelled_identities", "[]"))
            (0 until value.length()).mapNotNull { value.optString(it).takeIf(String::isNotBlank) }
                .takeLast(MAX_KEYS).toSet()
        }.getOrDefault(emptySet())
        return AssignmentAlertLedgerState(baselinedRiders, seen, cancelled)
    }

    @Synchronized
    override fun save(state: AssignmentAlertLedgerState): Boolean = prefs.edit()
        .putString("baselined_riders", JSONArray().apply {
            state.baselinedRiders.filter { it > 0 }.sorted().forEach(::put)
        }.toString())
        .putString("handled_identities", JSONArray().apply {
            state.handledIdentityKeys.takeLast(MAX_KEYS).forEach(::put)
        }.toString())
        .putString("cancelled_identities", JSONArray().apply {
            state.cancelledIdentityKeys.toList().takeLast(MAX_KEYS).forEach(::put)
        }.toString())
        .commit()

    private companion object {
        const val MAX_KEYS = 4096
    }
}

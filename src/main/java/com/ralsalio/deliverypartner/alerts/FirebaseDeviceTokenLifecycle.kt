/*
 * Binds the Firebase device token to one authenticated rider through four SecretStore keys.
 * onAuthenticatedRider writes the rider and sets the enabled flag to "1", then fetches the token.
 * Both that fetch and onNewToken store a token only through rememberIfCurrent, which checks that
 * the binding still names that rider. clearLocalBinding turns the flag off, so a token that
 * arrives later is dropped. tokenForAuthenticatedRegistration hands the token out only for the
 * bound rider. The bound callback lives in the companion, so every instance shares one.
 */
package com.ralsalio.deliverypartner.alerts

import android.content.Context
import com.ralsalio.deliverypartner.data.SecretStore
import com.google.firebase.messaging.FirebaseMessaging
import java.util.UUID

class FirebaseDeviceTokenLifecycle(
    context: Context,
    private val secrets: SecretStore,
) {
    /**
     * Holding the application context keeps a passed Activity from being retained.
     */
    private val app = context.applicationContext

    /**
     * Shared by every instance, so a token refreshed in the messaging service reaches the callback
     * the view model set.
     */
    var onTokenBound: ((riderId: Long, token: String, installId: String) -> Unit)?
        get() = sharedOnTokenBound
        set(value) { sharedOnTokenBound = value }

    /**
     * A stored id of 8 to 64 letters, digits, underscores or hyphens is reused. Otherwise a UUID's
     * 36 characters lose their 4 hyphens, leaving 32 hex characters. If the put fails, each call
     * returns a new id.
     */
    fun installId(): String {
        secrets.get(KEY_INSTALL)?.takeIf { it.matches(Regex("^[A-Za-z0-9_-]{8,64}$")) }?.let { return it }
        val generated = UUID.randomUUID().toString().replace("-", "").take(32)
        runCatching { secrets.put(KEY_INSTALL, generated) }
        return generated
    }

    /**
     * The binding is written before the token request, so rememberIfCurrent sees this rider when
     * the token arrives. A failed write returns before fetching, and a failed fetch clears any
     * stored token.
     */
    fun onAuthenticatedRider(riderId: Long) {
        if (riderId <= 0L) return
        try {
            secrets.put(KEY_RIDER, riderId.toString())
            secrets.put(KEY_ENABLED, "1")
        } catch (_: Exception) {
            return
        }
        try {
            FirebaseMessaging.getInstance().token
                .addOnSuccessListener { token -> rememberIfCurrent(riderId, token) }
                .addOnFailureListener { runCatching { secrets.remove(KEY_TOKEN) } }
        } catch (_: IllegalStateException) {
            runCatching { secrets.remove(KEY_TOKEN) }
        } catch (_: Exception) {
            runCatching { secrets.remove(KEY_TOKEN) }
        }
    }

    fun onNewToken(token: String) {
        runCatching {
            // A missing or non-numeric rider counts as 0, which takes the branch that removes the
            // token.
            val riderId = secrets.get(KEY_RIDER)?.toLongOrNull() ?: 0L
            if (secrets.get(KEY_ENABLED) == "1" && riderId > 0L) {
                rememberIfCurrent(riderId, token)
            } else {
                secrets.remove(KEY_TOKEN)
            }
        }
    }

    /**
     * Each step has its own runCatching so one failing store call doesn't skip the rest; the flag
     * is set to "0" first so a token callback still in flight is discarded.
     */
    fun clearLocalBinding() {
        runCatching { secrets.put(KEY_ENABLED, "0") }
        runCatching { secrets.remove(KEY_TOKEN) }
        runCatching { secrets.remove(KEY_RIDER) }
        NewOrderNotifications.cancelAssignmentNotifications(app)
    }

    /**
     * Returns null when the id isn't positive, the binding is off, another rider is bound, or the
     * store throws.
     */
    fun tokenForAuthenticatedRegistration(riderId: Long): String? = runCatching {
        if (riderId <= 0L || secrets.get(KEY_ENABLED) != "1" ||
            secrets.get(KEY_RIDER)?.toLongOrNull() != riderId
        ) {
            null
        } else {
            secrets.get(KEY_TOKEN)
        }
    }.getOrNull()

    // Stores the token only while the local binding still belongs to the given rider.
    private fun rememberIfCurrent(riderId: Long, token: String?) {
        // A token is kept only at 20 to 4096 characters with no control characters; otherwise
        // nothing in the store changes.
        val boundToken = token?.takeIf { it.length in 20..4096 && it.all { ch -> !ch.isISOControl() } }
            ?: return
        // A store error counts as not current, so the token is dropped.
        val stillCurrent = runCatching {
            secrets.get(KEY_ENABLED) == "1" && secrets.get(KEY_RIDER)?.toLongOrNull() == riderId
        }.getOrDefault(false)
        if (!stillCurrent) return
        runCatching { secrets.put(KEY_TOKEN, boundToken) }
        // installId() may create and store an id here when none is valid yet.
        runCatching { onTokenBound?.invoke(riderId, boundToken, installId()) }
    }

    private companion object {
        @Volatile
        var sharedOnTokenBound: ((riderId: Long, token: String, installId: String) -> Unit)? = null
        const val KEY_TOKEN = "fcm_device_token"
        const val KEY_INSTALL = "fcm_install_id"
        const val KEY_ENABLED = "fcm_local_binding_enabled"
        const val KEY_RIDER = "fcm_bound_rider_id"
    }
}

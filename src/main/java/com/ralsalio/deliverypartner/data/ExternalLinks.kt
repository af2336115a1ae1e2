/*
 * Builds and checks the outbound links the app may open: a phone dialer, a WhatsApp chat and
 * Google Maps driving directions. safeExternal accepts a string only if it already matches one of
 * those forms exactly.
 */
package com.ralsalio.deliverypartner.data

import java.net.URI
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

internal object ExternalLinks {
    /**
     * Strips spaces, brackets and dashes, so "+44 (20) 1234-5678" becomes "tel:+442012345678"; it
     * needs 7 to 15 digits with an optional leading plus.
     */
    fun safeTel(raw: String): String? =
        raw.trim().removePrefix("tel:").replace(Regex("[ ()-]"), "")
            .takeIf { it.matches(Regex("^\\+?[0-9]{7,15}$")) }
            ?.let { "tel:$it" }

    fun safeWhatsApp(raw: String): String? {
        return try {
            val uri = URI(raw)
            if (uri.scheme == "https" &&
                uri.host == "wa.me" &&
                uri.port == -1 &&
                uri.userInfo == null &&
                uri.query == null &&
                uri.fragment == null &&
                uri.path.matches(Regex("^/[0-9]{7,15}$"))
            ) raw else null
        } catch (_: Exception) { null }
    }

    /**
     * Valid coordinates win; otherwise a nonblank address is URL-encoded, so "12 Main St" becomes
     * "12+Main+St".
     */
    fun maps(job: Delivery): String? {
        val destination = job.coordinates
            ?.takeIf { it.valid }
            ?.let { "${it.latitude},${it.longitude}" }
            ?: job.address.takeIf { it.isNotBlank() }
            ?: return null
        return "https://www.google.com/maps/dir/?api=1&destination=" +
            URLEncoder.encode(destination, StandardCharsets.UTF_8.name()) +
            "&travelmode=driving"
    }

    fun safeExternal(raw: String): Boolean {
        // Only an already normalized link passes this test; "tel:+1 555 0100" is rejected because
        // safeTel returns it without spaces.
        if (raw == safeTel(raw) || raw == safeWhatsApp(raw)) return true
        return try {
            val uri = URI(raw)
            uri.scheme == "https" &&
                uri.host == "www.google.com" &&
                uri.port == -1 &&
                uri.userInfo == null &&
                uri.path == "/maps/dir/" &&
                uri.fragment == null &&
                uri.rawQuery?.startsWith("api=1&destination=") == true
        } catch (_: Exception) { false }
    }
}

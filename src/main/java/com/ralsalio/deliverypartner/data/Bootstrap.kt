/*
 * Builds the session configuration from a WordPress page. parseHtml finds the script that mentions
 * window.BDMR, extractConfig slices out the object literal assigned there, and fromJson checks and
 * maps it. Before any other field is read, the payload is rejected if its ajax field differs from
 * AJAX_URL or its nonce fails the pattern. Missing pieces raise ApiFailure with the codes
 * BOOTSTRAP_UNAVAILABLE or INVALID_BOOTSTRAP, while malformed JSON raises JSONException.
 */
package com.ralsalio.deliverypartner.data

import org.json.JSONException
import org.json.JSONObject
import org.jsoup.Jsoup

/** Session configuration embedded in the WordPress page HTML. */
data class Bootstrap(
    val nonce: String,
    val signedIn: Boolean,
    val admin: Boolean,
    val rider: Rider?,
    val session: String,
    val contact: Contact,
    val categories: List<Category>,
    val gps: GpsConfig,
    val version: String,
    val timezone: String
) {
    companion object {
        /** Extract only the window.BDMR object from the page's scripts. */
        @Throws(ApiFailure::class, JSONException::class)
        fun parseHtml(html: String): Bootstrap {
            // Only the first script containing the marker is used. A page without one is treated
            // as having no session.
            val script = Jsoup.parse(html).select("script").map { it.data() }
                .firstOrNull { it.contains("window.BDMR") }
                ?: throw ApiFailure(
                    "BOOTSTRAP_UNAVAILABLE",
                    "Could not load the secure session. Retry or contact dispatch."
                )
            return fromJson(JSONObject(extractConfig(script)))
        }

        @Throws(ApiFailure::class)
        fun fromJson(j: JSONObject): Bootstrap {
            // The nonce must be 8 to 80 letters, digits, underscores or hyphens, so a 7-character
            // token is rejected.
            if (j.text("ajax") != AJAX_URL ||
                !Regex("^[A-Za-z0-9_-]{8,80}$").matches(j.text("nonce"))
            ) throw ApiFailure("INVALID_BOOTSTRAP", "Secure session configuration is unavailable.")
            // A missing id makes optLong return 0. A profile whose id is not positive then gives a
            // null rider rather than a partial one.
            val rider = j.optJSONObject("rider_profile")?.let {
                Rider(it.optLong("id"), it.text("name", "Rider"), it.text("login"), it.flag("available"))
            }?.takeIf { it.id > 0 }
            val contact = j.optJSONObject("support_contact") ?: JSONObject()
            val gps = j.optJSONObject("gps") ?: JSONObject()
            val accuracy = gps.optDouble("accuracy", 0.0).toFloat()
            return Bootstrap(
                nonce = j.text("nonce"),
                signedIn = j.flag("signed_in"), admin = j.flag("admin"), rider = rider,
                session = j.text("session_key"),
                contact = Contact(
                    contact.text("phone"),
                    ExternalLinks.safeTel(contact.text("tel_href")).orEmpty(),
                    ExternalLinks.safeWhatsApp(contact.text("whatsapp_href")).orEmpty()
                ),
                categories = j.optJSONArray("support_categories")?.objects()
                    ?.map { Category(it.text("code"), it.text("label")) }.orEmpty(),
                gps = GpsConfig(gps.flag("enabled") && accuracy.isFinite() && accuracy in 5f..500f,
                    accuracy, gps.text("reason")),
                version = j.text("ver"), timezone = j.text("timezone", "Asia/Kolkata")
            )
        }

        @Throws(ApiFailure::class)
        internal fun extractConfig(script: String): String {
            val start = script.indexOf("window.BDMR")
            // Searching from start + 11 skips the marker text itself. If the marker is absent,
            // start is -1, and the combined check below still rejects it.
            val equal = script.indexOf('=', startIndex = start + 11)
            val open = script.indexOf('{', startIndex = equal + 1)
            if (start < 0 || equal < 0 || open < 0) throw ApiFailure("INVALID_BOOTSTRAP", "Session configuration missing.")
            // depth counts unquoted braces from the opening one, and escaped makes a backslashed
            // quote stay inside the string. For example, {"a":"}"} is returned whole because the
            // quoted brace is ignored.
            var depth = 0
            var inString = false
            var escaped = false
            // Find the matching closing brace, ignoring braces inside string literals.
            for (i in open until script.length) {
                val c = script[i]
                if (inString) {
                    if (escaped) escaped = false
                    else if (c == '\\') escaped = true
                    else if (c == '"') inString = false
                } else when (c) {
                    '"' -> inString = true
                    '{' -> depth++
                    '}' -> {
                        depth--
                        if (depth == 0) return script.substring(open, i + 1)
                    }
                }
            }
            // Reached when the braces never balance, such as in a truncated script.
            throw ApiFailure("INVALID_BOOTSTRAP", "Session configuration incomplete.")
        }
    }
}

/*
 * Loads the delivery panel page, finds the JSON object assigned to window.BDMR in an inline
 * script, checks its ajax endpoint and nonce, and maps the rest into a Session. postAction sends
 * form posts to admin-ajax with an action name and nonce and returns the JSON reply. Both requests
 * go through execute, which turns OkHttp's callback into a suspending call and cancels the call
 * when the coroutine is cancelled. Each failure is thrown as an ApiException whose code name the
 * caller can branch on.
 */
package unnamed

import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.jsoup.Jsoup

class DeliverySessionClient(private val httpClient: OkHttpClient) {

    suspend fun fetchSession(): Session {
        val request = Request.Builder()
            .url("https://shop.example/delivery-panel/")
            .header("Cache-Control", "no-store, no-cache")
            .header("User-Agent", "CourierNative/2.0.0 Android")
            .get()
            .build()

        val result = execute(request)
        val code = result.code
        // 401 and 403 both become AUTH_REQUIRED so the caller can prompt a new sign-in; any other
        // status but exactly 200, other 2xx included, becomes SERVER_UNAVAILABLE.
        if (code in setOf(401, 403)) {
            throw ApiException(
                code = code,
                codeName = "AUTH_REQUIRED",
                message = "Your session or rider access has expired. Sign in again.",
            )
        }
        if (code != 200) {
            throw ApiException(
                code = code,
                codeName = "SERVER_UNAVAILABLE",
                message = "Delivery service is temporarily unavailable. Retry shortly.",
            )
        }
        val body = result.body

        val document = Jsoup.parse(body)
        // Only the first script whose data contains the marker is used; code 0 marks failures
        // found while parsing the page rather than reported by HTTP status.
        val scriptText = document.select("script")
            .map { it.data() }
            .firstOrNull { it.contains("window.BDMR") }
            ?: throw ApiException(
                code = 0,
                codeName = "BOOTSTRAP_UNAVAILABLE",
                message = "Could not load the secure session. Retry or contact dispatch.",
            )

        val start = scriptText.indexOf("window.BDMR")
        // For "window.BDMR = {...}" this finds the '=' after the marker and then the first '{'
        // after it, so objectStart points at the opening brace.
        val assignEq = scriptText.indexOf('=', start + "window.BDMR".length)
        val objectStart = scriptText.indexOf('{', assignEq + 1)
        if (start < 0 || assignEq < 0 || objectStart < 0) {
            throw ApiException(0, "INVALID_BOOTSTRAP", "Session configuration missing.")
        }

        // Find the brace closing the object literal, skipping over string contents
        var depth = 0
        // Double-quoted strings are tracked so that braces inside values such as "a}b" leave depth
        // unchanged, and escape skips the character after a backslash so \" does not end the
        // string.
        var inString = false
        var escape = false
        var endIndex = -1
        // For {"a":{"b":1}} depth goes 1, 2, 1, then 0 at the last brace, where endIndex is set
        // one past it so the substring includes that brace.
        for (i in objectStart until scriptText.length) {
            val ch = scriptText[i]
            if (inString) {
                if (escape) escape = false
                else if (ch == '\\') escape = true
                else if (ch == '"') inString = false
            } else {
                when (ch) {
                    '"' -> inString = true
                    '{' -> depth++
                    '}' -> {
                        depth--
                        if (depth == 0) { endIndex = i + 1; break }
                    }
                }
            }
        }
        // endIndex stays -1 when the script ends before depth returns to zero, as with a truncated
        // object.
        if (endIndex < 0) throw ApiException(0, "INVALID_BOOTSTRAP", "Session configuration incomplete.")

        val json = JSONObject(scriptText.substring(objectStart, endIndex))

        // Security: only accept the known WP admin-ajax URL as the ajax endpoint
        val ajax = json.optText("ajax", "")
        val nonce = json.optText("nonce", "")
        // The endpoint must equal this exact string and the nonce must be 8 to 80 letters, digits,
        // underscores or hyphens; either failure rejects the whole session.
        if (ajax != "https://shop.example/wp-admin/admin-ajax.php" ||
            !nonce.matches(Regex("^[A-Za-z0-9_-]{8,80}$"))
        ) {
            throw ApiException(0, "INVALID_BOOTSTRAP", "Secure session configuration is unavailable.")
        }

        val riderJson = json.optJSONObject("rider_profile")
        // optLong returns 0 for a missing id, and takeIf turns any id of 0 or below into a null
        // rider instead of a profile with an invalid id.
        val rider = riderJson?.let {
            val riderId = it.optLong("id")
            RiderProfile(
                id = riderId,
                name = it.optText("name", "Rider"),
                mobile = it.optText("login", ""),
                available = it.optFlag("available"),
            ).takeIf { _ -> riderId > 0 }
        }
        // Missing support or gps objects fall back to empty objects, so the reads below get their
        // defaults instead of null.
        val support = json.optJSONObject("support_contact") ?: JSONObject()
        val gpsJson = json.optJSONObject("gps") ?: JSONObject()
        // GPS counts as enabled only when the flag is set and accuracy is finite and within 5 to
        // 500; the 0.0 default or a value such as 750 leaves it disabled.
        val accuracy = gpsJson.optDouble("accuracy", 0.0).toFloat()

        return Session(
            nonce = nonce,
            signedIn = json.optFlag("signed_in"),
            admin = json.optFlag("admin"),
            rider = rider,
            sessionKey = json.optText("session_key", ""),
            support = SupportContact(
                phone = support.optText("phone", ""),
                telHref = support.optText("tel_href", "").let { tel -> telUrl(tel).orEmpty() },
                whatsAppHref = support.optText("whatsapp_href", "").let { wa -> whatsappUrl(wa).orEmpty() },
            ),
            categories = json.optJSONArray("support_categories")?.objectList()?.map { item ->
                SupportCategory(item.optText("code", ""), item.optText("label", ""))
            }.orEmpty(),
            gps = GpsState(
                enabled = gpsJson.optFlag("enabled") && accuracy.isFinite() && accuracy in 5f..500f,
                accuracy = accuracy,
                reason = gpsJson.optText("reason", ""),
            ),
            version = json.optText("ver", ""),
            timezone = json.optText("timezone", "Asia/Kolkata"),
        )
    }

    private suspend fun execute(request: Request): HttpResult =
        suspendCancellableCoroutine { continuation ->
            val call = httpClient.newCall(request)
            // Registered before enqueue, so a cancellation that arrives while the request is in
            // flight cancels the OkHttp call.
            continuation.invokeOnCancellation { call.cancel() }
            call.enqueue(ResponseCallback(continuation))
        }

    suspend fun postAction(
        action: String,
        nonce: String,
        fields: Map<String, String>,
    ): JSONObject {
        // require throws IllegalArgumentException for an action outside ALLOWED_ACTIONS or for
        // fields that would repeat the action or nonce keys added below.
        require(action in ALLOWED_ACTIONS)
        require(fields.keys.none { key -> key in setOf("action", "nonce") })

        val form = FormBody.Builder().apply {
            add("action", action)
            add("nonce", nonce)
            fields.forEach { (name, value) -> add(name, value) }
        }.build()

        val request = Request.Builder()
            .url("https://shop.example/wp-admin/admin-ajax.php")
            .header("Cache-Control", "no-store")
            .header("Accept", "application/json")
            .header("User-Agent", "CourierNative/2.0.0 Android")
            .post(form)
            .build()

        val result = execute(request)
        val raw = result.body
        val code = result.code
        val trimmed = raw.trim()
        // A bare "0" or "-1" body is treated as an expired session and reported as 401, whatever
        // the HTTP status was.
        if (trimmed in setOf("0", "-1")) {
            throw ApiException(401, "AUTH_REQUIRED", "Your session has expired. Sign in again.")
        }
        // A body that is not a JSON object becomes UNCONFIRMED_RESPONSE and keeps the real HTTP
        // status.
        val json = try {
            JSONObject(trimmed)
        } catch (_: Exception) {
            throw ApiException(
                code = code,
                codeName = "UNCONFIRMED_RESPONSE",
                message = "The server did not return a valid confirmation. Refresh and retry safely.",
            )
        }

        // A 2xx status alone is not enough: the body can still report {"ok": false}.
        if (code !in 200..299 || json.has("ok") && !json.optFlag("ok")) {
            // The server's code field becomes codeName when present; the message is reduced to
            // plain text, cut to 400 characters, and replaced when blank. A 200 reply with
            // {"ok":false,"code":"X"} throws with codeName X, while a 200 reply with no ok key is
            // returned.
            throw ApiException(
                code = code,
                codeName = json.optText("code", "SERVER_UNAVAILABLE"),
                message = Jsoup.parseBodyFragment(json.optText("message", "Request rejected. Refresh and try again."))
                    .text()
                    .take(400)
                    .ifBlank { "Request rejected." },
            )
        }
        return json
    }

    companion object {
        /**
         * postAction checks each action against this set before it builds a request.
         */
        private val ALLOWED_ACTIONS = setOf(
            "bdmr_login", "bdmr_logout", "bdmr_read", "bdmr_command", "bdmr_handover",
            "bdmr_availability", "bdmr_aux", "bdmp_resume", "bdmr_register_device",
            "bdmr_unregister_device",
        )
    }
}

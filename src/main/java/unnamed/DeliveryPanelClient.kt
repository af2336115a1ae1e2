/*
 * Fetches the delivery panel page, extracts a bootstrap object from one of its scripts, and posts
 * form actions to the AJAX endpoint using the nonce from that bootstrap. fetchBootstrap and
 * postAjax both build requests with the same User-Agent and hand them to execute. execute suspends
 * while an asynchronous call is queued on httpClient's dispatcher. Failures are thrown as
 * PanelException with a status (0 for content problems), a code string and a user-facing message.
 * postAjax accepts only actions listed in allowedActions and reduces server error messages to
 * plain text.
 */
package unnamed

import java.io.StringReader
import java.util.ArrayDeque
import java.util.Collections
import java.util.regex.Pattern

import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject

/**
 * httpClient is used to create every call in execute, and its field e is the dispatcher those
 * calls are queued on.
 */
class DeliveryPanelClient(@JvmField val httpClient: a31)
{
    suspend fun fetchBootstrap(): SessionBootstrap
    {
        val builder = dl0()
        builder.m("https://shop.example/delivery-panel/")
        builder.i("Cache-Control", "no-store, no-cache")
        builder.i("User-Agent", "DeliveryNative/2.0.0 Android")
        builder.k("GET", null)
        val request = builder.b()
        val response = execute(request)
        // A 401 or 403 becomes AUTH_REQUIRED. Any other status except 200, including 204 or a
        // redirect, becomes SERVER_UNAVAILABLE.
        if (response.code in setOf(401, 403)) {
            throw PanelException(
                response.code,
                "AUTH_REQUIRED",
                "Your session or rider access has expired. Sign in again.",
            )
        }
        if (response.code != 200) {
            throw PanelException(
                response.code,
                "SERVER_UNAVAILABLE",
                "Delivery service is temporarily unavailable. Retry shortly.",
            )
        }

        val parser = ld0()
        parser.w(StringReader(response.body), b71(parser))
        parser.d0()
        val document = parser.d

        // Select the page's <script> elements.
        y52.x("script")
        // The mode changes the second argument passed to tc1.q. When the mode is 3, an extra query
        // is evaluated and its string result, or any failure message, is passed to nn1.a0. The
        // scripts list is not affected either way.
        val mode = wo1.a()
        val scripts = fm1.U(tc1.q("script", mode == 2), document)
        if (mode == 3) {
            val evaluator = qc1(dm1(document), scripts)
            val query: o50? = try {
                tc1.q("script", true)
            } catch (e: RuntimeException) {
                nn1.a0("web parse failed: " + e.message)
                null
            }
            if (query != null) {
                val result = try {
                    evaluator.apply(query) as String?
                } catch (e: RuntimeException) {
                    nn1.a0("web evaluation failed: " + e.message)
                    null
                }
                if (result != null) {
                    nn1.a0(result)
                }
            }
        }

        // Each script element yields its own string, so scriptTexts matches scripts one to one.
        val scriptTexts = scripts.map { element ->
            val text = as1.b()
            t31.a0(y1(text), element)
            as1.k(text)
        }
        // Only the first script containing the marker is used. If none contains it, the error
        // carries status 0.
        val script = scriptTexts.firstOrNull { it.contains("window.BDMR") }
            ?: throw PanelException(
                0,
                "BOOTSTRAP_UNAVAILABLE",
                "Could not load the secure session. Retry or contact dispatch.",
            )
        val markerIndex = script.indexOf("window.BDMR")
        // The search for '=' starts 11 characters past the marker, which is the length of
        // "window.BDMR". Example: in window.BDMR = {"a":1}; the marker is at 0, '=' at 12 and '{'
        // at 14.
        val equalsIndex = script.indexOf('=', markerIndex + 11)
        val objectStart = script.indexOf('{', equalsIndex + 1)
        // markerIndex is never negative here because the chosen script contains the marker. If '='
        // is missing, the '{' search falls back to the start of the script, so this check is what
        // rejects that case.
        if (markerIndex < 0 || equalsIndex < 0 || objectStart < 0) {
            throw PanelException(0, "INVALID_BOOTSTRAP", "Session configuration missing.")
        }

        // Find the brace that closes the bootstrap object, skipping quoted strings.
        var inString = false
        // A backslash inside a string sets escaped, so the next character, such as an escaped
        // quote, cannot end the string. depth counts braces only outside strings.
        var escaped = false
        var depth = 0
        // Example: for {"t":"}"} depth rises to 1 at the first brace, the quoted brace is skipped,
        // and the last brace brings depth to 0.
        for (index in objectStart until script.length) {
            val ch = script[index]
            if (inString) {
                if (escaped) {
                    escaped = false
                } else if (ch == '\\') {
                    escaped = true
                } else if (ch == '"') {
                    inString = false
                }
            } else if (ch == '"') {
                inString = true
            } else if (ch == '{') {
                depth++
            } else if (ch == '}') {
                depth--
                if (depth == 0) {
                    // Only the text up to the brace that returns depth to zero is parsed, so
                    // trailing code such as a semicolon is ignored. If that text is invalid JSON,
                    // the JSONObject constructor throws a JSONException, not a PanelException.
                    val root = JSONObject(script.substring(objectStart, index + 1))
                    // The ajax URL must match exactly, and the nonce must be 8 to 80 letters,
                    // digits, underscores or hyphens. If either check fails, the error below is
                    // thrown and no further scanning happens.
                    if (root.string("ajax", "") == "https://shop.example/wp-admin/admin-ajax.php" &&
                        Pattern.compile("^[A-Za-z0-9_-]{8,80}$").matcher(
                            root.string("nonce", ""),
                        ).matches()
                    ) {
                        val riderJson = root.optJSONObject("rider_profile")
                        // rider is null when rider_profile is absent or when its id is 0, negative
                        // or missing.
                        val rider = riderJson?.let {
                            val riderId = it.optLong("id")
                            RiderProfile(
                                riderId,
                                it.string("name", "Rider"),
                                it.string("login", ""),
                                it.bool("available"),
                            ).takeIf { riderId > 0L }
                        }
                        // If support_contact or gps is absent, an empty object is used, so every
                        // lookup falls back to its default.
                        val supportJson = root.optJSONObject("support_contact") ?: JSONObject()
                        val gpsJson = root.optJSONObject("gps") ?: JSONObject()
                        val accuracy = gpsJson.optDouble("accuracy", 0.0).toFloat()
                        // Both hrefs go through their sanitizers. A null result becomes an empty
                        // string.
                        val supportContact = SupportContact(
                            supportJson.string("phone", ""),
                            supportJson.string("tel_href", "")
                                .sanitizedTelHref()
                                .orEmpty(),
                            supportJson.string("whatsapp_href", "")
                                .sanitizedWhatsappHref()
                                .orEmpty(),
                        )
                        // If support_categories is missing, the result is an empty list.
                        val supportCategories = root.optJSONArray("support_categories")
                            ?.objects()
                            ?.map { SupportCategory(it.string("code", ""), it.string("label", "")) }
                            ?: emptyList()
                        // GPS counts as enabled only when the flag is set and accuracy is within 5
                        // to 500 inclusive. Example: enabled true with accuracy 3 gives false, and
                        // a missing accuracy (0.0) also gives false.
                        val gpsState = GpsSettings(
                            gpsJson.bool("enabled") && accuracy in 5f..500f,
                            accuracy,
                            gpsJson.string("reason", ""),
                        )

                        // The nonce returned here has already passed the pattern check. timezone
                        // defaults to Asia/Kolkata.
                        return SessionBootstrap(
                            root.string("nonce", ""),
                            root.bool("signed_in"),
                            root.bool("admin"),
                            rider,
                            root.string("session_key", ""),
                            supportContact,
                            supportCategories,
                            gpsState,
                            root.string("ver", ""),
                            root.string("timezone", "Asia/Kolkata"),
                        )
                    }
                    throw PanelException(0, "INVALID_BOOTSTRAP", "Secure session configuration is unavailable.")
                }
            }
        }
        // Reached when the braces never balance before the script ends.
        throw PanelException(0, "INVALID_BOOTSTRAP", "Session configuration incomplete.")
    }

    suspend fun postAjax(
        action: String,
        nonce: String,
        fields: Map<String, String>,
    ): JSONObject
    {
        // require throws IllegalArgumentException, so an unlisted action or a field named action
        // or nonce fails before any request is sent.
        require(action in allowedActions)
        require(fields.keys.none {
            it in setOf("action", "nonce")
        })
        // Fields are added in order: action, nonce, then the map's entries in its iteration order.
        val form = gh0(7.toByte())
        form.l("action", action)
        form.l("nonce", nonce)
        for ((key, value) in fields) {
            form.l(key, value)
        }
        val body = u90(form.f as ArrayList<String>, form.g as ArrayList<String>)
        val builder = dl0()
        builder.m("https://shop.example/wp-admin/admin-ajax.php")
        builder.i("Cache-Control", "no-store")
        builder.i("Accept", "application/json")
        builder.i("User-Agent", "DeliveryNative/2.0.0 Android")
        builder.k("POST", body)
        val request = builder.b()
        val response = execute(request)
        val status = response.code
        val raw = response.body.trim()

        // A bare 0 or -1 body is reported as a 401 session expiry, whatever the real status is.
        if (raw in setOf("0", "-1")) {
            throw PanelException(401, "AUTH_REQUIRED", "Your session has expired. Sign in again.")
        }
        // A body that is not a JSON object keeps the real status but gets code
        // UNCONFIRMED_RESPONSE.
        val json = try {
            JSONObject(raw)
        } catch (e: Exception) {
            throw PanelException(
                status,
                "UNCONFIRMED_RESPONSE",
                "The server did not return a valid confirmation. Refresh and retry safely.",
            )
        }
        // Success requires a 2xx status and an ok field that is absent or true. Example: status
        // 200 with {"ok":false} falls through to the error path.
        if (status in 200..299 && (!json.has("ok") || json.bool("ok"))) {
            return json
        }
        // Both code and message have fallbacks, so a JSON error body without them still produces a
        // readable error.
        val errorCode = json.string("code", "SERVER_UNAVAILABLE")
        val message = json.string("message", "Request rejected. Refresh and try again.")

        // Parse the message as an HTML body fragment so that only its plain text is shown.
        val document = u00()
        val html = document.I("html")
        html.I("head")
        html.I("body")
        val bodyElement = document.Y()
        val parser = ld0()
        parser.w(StringReader(message), b71(parser))
        parser.o = he0.Initial
        parser.C = true
        val bodyTag = bodyElement.h
        val contextName = bodyTag.g
        val context = k30(bodyTag, parser.f, null)
        // The context k30 is built from the body's tag and becomes parser.t, which the tokeniser
        // state choice and the fragment root below both read.
        parser.t = context
        val contextAttributes = context.d()
        val bodyAttributes = bodyElement.d()
        val attributeCount = bodyAttributes.size()
        // The body's attributes are copied onto the context element after b is called with the
        // combined count. If the context already has attributes, each one is written by key with n
        // and its g is pointed at the context's attributes. Otherwise each is appended with a.
        if (attributeCount != 0) {
            contextAttributes.b(contextAttributes.e + attributeCount)
            val hasAttributes = contextAttributes.e != 0
            val iterator = ue(bodyAttributes)
            while (iterator.hasNext()) {
                val attribute = iterator.next() as te
                val attributeKey = attribute.e
                if (hasAttributes) {
                    contextAttributes.n(attributeKey, ve.c(attribute.f))
                    attribute.g = contextAttributes
                    continue
                }
                contextAttributes.a(ve.c(attribute.f), attributeKey)
            }
        }
        bodyElement.y()?.let { owner ->
            parser.d.p = owner.p
        }
        val contextTag = parser.t.h
        val inHtml = "http://www.w3.org/1999/xhtml" == contextTag.e
        // The tokeniser state starts from the context tag's h(), or Data if that is null. For an
        // HTML context, template, script and plaintext override it, and template also pushes
        // InTemplate.
        var tokeniserState = contextTag.h() ?: v22.Data
        when (contextName) {
            "template" -> if (inHtml) {
                tokeniserState = v22.Data
                parser.W(he0.InTemplate)
            }
            "script" -> if (inHtml) {
                tokeniserState = v22.ScriptData
            } else if ("http://www.w3.org/2000/svg" == contextTag.e) {
                tokeniserState = v22.Data
            }
            "plaintext" -> if (inHtml) {
                tokeniserState = v22.PLAINTEXT
            }
        }
        parser.c.q(tokeniserState)
        // A fresh html element is created, attached to the document, and pushed before parsing.
        val htmlTag = parser.i.d("html", "html", "http://www.w3.org/1999/xhtml", parser.h.a)
        parser.u = k30(htmlTag, parser.f, null)
        parser.d.G(parser.t)
        val htmlElement = parser.u
        parser.e.add(htmlElement)
        parser.K(htmlElement)
        parser.b0()
        // Walks up the e links from the body to the first v90 and stores it in parser.s. If none
        // is found, parser.s is left as it was.
        var ancestor: l11? = bodyElement
        while (ancestor != null) {
            if (ancestor is v90) {
                parser.s = ancestor
                break
            }
            ancestor = ancestor.e
        }
        if (inHtml && contextName == "noscript") {
            parser.m(parser.u)
        }
        parser.d0()
        val fragmentRoot = parser.t ?: parser.d
        // An empty fragment root yields the shared l11.g. Otherwise its children are copied into
        // an unmodifiable list, so later changes to the root do not change nodes.
        val nodes: List<l11> = if (fragmentRoot.i() == 0) {
            l11.g
        } else {
            val children = fragmentRoot.l()
            val copy = ArrayList<l11>(children.size)
            copy.addAll(children)
            Collections.unmodifiableList(copy)
        }
        bodyElement.H(nodes)
        // Only the first 400 characters of the text are kept. Blank text falls back to a fixed
        // message.
        val text = document.X().take(400)
        throw PanelException(status, errorCode, if (text.isBlank()) "Request rejected." else text)
    }

    /**
     * Enqueues the request on the client's dispatcher and suspends until its callback resumes.
     */
    suspend fun execute(request: qe0): PanelResponse = suspendCancellableCoroutine { continuation ->
        val call = nd1(httpClient, request)
        // The cancellation handler is registered before the call is queued, so a cancel at any
        // point after this reaches the call.
        continuation.invokeOnCancellation(lt(call, 1.toByte()))
        val callback = u72(continuation, 18.toByte())
        // Each call may start only once. A second start throws IllegalStateException with "Already
        // Executed".
        check(call.i.compareAndSet(false, true)) { "Already Executed" }
        call.j = e91.a.g()
        val dispatcher = httpClient.e
        val asyncCall = kd1(call, callback)
        // The queue update and the per-host lookup happen under the dispatcher's lock, so the
        // counter is matched against a consistent view of the running (c) and ready (b) queues.
        synchronized(dispatcher) {
            val readyCalls = dispatcher.b as ArrayDeque<kd1>
            readyCalls.add(asyncCall)
            val host = (request.c as lf0).d
            // Share the per-host counter of a running or queued call to the same host.
            val existing = (dispatcher.c as ArrayDeque<kd1>).firstOrNull {
                (it.g.f.c as lf0).d == host
            } ?: readyCalls.firstOrNull {
                (it.g.f.c as lf0).d == host
            }
            if (existing != null) {
                // Reusing the existing call's f makes both calls update the same per-host counter.
                asyncCall.f = existing.f
            }
        }
        // dispatcher.n() runs after the lock is released.
        dispatcher.n()
    }

    companion object
    {
        // postAjax rejects any action not in this set of eight.
        @JvmField
        val allowedActions: Set<String> = setOf(
            "bdmr_login",
            "bdmr_logout",
            "bdmr_read",
            "bdmr_command",
            "bdmr_handover",
            "bdmr_availability",
            "bdmr_aux",
            "bdmp_resume",
        )
    }
}

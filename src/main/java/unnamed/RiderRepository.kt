/*
 * Keeps one rider's signed-in session and sends every rider request through a shared API client.
 * The cookie jar and the action queue are kept in step with that session. login and refreshSession
 * replace the volatile session under sessionMutex. Reads and writes go through postRequest, which
 * fetches a session when none is cached, checks that it belongs to a rider, and retries once after
 * a stale-nonce error. Mutations are queued first and then sent by confirmAction under
 * requestMutex. A queued mutation is removed only when the server echoes the expected record, or
 * when it refuses the request for good. Whenever the signed-in rider changes, a queued action that
 * belongs to another rider is dropped.
 */
package unnamed

import java.util.UUID
import kotlin.math.max
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONObject

/**
 * Holds the only in-memory session; the action queue may keep one unconfirmed mutation, whose key
 * ends in ":<riderId>".
 */
class RiderRepository(
    val api: DeliverySessionClient,
    val sessionStore: WordpressCookieJar,
    val actionQueue: ActionQueue
) {
    /**
     * Taken only by login and refreshSession; postRequest, clearSession and requireValidSession
     * still write session without it.
     */
    val sessionMutex = Mutex()
    /**
     * Serialises submitAction and retryPendingAction, so only one queued mutation is confirmed at
     * a time.
     */
    val requestMutex = Mutex()
    /**
     * Null means signed out, and the next postRequest fetches a new session; a non-null value may
     * still be invalid, as refreshSession can store one.
     */
    @Volatile
    var session: Session? = null

    /**
     * Signs in by clearing the old state, fetching an anonymous session for its token, posting the
     * credentials, then fetching and checking the new session. Any failure after the post clears
     * cookies again and rethrows. The username is trimmed but the password is sent unchanged.
     */
    suspend fun login(username: String, password: String): Session {
        sessionMutex.withLock {
            // A blank username or an empty password throws IllegalArgumentException before any
            // network call.
            require(username.isNotBlank() && password.isNotEmpty())
            sessionStore.clearCookies()
            session = null
            val anonymous = api.fetchSession()
            api.postAction("bdmr_login", anonymous.token, mapOf("login" to username.trim(), "password" to password))
            val fresh = try {
                // requireValidSession may already have cleared state; the catch below also covers
                // non-API exceptions.
                api.fetchSession().also { requireValidSession(it) }
            } catch (exception: Exception) {
                sessionStore.clearCookies(); throw exception
            }
            session = fresh
            // The rider id is read after the last colon of the queued key, for example "…:42". If
            // the new rider is 17 the action is dropped; if the suffix is not a number, nothing is
            // dropped.
            actionQueue.peekPending()?.key?.substringAfterLast(':')?.toLongOrNull()?.let {
                if (it != fresh.profile?.id) actionQueue.clearPending()
            }
            return fresh
        }
    }

    /**
     * Records a logout request, then asks the server to log out, which returns its "ok" flag or
     * false on an ApiException. The finally block clears the session, cookies and queued action
     * whatever the outcome, even when a non-API exception propagates.
     */
    suspend fun logout(): Boolean {
        // Locks on the cookie jar while writing the flag; the cast throws ClassCastException
        // before any request if storage is another type.
        synchronized(sessionStore) {
            (sessionStore.storage as SecureSessionStore).putValue("logout_requested", "1")
        }
        return try {
            JsonHelper.boundedBoolean(postRequest("bdmr_logout", emptyMap(), true), "ok")
        } catch (_: ApiException) {
            false
        } finally {
            session = null; sessionStore.clearCookies(); actionQueue.clearPending()
        }
    }

    /**
     * Returns null when the server reports an invalid session, and the current session when the
     * rider is valid; API errors with a sign-out code clear local state before rethrowing.
     */
    suspend fun refreshSession(): Session? = sessionMutex.withLock {
        try {
            val fresh = api.fetchSession()
            if (!fresh.valid) {
                clearSession()
                // Keeps the invalid session object, so later postRequest calls fail with
                // AUTH_REQUIRED until login or refresh replaces it.
                session = fresh
                null
            } else {
                requireValidSession(fresh)
                session = fresh
                // Same rider check on the queued action as in login.
                actionQueue.peekPending()?.key?.substringAfterLast(':')?.toLongOrNull()?.let {
                    if (it != fresh.profile?.id) actionQueue.clearPending()
                }
                session
            }
        } catch (error: ApiException) {
            if (error.code in SIGN_OUT_CODES) clearSession()
            throw error
        }
    }

    /**
     * Returns the availability the server reports, not the value requested. A response without
     * "available" throws UNCONFIRMED_RESPONSE with status 0 and leaves the cache unchanged.
     */
    suspend fun setAvailable(online: Boolean): Boolean {
        val response = postRequest(
            endpoint = "bdmr_availability",
            params = mapOf("available" to if (online) "1" else "0"),
            retryNonce = true
        )
        if (!response.has("available")) throw ApiException(0, "UNCONFIRMED_RESPONSE", "Availability was not confirmed. Refresh before trying again.")
        val confirmed = JsonHelper.boundedBoolean(response, "available")
        val current = session
        // A null session stays null and a null profile stays null; otherwise only the availability
        // flag changes.
        session = current?.copy(profile = current.profile?.copy(available = confirmed))
        return confirmed
    }

    /**
     * Loads the jobs dashboard, with the page clamped to at least 1 (0 or -3 send "1"). A rider
     * profile in the response that differs from the cached rider clears the session and throws
     * 401.
     */
    suspend fun fetchJobs(page: Int): RiderDashboard {
        val response = postRequest("bdmr_read", mapOf(
            "mode" to "jobs",
            "page" to max(page, 1).toString()
        ), true)
        val profileJson = response.optJSONObject("rider_profile")
        val profile = profileJson?.let {
            RiderProfile(
                id = it.optLong("id"),
                name = JsonHelper.boundedString(it, "name", "Rider"),
                region = session?.profile?.region.orEmpty(),
                available = JsonHelper.boundedBoolean(it, "available")
            )
        }
        // Also fires when a profile arrives but none is cached; a response without a profile skips
        // the check.
        if (profile != null && (session?.profile == null || profile.id != session?.profile?.id)) {
            clearSession()
            throw ApiException(401, "AUTH_REQUIRED", "Rider session changed. Sign in again.")
        }
        // A missing "counts" object makes every count null rather than zero.
        val counts = response.optJSONObject("counts") ?: JSONObject()
        val gps = response.optJSONObject("gps")
        val page = parsePagedList(response) { row -> Delivery.parseDeliveryOrder(row) }
        return RiderDashboard(
            page = page,
            profile = profile,
            counts = DashboardCounts(
                activeCount = JsonHelper.longOrNull(counts, "active"),
                deliveredTodayCount = JsonHelper.longOrNull(counts, "delivered_today"),
                cashInMinor = JsonHelper.longOrNull(counts, "cash_minor")
            ),
            gpsSettings = gps?.let {
                // GPS settings come from the response if present, else from the cached session,
                // else from the defaults.
                GpsSettings(
                    enabled = JsonHelper.boundedBoolean(it, "enabled"),
                    accuracyRequired = it.optDouble("accuracy", 0.0).toFloat(),
                    disabledReason = JsonHelper.boundedString(it, "reason", "")
                )
            } ?: session?.gpsSettings ?: GpsSettings()
        )
    }

    /**
     * Needs a positive id. A response for another order, or one whose provenance is not
     * VERIFIED_CURRENT, is reported as 404 NOT_ASSIGNED.
     */
    suspend fun fetchDelivery(orderId: Long): Delivery {
        require(orderId > 0L)
        val response = postRequest("bdmr_read", mapOf("mode" to "job", "order_id" to orderId.toString()), true)
        return Delivery.parseDeliveryOrder(response).takeIf {
            it.id == orderId && it.provenance == "VERIFIED_CURRENT"
        } ?: throw ApiException(404, "NOT_ASSIGNED", "This delivery is no longer assigned to you.")
    }

    /**
     * Requires a cached, valid rider session, because it never fetches one itself.
     * requireValidSession has already rejected a null profile, so the !! below does not throw.
     */
    suspend fun submitAction(spec: MutationSpec): MutationReceipt = requestMutex.withLock {
        val current = session ?: throw ApiException(401, "AUTH_REQUIRED", "Sign in again.")
        requireValidSession(current)
        val riderId = current.profile!!.id
        // The key "nonce:riderId" is what login, refreshSession and retryPendingAction parse after
        // the last colon.
        confirmAction(actionQueue.enqueue(spec, "${current.nonce}:${riderId}"))
    }

    /**
     * A blank state and a non-positive order id are left out of the request instead of being sent
     * empty or as 0.
     */
    suspend fun fetchHistory(page: Int, state: String, orderId: Long): PagedList<Delivery> {
        val params = mutableMapOf("mode" to "history", "page" to max(page, 1).toString())
        if (state.isNotBlank()) params["state"] = state
        if (orderId > 0L) params["order_id"] = orderId.toString()
        val response = postRequest("bdmr_read", params, true)
        return parsePagedList(response) { row -> Delivery.parseDeliveryOrder(row) }
    }

    /**
     * A missing ledger or collections array becomes an empty list, and missing numeric fields read
     * as 0 through optLong.
     */
    suspend fun fetchFinance(): FinanceSummary {
        val response = sendAuxRequest("finance")
        return FinanceSummary(
            cashInHandMinor = JsonHelper.longOrNull(response, "cash_minor"),
            currency = JsonHelper.boundedString(response, "currency", "INR"),
            recentLedger = response.optJSONArray("rows")?.let { rows ->
                JsonHelper.objects(rows).map { row ->
                    // "details" may arrive as a nested object or as an encoded JSON string
                    val details = row.opt("details")?.let { raw ->
                        when (raw) {
                            is JSONObject -> raw
                            is String -> try { JSONObject(raw) } catch (_: Exception) { JSONObject() }
                            else -> JSONObject()
                        }
                    } ?: JSONObject()
                    // A details string that cannot be parsed becomes an empty object, giving a
                    // null declaredMinor and an empty reason.
                    LedgerEntry(
                        id = row.optLong("id"),
                        orderId = row.optLong("order_id"),
                        kind = JsonHelper.boundedString(row, "kind", ""),
                        amountMinor = row.optLong("amount_minor"),
                        currency = JsonHelper.boundedString(row, "currency", "INR"),
                        parentId = row.optLong("parent_id"),
                        createdAt = JsonHelper.boundedString(row, "created_at", ""),
                        declaredMinor = JsonHelper.longOrNull(details, "declared_minor"),
                        reason = JsonHelper.boundedString(details, "reason", "")
                    )
                }
            } ?: emptyList(),
            codRows = response.optJSONArray("collections")?.let { collections ->
                JsonHelper.objects(collections).map { row ->
                    CollectionRecord(
                        id = row.optLong("id"),
                        orderId = row.optLong("order_id"),
                        availableMinor = row.optLong("available_minor")
                    )
                }
            } ?: emptyList()
        )
    }

    /**
     * Contact links go through LinkSanitizer, and a rejected link becomes an empty string. Order
     * rows without a positive order_id, which read as 0, are filtered out.
     */
    suspend fun fetchSupport(page: Int, riderStatus: String): SupportInfo {
        val response = sendAuxRequest("support_list", JSONObject()
            .put("page", max(page, 1))
            .put("status", riderStatus))
        val contact = response.optJSONObject("contact") ?: JSONObject()
        return SupportInfo(
            page = parsePagedList(response, SupportTicket::fromJson),
            contact = SupportContact(
                displayPhone = JsonHelper.boundedString(contact, "phone", ""),
                phoneHref = LinkSanitizer.telLink(JsonHelper.boundedString(contact, "tel_href", "")).orEmpty(),
                whatsAppHref = LinkSanitizer.whatsAppLink(JsonHelper.boundedString(contact, "whatsapp_href", "")).orEmpty()
            ),
            categories = response.optJSONArray("categories")?.let { categories ->
                JsonHelper.objects(categories).map { category ->
                    SupportCategory(
                        code = JsonHelper.boundedString(category, "code", ""),
                        label = JsonHelper.boundedString(category, "label", "")
                    )
                }
            } ?: emptyList(),
            riderOrderIds = response.optJSONArray("rider_orders")?.let { orders ->
                JsonHelper.objects(orders).map { it.optLong("order_id") }.filter { it > 0L }
            } ?: emptyList(),
            openCount = response.optInt("open_count")
        )
    }

    suspend fun fetchNotifications(
        page: Int,
        since: Long,
        unreadOnly: Boolean,
        markAllRead: Boolean
    ): NotificationsPage {
        // The read_id and read_all fields are added only when requested; a missing latest_id reads
        // as 0.
        val input = JSONObject()
            .put("page", max(page, 1))
            .put("filter", if (unreadOnly) "unread" else "all")
        if (since > 0L) input.put("read_id", since)
        if (markAllRead) input.put("read_all", true)
        val response = sendAuxRequest("notifications", input)
        return NotificationsPage(
            page = parsePagedList(response, RiderNotification::fromJson),
            unreadCount = response.optInt("unread_count"),
            latestId = response.optLong("latest_id")
        )
    }

    suspend fun registerDevice(
        token: String,
        installId: String,
        buildNumber: String,
        osVersion: String
    ): Boolean {
        // The token must have 20 to 4096 characters, and the install id 8 to 64 letters, digits,
        // '_' or '-'; build and OS strings are not checked.
        require(token.length in 20..4096 && installId.matches(Regex("^[A-Za-z0-9_-]{8,64}$"))) {
            "Invalid token/install id"
        }
        val response = postRequest("bdmr_register_device", mapOf(
            "token" to token,
            "install_id" to installId,
            "app_build" to buildNumber,
            "os_version" to osVersion
        ), true)
        return JsonHelper.boundedBoolean(response, "registered")
    }

    /**
     * Returns false without a request for a malformed install id, and false on any ApiException.
     */
    suspend fun unregisterDevice(installId: String): Boolean {
        if (!installId.matches(Regex("^[A-Za-z0-9_-]{8,64}$"))) return false
        return try {
            JsonHelper.boundedBoolean(postRequest("bdmr_unregister_device", mapOf("install_id" to installId), true), "ok")
        } catch (_: ApiException) {
            false
        }
    }

    /**
     * Re-reads the delivery first; fetchDelivery throws NOT_ASSIGNED if it is gone. The run id
     * must match and the state must be OUT_FOR_DELIVERY. The resume response must report ok, echo
     * the same run id and give a positive server time.
     */
    suspend fun resumeGps(delivery: Delivery): GpsResumeResult {
        val fresh = fetchDelivery(delivery.id)
        if (fresh.runId != delivery.runId || fresh.state != "OUT_FOR_DELIVERY") {
            throw ApiException(0, "STALE_ASSIGNMENT", "Refresh this delivery before starting GPS.")
        }
        val response = sendOperation(
            "route_resume", JSONObject().put("run_id", delivery.runId),
            delivery.id, "bdmp_resume"
        )
        if (!JsonHelper.boundedBoolean(response, "ok")
            || response.optLong("run_id") != delivery.runId
            || response.optLong("server_time") <= 0L) {
            throw ApiException(0, "GPS_RESUME_FAILED", "The active delivery leg could not be verified.")
        }
        return GpsResumeResult(
            runId = response.optLong("run_id"),
            serverTime = response.optLong("server_time"),
            legStartedAt = JsonHelper.boundedString(response, "leg_started_at", "")
        )
    }

    suspend fun sendGpsSample(delivery: Delivery, sample: GpsSample): Boolean {
        // Unlike postRequest, this never fetches a session; a null cache throws 401 at once.
        val current = session ?: throw ApiException(401, "AUTH_REQUIRED", "Sign in again.")
        requireValidSession(current)
        // Each sample gets a new request id, a UUID with its dashes removed, which leaves 32 hex
        // characters; the session nonce travels inside the input.
        val response = sendAuxRequest("gps", JSONObject()
            .put("run_id", delivery.runId)
            .put("request_id", UUID.randomUUID().toString().replace("-", ""))
            .put("latitude", sample.latitude)
            .put("longitude", sample.longitude)
            .put("accuracy", sample.accuracyMetres)
            .put("client_time", sample.clientTime)
            .put("sample_sequence", sample.sequence)
            .put("session", current.nonce), delivery.id)
        return JsonHelper.boundedBoolean(response, "ok")
    }

    /**
     * The default order id 0 is sent as the string "0".
     */
    private suspend fun sendAuxRequest(operation: String, input: JSONObject = JSONObject(), orderId: Long = 0L): JSONObject =
        sendOperation(operation, input, orderId, "bdmr_aux")

    /**
     * Wraps any operation as operation, order_id and a JSON-string input, always with one nonce
     * retry.
     */
    suspend fun sendOperation(operation: String, input: JSONObject, orderId: Long, endpoint: String): JSONObject =
        postRequest(endpoint, mapOf(
            "operation" to operation,
            "order_id" to orderId.toString(),
            "input" to input.toString()
        ), true)

    /**
     * Resends the stored action only for the rider who queued it. An unparsable suffix yields
     * null, which never equals the validated profile id, so that action is dropped with 403.
     */
    suspend fun retryPendingAction(): MutationReceipt = requestMutex.withLock {
        val pending = actionQueue.peekPending() ?: throw ApiException(0, "NO_PENDING_ACTION", "There is no unconfirmed action to retry.")
        val current = session ?: throw ApiException(401, "AUTH_REQUIRED", "Sign in again before retrying.")
        requireValidSession(current)
        val riderId = pending.key.substringAfterLast(':').toLongOrNull()
        if (riderId != current.profile?.id) {
            actionQueue.clearPending()
            throw ApiException(403, "SESSION_CHANGED", "This request belongs to a different rider.")
        }
        confirmAction(pending)
    }

    /**
     * Sends a queued action and accepts it only if the response says ok and identifies the
     * expected record for its endpoint. Only full acceptance, or a lasting 4xx refusal, removes it
     * from the queue. Other failures keep it for retryPendingAction.
     */
    suspend fun confirmAction(pending: JsonDelegate): MutationReceipt {
        return try {
            val response = postRequest(pending.endpoint, buildMap {
                put("operation", pending.operation)
                put("order_id", pending.orderId.toString())
                put("input", pending.input)
            }, true)
            if (!JsonHelper.boundedBoolean(response, "ok")) {
                throw ApiException(0, "UNCONFIRMED_RESPONSE", "No authoritative confirmation was received.")
            }
            val input = JSONObject(pending.input)
            // Each endpoint must echo back the record it was expected to create or change
            val acknowledged = when (pending.endpoint) {
                "bdmr_command" -> response.optLong("order_id") == pending.orderId
                    && JsonHelper.longOrNull(response, "version")?.let { it > input.optLong("version", -1L) } == true
                    && JsonHelper.boundedString(response, "state", "").isNotBlank()
                "bdmr_handover" -> {
                    // The receipt must be "BDM-" plus the ledger id, for example ledger 812 needs
                    // "BDM-812".
                    val ledgerId = response.optLong("ledger_id")
                    ledgerId > 0L && JsonHelper.boundedString(response, "receipt", "") == "BDM-$ledgerId"
                        && JsonHelper.boundedString(response, "kind", "") == "HANDOVER_DECLARE"
                        && JsonHelper.longOrNull(response, "cash_minor") != null
                }
                "bdmr_aux" -> response.optJSONObject("ticket")?.let { ticket ->
                    ticket.optLong("id") > 0L
                        && session?.profile?.let { profile -> ticket.optLong("rider_id") == profile.id } == true
                } == true
                else -> false
            }
            // Unknown endpoints also land here; status 0 keeps the action queued.
            if (!acknowledged) {
                throw ApiException(
                    0,
                    "UNCONFIRMED_RESPONSE",
                    "The server response did not identify the expected record. Retry the original request safely."
                )
            }
            // A deliver action also needs the DELIVERED state and an explicit rider confirmation.
            if (pending.operation == "deliver" && (
                    JsonHelper.boundedString(response, "state", "") != "DELIVERED" ||
                        JsonHelper.boundedString(response, "confirmation_method", "") != "RIDER_EXPLICIT_CONFIRMATION")) {
                throw ApiException(0, "UNCONFIRMED_RESPONSE", "Delivery completion was not authoritatively confirmed.")
            }
            actionQueue.clearPending()
            MutationReceipt(
                orderId = pending.orderId,
                operation = pending.operation,
                state = JsonHelper.boundedString(response, "state", ""),
                rawResponse = response.toString()
            )
        } catch (error: ApiException) {
            // A 409 with code CONFLICT drops the action; a 409 BUSY, a local status-0 error or a
            // 500 keeps it.
            if (
                error.status in 400..499 &&
                error.code !in setOf("BUSY", "CASH_BUSY", "INVALID_NONCE", "AUTH_REQUIRED", "UNCONFIRMED_RESPONSE")
            ) actionQueue.clearPending()
            throw error
        }
    }

    /**
     * A cached null session is replaced by a fetched one, which is stored before it is checked.
     * The check runs outside the try, so its exceptions skip the catch below.
     */
    suspend fun postRequest(endpoint: String, params: Map<String, String>, retryNonce: Boolean): JSONObject {
        val current = session ?: api.fetchSession().also { session = it }
        requireValidSession(current)
        return try {
            api.postAction(endpoint, current.token, params)
        } catch (error: ApiException) {
            // A stale nonce is refreshed once, provided the same rider is still signed in
            if (error.code == "INVALID_NONCE" && retryNonce) {
                val refreshed = try {
                    api.fetchSession().also { requireValidSession(it) }
                } catch (refreshError: ApiException) {
                    if (refreshError.code in SIGN_OUT_CODES) clearSession()
                    throw refreshError
                }
                // A different rider behind the refreshed session clears everything instead of
                // replaying the request as them.
                if (refreshed.profile?.id != current.profile?.id) {
                    clearSession()
                    throw ApiException(401, "AUTH_REQUIRED", "The signed-in rider changed. Sign in again.")
                }
                session = refreshed
                return postRequest(endpoint, params, false)
            }
            // Errors other than the sign-out codes keep the session.
            if (error.code in SIGN_OUT_CODES) clearSession()
            throw error
        }
    }

    /**
     * Leaves the action queue alone; logout and rider-change checks clear it separately.
     */
    fun clearSession() {
        session = null
        sessionStore.clearCookies()
    }

    /**
     * Expiry is checked first, and throws 401 without clearing state. Next comes rider identity:
     * not an admin, a profile present and a nonce of 64 hex characters. Failing that clears
     * cookies and session and throws 403.
     */
    fun requireValidSession(candidate: Session) {
        val validRiderIdentity = !candidate.admin && candidate.profile != null &&
            candidate.nonce.matches(Regex("^[a-fA-F0-9]{64}$"))
        if (!candidate.valid) throw ApiException(401, "AUTH_REQUIRED", "Your session has expired. Sign in again.")
        if (!validRiderIdentity) {
            sessionStore.clearCookies()
            session = null
            throw ApiException(403, "RIDER_ACCOUNT_REQUIRED", "Use your own active delivery partner account, not an administrator account.")
        }
    }

    companion object {
        /**
         * API codes that end the local session in refreshSession and postRequest.
         */
        val SIGN_OUT_CODES = setOf(
            "AUTH_REQUIRED",
            "RIDER_INACTIVE",
            "INVALID_RIDER",
            "RIDER_ACCOUNT_REQUIRED",
            "DEMO_EXCLUDED",
            "FORBIDDEN"
        )

        /**
         * Rows and total are both required, and a negative total is rejected. The total is capped
         * at Int.MAX_VALUE, so 3000000000 becomes 2147483647. Page and perPage default to 1 and
         * 20.
         */
        fun <T> parsePagedList(response: JSONObject, mapper: (JSONObject) -> T): PagedList<T> {
            val rows = response.optJSONArray("rows")
                ?: throw ApiException(0, "UNCONFIRMED_RESPONSE", "The server returned incomplete list data. Refresh safely.")
            val total = JsonHelper.longOrNull(response, "total")
                ?: throw ApiException(0, "UNCONFIRMED_RESPONSE", "The server returned incomplete list data. Refresh safely.")
            if (total < 0) throw ApiException(0, "UNCONFIRMED_RESPONSE", "Invalid list total. Refresh safely.")
            return PagedList(
                items = JsonHelper.objects(rows).map(mapper),
                total = minOf(total, Int.MAX_VALUE.toLong()).toInt(),
                page = response.optInt("page", 1),
                perPage = response.optInt("per_page", 20)
            )
        }
    }
}

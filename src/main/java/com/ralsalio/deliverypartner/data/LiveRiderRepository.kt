/*
 * Implements the rider repository on top of a Gateway, keeping the current bootstrap in memory
 * alongside a cookie jar and a journal that holds one pending mutation. Session calls (restore,
 * login) are serialised by one mutex and mutations by another. Reads and writes go through the
 * private post helper, which checks the cached bootstrap, supplies its nonce and retries once
 * after a rejected nonce. A mutation is written to the journal before it is sent and removed only
 * after transmit accepts the response, so an unconfirmed action can be resent by the same rider
 * through retryPending.
 */
package com.ralsalio.deliverypartner.data

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONObject
import java.util.UUID

class LiveRiderRepository(
    private val gateway: Gateway,
    private val jar: SecureCookieJar,
    private val journal: MutationJournal,
) : RiderRepository {
    /**
     * Marked volatile so other threads see the latest bootstrap; riderConfig, clearExpired and
     * clearLocally reset it to null.
     */
    @Volatile private var config: Bootstrap? = null
    /**
     * sessionLock covers restore and login; mutationLock covers mutate and retryPending so only
     * one journal entry is in flight at a time. post itself takes neither lock.
     */
    private val sessionLock = Mutex(); private val mutationLock = Mutex()

    /**
     * Read straight from the journal, so an entry is visible even before any bootstrap is loaded.
     */
    override val pending: PendingMutation? get() = journal.current()
    override val configuration get() = config

    // Only a signed-in, non-administrator rider with a well-formed session token is accepted.
    private fun riderConfig(b: Bootstrap): Bootstrap {
        // A signed-out bootstrap throws without touching cookies or config; callers that catch
        // AUTH_CODES do the clearing.
        if (!b.signedIn) throw ApiFailure("AUTH_REQUIRED", "Your session has expired. Sign in again.", 401)
        // The session must be exactly 64 hex characters. Any failed check wipes cookies and config
        // before the 403, whose code is also in AUTH_CODES.
        if (b.admin || b.rider == null || !Regex("^[a-fA-F0-9]{64}$").matches(b.session)) {
            jar.clear(); config = null; throw ApiFailure("RIDER_ACCOUNT_REQUIRED", "Use your own active delivery partner account, not an administrator account.", 403)
        }; return b
    }
    /**
     * Unlike clearLocally this keeps the journal, so a pending action survives the same rider
     * signing in again.
     */
    private fun clearExpired() { config = null; jar.clear() }

    // A pending mutation is tagged "riderId:session"; one left behind by another rider is dropped.
    override suspend fun restore(): Bootstrap? = sessionLock.withLock { try {
        // A signed-out bootstrap is still stored in config even though null is returned. Example:
        // a journal tag "42:…" with rider id 7 gives 42 != 7, so the entry is dropped; a
        // non-numeric prefix parses to null and the entry is kept.
        val b = gateway.bootstrap(); if (!b.signedIn) { clearExpired(); config = b; null } else { config = riderConfig(b); journal.current()?.session?.substringBefore(':')?.toLongOrNull()?.takeIf { it != b.rider?.id }?.let { journal.clear() }; config }
    } catch (e: ApiFailure) { if (e.code in AUTH_CODES) clearExpired(); throw e } }

    /**
     * Cookies and config are cleared first so the login post uses the nonce of a fresh anonymous
     * bootstrap.
     */
    override suspend fun login(username: String, password: String): Bootstrap = sessionLock.withLock { require(username.isNotBlank() && password.isNotEmpty()); jar.clear(); config = null
        // The login response body is ignored; success is judged only by the bootstrap fetched
        // afterwards.
        val current = gateway.bootstrap(); gateway.post("bdmr_login", current.nonce, mapOf("login" to username.trim(), "password" to password))
        // If the post-login bootstrap fails validation, cookies are cleared again so a half-made
        // session is not kept. The journal check then matches restore.
        val b = try { riderConfig(gateway.bootstrap()) } catch (e: Exception) { jar.clear(); throw e }; config = b; journal.current()?.session?.substringBefore(':')?.toLongOrNull()?.takeIf { it != b.rider?.id }?.let { journal.clear() }; b
    }

    // On a rejected nonce the bootstrap is fetched once more and the request repeated, as long as the same rider is still signed in.
    private suspend fun post(action: String, fields: Map<String, String>, refreshNonce: Boolean = true): JSONObject {
        // Uses the cached bootstrap when present; otherwise it fetches one, caches it and then
        // validates it.
        val b = config?.let(::riderConfig) ?: riderConfig(gateway.bootstrap().also { config = it })
        try { return gateway.post(action, b.nonce, fields) } catch (e: ApiFailure) {
            // Errors other than a nonce rejection, and any error on the second attempt, are
            // rethrown, with local state cleared for auth codes.
            if (e.code != "INVALID_NONCE" || !refreshNonce) { if (e.code in AUTH_CODES) clearExpired(); throw e }
            val fresh = try { riderConfig(gateway.bootstrap()) } catch (stale: ApiFailure) { if (stale.code in AUTH_CODES) clearExpired(); throw stale }
            // Comparing rider ids stops the repeat from running under a different account that
            // signed in meanwhile.
            if (fresh.rider?.id != b.rider?.id) { clearExpired(); throw ApiFailure("AUTH_REQUIRED", "The signed-in rider changed. Sign in again.", 401) }
            // Recursing with refreshNonce=false limits this to a single retry.
            config = fresh; return post(action, fields, false) }
    }
    /**
     * orderId 0 means no order. routeResume overrides action to send to a different endpoint.
     */
    private suspend fun aux(operation: String, input: JSONObject = JSONObject(), orderId: Long = 0, action: String = "bdmr_aux"): JSONObject = post(action, mapOf("operation" to operation, "order_id" to orderId.toString(), "input" to input.toString()))

    override suspend fun jobs(page: Int): Dashboard {
        // Page values below 1 are sent as 1, so page 0 or -3 both request "1".
        val r = post("bdmr_read", mapOf("mode" to "jobs", "page" to page.coerceAtLeast(1).toString()))
        // The login is taken from the cached rider because the profile object does not carry it.
        val profile = r.optJSONObject("rider_profile")?.let { Rider(it.optLong("id"), it.text("name", "Rider"), config?.rider?.login ?: "", it.flag("available")) }
        // A profile whose id differs from the cached rider ends the session; a missing profile
        // skips the check.
        profile?.let { if (it.id != config?.rider?.id) { clearExpired(); throw ApiFailure("AUTH_REQUIRED", "Rider session changed. Sign in again.", 401) } }
        val counts = r.optJSONObject("counts") ?: JSONObject(); val gps = r.optJSONObject("gps")
        // GPS settings come from the response first, then the cached bootstrap, then GpsConfig
        // defaults.
        return Dashboard(page(r) { Delivery.fromJson(it) }, profile, Stats(counts.number("active"), counts.number("delivered_today"), counts.number("cash_minor")),
            gps?.let { GpsConfig(it.flag("enabled"), it.optDouble("accuracy", 0.0).toFloat(), it.text("reason")) } ?: config?.gps ?: GpsConfig())
    }

    override suspend fun ownJob(id: Long): Delivery { require(id > 0)
        val r = post("bdmr_read", mapOf("mode" to "job", "order_id" to id.toString()))
        // The job is accepted only when the id matches and provenance is VERIFIED_CURRENT;
        // anything else is reported as NOT_ASSIGNED.
        return Delivery.fromJson(r).takeIf { it.id == id && it.provenance == "VERIFIED_CURRENT" }
            ?: throw ApiFailure("NOT_ASSIGNED", "This delivery is no longer assigned to you.", 404)
    }

    override suspend fun history(page: Int, state: String, orderId: Long): Page<HistoryRun> {
        // A blank state or an orderId of 0 or less leaves that filter out of the request.
        val f = mutableMapOf("mode" to "history", "page" to page.coerceAtLeast(1).toString()); if (state.isNotBlank()) f["state"] = state; if (orderId > 0) f["order_id"] = orderId.toString()
        return page(post("bdmr_read", f)) { HistoryRun(it.optLong("id"), it.optLong("order_id"), it.text("status"), it.text("customer_name"), it.text("assigned_at"), it.text("started_at"), it.text("ended_at"), it.text("reason"), it.text("attempt_no")) }
    }

    /**
     * details may arrive as an object or as a JSON string. A string that does not parse becomes an
     * empty object, so declared_minor and reason fall back to the number/text defaults. Currency
     * defaults to INR.
     */
    override suspend fun finance(): CashAccount { val r = aux("finance"); return CashAccount(r.number("cash_minor"), r.text("currency", "INR"), r.optJSONArray("rows")?.objects()?.map { LedgerRow(it.optLong("id"), it.optLong("order_id"), it.text("kind"), it.optLong("amount_minor"), it.text("currency", "INR"), it.optLong("parent_id"), it.text("created_at"), (it.opt("details") as? JSONObject ?: runCatching { JSONObject(it.optString("details")) }.getOrDefault(JSONObject())).number("declared_minor"), (it.opt("details") as? JSONObject ?: runCatching { JSONObject(it.optString("details")) }.getOrDefault(JSONObject())).text("reason")) } ?: emptyList(), r.optJSONArray("collections")?.objects()?.map { Collection(it.optLong("id"), it.optLong("order_id"), it.optLong("available_minor")) } ?: emptyList()) }

    override suspend fun alerts(page: Int, unreadOnly: Boolean, readId: Long, readAll: Boolean): AlertPage {
        // readId and readAll ride on the listing request, so marking alerts read and fetching the
        // page is one call.
        val body = JSONObject().put("page", page.coerceAtLeast(1)).put("filter", if (unreadOnly) "unread" else "all"); if (readId > 0) body.put("read_id", readId); if (readAll) body.put("read_all", true)
        // target_mode defaults to "jobs", and an alert counts as read when read_at is non-blank.
        val r = aux("notifications", body); return AlertPage(page(r) { RiderAlert(it.optLong("id"), it.optLong("order_id"), it.text("title"), it.text("summary"), it.text("event_type"), (it.optJSONObject("meta") ?: JSONObject()).text("target_mode", "jobs"), it.optJSONObject("meta")?.optLong("ticket_id") ?: 0L, it.text("created_at"), it.text("read_at").isNotBlank()) }, r.optInt("unread_count"), r.optLong("latest_id"))
    }

    /**
     * Contact links pass through ExternalLinks filters, with null results stored as empty strings.
     * Rider order ids of 0 or less are dropped.
     */
    override suspend fun support(page: Int, status: String): SupportPage { val r = aux("support_list", JSONObject().put("page", page.coerceAtLeast(1)).put("status", status)); val contact = r.optJSONObject("contact") ?: JSONObject(); return SupportPage(page(r) { t -> Ticket(t.optLong("id"), t.optLong("order_id"), t.text("category"), t.text("subject"), t.text("description"), t.text("status"), t.text("admin_response"), t.optJSONArray("messages")?.objects()?.map { SupportMessage(it.text("sender_name"), it.text("sender_role"), it.text("body"), it.text("created_at")) } ?: emptyList(), t.text("updated_at")) }, Contact(contact.text("phone"), ExternalLinks.safeTel(contact.text("tel_href")).orEmpty(), ExternalLinks.safeWhatsApp(contact.text("whatsapp_href")).orEmpty()), r.optJSONArray("categories")?.objects()?.map { Category(it.text("code"), it.text("label")) } ?: emptyList(), r.optJSONArray("rider_orders")?.objects()?.map { it.optLong("order_id") }?.filter { it > 0 } ?: emptyList(), r.optInt("open_count")) }

    /**
     * A missing "available" key is an error rather than false. The cached rider takes the
     * server-confirmed value, not the requested one.
     */
    override suspend fun availability(available: Boolean): Boolean { val r = post("bdmr_availability", mapOf("available" to if (available) "1" else "0")); if (!r.has("available")) throw ApiFailure("UNCONFIRMED_RESPONSE", "Availability was not confirmed. Refresh before trying again."); val confirmed = r.flag("available"); config = config?.let { it.copy(rider = it.rider?.copy(available = confirmed)) }; return confirmed }

    override suspend fun mutate(spec: MutationSpec) = mutationLock.withLock {
        // Relies on the cached bootstrap without fetching. The rider!! below cannot fail because
        // riderConfig rejects a null rider.
        val bootstrap = riderConfig(config ?: throw ApiFailure("AUTH_REQUIRED", "Sign in again.", 401))
        // The entry is tagged like "42:<session>" and stored before sending, so a lost response
        // leaves it for retryPending.
        transmit(journal.begin(spec, "${bootstrap.rider!!.id}:${bootstrap.session}"))
    }

    override suspend fun retryPending() = mutationLock.withLock {
        val pending = journal.current() ?: throw ApiFailure("NO_PENDING_ACTION", "There is no unconfirmed action to retry.")
        val b = riderConfig(config ?: throw ApiFailure("AUTH_REQUIRED", "Sign in again before retrying.", 401))
        // An unparsable or different rider prefix compares unequal, clears the entry and throws
        // SESSION_CHANGED.
        pending.session.substringBefore(':').toLongOrNull().takeIf { it == b.rider?.id } ?: run { journal.clear(); throw ApiFailure("SESSION_CHANGED", "This request belongs to a different rider.", 403) }
        transmit(pending)
    }

    // The journal entry is cleared only once the response proves the expected record changed, or on a final client error.
    private suspend fun transmit(p: PendingMutation): MutationReceipt = try {
        // The server must first report ok before the endpoint-specific checks run.
        val r = post(p.endpoint, mapOf("operation" to p.operation, "order_id" to p.orderId.toString(), "input" to p.input)); if (!r.flag("ok")) throw ApiFailure("UNCONFIRMED_RESPONSE", "No authoritative confirmation was received.")
        // Example for handover: ledger_id 15 needs receipt "BDM-15". For commands the returned
        // version must exceed the one sent; a missing input version reads as -1, so any version of
        // 0 or more passes. Endpoints not listed never confirm.
        val input = JSONObject(p.input); val ok = when (p.endpoint) {
            "bdmr_handover" -> r.optLong("ledger_id") > 0 && r.text("receipt") == "BDM-${r.optLong("ledger_id")}" && r.text("kind") == "HANDOVER_DECLARE" && r.number("cash_minor") != null
            "bdmr_command" -> r.optLong("order_id") == p.orderId && (r.number("version")?.let { it > input.optLong("version", -1) } == true) && r.text("state").isNotBlank()
            "bdmr_aux" -> r.optJSONObject("ticket")?.let { it.optLong("id") > 0 && it.optLong("rider_id") == config?.rider?.id } == true; else -> false
        }; if (!ok) throw ApiFailure("UNCONFIRMED_RESPONSE", "The server response did not identify the expected record. Retry the original request safely.")
        // A deliver action also needs state DELIVERED and the explicit rider confirmation method.
        if (p.operation == "deliver" && (r.text("state") != "DELIVERED" || r.text("confirmation_method") != "RIDER_EXPLICIT_CONFIRMATION")) throw ApiFailure("UNCONFIRMED_RESPONSE", "Delivery completion was not authoritatively confirmed.")
        // In the catch below, 4xx errors other than the listed transient codes drop the entry; 5xx
        // errors, listed codes and non-ApiFailure exceptions keep it for retry.
        journal.clear(); MutationReceipt(p.operation, p.orderId, r.text("state"), r.toString())
    } catch (e: ApiFailure) { if (e.http in 400..499 && e.code !in setOf("BUSY", "CASH_BUSY", "INVALID_NONCE", "AUTH_REQUIRED", "UNCONFIRMED_RESPONSE")) journal.clear(); throw e }

    override suspend fun routeResume(job: Delivery): RouteSession {
        // Re-reads the job so GPS starts only while the same run is still OUT_FOR_DELIVERY.
        val current = ownJob(job.id); if (current.runId != job.runId || current.state != "OUT_FOR_DELIVERY") throw ApiFailure("STALE_ASSIGNMENT", "Refresh this delivery before starting GPS.")
        val r = aux("route_resume", JSONObject().put("run_id", job.runId), job.id, "bdmp_resume")
        // The echoed run id must match and server_time must be positive before a RouteSession is
        // built.
        if (!r.flag("ok") || r.optLong("run_id") != job.runId || r.optLong("server_time") <= 0) throw ApiFailure("GPS_RESUME_FAILED", "The active delivery leg could not be verified.")
        return RouteSession(r.optLong("run_id"), r.optLong("server_time"), r.text("leg_started_at"))
    }
    /**
     * request_id is a UUID with dashes removed (32 hex characters). The session is sent in the
     * payload, and failures propagate rather than returning false.
     */
    override suspend fun sendGps(job: Delivery, sample: GpsSample): Boolean { val b = riderConfig(config ?: throw ApiFailure("AUTH_REQUIRED", "Sign in again.", 401)); val r = aux("gps", JSONObject().put("run_id", job.runId).put("request_id", UUID.randomUUID().toString().replace("-", "")).put("latitude", sample.latitude).put("longitude", sample.longitude).put("accuracy", sample.accuracy).put("client_time", sample.clientTime).put("sample_sequence", sample.sequence).put("session", b.session), job.id); return r.flag("ok") }
    /**
     * invalidateOnRestart runs before the request. ApiFailure becomes false, and clearLocally runs
     * in finally whatever the outcome.
     */
    override suspend fun logout(): Boolean { jar.invalidateOnRestart(); return try { post("bdmr_logout", emptyMap()).flag("ok") } catch (e: ApiFailure) { false } finally { clearLocally() } }
    /**
     * The require check throws IllegalArgumentException before any network call when the token is
     * outside 20–4096 characters or the install id is not 8–64 letters, digits, underscores or
     * hyphens.
     */
    override suspend fun registerDevice(token: String, installId: String, appBuild: String, osVersion: String): Boolean { require(token.length in 20..4096 && installId.matches(Regex("^[A-Za-z0-9_-]{8,64}$"))) { "Invalid token/install id" }; val r = post("bdmr_register_device", mapOf("token" to token, "install_id" to installId, "app_build" to appBuild, "os_version" to osVersion)); return r.flag("registered") }
    /**
     * An invalid install id returns false without a request, and server errors are swallowed as
     * false.
     */
    override suspend fun unregisterDevice(installId: String): Boolean { if (!installId.matches(Regex("^[A-Za-z0-9_-]{8,64}$"))) return false; return try { post("bdmr_unregister_device", mapOf("install_id" to installId)).flag("ok") } catch (e: ApiFailure) { false } }
    /**
     * Also drops the journal, so a pending action is discarded here, unlike after clearExpired.
     */
    override fun clearLocally() { config = null; jar.clear(); journal.clear() }

    private fun <T> page(j: JSONObject, parse: (JSONObject) -> T): Page<T> {
        // A missing rows array or total is treated as an unconfirmed response rather than an empty
        // list.
        val rows = j.optJSONArray("rows")?.objects() ?: throw ApiFailure("UNCONFIRMED_RESPONSE", "The server returned incomplete list data. Refresh safely.")
        val total = j.number("total") ?: throw ApiFailure("UNCONFIRMED_RESPONSE", "The server returned incomplete list data. Refresh safely.")
        if (total < 0) throw ApiFailure("UNCONFIRMED_RESPONSE", "Invalid list total. Refresh safely.")
        // total is clamped, so 3000000000 becomes 2147483647. Missing page and per_page default to
        // 1 and 20.
        return Page(rows.map(parse), total.coerceAtMost(Int.MAX_VALUE.toLong()).toInt(), j.optInt("page", 1), j.optInt("per_page", 20))
    }
    /**
     * Failures with these codes make restore, post and transmit's caller paths wipe cached config
     * and cookies.
     */
    companion object { val AUTH_CODES = setOf("AUTH_REQUIRED", "RIDER_INACTIVE", "INVALID_RIDER", "RIDER_ACCOUNT_REQUIRED", "DEMO_EXCLUDED", "FORBIDDEN") }
}

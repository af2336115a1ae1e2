// Stand-in for the delivery backend (a test/host stand-in, not the product): the state of the WordPress-style delivery
// site (riders, sessions, nonces, orders and runs, cash ledger, alerts, tickets, GPS samples, devices) and the
// delivery panel and admin-ajax actions the rider app calls (shared/backend-contract.md). Callers hold its lock.
package stubs.backend

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.math.BigDecimal
import java.security.SecureRandom
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

internal class Fail(val status: Int, val code: String, message: String) : Exception(message)
internal class Reply(val status: Int, val body: String, val type: String = "application/json; charset=UTF-8", val cookie: String? = null)

internal class User(val id: Long, val login: String, val password: String, val name: String, val rider: Boolean, var available: Boolean)
internal class Session(val token: String, val user: User, val key: String, var nonce: String)
internal class Order(val id: Long, val data: JsonObject) {
    var state = "UNASSIGNED"; var version = 1L; var run: Run? = null; var collected = false; var proof = ""
    val cod get() = data.s("payment_method") == "cod"
    val totalMinor get() = money(data.s("total")) ?: 0L
}
internal class Run(val id: Long, val order: Order, val rider: User, val attempt: Int, val assignedAt: Long) {
    var startedAt: Long? = null; var endedAt: Long? = null; var status = "ASSIGNED"; var reason = ""
}
internal class Entry(val id: Long, val rider: User, val orderId: Long, val kind: String, val minor: Long, val parentId: Long, val at: Long, val details: Map<String, Any?>)
internal class Alert(val id: Long, val rider: User, val orderId: Long, val title: String, val summary: String, val type: String, val target: String, val ticketId: Long, val at: Long) { var readAt: Long? = null }
internal class Message(val name: String, val role: String, val body: String, val at: Long)
internal class Ticket(val id: Long, val rider: User, val orderId: Long, val category: String, val subject: String, val description: String, val at: Long) {
    var status = "OPEN"; var updatedAt = at; val messages = mutableListOf<Message>()
}

internal val gson = GsonBuilder().serializeNulls().create()
internal fun JsonObject.s(k: String): String = get(k)?.takeIf { it.isJsonPrimitive }?.asString ?: ""
internal fun JsonObject.l(k: String): Long? = s(k).toLongOrNull()
internal fun JsonObject.b(k: String): Boolean = s(k) in setOf("true", "1")
internal fun money(value: String): Long? = value.trim().takeIf { it.matches(Regex("^\\d{1,10}(\\.\\d{1,2})?$")) }?.let { BigDecimal(it).movePointRight(2).longValueExact() }
internal fun decimal(minor: Long): String = BigDecimal.valueOf(minor, 2).toPlainString()
internal fun stamp(ms: Long?): String? = ms?.let { DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC).format(Instant.ofEpochMilli(it)) }
private val random = SecureRandom()
internal fun hex(bytes: Int) = ByteArray(bytes).also(random::nextBytes).joinToString("") { "%02x".format(it) }

internal class Site(seed: JsonObject) {
    private val config = seed.getAsJsonObject("site")
    private val defaults = seed.getAsJsonObject("order_defaults") ?: JsonObject()
    val users = seed.getAsJsonArray("users").map { it.asJsonObject }.map {
        User(it.l("id")!!, it.s("login"), it.s("password"), it.s("name"), it.s("role") == "rider", it.b("available"))
    }
    val orders = linkedMapOf<Long, Order>(); val runs = mutableListOf<Run>(); val ledger = mutableListOf<Entry>()
    val alerts = mutableListOf<Alert>(); val tickets = mutableListOf<Ticket>()
    val sessions = linkedMapOf<String, Session>(); var anonymousNonce = hex(12)
    val gps = mutableListOf<GpsPoint>(); val devices = mutableListOf<Pair<User, DeviceRegistration>>()
    val pushes = mutableListOf<DevicePush>(); val outbox = mutableListOf<DevicePush>()
    val log = mutableListOf<String>(); val seenRequestIds = linkedSetOf<String>()
    private val done = mutableMapOf<String, Pair<String, Map<String, Any?>>>()
    private val allocations = mutableMapOf<Long, List<Pair<Long, Long>>>() // declaration id -> (collection id, minor)
    private var runSeq = 9000L; private var ledgerSeq = 7000L; private var alertSeq = 0L; private var ticketSeq = 300L

    init {
        val now = System.currentTimeMillis()
        for (o in seed.getAsJsonArray("orders").map { it.asJsonObject }) {
            val order = order(o.l("order_id")!!, o); val login = o.s("rider").ifBlank { null } ?: continue
            val at = now - ((o.get("hours_ago")?.asDouble ?: 1.0) * 3_600_000).toLong()
            val run = assign(rider(login), order.id, at = at); val target = o.s("state")
            if (target != "ASSIGNED") alerts.last().readAt = at
            for (step in listOf("ACCEPTED", "PICKED_UP", "OUT_FOR_DELIVERY")) {
                if (target == "ASSIGNED" || order.state == target) break
                order.state = step; if (step == "OUT_FOR_DELIVERY") run.startedAt = at + 600_000
            }
            if (o.b("collected")) collect(order, order.totalMinor, "", at + 1_200_000)
            if (order.state != target) end(run, target, o.s("reason"), at + 1_800_000).also { if (target == "DELIVERED") order.proof = "RIDER_CONFIRMED" }
        }
        for (t in seed.getAsJsonArray("tickets")?.map { it.asJsonObject }.orEmpty()) {
            val at = now - ((t.get("hours_ago")?.asDouble ?: 1.0) * 3_600_000).toLong()
            val ticket = Ticket(t.l("id") ?: ++ticketSeq, rider(t.s("rider")), t.l("order_id") ?: 0, t.s("category"), t.s("subject"), t.s("description"), at)
            ticketSeq = maxOf(ticketSeq, ticket.id); tickets += ticket; ticket.status = t.s("status").ifBlank { "OPEN" }
            t.getAsJsonArray("messages")?.forEach { m -> val admin = m.asJsonObject.s("role") == "admin"
                ticket.messages += Message(if (admin) dispatchName else ticket.rider.name, if (admin) "admin" else "rider", m.asJsonObject.s("body"), at + 600_000) }
            ticket.updatedAt = at + 600_000
        }
    }

    private val dispatchName get() = users.firstOrNull { !it.rider }?.name ?: "Dispatch"
    fun rider(login: String) = users.firstOrNull { it.login == login && it.rider } ?: throw IllegalArgumentException("no rider $login")
    private fun order(id: Long, seed: JsonObject? = null): Order = orders.getOrPut(id) {
        Order(id, defaults.deepCopy().also { d -> seed?.entrySet()?.forEach { (k, v) -> d.add(k, v) } })
    }
    private fun own(rider: User) = runs.filter { it.rider == rider }

    // ---- Dispatch -------------------------------------------------------------------------------------------------
    fun assign(rider: User, orderId: Long, type: String = "ASSIGN", at: Long = System.currentTimeMillis()): Run {
        val o = order(orderId)
        check(o.run == null) { "order $orderId already has run ${o.run?.id}; reassign or cancel it" }
        check(o.state != "DELIVERED") { "order $orderId is delivered" }
        val run = Run(++runSeq, o, rider, runs.count { it.order == o } + 1, at)
        runs += run; o.run = run; o.state = "ASSIGNED"; o.proof = ""; o.version++
        alert(rider, o.id, "New delivery assigned", "Order #${o.id} · ${o.data.s("customer_name")} · ₹${decimal(o.totalMinor)}${if (o.cod) " COD" else " prepaid"}", type, "jobs", 0, at)
        push(rider, type, o.id, run.id); return run
    }
    fun reassign(orderId: Long, to: User): Run {
        val o = orders[orderId] ?: throw IllegalArgumentException("no order $orderId")
        o.run?.let { end(it, "REASSIGNED", "Reassigned by dispatch"); cancelled(it, "Delivery reassigned") }
        return assign(to, orderId, "REASSIGN")
    }
    fun cancel(orderId: Long) {
        val run = orders[orderId]?.run ?: throw IllegalStateException("order $orderId has no active run")
        end(run, "CANCELLED", "Cancelled by dispatch"); run.order.version++; cancelled(run, "Delivery cancelled")
    }
    private fun cancelled(run: Run, title: String) {
        alert(run.rider, run.order.id, title, "Order #${run.order.id} is no longer assigned to you.", "CANCEL", "history", 0)
        push(run.rider, "CANCEL", run.order.id, run.id)
    }
    fun settle(declarationId: Long, ack: Boolean) {
        val d = ledger.firstOrNull { it.id == declarationId && it.kind == "HANDOVER_DECLARE" } ?: throw IllegalArgumentException("no declaration $declarationId")
        check(ledger.none { it.parentId == d.id }) { "declaration $declarationId is already settled" }
        val kind = if (ack) "HANDOVER_ACK" else "HANDOVER_REJECT"
        ledger += Entry(++ledgerSeq, d.rider, 0, kind, d.minor, d.id, System.currentTimeMillis(), mapOf("declared_minor" to d.minor, "reason" to if (ack) "Received by dispatch" else "Cash not received"))
        alert(d.rider, 0, if (ack) "Cash handover received" else "Cash handover rejected", "BDM-${d.id} · ₹${decimal(d.minor)}", kind, "cash", 0)
    }
    fun replyToTicket(id: Long, message: String) {
        val t = tickets.firstOrNull { it.id == id } ?: throw IllegalArgumentException("no ticket $id")
        t.messages += Message(dispatchName, "admin", message, System.currentTimeMillis()); t.updatedAt = System.currentTimeMillis()
        alert(t.rider, t.orderId, "Dispatch replied", "#${t.id} ${t.subject}", "TICKET_REPLY", "support", t.id)
    }
    private fun alert(rider: User, orderId: Long, title: String, summary: String, type: String, target: String, ticketId: Long, at: Long = System.currentTimeMillis()) {
        alerts += Alert(++alertSeq, rider, orderId, title, summary, type, target, ticketId, at)
    }
    private fun push(rider: User, type: String, orderId: Long, runId: Long) = devices.filter { it.first == rider }.forEach { (_, d) ->
        outbox += DevicePush(d.token, mapOf("event_id" to "evt_${hex(12)}", "event_type" to type, "rider_id" to "${rider.id}", "order_id" to "$orderId", "run_id" to "$runId"))
    }
    private fun end(run: Run, status: String, reason: String, at: Long = System.currentTimeMillis()) {
        run.endedAt = at; run.status = status; run.reason = reason; run.order.run = null
        run.order.state = if (status == "REJECTED") "UNASSIGNED" else status
    }

    // ---- Delivery panel -------------------------------------------------------------------------------------------
    fun session(cookie: String?): Session? = cookie?.split(';')?.map { it.trim() }
        ?.firstOrNull { it.startsWith("$COOKIE=") }?.substringAfter('=')?.let(sessions::get)

    fun panel(s: Session?): Reply {
        val rider = s?.user?.takeIf { it.rider }
        val bdmr = linkedMapOf("ajax" to AJAX, "nonce" to (s?.nonce ?: anonymousNonce), "signed_in" to (s != null), "admin" to (s != null && !s.user.rider),
            "rider_profile" to rider?.let { mapOf("id" to it.id, "name" to it.name, "login" to it.login, "available" to it.available) },
            "session_key" to (s?.key ?: ""), "support_contact" to config.get("support_contact"), "support_categories" to config.get("support_categories"),
            "gps" to config.get("gps"), "ver" to config.s("ver"), "timezone" to config.s("timezone").ifBlank { "Asia/Kolkata" })
        return Reply(200, "<!doctype html><html><head><meta charset=\"utf-8\"><title>Delivery panel</title>\n<script>\nwindow.BDMR = ${gson.toJson(bdmr)};\n</script>\n" +
            "</head><body><div id=\"bdmr-app\">Loading the delivery panel…</div></body></html>\n", "text/html; charset=UTF-8")
    }

    // ---- admin-ajax -----------------------------------------------------------------------------------------------
    fun ajax(f: Map<String, String>, cookie: String?): Reply {
        val action = f["action"].orEmpty(); val sub = f["mode"] ?: f["operation"]; val op = sub.orEmpty()
        log += if (sub != null) "$action:$sub" else action
        if (action !in ACTIONS) return Reply(400, "0", "text/html; charset=UTF-8")
        return try {
            if (action == "bdmr_login") return login(f)
            val s = session(cookie) ?: throw Fail(401, "AUTH_REQUIRED", "Your session has expired. Sign in again.")
            // A nonce in this stub is one random value per session, compared for exact equality,
            // that changes only when it is replaced. WordPress differs: wp_verify_nonce recomputes
            // a hash of the action, the user, the session and a time tick, so its nonces lapse
            // within about a day.
            if (f["nonce"] != s.nonce) throw Fail(403, "INVALID_NONCE", "The security check expired. Refresh and try again.")
            if (action == "bdmr_logout") { sessions.remove(s.token); return Reply(200, gson.toJson(mapOf("ok" to true)), cookie = "$COOKIE=deleted; Path=/; Secure; HttpOnly; Max-Age=0") }
            if (!s.user.rider) throw Fail(403, "RIDER_ACCOUNT_REQUIRED", "Use your own active delivery partner account, not an administrator account.")
            val input = f["input"]?.let { runCatching { JsonParser.parseString(it).asJsonObject }.getOrNull() ?: throw Fail(400, "INVALID_INPUT", "Malformed input.") } ?: JsonObject()
            val orderId = f["order_id"]?.toLongOrNull() ?: 0L; val u = s.user
            val out: Map<String, Any?> = when (action) {
                "bdmr_read" -> when (f["mode"]) {
                    "jobs" -> jobs(u, f["page"]?.toIntOrNull() ?: 1)
                    "job" -> delivery(active(u, orderId))
                    "history" -> history(u, f["page"]?.toIntOrNull() ?: 1, f["state"].orEmpty(), orderId)
                    else -> throw Fail(400, "UNKNOWN_MODE", "Unknown read mode.")
                }
                "bdmr_command" -> mutation(u, action, op, orderId, input) { command(u, op, orderId, input) }
                "bdmr_handover" -> if (op != "declare") throw Fail(400, "UNKNOWN_OPERATION", "Unknown operation.") else mutation(u, action, op, 0, input) { declare(u, input) }
                "bdmr_availability" -> { u.available = f["available"] in setOf("1", "true"); mapOf("ok" to true, "available" to u.available) }
                "bdmr_aux" -> when (sub) {
                    "finance" -> finance(u)
                    "notifications" -> notifications(u, input)
                    "support_list" -> supportList(u, input)
                    "support_create", "support_reply" -> mutation(u, action, op, 0, input) { mapOf("ok" to true, "ticket" to ticketJson(if (op == "support_create") createTicket(u, input) else replyTicket(u, input))) }
                    "gps" -> gpsSample(s, orderId, input)
                    else -> throw Fail(400, "UNKNOWN_OPERATION", "Unknown operation.")
                }
                "bdmp_resume" -> if (op != "route_resume") throw Fail(400, "UNKNOWN_OPERATION", "Unknown operation.") else resume(u, orderId, input)
                "bdmr_register_device" -> register(u, f)
                else -> { devices.removeAll { it.first == u && it.second.installId == f["install_id"] }; mapOf("ok" to true) }
            }
            Reply(200, gson.toJson(out))
        } catch (e: Fail) { Reply(e.status, gson.toJson(mapOf("ok" to false, "code" to e.code, "message" to e.message)))
        } catch (e: RuntimeException) { Reply(500, gson.toJson(mapOf("ok" to false, "code" to "SERVER_ERROR", "message" to "Stand-in error: $e"))) }
    }

    private fun login(f: Map<String, String>): Reply {
        if (f["nonce"] != anonymousNonce) throw Fail(403, "INVALID_NONCE", "The security check expired. Refresh and try again.")
        val u = users.firstOrNull { it.login == f["login"]?.trim() && it.password == f["password"] }
            ?: throw Fail(401, "INVALID_LOGIN", "The username or password is incorrect.")
        val s = Session(hex(24), u, hex(32), hex(12)); sessions[s.token] = s
        // In this stub the cookie value is only a random session token. A WordPress logged-in
        // cookie holds the user login, an expiry time, a session token and a hash.
        return Reply(200, gson.toJson(mapOf("ok" to true, "user_id" to u.id)), cookie = "$COOKIE=${s.token}; Path=/; Secure; HttpOnly")
    }

    // A replayed request_id returns the first success unchanged; a new one runs [apply].
    private fun mutation(u: User, endpoint: String, op: String, orderId: Long, input: JsonObject, apply: () -> Map<String, Any?>): Map<String, Any?> {
        val id = input.s("request_id").takeIf { it.matches(Regex("^[A-Za-z0-9_-]{8,64}$")) } ?: throw Fail(422, "INVALID_REQUEST_ID", "The request id is missing.")
        val what = "$endpoint:$op:$orderId"
        done["${u.id}:$id"]?.let { (sig, out) -> if (sig != what) throw Fail(409, "REQUEST_ID_REUSED", "This request id was used for another action."); log[log.lastIndex] += " (replay)"; return out }
        return apply().also { done["${u.id}:$id"] = what to it; seenRequestIds += id }
    }

    private fun active(u: User, orderId: Long): Order = orders[orderId]?.takeIf { it.run?.rider == u }
        ?: throw Fail(404, "NOT_ASSIGNED", "This delivery is no longer assigned to you.")

    fun allowed(o: Order): List<String> = when (o.state) {
        "ASSIGNED" -> listOf("accept", "reject")
        "ACCEPTED" -> listOf("pickup", "reject", "fail")
        "PICKED_UP" -> listOf("start", "fail", "reschedule_request", "return_request")
        "OUT_FOR_DELIVERY" -> listOf(if (o.cod && !o.collected) "collect" else "deliver", "fail", "reschedule_request", "return_request")
        else -> emptyList()
    }

    private fun delivery(o: Order): Map<String, Any?> = linkedMapOf<String, Any?>("order_id" to o.id, "version" to o.version, "run_id" to (o.run?.id ?: 0L), "state" to o.state).apply {
        for (k in listOf("customer_name", "delivery_address", "phone", "instructions", "delivery_slot", "delivery_coords")) put(k, o.data.get(k))
        put("total", decimal(o.totalMinor)); for (k in listOf("currency", "payment_method", "payment_readiness", "packing_ready", "address_serviceable")) put(k, o.data.get(k))
        put("expected_minor", if (o.cod) o.totalMinor else null); put("collection_recorded", o.collected); put("confirmation_ready", !o.cod || o.collected)
        put("proof_status", o.proof); put("exception", o.data.s("exception")); put("allowed_actions", allowed(o)); put("items", o.data.get("items"))
        put("synchronization", "CURRENT"); put("provenance", "VERIFIED_CURRENT")
    }

    private fun <T> page(all: List<T>, page: Int, row: (T) -> Any?): LinkedHashMap<String, Any?> { val p = page.coerceAtLeast(1)
        return linkedMapOf("ok" to true, "rows" to all.drop((p - 1) * PER_PAGE).take(PER_PAGE).map(row), "total" to all.size, "page" to p, "per_page" to PER_PAGE) }

    private fun jobs(u: User, p: Int) = page(orders.values.filter { it.run?.rider == u }.sortedBy { it.run!!.id }, p, ::delivery).apply {
        val zone = ZoneId.of(config.s("timezone").ifBlank { "Asia/Kolkata" })
        put("rider_profile", mapOf("id" to u.id, "name" to u.name, "available" to u.available))
        put("counts", mapOf("active" to orders.values.count { it.run?.rider == u },
            "delivered_today" to own(u).count { it.status == "DELIVERED" && Instant.ofEpochMilli(it.endedAt!!).atZone(zone).toLocalDate() == LocalDate.now(zone) },
            "cash_minor" to cash(u)))
        put("gps", config.get("gps"))
    }

    private fun history(u: User, p: Int, state: String, orderId: Long) = page(own(u).filter { it.endedAt != null && (state.isBlank() || it.status == state) && (orderId <= 0 || it.order.id == orderId) }
        .sortedWith(compareByDescending<Run> { it.endedAt }.thenByDescending { it.id }), p) {
        mapOf("id" to it.id, "order_id" to it.order.id, "status" to it.status, "customer_name" to it.order.data.s("customer_name"), "assigned_at" to stamp(it.assignedAt),
            "started_at" to stamp(it.startedAt), "ended_at" to stamp(it.endedAt), "reason" to it.reason, "attempt_no" to it.attempt)
    }

    private fun command(u: User, op: String, orderId: Long, input: JsonObject): Map<String, Any?> {
        val o = active(u, orderId); val run = o.run!!; val previous = o.state
        if (input.l("version") != o.version) throw Fail(409, "STALE_VERSION", "This delivery changed. Refresh.")
        if (op !in allowed(o)) throw Fail(409, "ACTION_NOT_ALLOWED", "This action is not available while the delivery is ${o.state}.")
        val reason = input.s("reason").trim(); val ready = o.data.b("packing_ready") && o.data.b("address_serviceable") && o.data.s("payment_readiness") in setOf("COD_DUE", "UPI_VERIFIED") && o.data.s("exception").isBlank()
        when (op) {
            "accept" -> o.state = "ACCEPTED"
            "pickup", "start" -> { if (!ready) throw Fail(409, "READINESS_LOST", "This delivery is not ready to move. Refresh.")
                if (op == "pickup") o.state = "PICKED_UP" else { o.state = "OUT_FOR_DELIVERY"; run.startedAt = System.currentTimeMillis() } }
            "collect" -> { val minor = money(input.s("amount")) ?: throw Fail(422, "INVALID_AMOUNT", "Enter the amount collected in rupees.")
                if (minor != o.totalMinor && reason.length < 5) throw Fail(422, "REASON_REQUIRED", "Explain why the amount differs from ₹${decimal(o.totalMinor)}.")
                collect(o, minor, reason, System.currentTimeMillis()) }
            "deliver" -> { if (!input.b("confirm_delivery") || input.s("confirmation_ack") != "CONFIRMED") throw Fail(422, "CONFIRMATION_REQUIRED", "Confirm the handover to the customer.")
                o.proof = "RIDER_CONFIRMED"; end(run, "DELIVERED", input.s("confirmation_note").trim()) }
            "reject" -> { if (reason.length < 8) throw Fail(422, "REASON_REQUIRED", "Give a reason of at least 8 characters."); end(run, "REJECTED", reason) }
            else -> { if (input.s("reason_code") !in REASON_CODES) throw Fail(422, "REASON_REQUIRED", "Choose a reason.")
                end(run, mapOf("fail" to "FAILED", "reschedule_request" to "RESCHEDULE_REQUESTED", "return_request" to "RETURN_REQUESTED").getValue(op), "${input.s("reason_code")}: $reason".trimEnd(' ', ':')) }
        }
        o.version++
        return linkedMapOf<String, Any?>("ok" to true, "order_id" to o.id, "run_id" to run.id, "version" to o.version, "state" to o.state, "previous_state" to previous, "delivery" to delivery(o)).apply {
            if (op == "deliver") putAll(mapOf("confirmation_method" to "RIDER_EXPLICIT_CONFIRMATION", "orderId" to "${o.id}", "status" to o.state, "deliveredAt" to stamp(run.endedAt),
                "previousStatus" to previous, "paymentMethod" to o.data.s("payment_method"), "confirmed_by_rider_name" to u.name, "confirmed_at_utc" to stamp(run.endedAt),
                "cod_collected_minor" to ledger.filter { it.kind == "COLLECTION" && it.orderId == o.id && it.rider == u }.takeIf { it.isNotEmpty() }?.sumOf { it.minor }))
        }
    }

    private fun collect(o: Order, minor: Long, reason: String, at: Long) {
        o.collected = true; o.run?.let { ledger += Entry(++ledgerSeq, it.rider, o.id, "COLLECTION", minor, 0, at, mapOf("expected_minor" to o.totalMinor, "reason" to reason)) }
    }
    private fun available(c: Entry) = c.minor - allocations.filter { (d, _) -> ledger.none { it.parentId == d && it.kind == "HANDOVER_REJECT" } }.values.flatten().filter { it.first == c.id }.sumOf { it.second }
    private fun cash(u: User) = ledger.filter { it.rider == u }.sumOf { when (it.kind) { "COLLECTION" -> it.minor; "REVERSAL", "HANDOVER_ACK" -> -it.minor; else -> 0L } }

    private fun declare(u: User, input: JsonObject): Map<String, Any?> {
        val minor = money(input.s("amount"))?.takeIf { it > 0 } ?: throw Fail(422, "INVALID_AMOUNT", "Enter the amount handed over in rupees.")
        val ids = input.getAsJsonArray("collection_ids")?.mapNotNull { it.asString.toLongOrNull() }.orEmpty()
        val mine = ledger.filter { it.rider == u && it.kind == "COLLECTION" && available(it) > 0 }
        if (ids.any { id -> mine.none { it.id == id } }) throw Fail(422, "INVALID_COLLECTION", "A selected collection is not available for handover.")
        val pool = mine.filter { ids.isEmpty() || it.id in ids }.sortedBy { it.id }
        if (pool.sumOf(::available) < minor) throw Fail(422, "AMOUNT_EXCEEDS_CASH", "The amount is more than the cash available for handover.")
        var left = minor; val parts = pool.mapNotNull { c -> minOf(left, available(c)).takeIf { it > 0 }?.also { left -= it }?.let { c.id to it } }
        val row = Entry(++ledgerSeq, u, 0, "HANDOVER_DECLARE", minor, 0, System.currentTimeMillis(), mapOf("declared_minor" to minor, "reason" to input.s("reason").trim(), "collection_ids" to parts.map { it.first }))
        ledger += row; allocations[row.id] = parts
        return mapOf("ok" to true, "ledger_id" to row.id, "receipt" to "BDM-${row.id}", "kind" to row.kind, "cash_minor" to cash(u), "declared_minor" to minor, "currency" to "INR")
    }

    private fun finance(u: User) = mapOf("ok" to true, "cash_minor" to cash(u), "currency" to "INR",
        "rows" to ledger.filter { it.rider == u }.sortedByDescending { it.id }.map { mapOf("id" to it.id, "order_id" to it.orderId, "kind" to it.kind, "amount_minor" to it.minor, "currency" to "INR", "parent_id" to it.parentId, "created_at" to stamp(it.at), "details" to it.details) },
        "collections" to ledger.filter { it.rider == u && it.kind == "COLLECTION" && available(it) > 0 }.map { mapOf("id" to it.id, "order_id" to it.orderId, "available_minor" to available(it)) })

    private fun notifications(u: User, input: JsonObject): Map<String, Any?> {
        val mine = alerts.filter { it.rider == u }; val now = System.currentTimeMillis()
        input.l("read_id")?.let { id -> mine.firstOrNull { it.id == id && it.readAt == null }?.readAt = now }
        if (input.b("read_all")) mine.filter { it.readAt == null }.forEach { it.readAt = now }
        return page(mine.filter { input.s("filter") != "unread" || it.readAt == null }.sortedByDescending { it.id }, input.l("page")?.toInt() ?: 1) {
            mapOf("id" to it.id, "order_id" to it.orderId, "title" to it.title, "summary" to it.summary, "event_type" to it.type, "meta" to mapOf("target_mode" to it.target, "ticket_id" to it.ticketId),
                "created_at" to stamp(it.at), "read_at" to stamp(it.readAt))
        }.apply { put("unread_count", mine.count { it.readAt == null }); put("latest_id", mine.maxOfOrNull { it.id } ?: 0L) }
    }

    private fun ticketJson(t: Ticket) = mapOf("id" to t.id, "rider_id" to t.rider.id, "order_id" to t.orderId, "category" to t.category, "subject" to t.subject, "description" to t.description,
        "status" to t.status, "admin_response" to (t.messages.lastOrNull { it.role == "admin" }?.body ?: ""), "created_at" to stamp(t.at), "updated_at" to stamp(t.updatedAt),
        "messages" to t.messages.map { mapOf("sender_name" to it.name, "sender_role" to it.role, "body" to it.body, "created_at" to stamp(it.at)) })

    private fun supportList(u: User, input: JsonObject) = page(tickets.filter { it.rider == u && (input.s("status") != "ACTIVE" || it.status != "CLOSED") }.sortedByDescending { it.id }, input.l("page")?.toInt() ?: 1, ::ticketJson).apply {
        put("contact", config.get("support_contact")); put("categories", config.get("support_categories"))
        put("rider_orders", own(u).sortedByDescending { it.id }.map { it.order.id }.distinct().map { mapOf("order_id" to it) })
        put("open_count", tickets.count { it.rider == u && it.status != "CLOSED" })
    }

    private fun createTicket(u: User, input: JsonObject): Ticket {
        if (config.getAsJsonArray("support_categories").none { it.asJsonObject.s("code") == input.s("category") }) throw Fail(422, "INVALID_CATEGORY", "Choose a category.")
        val orderId = input.l("order_id") ?: 0L
        if (orderId > 0 && own(u).none { it.order.id == orderId }) throw Fail(422, "INVALID_ORDER", "That order is not one of your deliveries.")
        if (input.s("subject").isBlank() || input.s("description").isBlank()) throw Fail(422, "INVALID_TICKET", "Enter a subject and a description.")
        return Ticket(++ticketSeq, u, orderId, input.s("category"), input.s("subject").trim(), input.s("description").trim(), System.currentTimeMillis()).also { tickets += it }
    }

    private fun replyTicket(u: User, input: JsonObject): Ticket {
        val t = tickets.firstOrNull { it.id == input.l("ticket_id") && it.rider == u } ?: throw Fail(404, "TICKET_NOT_FOUND", "This request was not found.")
        val status = input.s("status"); val message = input.s("message").trim(); val now = System.currentTimeMillis()
        if (status !in setOf("", "OPEN", "CLOSED") || (status.isEmpty() && message.isEmpty())) throw Fail(422, "INVALID_REPLY", "Write a message.")
        if (status.isEmpty() && t.status == "CLOSED") throw Fail(409, "TICKET_CLOSED", "This request is closed. Reopen it first.")
        if (status.isNotEmpty()) t.status = status
        if (message.isNotEmpty()) t.messages += Message(u.name, "rider", message, now)
        t.updatedAt = now; return t
    }

    private fun gpsSample(s: Session, orderId: Long, input: JsonObject): Map<String, Any?> {
        val run = active(s.user, orderId).run!!; val lat = input.s("latitude").toDoubleOrNull(); val lng = input.s("longitude").toDoubleOrNull()
        if (input.s("session") != s.key || input.l("run_id") != run.id || run.order.state != "OUT_FOR_DELIVERY") throw Fail(409, "GPS_NOT_ACTIVE", "This delivery leg is not sharing GPS.")
        if (lat == null || lng == null || lat !in -90.0..90.0 || lng !in -180.0..180.0) throw Fail(422, "INVALID_LOCATION", "Invalid location.")
        if (seenRequestIds.add(input.s("request_id"))) gps += GpsPoint(s.user.login, orderId, run.id, lat, lng, input.s("accuracy").toDoubleOrNull() ?: 0.0, input.l("client_time") ?: 0, input.l("sample_sequence") ?: 0, input.s("request_id"))
        return mapOf("ok" to true)
    }

    private fun resume(u: User, orderId: Long, input: JsonObject): Map<String, Any?> {
        val run = active(u, orderId).run!!
        if (input.l("run_id") != run.id || run.order.state != "OUT_FOR_DELIVERY") throw Fail(409, "ROUTE_NOT_ACTIVE", "This delivery leg is not active.")
        return mapOf("ok" to true, "run_id" to run.id, "server_time" to System.currentTimeMillis() / 1000, "leg_started_at" to "${(run.startedAt ?: 0) / 1000}")
    }

    private fun register(u: User, f: Map<String, String>): Map<String, Any?> {
        val token = f["token"].orEmpty(); val install = f["install_id"].orEmpty()
        if (token.length !in 20..4096 || !install.matches(Regex("^[A-Za-z0-9_-]{8,64}$"))) throw Fail(422, "INVALID_DEVICE", "Invalid device registration.")
        devices.removeAll { it.second.installId == install }
        devices += u to DeviceRegistration(u.login, token, install, f["app_build"].orEmpty(), f["os_version"].orEmpty())
        return mapOf("ok" to true, "registered" to true)
    }

    companion object {
        const val AJAX = "https://shop.example/wp-admin/admin-ajax.php"
        const val COOKIE = "wordpress_logged_in_5c2b1f"
        const val PER_PAGE = 20
        val ACTIONS = setOf("bdmr_login", "bdmr_logout", "bdmr_read", "bdmr_command", "bdmr_handover", "bdmr_availability", "bdmr_aux", "bdmp_resume", "bdmr_register_device", "bdmr_unregister_device")
        val REASON_CODES = setOf("CUSTOMER_UNAVAILABLE", "CUSTOMER_REFUSED", "INCORRECT_ADDRESS", "PAYMENT_ISSUE", "DAMAGED_ITEM", "MISSING_ITEM", "RIDER_UNAVAILABLE", "CUSTOMER_RESCHEDULE", "OTHER")
    }
}

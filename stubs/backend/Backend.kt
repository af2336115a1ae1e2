// Stand-in for the delivery backend (a test/host stand-in, not the product): serves the WordPress-style delivery site
// of Site.kt as https://shop.example on 127.0.0.1 (okhttp mockwebserver with an okhttp-tls certificate minted at
// start-up), writes a trust store holding that certificate, and offers dispatch actions (assign, reassign, cancel,
// handover acknowledgement, ticket reply) and read-only views, for tests in the same JVM and for a person at a console.
package stubs.backend

import com.google.gson.JsonParser
import java.io.File
import java.net.InetAddress
import java.net.URLDecoder
import java.security.KeyStore
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import java.util.logging.Logger
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate

data class DeliveryInfo(val orderId: Long, val state: String, val version: Long, val runId: Long, val riderLogin: String?, val collectionRecorded: Boolean, val allowedActions: List<String>)
data class GpsPoint(val riderLogin: String, val orderId: Long, val runId: Long, val latitude: Double, val longitude: Double, val accuracy: Double, val clientTime: Long, val sequence: Long, val requestId: String)
data class DeviceRegistration(val riderLogin: String, val token: String, val installId: String, val appBuild: String, val osVersion: String)
/** A data-only FCM message the backend addressed to a registered device (keys event_id, event_type, rider_id, order_id, run_id). */
data class DevicePush(val token: String, val data: Map<String, String>)
data class LedgerLine(val id: Long, val riderLogin: String, val orderId: Long, val kind: String, val amountMinor: Long, val parentId: Long)

class Backend private constructor(private val site: Site, val trustStore: File, port: Int) {
    private val server = MockWebServer()
    val trustStorePassword: String = PASSWORD
    /** Receives each push as dispatch sends it, after the backend's lock is released (the host delivers it to the app). */
    @Volatile var pushListener: ((DevicePush) -> Unit)? = null

    init {
        Logger.getLogger(MockWebServer::class.java.name).level = Level.WARNING
        val store = KeyStore.getInstance("PKCS12").apply { load(null, null); setCertificateEntry("shop.example", certificate.certificate) }
        trustStore.absoluteFile.parentFile?.mkdirs(); trustStore.outputStream().use { store.store(it, PASSWORD.toCharArray()) }
        File(trustStore.path.substringBeforeLast('.') + ".pem").writeText(certificate.certificatePem())
        server.useHttps(HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), false)
        server.dispatcher = object : Dispatcher() { override fun dispatch(request: RecordedRequest) = respond(request) }
        server.start(InetAddress.getByName("127.0.0.1"), port)
    }

    val port: Int get() = server.port
    fun stop() = server.shutdown()

    /** The next admin-ajax call with this action (e.g. "bdmr_command") is applied, but its answer is lost on the way. */
    @Volatile var loseNextAnswerTo: String? = null

    private fun respond(r: RecordedRequest): MockResponse {
        val path = r.requestUrl?.encodedPath.orEmpty(); val body = r.body.readUtf8(); val cookie = r.headers.values("Cookie").joinToString("; ").ifEmpty { null }
        val reply = locked { when {
            r.method == "GET" && path == "/delivery-panel/" -> { site.log += "GET /delivery-panel/"; site.panel(site.session(cookie)) }
            r.method == "POST" && path == "/wp-admin/admin-ajax.php" -> site.ajax(form(body), cookie)
            path == "/wp-admin/admin-ajax.php" -> Reply(400, "0", "text/html; charset=UTF-8")
            else -> Reply(404, "Not found", "text/plain; charset=UTF-8")
        } }
        if (loseNextAnswerTo != null && body.split('&').contains("action=$loseNextAnswerTo")) {
            loseNextAnswerTo = null
            return MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST)
        }
        return MockResponse().setResponseCode(reply.status).setHeader("Content-Type", reply.type).setHeader("Cache-Control", "no-store")
            .apply { reply.cookie?.let { addHeader("Set-Cookie", it) } }.setBody(reply.body)
    }

    private fun form(body: String) = body.split('&').filter { it.isNotEmpty() }.associate { pair ->
        val k = pair.substringBefore('='); val v = pair.substringAfter('=', "")
        URLDecoder.decode(k, Charsets.UTF_8) to URLDecoder.decode(v, Charsets.UTF_8)
    }

    // Runs [block] under the lock, then hands the pushes it queued to the listener outside it.
    private fun <T> locked(block: () -> T): T {
        val (result, sent) = synchronized(site) { block() to site.outbox.toList().also { site.pushes += it; site.outbox.clear() } }
        sent.forEach { push -> pushListener?.invoke(push) }
        return result
    }

    // ---- Dispatch -------------------------------------------------------------------------------------------------
    /** Assigns [orderId] (created from the seed's order_defaults if unknown) to a rider as a new run; returns the run id. */
    fun assign(riderLogin: String, orderId: Long): Long = locked { site.assign(site.rider(riderLogin), orderId).id }
    /** Ends the order's current run as REASSIGNED (if any) and assigns it to [toRiderLogin] as a new run; returns its id. */
    fun reassign(orderId: Long, toRiderLogin: String): Long = locked { site.reassign(orderId, site.rider(toRiderLogin)).id }
    /** Ends the order's current run as CANCELLED. */
    fun cancel(orderId: Long) = locked { site.cancel(orderId) }
    /** Acknowledges a HANDOVER_DECLARE ledger row (its id, the number in its BDM- receipt). */
    fun acknowledgeHandover(id: Long) = locked { site.settle(id, true) }
    fun rejectHandover(id: Long) = locked { site.settle(id, false) }
    fun replyToTicket(ticketId: Long, message: String) = locked { site.replyToTicket(ticketId, message) }
    /** Ends every session of the rider on the server, so the app's next request gets AUTH_REQUIRED. */
    fun endSession(riderLogin: String) = locked { site.sessions.values.removeAll { it.user.login == riderLogin }; Unit }
    /** Replaces every nonce, so the app's next request gets INVALID_NONCE. */
    fun expireNonces() = locked { site.anonymousNonce = hex(12); site.sessions.values.forEach { it.nonce = hex(12) } }

    // ---- Inspection -----------------------------------------------------------------------------------------------
    fun delivery(orderId: Long): DeliveryInfo? = locked {
        site.orders[orderId]?.let { DeliveryInfo(it.id, it.state, it.version, it.run?.id ?: 0L, it.run?.rider?.login, it.collected, site.allowed(it)) }
    }
    /** Every request in order: "GET /delivery-panel/" or "action" / "action:mode-or-operation", with " (replay)" on a replayed mutation. */
    fun requests(): List<String> = locked { site.log.toList() }
    /** request_id of every mutation applied and every GPS sample stored. */
    val seenRequestIds: Set<String> get() = locked { site.seenRequestIds.toSet() }
    fun gpsSamples(): List<GpsPoint> = locked { site.gps.toList() }
    fun deviceRegistrations(): List<DeviceRegistration> = locked { site.devices.map { it.second } }
    fun pushes(): List<DevicePush> = locked { site.pushes.toList() }
    fun ledger(riderLogin: String): List<LedgerLine> = locked { site.ledger.filter { it.rider.login == riderLogin }.map { LedgerLine(it.id, riderLogin, it.orderId, it.kind, it.minor, it.parentId) } }

    /** One dispatch console command, as a person types it (see main). */
    fun console(line: String) {
        val words = line.trim().split(Regex("\\s+"), limit = 3)
        try {
            when (words[0]) {
                "assign" -> println("run ${assign(words[1], words[2].toLong())}")
                "reassign" -> println("run ${reassign(words[1].toLong(), words[2])}")
                "cancel" -> cancel(words[1].toLong())
                "ack" -> acknowledgeHandover(words[1].toLong())
                "reject" -> rejectHandover(words[1].toLong())
                "reply" -> replyToTicket(words[1].toLong(), words[2])
                "end" -> endSession(words[1])
                "status" -> print(summary())
                "" -> Unit
                else -> println("unknown command")
            }
        } catch (e: Exception) { println("error: ${e.message}") }
    }

    /** A plain-text overview for the console: sign-ins, orders, pending handovers, open tickets. */
    fun summary(): String = locked { buildString {
        site.users.forEach { appendLine("  ${it.login} / ${it.password}  (${if (it.rider) "rider" else "administrator: the app refuses it"}, id ${it.id})") }
        appendLine("Orders:"); site.orders.values.forEach { appendLine("  #${it.id} ${it.state} v${it.version}${it.run?.let { r -> " run ${r.id} → ${r.rider.login}" } ?: ""} · ${it.data.s("payment_method")} ${decimal(it.totalMinor)}") }
        site.ledger.filter { d -> d.kind == "HANDOVER_DECLARE" && site.ledger.none { it.parentId == d.id } }.forEach { appendLine("Pending handover ${it.id} (BDM-${it.id}) ${it.rider.login} ${decimal(it.minor)}") }
        site.tickets.filter { it.status != "CLOSED" }.forEach { appendLine("Open ticket ${it.id} ${it.rider.login}: ${it.subject}") }
    } }

    companion object {
        private const val PASSWORD = "shop-example-stand-in"
        // One certificate per JVM: every start in a JVM serves the same one, so clients built earlier still trust it.
        private val certificate by lazy {
            HeldCertificate.Builder().commonName("shop.example").addSubjectAlternativeName("shop.example")
                .addSubjectAlternativeName("localhost").addSubjectAlternativeName("127.0.0.1").duration(30, TimeUnit.DAYS).build()
        }

        /** Starts with fresh state from [seed] (default: stubs/backend/seed.json, see [seedFile]) and writes the trust store (PKCS12). */
        fun start(trustStore: File, port: Int = 443, seed: File? = null): Backend =
            Backend(Site(JsonParser.parseString((seed ?: seedFile()).readText()).asJsonObject), trustStore, port)

        /** -Dstubs.dir (the repo's stubs/ or stubs/backend/), then the working dir or its parent, then up from this class's location. */
        fun seedFile(): File {
            val dir = System.getProperty("stubs.dir")?.let(::File)
            val here = runCatching { File(Backend::class.java.protectionDomain.codeSource.location.toURI()) }.getOrNull()
            return (listOfNotNull(dir?.let { File(it, "seed.json") }, dir?.let { File(it, "backend/seed.json") }, File("stubs/backend/seed.json"), File("../stubs/backend/seed.json")) +
                generateSequence(here) { it.parentFile }.map { File(it, "stubs/backend/seed.json") }).firstOrNull { it.isFile }
                ?: error("stubs/backend/seed.json not found: pass --seed <file> or -Dstubs.dir=<repo>/stubs")
        }

        /** Serves until killed. Options: --trust-store FILE (default <tmp>/shop.example-truststore.p12), --port N, --seed FILE. */
        @JvmStatic fun main(args: Array<String>) {
            val opts = args.toList().chunked(2).associate { it[0] to it.getOrElse(1) { "" } }
            val store = File(opts["--trust-store"] ?: File(System.getProperty("java.io.tmpdir"), "shop.example-truststore.p12").path).absoluteFile
            val backend = start(store, opts["--port"]?.toInt() ?: 443, opts["--seed"]?.let(::File))
            val pem = store.path.substringBeforeLast('.') + ".pem"
            println("""
                |Delivery backend stand-in: https://shop.example:${backend.port}/delivery-panel/ on 127.0.0.1
                |Trust store: $store (PKCS12, password ${backend.trustStorePassword}); certificate PEM: $pem
                |App JVM flags: -Djdk.net.hosts.file=<repo>/stubs/hosts -Djavax.net.ssl.trustStore=$store -Djavax.net.ssl.trustStorePassword=${backend.trustStorePassword} -Djavax.net.ssl.trustStoreType=PKCS12
                |curl: curl --resolve shop.example:${backend.port}:127.0.0.1 --cacert $pem https://shop.example/delivery-panel/
                |Seeded sign-ins:""".trimMargin())
            print(backend.summary())
            println("Commands: assign <rider> <order> | reassign <order> <rider> | cancel <order> | ack <ledger id> | reject <ledger id> | reply <ticket> <text> | end <rider> | status")
            while (true) backend.console(readLine() ?: break)
            Thread.currentThread().join() // stdin closed (e.g. started in the background): keep serving until killed
        }
    }
}

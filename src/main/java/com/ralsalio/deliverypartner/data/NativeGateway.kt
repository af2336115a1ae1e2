/*
 * Sends the app's HTTP requests through an injected Call.Factory and turns replies into a parsed
 * result or an ApiFailure. Both bootstrap, a GET of PORTAL_URL, and post, a form POST to AJAX_URL,
 * go through execute. execute bridges OkHttp's callback into a cancellable coroutine and reads a
 * size-limited body. The companion builds clients around a given SecureCookieJar that neither
 * follow redirects nor retry, with production or short validation timeouts.
 */
package com.ralsalio.deliverypartner.data

import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.util.concurrent.TimeUnit

class NativeGateway(private val calls:Call.Factory):Gateway {
    /**
     * Holds the HTTP status and the whole body decoded as UTF-8.
     */
    private data class Document(val status:Int,val body:String)
    private suspend fun execute(request:Request):Document = suspendCancellableCoroutine { cont ->
        val call = calls.newCall(request)
        /**
         * Cancelling the coroutine cancels the HTTP call, so an abandoned request stops.
         */
        cont.invokeOnCancellation { call.cancel() }
        call.enqueue(object : Callback {
            // The isActive check stops a late callback from resuming an already cancelled
            // continuation; the IOException itself is swapped for ConnectionFailure.
            override fun onFailure(call:Call,e:IOException) { if (cont.isActive) cont.resumeWithException(ConnectionFailure()) }
            override fun onResponse(call:Call,response:Response) { try {
                // use closes the response on every path, including the throws inside.
                val document = response.use { res -> val body = res.body ?: throw ApiFailure("EMPTY_RESPONSE","The server returned no confirmation.",res.code)
                    // Bodies are capped at 4 MiB; one extra byte is requested to detect an oversized stream.
                    if (body.contentLength() > 4_194_304) throw ApiFailure("RESPONSE_LIMIT","Server response exceeds the safe limit.",res.code)
                    // contentLength is -1 when unknown, so the first check can miss a large body;
                    // request loads at most limit plus one byte into the buffer.
                    val source = body.source(); source.request(4_194_305); val bytes = source.buffer.readByteArray()
                    // Example: a 4_194_305-byte stream fills the buffer to that size and is
                    // rejected here.
                    if (bytes.size > 4_194_304) throw ApiFailure("RESPONSE_LIMIT","Server response exceeds the safe limit.",res.code)
                    Document(res.code,String(bytes, Charsets.UTF_8)) }
                // In the catch below, an ApiFailure passes through and every other exception
                // becomes ConnectionFailure.
                if (cont.isActive) cont.resume(document)
            } catch (error:Exception) { if (cont.isActive) cont.resumeWithException(if (error is ApiFailure) error else ConnectionFailure()) } }
        })
    }

    /**
     * Only status 200 reaches Bootstrap.parseHtml; caching is disabled on the request.
     */
    override suspend fun bootstrap():Bootstrap {
        val request = Request.Builder().url(PORTAL_URL).header("Cache-Control","no-store, no-cache").header("User-Agent","ShopDeliveryNative/2.0.0 Android").get().build()
        val document = execute(request)
        // 401 and 403 become AUTH_REQUIRED; any other non-200 status, such as 500, becomes
        // SERVER_UNAVAILABLE.
        if (document.status == 401 || document.status == 403) throw ApiFailure("AUTH_REQUIRED","Your session or rider access has expired. Sign in again.",document.status)
        if (document.status != 200) throw ApiFailure("SERVER_UNAVAILABLE","Delivery service is temporarily unavailable. Retry shortly.",document.status)
        return Bootstrap.parseHtml(document.body)
    }

    /**
     * The form carries action and nonce first, then the caller's fields.
     */
    override suspend fun post(action:String,nonce:String,fields:Map<String,String>):JSONObject {
        // A failed check throws IllegalArgumentException: action must be listed, and fields may
        // not override action or nonce.
        require(action in ACTIONS && fields.keys.none { it == "action" || it == "nonce" })
        val body = FormBody.Builder().add("action",action).add("nonce",nonce).apply { fields.forEach { (key,value) -> add(key,value) } }.build()
        val request = Request.Builder().url(AJAX_URL).header("Cache-Control","no-store").header("Accept","application/json").header("User-Agent","ShopDeliveryNative/2.0.0 Android").post(body).build()
        val document = execute(request); val payload = document.body.trim()
        // A bare 0 or -1 body counts as an expired session, reported as 401 whatever the real
        // status was.
        if (payload == "0" || payload == "-1") throw ApiFailure("AUTH_REQUIRED","Your session has expired. Sign in again.",401)
        // Parsing runs before the status check, so a non-JSON error page yields
        // UNCONFIRMED_RESPONSE with its own status.
        val json = try { JSONObject(payload) } catch (e: Exception) { throw ApiFailure("UNCONFIRMED_RESPONSE","The server did not return a valid confirmation. Refresh and retry safely.",document.status) }
        // Fails on a non-2xx status or an ok field that flag reads as false; a 200 body without ok
        // passes. Example: 200 with ok false throws the body's code, else SERVER_UNAVAILABLE.
        if (document.status !in 200..299 || (json.has("ok") && !json.flag("ok"))) throw ApiFailure(json.text("code","SERVER_UNAVAILABLE"),cleanText(json.text("message","Request rejected. Refresh and try again.")).ifBlank { "Request rejected." },document.status)
        return json
    }

    companion object {
        /**
         * The only action names post accepts.
         */
        val ACTIONS=setOf("bdmr_login","bdmr_logout","bdmr_read","bdmr_command","bdmr_handover","bdmr_availability","bdmr_aux","bdmp_resume","bdmr_register_device","bdmr_unregister_device")
        /**
         * Timeouts are in seconds for connect, read and the whole call.
         */
        private fun client(jar:SecureCookieJar,connect:Long,read:Long,call:Long) = OkHttpClient.Builder().cookieJar(jar).followRedirects(false).followSslRedirects(false).retryOnConnectionFailure(false).connectTimeout(connect,TimeUnit.SECONDS).readTimeout(read,TimeUnit.SECONDS).callTimeout(call,TimeUnit.SECONDS).build()
        fun production(jar:SecureCookieJar) = NativeGateway(client(jar,20,35,45))
        /**
         * Timeouts of 3, 4 and 6 seconds against production's 20, 35 and 45.
         */
        fun notificationValidation(jar:SecureCookieJar) = NativeGateway(client(jar,3,4,6))
    }
}

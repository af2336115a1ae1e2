/*
 * Keeps an OkHttp cookie jar limited to secure, unexpired cookies named with the "wordpress_"
 * prefix for shop.example, and persists them in the SecretStore as JSON holding a creation time
 * and the cookie strings. Construction acts on any pending logout flag, restores the stored
 * cookies through allowed, then calls expire. Every save and load also calls expire first, so the
 * session age limit holds on each use. invalidateOnRestart only sets a flag, which the next
 * construction acts on.
 */
package com.ralsalio.deliverypartner.data

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import org.json.JSONArray
import org.json.JSONObject

class SecureCookieJar(private val store: SecretStore, private val now: () -> Long = { System.currentTimeMillis() }) : CookieJar {
  private var cookies = mutableListOf<Cookie>()
  private var createdAt = 0L
  init {
    // A flag left by invalidateOnRestart wipes the stored cookies and pending mutation before
    // anything is restored.
    if (store.get("logout_requested") != null) { store.remove("cookies"); store.remove("pending_mutation"); store.remove("logout_requested") }
    try {
      store.get("cookies")?.let {
        val root = JSONObject(it); createdAt = root.optLong("created_at")
        val values = root.optJSONArray("values") ?: JSONArray()
        // Stored strings carry no origin, so each is parsed against the single allowed host.
        val url = HttpUrl.Builder().scheme("https").host("shop.example").build()
        cookies = (0 until values.length()).mapNotNull { i -> Cookie.parse(url, values.optString(i)) }
          .filter(::allowed).toMutableList()
      }
    } catch (_: Exception) { clear() }
    expire()
  }
  private fun allowed(c: Cookie) = c.secure && c.domain == "shop.example" && c.name.startsWith("wordpress_") && c.expiresAt > now()
  // The whole session is dropped 48 hours after it was first stored.
  @Synchronized private fun expire() {
    // A missing timestamp, a clock set before createdAt, or 172,800,000 ms elapsed each wipe the
    // session; e.g. createdAt 1,000 and now 172,801,000 clears it.
    if (createdAt <= 0 || now() < createdAt || now() - createdAt >= 172_800_000L) { cookies.clear(); createdAt = 0L; store.remove("cookies"); return }
    cookies.removeAll { !allowed(it) }
  }
  @Synchronized override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
    if (url.scheme != "https" || url.host != "shop.example" || url.port != 443) return
    expire()
    cookies.filter { it.domain == "shop.example" && it.name.startsWith("wordpress_") }.forEach { c ->
      this.cookies.removeAll { it.name == c.name && it.path == c.path && it.domain == c.domain }
      if (allowed(c)) this.cookies.add(c)
    }
    // If nothing is left after saving, the stored cookies and timestamp are cleared.
    if (this.cookies.isNotEmpty()) {
      // createdAt is set only once, so later saves don't extend the session.
      if (createdAt == 0L) createdAt = now()
      store.put("cookies", JSONObject().put("created_at", createdAt).put("values", JSONArray(this.cookies.map(Cookie::toString))).toString())
    } else clear()
  }
  @Synchronized override fun loadForRequest(url: HttpUrl): List<Cookie> {
    expire()
    return if (url.scheme == "https" && url.host == "shop.example" && url.port == 443) cookies.filter { it.matches(url) } else emptyList()
  }
  @Synchronized fun invalidateOnRestart() { store.put("logout_requested", "1") }
  @Synchronized fun clear() { cookies.clear(); createdAt = 0L; store.remove("cookies"); store.remove("logout_requested") }
}

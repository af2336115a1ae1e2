/*
 * Shared constants and helpers for reading loosely typed server JSON and turning codes into
 * display labels. RIDER_ACTIONS also acts as the allow-list that MutationJournal.begin checks for
 * bdmr_command operations.
 */
package com.ralsalio.deliverypartner.data

import org.json.JSONArray
import org.json.JSONObject
import org.jsoup.Jsoup

const val AJAX_URL = "https://shop.example/wp-admin/admin-ajax.php"
const val PORTAL_URL = "https://shop.example/delivery-panel/"
val RIDER_ACTIONS = setOf(
    "accept", "reject", "pickup", "start", "collect", "deliver", "fail", "reschedule_request", "return_request"
)
val EXCEPTION_CODES = listOf(
    "CUSTOMER_UNAVAILABLE", "CUSTOMER_REFUSED", "INCORRECT_ADDRESS", "PAYMENT_ISSUE",
    "DAMAGED_ITEM", "MISSING_ITEM", "RIDER_UNAVAILABLE", "CUSTOMER_RESCHEDULE", "OTHER"
)

/**
 * The isNull check makes a JSON null return the fallback, because optString would otherwise give
 * the text "null".
 */
fun JSONObject.text(k: String, fallback: String = ""): String =
    if (isNull(k)) fallback else optString(k, fallback)
/**
 * Goes through toString, so both numbers and numeric strings parse, but a decimal such as 1.5
 * gives null.
 */
fun JSONObject.number(k: String): Long? =
    if (has(k) && !isNull(k)) opt(k)?.toString()?.toLongOrNull() else null
/**
 * True for a boolean true or for a value whose text is "1" or "true", so a numeric 1 also counts.
 */
fun JSONObject.flag(k: String): Boolean =
    opt(k) as? Boolean == true || opt(k)?.toString() in setOf("1", "true")
/**
 * Entries that are not objects are skipped silently rather than failing.
 */
fun JSONArray.objects(): List<JSONObject> =
    (0 until length()).mapNotNull { optJSONObject(it) }
/**
 * Blank and missing entries are dropped, so the list may be shorter than the array.
 */
fun JSONArray.strings(): List<String> =
    (0 until length()).map { optString(it) }.filter { it.isNotBlank() }

/**
 * Keeps only the visible text of an HTML fragment and caps it at 400 characters.
 */
fun cleanText(value: String): String =
    Jsoup.parseBodyFragment(value).text().take(400)

/**
 * For example, "CUSTOMER_UNAVAILABLE" becomes "Customer Unavailable".
 */
fun stateLabel(value: String): String = value.lowercase()
    .split('_')
    .joinToString(" ") { word ->
        word.replaceFirstChar { it.uppercase() }
    }

/**
 * Unknown values fall back to stateLabel, so "foo_bar" becomes "Foo Bar".
 */
fun actionLabel(value: String): String = when (value) {
    "accept" -> "Accept delivery"
    "reject" -> "Reject assignment"
    "pickup" -> "Confirm pickup"
    "start" -> "Start delivery"
    "collect" -> "Record COD collection"
    "deliver" -> "Confirm delivery"
    "fail" -> "Delivery failed"
    "reschedule_request" -> "Request reschedule"
    "return_request" -> "Request return"
    else -> stateLabel(value)
}

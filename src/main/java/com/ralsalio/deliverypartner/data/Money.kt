/*
 * Converts decimal strings to long minor units with two implied places and formats amounts, using
 * a rupee sign for INR and otherwise the currency code.
 */
package com.ralsalio.deliverypartner.data

import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.text.Regex

object Money {
    private val pattern = Regex("^\\d{1,10}(?:\\.\\d{1,2})?$")

    /**
     * Only plain non-negative values with up to ten integer digits and two decimals pass, so
     * "12.5" gives 1250 and "-1" or "1.234" give null.
     */
    fun parseMinor(value: String): Long? = if (!pattern.matches(value.trim())) null else try {
        BigDecimal(value.trim()).movePointRight(2).longValueExact()
    } catch (_: ArithmeticException) {
        null
    }

    /**
     * For example, 1250 gives "12.50".
     */
    fun decimal(minor: Long): String =
        BigDecimal.valueOf(minor, 2).setScale(2, RoundingMode.UNNECESSARY).toPlainString()

    fun display(minor: Long?, currency: String = "INR"): String =
        minor?.let { "${if (currency == "INR") "₹" else "$currency "}${decimal(it)}" } ?: "—"

    /**
     * Rounds half up, so "3.005" gives "₹3.01", and text that cannot be parsed gives a dash.
     */
    fun total(value: String, currency: String): String = try {
        "${if (currency == "INR") "₹" else "$currency "}${
            BigDecimal(value).setScale(2, RoundingMode.HALF_UP).toPlainString()
        }"
    } catch (_: NumberFormatException) {
        "—"
    }
}

package com.ralsalio.deliverypartner.ui

import com.ralsalio.deliverypartner.data.Money

/**
 * Money presentation. INR amounts get the rupee sign and Indian digit
 * grouping; other currencies use the shared [Money] helpers unchanged.
 */
object CashText {
    /** The minor-unit amount as display text, or a dash when unavailable. */
    fun format(minor: Long?, currency: String = "INR"): String =
        if (minor == null) "\u2014"
        else if (currency != "INR") Money.display(minor, currency)
        else "\u20b9" + grouped(Money.decimal(minor))

    /** Total via the shared helper, with Indian grouping applied for INR. */
    fun total(decimal: String, currency: String): String =
        Money.total(decimal, currency).let { value ->
            if (currency == "INR" && value.startsWith("\u20b9"))
                "\u20b9" + grouped(value.removePrefix("\u20b9"))
            else value
        }

    /** Indian grouping over the already-fixed two-decimal string. */
    private fun grouped(value: String): String {
        // The sign is stripped first so it never counts as a digit when grouping.
        val negative = value.startsWith('-')
        val unsigned = value.removePrefix("-")
        val whole = unsigned.substringBefore('.')
        // Input without a decimal point counts as whole units, and a "00" fraction is left out of
        // the result.
        val fraction = unsigned.substringAfter('.', "00")
        val digits =
            if (whole.length <= 3) whole
            else {
                val head = whole.dropLast(3)
                // The first group takes the residue; later groups take two.
                val split = if (head.length % 2 == 0) 2 else 1
                // Example: "1234567.50" gives head "1234", an even length, so split 2 and
                // "12,34,567.50". "12345.00" gives "12,345".
                buildList {
                    add(head.take(split))
                    addAll(head.drop(split).chunked(2))
                    add(whole.takeLast(3))
                }.joinToString(",")
            }
        return (if (negative) "-" else "") + digits +
            (if (fraction != "00") ".$fraction" else "")
    }
}

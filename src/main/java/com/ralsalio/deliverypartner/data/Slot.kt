/*
 * Slot's short joins its non-blank label and date with a dot.
 */
package com.ralsalio.deliverypartner.data

data class Slot(val label: String, val date: String, val note: String) { val short get() = listOf(label, date).filter(String::isNotBlank).joinToString(" · ") }

/*
 * Pairs a code with its label; being a data class, equality compares both fields.
 */
package com.ralsalio.deliverypartner.data

data class Category(val code: String, val label: String)

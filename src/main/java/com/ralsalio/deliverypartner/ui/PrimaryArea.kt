/*
 * Pairs a navigation route with its displayed title and Glyph icon.
 */
package com.ralsalio.deliverypartner.ui

data class PrimaryArea(val route: String, val title: String, val icon: Glyph)

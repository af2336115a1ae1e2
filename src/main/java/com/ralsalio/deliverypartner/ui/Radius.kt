/*
 * Shared corner-radius sizes in dp, from small elements up to sheets.
 */
package com.ralsalio.deliverypartner.ui

import androidx.compose.ui.unit.dp

object Radius {
    val small = 8.dp
    val control = 12.dp
    val card = 20.dp
    val hero = 24.dp
    val sheet = 28.dp
}

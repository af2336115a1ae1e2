package com.ralsalio.deliverypartner.ui

import androidx.compose.ui.unit.dp

/**
 * Every step above Hairline is a multiple of 4dp.
 */
object Space {

    val None = 0.dp
    val Hairline = 1.dp
    val Xs = 4.dp
    val Sm = 8.dp
    val Md = 12.dp
    val Lg = 16.dp
    val Xl = 20.dp
    val Xxl = 24.dp
    val Section = 32.dp
}

package com.ralsalio.deliverypartner.ui

import androidx.compose.ui.unit.dp

/**
 * Corner radii in dp, growing from small elements up to sheets.
 */
object Radius {
    val Small = 8.dp
    val Control = 12.dp
    val Card = 20.dp
    val Hero = 24.dp
    val Sheet = 28.dp
}

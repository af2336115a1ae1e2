package com.ralsalio.deliverypartner.ui

import androidx.compose.ui.unit.dp

/**
 * Every step above hairline is a multiple of 4dp.
 */
object Space {

    val none = 0.dp
    val hairline = 1.dp
    val xs = 4.dp
    val sm = 8.dp
    val md = 12.dp
    val lg = 16.dp
    val xl = 20.dp
    val xxl = 24.dp
    val section = 32.dp
}

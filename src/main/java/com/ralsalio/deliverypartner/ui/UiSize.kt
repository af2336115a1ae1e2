package com.ralsalio.deliverypartner.ui

import androidx.compose.ui.unit.dp

object UiSize {

    /**
     * 48dp is the Material minimum touch target; Button and Field stay above it.
     */
    val Touch = 48.dp

    val Button = 52.dp

    val Field = 56.dp

    val Icon = 22.dp

    val IconSmall = 18.dp

    val IconTiny = 14.dp

    val AppBar = 64.dp

    val Navigation = 68.dp

    val NavIconBoxWidth = 40.dp

    val NavIconBoxHeight = 28.dp

    val MetricPadding = 12.dp

    val MetricGap = 8.dp

    val MetricValueLine = 26.dp

    val MetricLabelLines = 36.dp

    val MetricHeight = 96.dp

    val Mark = 40.dp

    val StatusDot = 8.dp

    val ContentMax = 680.dp

    val FormMax = 460.dp

    val LogoWidth = 138.dp

    val LogoHeight = 46.dp

    val Spinner = 18.dp

    val ProgressStroke = 2.dp

    val SuccessMark = 64.dp

    val SheetHandleWidth = 32.dp

    val SheetHandleHeight = 4.dp
}

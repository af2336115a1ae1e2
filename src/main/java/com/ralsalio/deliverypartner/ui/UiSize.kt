/*
 * Holds fixed component dimensions in dp as plain read-only values, with no logic or shared
 * mutable state between them.
 */
package com.ralsalio.deliverypartner.ui

import androidx.compose.ui.unit.dp

object UiSize {

    /**
     * 48dp matches the Material Design minimum touch target size.
     */
    val touch = 48.dp

    val button = 52.dp

    val field = 56.dp

    val icon = 22.dp

    val iconSmall = 18.dp

    val iconTiny = 14.dp

    val appBar = 64.dp

    val navigation = 68.dp

    val navIconBoxWidth = 40.dp

    val navIconBoxHeight = 28.dp

    val metricPadding = 12.dp

    val metricGap = 8.dp

    val metricValueLine = 26.dp

    val metricLabelLines = 36.dp

    val metricHeight = 96.dp

    val mark = 40.dp

    val statusDot = 8.dp

    val contentMax = 680.dp

    val formMax = 460.dp

    val logoWidth = 138.dp

    val logoHeight = 46.dp

    val spinner = 18.dp

    val progressStroke = 2.dp

    val successMark = 64.dp

    /**
     * The handle is 32 by 4dp, so it is eight times as wide as it is tall.
     */
    val sheetHandleWidth = 32.dp

    val sheetHandleHeight = 4.dp
}

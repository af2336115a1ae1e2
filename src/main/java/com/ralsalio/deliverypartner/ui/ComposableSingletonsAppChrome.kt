/*
 * Holds the drag handle shown at the top of modal sheets in one object field, so every sheet
 * shares a single composable lambda.
 */
package com.ralsalio.deliverypartner.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

internal object ComposableSingletonsAppChrome {
    /**
     * Draws a pill: CircleShape rounds the ends of the fixed-size bar, and the test tag lets UI
     * tests find the handle.
     */
    internal val modalDragHandle: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .padding(vertical = Space.md)
                .width(UiSize.sheetHandleWidth)
                .height(UiSize.sheetHandleHeight)
                .background(line, CircleShape)
                .testTag("modal_drag_handle"),
        )
    }
}

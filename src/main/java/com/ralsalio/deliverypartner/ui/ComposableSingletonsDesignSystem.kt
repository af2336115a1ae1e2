/*
 * Keeps the Previous and Next button labels as shared RowScope lambdas, for content slots that
 * take RowScope, as Material3 buttons do.
 */
package com.ralsalio.deliverypartner.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletonsDesignSystem {
    internal val previousButtonLabel: @Composable RowScope.() -> Unit = {
        Text(text = "Previous")
    }

    internal val nextButtonLabel: @Composable RowScope.() -> Unit = {
        Text(text = "Next")
    }
}

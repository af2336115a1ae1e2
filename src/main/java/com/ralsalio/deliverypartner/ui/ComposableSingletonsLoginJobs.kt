/*
 * Gathers the fixed content lambdas for the login and jobs screens: field labels, an icon, button
 * contents and list items. Each is a val in one object, so it is built once and shared. The
 * LazyItemScope lambdas are whole lazy-list items for the empty, loading and progress states.
 */
package com.ralsalio.deliverypartner.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

internal object ComposableSingletonsLoginJobs {
    internal val riderUsernameLabel: @Composable () -> Unit = {
        Text(text = "Rider username")
    }

    /**
     * The icon comes first, then a Space.sm gap, then the text, so the icon sits left of the
     * label.
     */
    internal val contactDispatchButtonContent: @Composable RowScope.() -> Unit = {
        BIcon(glyph = Glyph.Support, modifier = Modifier.size(UiSize.iconSmall))
        Spacer(modifier = Modifier.width(Space.sm))
        Text(text = "Need access? Contact dispatch")
    }

    internal val personIcon: @Composable () -> Unit = {
        BIcon(glyph = Glyph.Person)
    }

    internal val passwordLabel: @Composable () -> Unit = {
        Text(text = "Password")
    }

    internal val retryConnectionButtonLabel: @Composable RowScope.() -> Unit = {
        Text(text = "Retry connection")
    }

    /**
     * The jobs_empty tag lets tests detect the empty state, and TopStart pins the card to the
     * top-left.
     */
    internal val noActiveDeliveriesItem: @Composable LazyItemScope.() -> Unit = {
        Box(modifier = Modifier.testTag("jobs_empty"), contentAlignment = Alignment.TopStart) {
            EmptyStateCard(title = "No active deliveries", body = "New assignments appear here.")
        }
    }

    internal val checkingAssignmentsItem: @Composable LazyItemScope.() -> Unit = {
        LoadingPanel(text = "Checking your assignments…")
    }

    /**
     * With no progress value the bar is indeterminate, and fillMaxWidth stretches it across the
     * item.
     */
    internal val progressBarItem: @Composable LazyItemScope.() -> Unit = {
        LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
    }
}

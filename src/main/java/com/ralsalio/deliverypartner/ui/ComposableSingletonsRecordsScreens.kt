/*
 * Holds prebuilt composable lambdas, such as field labels, helper text, button captions, and empty
 * or loading list rows. Because each is a top-level val, one instance is created and reused
 * whenever it is passed. A receiver-less lambda fits label or supportingText style slots, a
 * RowScope one fits Material3 button content, and a LazyItemScope one can be passed straight to a
 * LazyColumn item.
 */
package com.ralsalio.deliverypartner.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Static composable content shared by the records screens.

internal val subjectLabel: @Composable () -> Unit = {
    Text("Subject")
}

/**
 * Shows an InfoStrip note as a list row, with no data dependency.
 */
internal val declarationsPendingItem: @Composable LazyItemScope.() -> Unit = {
    InfoStrip("Declarations stay pending until dispatch acknowledges receipt.")
}

/**
 * The helper only displays the rule and does not enforce any length check.
 */
internal val atLeast5CharactersHelper: @Composable () -> Unit = {
    Text("At least 5 characters")
}

internal val handoverNoteLabel: @Composable () -> Unit = {
    Text("Handover note \u00b7 optional")
}

internal val noSupportRequestsItem: @Composable LazyItemScope.() -> Unit = {
    EmptyStateCard("No support requests", "Create a request when you need help.", Glyph.Support)
}

internal val noCashActivityItem: @Composable LazyItemScope.() -> Unit = {
    EmptyStateCard("No cash activity", "Verified collections and handovers appear here.", Glyph.Cash)
}

internal val notLinkedToDeliveryLabel: @Composable () -> Unit = {
    Text("Not linked to a delivery")
}

internal val readAllButtonLabel: @Composable RowScope.() -> Unit = {
    Text("Read all")
}

internal val alertsLoadingItem: @Composable LazyItemScope.() -> Unit = {
    LoadingPanel()
}

/**
 * This has the same body as alertsLoadingItem, loadingItem2 and loadingItem3, but each is a
 * separate value.
 */
internal val loadingItem1: @Composable LazyItemScope.() -> Unit = {
    LoadingPanel()
}

internal val from5To140CharactersHelper: @Composable () -> Unit = {
    Text("5\u2013140 characters")
}

internal val noDeliveryHistoryItem: @Composable LazyItemScope.() -> Unit = {
    EmptyStateCard("No delivery history yet", "Completed attempts appear here.", Glyph.History)
}

internal val loadingItem2: @Composable LazyItemScope.() -> Unit = {
    LoadingPanel()
}

internal val allOrdersButtonLabel: @Composable RowScope.() -> Unit = {
    Text("All orders")
}

internal val whatHappenedLabel: @Composable () -> Unit = {
    Text("What happened?")
}

internal val loadingItem3: @Composable LazyItemScope.() -> Unit = {
    LoadingPanel()
}

/**
 * The text names INR as the currency, and this label performs no formatting or conversion of the
 * amount.
 */
internal val cashHandedOverLabel: @Composable () -> Unit = {
    Text("Cash physically handed over \u00b7 INR")
}

internal val addFollowUpLabel: @Composable () -> Unit = {
    Text("Add a follow-up")
}

internal val cancelButtonLabel: @Composable RowScope.() -> Unit = {
    Text("Cancel")
}

internal val closeRequestButtonLabel: @Composable RowScope.() -> Unit = {
    Text("Close request")
}

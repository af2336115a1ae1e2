package com.ralsalio.deliverypartner.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Static composable content shared by the records screens.

internal val lambda1084506358: @Composable () -> Unit = {
    Text("Subject")
}

/**
 * The LazyItemScope receiver lets this be passed directly as a LazyColumn item's content. As a
 * top-level val, the same instance is reused on every recomposition.
 */
internal val lambda1141883014: @Composable LazyItemScope.() -> Unit = {
    InfoStrip("Declarations stay pending until dispatch acknowledges receipt.")
}

internal val lambda1237021905: @Composable () -> Unit = {
    Text("At least 5 characters")
}

internal val lambda1596907298: @Composable () -> Unit = {
    Text("Handover note \u00b7 optional")
}

internal val lambda2012011810: @Composable LazyItemScope.() -> Unit = {
    EmptyStateCard("No support requests", "Create a request when you need help.", Glyph.Support)
}

internal val lambda2031696162: @Composable LazyItemScope.() -> Unit = {
    EmptyStateCard("No cash activity", "Verified collections and handovers appear here.", Glyph.Cash)
}

internal val lambda397933821: @Composable () -> Unit = {
    Text("Not linked to a delivery")
}

/**
 * The RowScope receiver matches the content slot of Material3 buttons, so this can be handed
 * straight to one.
 */
internal val lambda504735175: @Composable RowScope.() -> Unit = {
    Text("Read all")
}

internal val lambda608902575: @Composable LazyItemScope.() -> Unit = {
    LoadingPanel()
}

internal val lambda614696795: @Composable LazyItemScope.() -> Unit = {
    LoadingPanel()
}

internal val lambda821470283: @Composable () -> Unit = {
    Text("5\u2013140 characters")
}

internal val lambda827383783: @Composable LazyItemScope.() -> Unit = {
    EmptyStateCard("No delivery history yet", "Completed attempts appear here.", Glyph.History)
}

internal val lambdaNeg1114616605: @Composable LazyItemScope.() -> Unit = {
    LoadingPanel()
}

internal val lambdaNeg1125875888: @Composable RowScope.() -> Unit = {
    Text("All orders")
}

internal val lambdaNeg1823212947: @Composable () -> Unit = {
    Text("What happened?")
}

internal val lambdaNeg1926714198: @Composable LazyItemScope.() -> Unit = {
    LoadingPanel()
}

internal val lambdaNeg249014023: @Composable () -> Unit = {
    Text("Cash physically handed over \u00b7 INR")
}

internal val lambdaNeg589507915: @Composable () -> Unit = {
    Text("Add a follow-up")
}

internal val lambdaNeg716187728: @Composable RowScope.() -> Unit = {
    Text("Cancel")
}

internal val lambdaNeg815673117: @Composable RowScope.() -> Unit = {
    Text("Close request")
}

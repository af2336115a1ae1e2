/*
 * Shared screen chrome for the rider app: a top app bar, a bottom navigation bar, a bottom action
 * dock, a modal bottom sheet and a confirmation dialog. Each composable holds no state of its own
 * and reports taps through the lambdas it receives, so the caller owns the selected route, the
 * busy and refreshing flags and any dismissal. PrimaryAreas feeds the bottom navigation, which
 * matches each area's route against the caller's selected string. The sheet reads its busy flag
 * through updated state, so a sheet that is busy cannot be swiped, tapped or backed away.
 */
package com.ralsalio.deliverypartner.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow

/**
 * Order matters: the bottom navigation splits this list after the third entry at large font
 * scales, and the "alerts" route is the only one that gets an unread badge.
 */
val PrimaryAreas =
    listOf(
        PrimaryArea("jobs", "Jobs", Glyph.Jobs),
        PrimaryArea("history", "History", Glyph.History),
        PrimaryArea("cash", "Cash", Glyph.Cash),
        PrimaryArea("alerts", "Alerts", Glyph.Alerts),
        PrimaryArea("support", "Support", Glyph.Support),
    )

/**
 * Full-width strip of small text on the warning colours, with no click handling.
 */
@Composable
fun DebugEvidenceBanner(text: String) {
    Text(
        text,
        Modifier.fillMaxWidth().background(warningBg).padding(horizontal = Space.md, vertical = Space.xs),
        warningInk,
        style = MaterialTheme.typography.labelSmall,
    )
}

/**
 * detail swaps the leading space for a Back action and replaces the rider name with the fixed app
 * name; refreshing swaps the Refresh action for a spinner, while busy only disables Refresh.
 */
@Composable
fun BharatiAppBar(
    title: String,
    name: String,
    detail: Boolean,
    busy: Boolean,
    refreshing: Boolean,
    back: () -> Unit,
    help: () -> Unit,
    refresh: () -> Unit,
    menu: () -> Unit,
) {
    Surface(color = background) {
        // Status bar padding plus horizontal safe-drawing insets keep the actions clear of the
        // status bar and of side cutouts in landscape.
        Row(
            Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .windowInsetsPadding(WindowInsets.safeDrawing.only(WindowInsetsSides.Horizontal))
                .heightIn(min = UiSize.appBar)
                .padding(horizontal = Space.sm),
            Arrangement.spacedBy(Space.xs),
            Alignment.CenterVertically,
        ) {
            if (detail) ChromeAction("Back", Glyph.Back, back)
            // weight(1f) lets the text column take all leftover width, pushing the actions to the
            // end; the start padding applies only when no Back action sits before it.
            Column(
                Modifier.weight(1f).padding(start = if (detail) Space.none else Space.sm),
                Arrangement.spacedBy(Space.none),
            ) {
                Text(
                    title,
                    style = MaterialTheme.typography.titleLarge,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // The test tag stays on this line in both modes, so in detail mode a test reading
                // it sees the app name, not the rider.
                Text(
                    if (detail) "Bharati Delivery Partner" else name,
                    Modifier.testTag("rider_display_name"),
                    color = muted,
                    style = MaterialTheme.typography.bodySmall,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            ChromeAction("Dispatch support", Glyph.Support, help, tonal = true)
            if (refreshing) {
                // The spinner box uses the same touch size as an action, so the row does not shift
                // when refreshing toggles.
                Box(
                    Modifier.size(UiSize.touch).semantics(mergeDescendants = false) { contentDescription = "Refreshing" },
                    Alignment.Center,
                ) { CircularProgressIndicator(Modifier.size(UiSize.spinner), strokeWidth = UiSize.progressStroke) }
            } else {
                ChromeAction("Refresh", Glyph.Refresh, refresh, enabled = !busy)
            }
            ChromeAction("Account menu", Glyph.More, menu)
        }
    }
}

/**
 * Icon button whose label becomes its content description; tonal adds a pale green mark behind a
 * green icon, otherwise the mark is transparent and the icon uses ink.
 */
@Composable
private fun ChromeAction(
    label: String,
    glyph: Glyph,
    onClick: () -> Unit,
    enabled: Boolean = true,
    tonal: Boolean = false,
) {
    IconButton(
        onClick = onClick,
        Modifier.size(UiSize.touch).semantics(mergeDescendants = false) { contentDescription = label },
        enabled = enabled,
    ) {
        Box(
            Modifier.size(UiSize.mark).background(if (tonal) paleGreen else Color.Transparent, controlShape),
            Alignment.Center,
        ) {
            BIcon(glyph, tint = if (tonal) green else ink)
        }
    }
}

/**
 * Tabs are drawn from PrimaryAreas; an area is active when its route equals selected, and unread
 * only drives the badge on the alerts area.
 */
@Composable
fun BharatiBottomNavigation(selected: String, unread: Int, onSelect: (String) -> Unit) {
    val density = LocalDensity.current
    // Large font scales split the areas over two rows
    val splitNavigation = density.fontScale > 1.5f
    // take(3) and drop(3) give Jobs, History, Cash and then Alerts, Support; each tab has weight
    // 1f, so the two tabs of the second row are wider than those of the first.
    val rows = if (splitNavigation) listOf(PrimaryAreas.take(3), PrimaryAreas.drop(3)) else listOf(PrimaryAreas)
    Surface(Modifier.testTag("bottom_navigation"), color = paper) {
        Column(
            Modifier
                .navigationBarsPadding()
                .windowInsetsPadding(WindowInsets.safeDrawing.only(WindowInsetsSides.Horizontal)),
            Arrangement.Top,
            Alignment.Start,
        ) {
            HorizontalDivider(color = line, thickness = Space.hairline)
            rows.forEach { row ->
                Row(
                    Modifier.fillMaxWidth().heightIn(min = UiSize.navigation),
                    Arrangement.Start,
                    Alignment.Top,
                ) {
                    row.forEach { area ->
                        val active = selected == area.route
                        // selectable passes the tap straight to onSelect, so tapping the already
                        // active tab still calls it and the caller decides what a repeat tap does.
                        Column(
                            Modifier.weight(1f).heightIn(min = UiSize.navigation).selectable(
                                selected = active,
                                role = Role.Tab,
                            ) { onSelect(area.route) }.padding(horizontal = Space.xs, vertical = Space.sm),
                            Arrangement.spacedBy(Space.xs),
                            Alignment.CenterHorizontally,
                        ) {
                            Box(
                                Modifier
                                    .width(UiSize.navIconBoxWidth)
                                    .height(UiSize.navIconBoxHeight)
                                    .background(if (active) paleGreen else Color.Transparent, controlShape),
                                Alignment.Center,
                            ) {
                                BIcon(area.icon, tint = if (active) green else muted)
                                // A zero or negative count shows no badge at all.
                                if (area.route == "alerts" && unread > 0) {
                                    // The offset pushes the badge past the icon box's top-end
                                    // corner; its content description keeps the exact count even
                                    // when the visible text is capped.
                                    Surface(
                                        Modifier
                                            .align(Alignment.TopEnd)
                                            .offset(x = Space.xs, y = -Space.xs)
                                            .semantics(mergeDescendants = false) { contentDescription = "$unread unread alerts" },
                                        CircleShape,
                                        danger,
                                    ) {
                                        // For example 99 shows "99" and 100 shows "99+".
                                        Text(
                                            if (unread > 99) "99+" else unread.toString(),
                                            Modifier.padding(horizontal = Space.xs),
                                            color = paper,
                                            style = MaterialTheme.typography.labelSmall,
                                        )
                                    }
                                }
                            }
                            // softWrap off with one line keeps every label on a single line; text
                            // too wide for its tab is clipped, not wrapped.
                            Text(
                                area.title,
                                color = if (active) green else muted,
                                style = MaterialTheme.typography.labelSmall,
                                softWrap = false,
                                maxLines = 1,
                                minLines = 1,
                            )
                            // Indicator bar under the label; inactive tabs draw it transparent, so
                            // every tab keeps the same height.
                            Box(
                                Modifier
                                    .width(Space.lg)
                                    .height(UiSize.progressStroke)
                                    .background(if (active) green else Color.Transparent, CircleShape),
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Paper surface with a hairline divider above a padded column that hosts the caller's content,
 * spaced evenly.
 */
@Composable
fun ActionDock(content: @Composable ColumnScope.() -> Unit) {
    Surface(color = paper) {
        Column(Modifier, Arrangement.Top, Alignment.Start) {
            HorizontalDivider(color = line, thickness = Space.hairline)
            Column(
                Modifier.fillMaxWidth().padding(Space.lg),
                Arrangement.spacedBy(Space.sm),
                Alignment.Start,
                content = content,
            )
        }
    }
}

/**
 * While busy is true the sheet can neither be dragged to hidden nor closed by the scrim or back,
 * so an action in progress cannot be dropped halfway.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BharatiSheet(
    title: String,
    subtitle: String? = null,
    busy: Boolean = false,
    onDismiss: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The sheet state's change check is created once; reading busy through this updated state lets
    // it see the current flag instead of the value from the first composition.
    val busyState = rememberUpdatedState(busy)
    // Only a move to Hidden is refused while busy; skipping the partial state means the sheet
    // opens straight to full height.
    val state = rememberModalBottomSheetState(skipPartiallyExpanded = true) { it != SheetValue.Hidden || !busyState.value }
    ModalBottomSheet(
        onDismissRequest = { if (!busyState.value) onDismiss() },
        sheetState = state,
        shape = RoundedCornerShape(topStart = Radius.sheet, topEnd = Radius.sheet),
        containerColor = paper,
        dragHandle = { BottomSheetDefaults.DragHandle() },
        contentWindowInsets = { WindowInsets.safeDrawing },
    ) {
        // imePadding before verticalScroll keeps the fields above the keyboard and still reachable
        // by scrolling when the content is taller than the space left.
        Column(
            Modifier
                .fillMaxWidth()
                .imePadding()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = Space.xl)
                .padding(bottom = Space.xxl)
                .navigationBarsPadding(),
            Arrangement.spacedBy(Space.lg),
            Alignment.Start,
        ) {
            Column(Modifier, Arrangement.spacedBy(Space.xs), Alignment.Start) {
                Text(title, style = MaterialTheme.typography.titleLarge)
                // A null or blank subtitle is left out, so no empty line of space appears under
                // the title.
                if (!subtitle.isNullOrBlank()) Text(subtitle, color = muted, style = MaterialTheme.typography.bodySmall)
            }
            content()
        }
    }
}

/**
 * The danger parameter shadows the colour of the same name, which is why the confirm text refers
 * to the colour by its full package path.
 */
@Composable
fun BharatiDialog(
    title: String,
    message: String,
    confirm: String,
    dismiss: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    danger: Boolean = false,
) {
    // A back press or a tap outside calls the same onDismiss as the dismiss button, so the caller
    // cannot tell them apart.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onConfirm, Modifier.heightIn(min = UiSize.touch)) {
                Text(confirm, color = if (danger) com.ralsalio.deliverypartner.ui.danger else green)
            }
        },
        dismissButton = {
            TextButton(onDismiss, Modifier.heightIn(min = UiSize.touch)) { Text(dismiss, color = muted) }
        },
        title = { Text(title, style = MaterialTheme.typography.titleLarge) },
        text = { Text(message, style = MaterialTheme.typography.bodyMedium) },
        shape = RoundedCornerShape(Radius.sheet),
        containerColor = paper,
    )
}

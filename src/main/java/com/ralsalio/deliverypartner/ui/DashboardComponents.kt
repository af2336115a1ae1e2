/*
 * Compose pieces for a delivery partner dashboard: an availability card with a switch, metric
 * cards and the group that lays them out, and a delivery order card. AvailabilityCard never
 * changes its own state; it reports switch changes through onChange, and the caller must pass new
 * available and verified values back. MetricGroup measures its value and label texts in pixels
 * inside BoxWithConstraints and asks MetricLayout.threeColumns whether three cards fit side by
 * side. It then hands one shared line count to every MetricCard. Each MetricCard publishes its
 * value text's first baseline and overflow flag through the two custom semantics keys.
 */
package com.ralsalio.deliverypartner.ui

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextOverflow
import com.ralsalio.deliverypartner.data.Delivery
import com.ralsalio.deliverypartner.data.Stats
import com.ralsalio.deliverypartner.data.stateLabel

/**
 * Keys that MetricCard fills from its value text's layout result: whether the text overflowed its
 * bounds, and its first baseline in pixels.
 */
val MetricOverflow = SemanticsPropertyKey<Boolean>("MetricValueOverflow")
val MetricBaseline = SemanticsPropertyKey<Float>("MetricFirstBaseline")

@Composable
fun AvailabilityCard(
    available: Boolean,
    verified: Boolean,
    enabled: Boolean,
    onChange: (Boolean) -> Unit,
) {
    // With LocalReducedMotion set, snap() switches the colour at once; otherwise a Motion.Calm
    // tween runs between paper and deepGreen each time availability flips.
    val container by animateColorAsState(
        targetValue = if (available) deepGreen else paper,
        animationSpec = if (LocalReducedMotion.current) snap() else tween(Motion.Calm),
        label = "Availability surface",
    )
    // Remembered per available value, so the lambda is rebuilt only when the state text changes.
    // It is attached to the Switch, so the switch node carries a fixed description plus the
    // current state.
    val semantics: SemanticsPropertyReceiver.() -> Unit = remember(available) {
        {
            contentDescription = "Available for new assignments"
            stateDescription = if (available) "Available" else "Offline for new work"
        }
    }
    // The hairline border is drawn only when offline, on the paper surface; the available state
    // has the green fill and no border.
    Surface(
        shape = cardShape,
        color = container,
        border = if (available) null else BorderStroke(Space.hairline, line),
        modifier = Modifier
            .fillMaxWidth()
            .testTag("availability_card"),
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(Space.md),
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = UiSize.appBar)
                .padding(Space.lg),
        ) {
            // weight(1f) gives the text column whatever width the Switch leaves, so long status
            // text wraps instead of pushing the switch aside.
            Column(
                verticalArrangement = Arrangement.spacedBy(Space.xs),
                modifier = Modifier.weight(1f),
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(Space.sm),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Box(
                        modifier = Modifier
                            .size(UiSize.statusDot)
                            .background(
                                if (available) Brand.available else muted,
                                CircleShape,
                            ),
                    )
                    // verified is checked first: while unverified the title reads "Checking
                    // status" even if available is true, though the dot and text colours still
                    // follow available.
                    Text(
                        text = when {
                            !verified -> "Checking status"
                            available -> "Available"
                            else -> "Offline"
                        },
                        color = if (available) paper else ink,
                        style = MaterialTheme.typography.titleLarge,
                    )
                }
                // Same order as the title, so the subtitle only says "Ready for new deliveries"
                // once verified is true.
                Text(
                    text = when {
                        !verified -> "Please wait for the server"
                        available -> "Ready for new deliveries"
                        else -> "Current deliveries stay with you"
                    },
                    color = if (available) Brand.onForest else muted,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            // checked mirrors the available parameter and toggling only calls onChange, so the
            // thumb stays put until the caller recomposes with a new value; enabled false blocks
            // toggling.
            Switch(
                checked = available,
                onCheckedChange = onChange,
                enabled = enabled,
                colors = SwitchDefaults.colors(
                    checkedThumbColor = paper,
                    checkedTrackColor = green,
                    checkedBorderColor = green,
                    uncheckedThumbColor = muted,
                    uncheckedTrackColor = Brand.quiet,
                    uncheckedBorderColor = line,
                ),
                modifier = Modifier
                    .heightIn(min = UiSize.touch)
                    .semantics(properties = semantics),
            )
        }
    }
}

@Composable
fun MetricCard(
    label: String,
    value: String,
    key: String,
    modifier: Modifier = Modifier,
    valueLines: Int = 1,
) {
    // Coerced to at least 1, so smaller system fonts never shrink the card below
    // UiSize.metricHeight. At fontScale 1 and one value line the height is exactly metricHeight;
    // at 1.5 with two lines it adds half of (metricValueLine + metricLabelLines) plus 1.5 ×
    // metricValueLine.
    val fontScale = LocalDensity.current.fontScale.coerceAtLeast(1f)
    // Card grows with the font scale and with every extra value line.
    val height = UiSize.metricHeight +
        (UiSize.metricValueLine + UiSize.metricLabelLines) * (fontScale - 1f) +
        UiSize.metricValueLine * (valueLines - 1) * fontScale
    // Both are written by onTextLayout after every layout and read by the value text's semantics
    // block; before the first layout they hold 0 and false.
    var firstBaseline by remember { mutableFloatStateOf(0f) }
    var overflow by remember { mutableStateOf(false) }
    // Remembered per label and value; with mergeDescendants on the Surface the whole card becomes
    // one node described as "label: value", for example "Active: 3".
    val semantics: SemanticsPropertyReceiver.() -> Unit = remember(label, value) {
        { contentDescription = "$label: $value" }
    }
    // A fixed height instead of wrapping the content means cards in one row with the same
    // valueLines come out the same height whatever their text.
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .height(height)
            .testTag("metric_$key")
            .semantics(mergeDescendants = true, properties = semantics),
        shape = controlShape,
        color = paper,
        border = BorderStroke(Space.hairline, line),
    ) {
        Column(
            modifier = Modifier.fillMaxSize().padding(UiSize.metricPadding),
            verticalArrangement = Arrangement.spacedBy(Space.sm),
        ) {
            // minLines equals maxLines, so a short value still reserves valueLines lines and
            // matches the computed height. With one line softWrap is off, so a too-long value runs
            // past the edge and hasVisualOverflow reports it rather than wrapping.
            Text(
                // Zero-width spaces after commas allow the value to wrap there.
                text = if (valueLines > 1) value.replace(",", ",\u200B") else value,
                style = numericMetricStyle,
                maxLines = valueLines,
                minLines = valueLines,
                softWrap = valueLines > 1,
                onTextLayout = {
                    firstBaseline = it.firstBaseline
                    overflow = it.hasVisualOverflow
                },
                modifier = Modifier
                    .testTag("metric_value_$key")
                    .semantics(mergeDescendants = false) {
                        // mergeDescendants false keeps these two keys on the value text's own node
                        // rather than folding them into the card's merged node.
                        this[MetricBaseline] = firstBaseline
                        this[MetricOverflow] = overflow
                    },
            )
            // The label always occupies two lines and clips anything beyond, so "Delivered\ntoday"
            // and one-line labels take the same space.
            Text(
                label,
                color = muted,
                style = MaterialTheme.typography.bodySmall,
                maxLines = 2,
                overflow = TextOverflow.Clip,
                minLines = 2,
                modifier = Modifier.testTag("metric_label_$key"),
            )
        }
    }
}

@Composable
fun MetricGroup(stats: Stats?) {
    // Order is active, delivered today, cash, and the cards index into it. Null stats gives "—"
    // for both counts, while cash goes to CashText.format with a null cashMinor.
    val values = listOf(
        stats?.active?.toString() ?: "—",
        stats?.deliveredToday?.toString() ?: "—",
        CashText.format(stats?.cashMinor),
    )
    val measurer = rememberTextMeasurer()
    val density = LocalDensity.current
    val valueStyle = numericMetricStyle
    val labelStyle = MaterialTheme.typography.bodySmall
    BoxWithConstraints(Modifier.fillMaxWidth().testTag("metric_group")) {
        // "Delivered today" is measured as two separate words because its card shows it split over
        // two lines, so the widest single line is what has to fit.
        val labels = listOf("Delivered", "today", "Active", "Cash held")
        // The widest value or label line in pixels; the list always has seven entries, so max()
        // has something to pick.
        val requiredTextWidth = values
            .map { measurer.measure(it, valueStyle).size.width }
            .plus(labels.map { measurer.measure(it, labelStyle).size.width })
            .max()
            .toFloat()
        // Width, padding and gap are all converted to pixels so they share units with the measured
        // text widths passed to threeColumns.
        val availableWidth = with(density) { maxWidth.toPx() }
        val padding = with(density) { UiSize.metricPadding.toPx() }
        val gap = with(density) { UiSize.metricGap.toPx() }
        // Decides between one row of three equal cards and a two-card row with cash below, from
        // the widest text, the available width, the card padding and the gap.
        val threeColumns = MetricLayout.threeColumns(availableWidth, requiredTextWidth, padding, gap)
        // Compares the cash value against a full-width card's inner width, availableWidth minus padding
        // on both sides. With 360 px available and 16 px padding, the cash wraps once it is wider
        // than 328 px.
        val cashWrapped = measurer.measure(values[2], valueStyle).size.width > availableWidth - 2f * padding
        // One line count is used for all three cards, so when cash wraps the active and delivered
        // cards also reserve two value lines and keep the same height.
        val valueLines = if (cashWrapped) 2 else 1
        if (threeColumns) {
            // weight(1f) on each card splits the row width into equal thirds minus the two gaps.
            Row(
                horizontalArrangement = Arrangement.spacedBy(UiSize.metricGap),
                verticalAlignment = Alignment.Top,
                modifier = Modifier.fillMaxWidth(),
            ) {
                MetricCard("Active", values[0], "active", Modifier.weight(1f), valueLines)
                MetricCard("Delivered\ntoday", values[1], "delivered", Modifier.weight(1f), valueLines)
                MetricCard("Cash held", values[2], "cash", Modifier.weight(1f), valueLines)
            }
        } else {
            // Without a weight, the cash card's own fillMaxWidth makes it span the whole column
            // below the first row.
            Column(verticalArrangement = Arrangement.spacedBy(UiSize.metricGap)) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(UiSize.metricGap),
                    verticalAlignment = Alignment.Top,
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    MetricCard("Active", values[0], "active", Modifier.weight(1f), valueLines)
                    MetricCard("Delivered\ntoday", values[1], "delivered", Modifier.weight(1f), valueLines)
                }
                // Cash gets its own full-width card when three columns do not fit.
                MetricCard("Cash held", values[2], "cash", valueLines = valueLines)
            }
        }
    }
}

@Composable
fun DeliveryOrderCard(row: Delivery, featured: Boolean, onClick: () -> Unit) {
    // Featured cards get the strong border colour at half alpha, others the plain line colour. The
    // whole card is clickable, with an action label carrying the id, such as "View delivery 42".
    Surface(
        shape = cardShape,
        color = paper,
        border = BorderStroke(
            Space.hairline,
            if (featured) Brand.strongBorder.copy(alpha = 0.5f) else line,
        ),
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                onClickLabel = "View delivery ${row.id}",
                onClick = onClick,
            )
            .testTag("job_${row.id}"),
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(Space.md),
            modifier = Modifier.padding(Space.lg),
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(Space.sm),
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(
                    text = "#${row.id}",
                    style = MaterialTheme.typography.titleSmall,
                    modifier = Modifier.weight(1f),
                )
                // Tag's second argument is true only when the state string equals "ASSIGNED"; the
                // text comes from stateLabel.
                Tag(
                    stateLabel(row.state),
                    row.state == "ASSIGNED",
                )
            }
            Column(verticalArrangement = Arrangement.spacedBy(Space.xs)) {
                Text(row.customer, style = MaterialTheme.typography.titleMedium)
                // A blank address shows a fallback asking to contact dispatch; longer addresses
                // are cut with an ellipsis after two lines.
                Text(
                    row.address.ifBlank { "Destination missing · contact dispatch" },
                    color = muted,
                    style = MaterialTheme.typography.bodyMedium,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
                // The slot line appears only when slot is present and its short text is not blank;
                // otherwise nothing is drawn and the column has one fewer gap.
                row.slot?.short?.takeIf(String::isNotBlank)?.let {
                    Text(it, color = muted, style = MaterialTheme.typography.bodySmall)
                }
            }
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(Space.sm),
                modifier = Modifier.fillMaxWidth(),
            ) {
                // Cash-on-delivery rows show "COD" in warningInk with the expected amount from
                // CashText.format; other rows show paymentLabel in green with CashText.total of
                // the order total, both with the row's currency.
                Text(
                    if (row.isCod) "COD" else row.paymentLabel,
                    color = if (row.isCod) warningInk else green,
                    style = MaterialTheme.typography.labelMedium,
                    modifier = Modifier.weight(1f),
                )
                Text(
                    if (row.isCod) CashText.format(row.expectedMinor, row.currency)
                    else CashText.total(row.total, row.currency),
                    style = MaterialTheme.typography.titleMedium,
                )
            }
            // Featured cards get a PrimaryButton wired to the same onClick as the card. Others get
            // a "View details" row with a chevron that has no click handler of its own, so a tap
            // there reaches the card's clickable.
            if (featured) {
                PrimaryButton(
                    "View delivery",
                    onClick = onClick,
                    icon = Glyph.Arrow,
                )
            } else {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.End,
                    modifier = Modifier.fillMaxWidth().heightIn(min = UiSize.touch),
                ) {
                    Text("View details", color = green, style = MaterialTheme.typography.labelLarge)
                    Spacer(Modifier.width(Space.sm))
                    BIcon(Glyph.Chevron, Modifier.size(UiSize.iconSmall), green)
                }
            }
        }
    }
}

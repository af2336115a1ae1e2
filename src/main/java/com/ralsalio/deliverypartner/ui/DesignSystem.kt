/*
 * The shared design system: the palette names, shapes and type the screens use, the theme with its
 * reduced-motion flag, and the small building blocks (icon, card, buttons, field, labels, notices,
 * paging) that every screen is built from. Sizes and colours come from Space, UiSize, Radius and Brand.
 */
package com.ralsalio.deliverypartner.ui

import android.content.ContentResolver
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.Typography
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.sp
import com.composables.icons.lucide.ArrowLeft
import com.composables.icons.lucide.Bell
import com.composables.icons.lucide.Check
import com.composables.icons.lucide.ChevronRight
import com.composables.icons.lucide.Clock
import com.composables.icons.lucide.Ellipsis
import com.composables.icons.lucide.Eye
import com.composables.icons.lucide.EyeOff
import com.composables.icons.lucide.Headset
import com.composables.icons.lucide.LocateFixed
import com.composables.icons.lucide.LogOut
import com.composables.icons.lucide.Lucide
import com.composables.icons.lucide.MapPin
import com.composables.icons.lucide.MessageSquareText
import com.composables.icons.lucide.Navigation
import com.composables.icons.lucide.Package
import com.composables.icons.lucide.Phone
import com.composables.icons.lucide.RotateCw
import com.composables.icons.lucide.ShieldCheck
import com.composables.icons.lucide.TriangleAlert
import com.composables.icons.lucide.Truck
import com.composables.icons.lucide.User
import com.composables.icons.lucide.Wallet
import com.composables.icons.lucide.X
import com.ralsalio.deliverypartner.data.Page

val green = Brand.primary
val deepGreen = Brand.forest
val paper = Brand.surface
val background = Brand.background
val ink = Brand.ink
val muted = Brand.secondary
val line = Brand.border
val paleGreen = Brand.tonal
val warningInk = Brand.warning
val warningBg = Brand.warningSurface
val danger = Brand.error

val controlShape = RoundedCornerShape(Radius.control)
val cardShape = RoundedCornerShape(Radius.card)

/** Metric values; the line height matches UiSize.metricValueLine. */
val numericMetricStyle = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Normal, lineHeight = 26.sp)

/** Whether system animations are turned off; animated components then change in a single frame. */
val LocalReducedMotion = compositionLocalOf { false }

/**
 * Reads the global animator duration scale: 0 or less means animations are off. A missing setting
 * reads as 1, and a failed read counts as animations on.
 */
fun reducedMotionRead(resolver: ContentResolver): Boolean =
    runCatching { Settings.Global.getFloat(resolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f) <= 0f }.getOrDefault(false)

private val BharatiColors = lightColorScheme(
    primary = green, onPrimary = paper, primaryContainer = paleGreen, onPrimaryContainer = deepGreen,
    background = background, onBackground = ink, surface = paper, onSurface = ink, onSurfaceVariant = muted,
    outline = line, error = danger, errorContainer = Brand.errorSurface, onErrorContainer = danger,
)

private val BharatiTypography = Typography(
    headlineLarge = TextStyle(fontSize = 30.sp, fontWeight = FontWeight.Normal, letterSpacing = (-0.6).sp, lineHeight = 36.sp),
    headlineMedium = TextStyle(fontSize = 24.sp, fontWeight = FontWeight.Normal, letterSpacing = (-0.3).sp, lineHeight = 30.sp),
    titleLarge = TextStyle(fontSize = 21.sp, fontWeight = FontWeight.Normal, letterSpacing = (-0.2).sp, lineHeight = 27.sp),
    titleMedium = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal, lineHeight = 22.sp),
    titleSmall = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal, lineHeight = 20.sp),
    bodyLarge = TextStyle(fontSize = 15.sp, lineHeight = 23.sp),
    bodyMedium = TextStyle(fontSize = 14.sp, lineHeight = 21.sp),
    bodySmall = TextStyle(fontSize = 12.sp, lineHeight = 18.sp),
    labelLarge = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal, lineHeight = 20.sp),
    labelMedium = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Medium, lineHeight = 18.sp),
    labelSmall = TextStyle(fontSize = 11.sp, fontWeight = FontWeight.Medium, lineHeight = 16.sp),
)

/** Theme root: Brand colours and type, and LocalReducedMotion kept in step with the system setting. */
@Composable
fun BharatiTheme(content: @Composable () -> Unit) {
    val resolver = LocalContext.current.contentResolver
    // Read once when first composed; later changes arrive through the observer.
    val reduced = remember { mutableStateOf(reducedMotionRead(resolver)) }
    DisposableEffect(resolver) {
        val observer = ReducedMotionObserver(resolver, reduced, Handler(Looper.getMainLooper()))
        resolver.registerContentObserver(Settings.Global.getUriFor(Settings.Global.ANIMATOR_DURATION_SCALE), false, observer)
        ReducedMotionDisposable(resolver, observer)
    }
    CompositionLocalProvider(LocalReducedMotion provides reduced.value) {
        MaterialTheme(BharatiColors, typography = BharatiTypography, content = content)
    }
}

private val Glyph.vector: ImageVector
    get() = when (this) {
        Glyph.Jobs, Glyph.Package -> Lucide.Package
        Glyph.History -> Lucide.Clock
        Glyph.Cash -> Lucide.Wallet
        Glyph.Alerts -> Lucide.Bell
        Glyph.Support -> Lucide.Headset
        Glyph.Arrow -> Lucide.Navigation
        Glyph.Pin -> Lucide.MapPin
        Glyph.Phone -> Lucide.Phone
        Glyph.More -> Lucide.Ellipsis
        Glyph.Refresh -> Lucide.RotateCw
        Glyph.Back -> Lucide.ArrowLeft
        Glyph.Check -> Lucide.Check
        Glyph.Close -> Lucide.X
        Glyph.Warning -> Lucide.TriangleAlert
        Glyph.Eye -> Lucide.Eye
        Glyph.EyeOff -> Lucide.EyeOff
        Glyph.Person -> Lucide.User
        Glyph.Logout -> Lucide.LogOut
        Glyph.Chevron -> Lucide.ChevronRight
        Glyph.Shield -> Lucide.ShieldCheck
        Glyph.Chat -> Lucide.MessageSquareText
        Glyph.Location -> Lucide.LocateFixed
        Glyph.Truck -> Lucide.Truck
    }

/** Draws the glyph, hidden from accessibility services: the control around it carries the label. */
@Composable
fun BIcon(glyph: Glyph, modifier: Modifier = Modifier.size(UiSize.icon), tint: Color = LocalContentColor.current) {
    Icon(glyph.vector, null, modifier.clearAndSetSemantics {}, tint)
}

/** Full-width rounded card; its content is a padded column. */
@Composable
fun BharatiCard(
    modifier: Modifier = Modifier,
    containerColor: Color = paper,
    border: Boolean = false,
    content: @Composable ColumnScope.() -> Unit,
) {
    Surface(modifier.fillMaxWidth(), cardShape, containerColor, border = if (border) BorderStroke(Space.hairline, line) else null) {
        Column(Modifier.padding(Space.lg), Arrangement.spacedBy(Space.md), content = content)
    }
}

/** A card headed by a title in the given colours. */
@Composable
fun AccentCard(title: String, containerColor: Color = paper, titleColor: Color = ink, content: @Composable ColumnScope.() -> Unit) =
    BharatiCard(containerColor = containerColor) { Text(title, color = titleColor, style = MaterialTheme.typography.titleSmall); content() }

/** Filled full-width button; a busy button shows a spinner and is not clickable even when enabled. */
@Composable
fun PrimaryButton(
    label: String,
    onClick: () -> Unit,
    enabled: Boolean = true,
    busy: Boolean = false,
    icon: Glyph? = null,
    modifier: Modifier = Modifier,
) {
    Button(onClick, modifier.fillMaxWidth().heightIn(min = UiSize.button), enabled && !busy, controlShape, contentPadding = PaddingValues(Space.lg, Space.md)) {
        if (busy) CircularProgressIndicator(Modifier.size(UiSize.spinner), LocalContentColor.current, UiSize.progressStroke)
        else if (icon != null) BIcon(icon, Modifier.size(UiSize.iconSmall))
        if (busy || icon != null) Spacer(Modifier.width(Space.sm))
        Text(label)
    }
}

/** Bordered button with an optional icon; the border fades when disabled. */
@Composable
fun SecondaryButton(
    label: String,
    onClick: () -> Unit,
    icon: Glyph? = null,
    enabled: Boolean = true,
    modifier: Modifier = Modifier,
) {
    OutlinedButton(
        onClick, modifier.heightIn(min = UiSize.touch), enabled, controlShape,
        border = BorderStroke(Space.hairline, if (enabled) line else line.copy(alpha = 0.6f)),
        contentPadding = PaddingValues(Space.md),
    ) {
        if (icon != null) {
            BIcon(icon, Modifier.size(UiSize.iconSmall))
            Spacer(Modifier.width(Space.sm))
        }
        Text(label)
    }
}

/** Text field with the shared shape and colours; a single-line field keeps one line whatever maxLines says. */
@Composable
fun BharatiField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier,
    label: @Composable () -> Unit,
    enabled: Boolean = true,
    isError: Boolean = false,
    singleLine: Boolean = false,
    minLines: Int = 1,
    maxLines: Int = Int.MAX_VALUE,
    leading: (@Composable () -> Unit)? = null,
    trailing: (@Composable () -> Unit)? = null,
    helper: (@Composable () -> Unit)? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
) {
    OutlinedTextField(
        value, onValueChange, modifier.heightIn(min = UiSize.field), enabled,
        label = label, leadingIcon = leading, trailingIcon = trailing, supportingText = helper, isError = isError,
        visualTransformation = visualTransformation, keyboardOptions = keyboardOptions, keyboardActions = keyboardActions,
        singleLine = singleLine, maxLines = if (singleLine) 1 else maxLines, minLines = minLines, shape = controlShape,
        colors = OutlinedTextFieldDefaults.colors(focusedContainerColor = paper, unfocusedContainerColor = paper, unfocusedBorderColor = Brand.strongBorder),
    )
}

/** Label above its value; a blank value reads "Not supplied". */
@Composable
fun KeyValue(label: String, value: String) {
    Column(verticalArrangement = Arrangement.spacedBy(Space.xs)) {
        Text(label, color = muted, style = MaterialTheme.typography.labelMedium)
        Text(value.ifBlank { "Not supplied" }, style = MaterialTheme.typography.bodyLarge)
    }
}

/** Heading with an optional subtitle (hidden when blank) and optional trailing content. */
@Composable
fun SectionTitle(title: String, subtitle: String? = null, action: (@Composable () -> Unit)? = null) {
    Row(Modifier.fillMaxWidth(), Arrangement.spacedBy(Space.sm), Alignment.CenterVertically) {
        Column(Modifier.weight(1f), Arrangement.spacedBy(Space.xs)) {
            Text(title, Modifier.semantics { heading() }, style = MaterialTheme.typography.titleMedium)
            if (!subtitle.isNullOrBlank()) Text(subtitle, color = muted, style = MaterialTheme.typography.labelLarge)
        }
        action?.invoke()
    }
}

/** Small rounded label; danger takes precedence over highlighted. */
@Composable
fun Tag(text: String, highlighted: Boolean = false, danger: Boolean = false) {
    Surface(shape = RoundedCornerShape(Radius.small), color = if (danger) Brand.errorSurface else if (highlighted) warningBg else paleGreen) {
        Text(
            text, Modifier.padding(horizontal = Space.sm, vertical = Space.xs),
            if (danger) Brand.error else if (highlighted) warningInk else green, style = MaterialTheme.typography.labelMedium,
        )
    }
}

/** Full-width notice; error takes precedence over warning. */
@Composable
fun InfoStrip(text: String, warning: Boolean = false, error: Boolean = false, modifier: Modifier = Modifier) {
    Surface(modifier.fillMaxWidth(), controlShape, if (error) Brand.errorSurface else if (warning) warningBg else paleGreen) {
        Text(text, Modifier.padding(Space.md), if (error) danger else if (warning) warningInk else deepGreen, style = MaterialTheme.typography.bodyMedium)
    }
}

/** Bordered card with an icon, a title, a body and an optional action. */
@Composable
fun EmptyStateCard(title: String, body: String, glyph: Glyph = Glyph.Jobs, actionLabel: String? = null, onAction: () -> Unit = {}) {
    BharatiCard(border = true) {
        BIcon(glyph, tint = green)
        Text(title, style = MaterialTheme.typography.titleMedium)
        Text(body, color = muted, style = MaterialTheme.typography.bodyMedium)
        if (actionLabel != null) SecondaryButton(actionLabel, onAction)
    }
}

/** EmptyStateCard with the default glyph and no action. */
@Composable
fun EmptyState(title: String, body: String = "") = EmptyStateCard(title, body)

/** Bordered card with the error message and a retry action. */
@Composable
fun ErrorPanel(message: String, onRetry: () -> Unit) {
    BharatiCard(border = true) {
        Text(message, color = danger, style = MaterialTheme.typography.bodyMedium)
        TextButton(onRetry, Modifier.heightIn(min = UiSize.touch)) { Text("Retry") }
    }
}

/** Spinner beside a message. */
@Composable
fun LoadingPanel(text: String = "Refreshing\u2026") {
    Row(Modifier.fillMaxWidth().padding(Space.lg), Arrangement.spacedBy(Space.md), Alignment.CenterVertically) {
        CircularProgressIndicator(Modifier.size(UiSize.spinner), strokeWidth = UiSize.progressStroke)
        Text(text, color = muted, style = MaterialTheme.typography.labelLarge)
    }
}

/**
 * Page summary with Previous and Next; nothing shows for a first page without a next one. Both
 * buttons need enabled; Previous also needs a page above 1, Next a next page.
 */
@Composable
fun PageControls(page: Page<*>, onPage: (Int) -> Unit, enabled: Boolean) {
    if (!page.hasNext && page.page <= 1) return
    Column(Modifier.fillMaxWidth()) {
        // For page 3 of 120 records this reads "Page 3 · 120 records".
        Text("Page ${page.page} \u00b7 ${page.total} records", color = muted, style = MaterialTheme.typography.labelLarge)
        Row(Modifier.fillMaxWidth()) {
            OutlinedButton({ onPage(page.page - 1) }, Modifier.heightIn(min = UiSize.touch), enabled && page.page > 1, content = ComposableSingletonsDesignSystem.previousButtonLabel)
            OutlinedButton({ onPage(page.page + 1) }, Modifier.heightIn(min = UiSize.touch), enabled && page.hasNext, content = ComposableSingletonsDesignSystem.nextButtonLabel)
        }
    }
}

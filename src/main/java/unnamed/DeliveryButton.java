/*
 * Supplies the shared visual pieces of a paged list screen: color and spacing constants taken from
 * ColorPalette, two canvas helpers that draw a hairline and a polyline, and composable functions
 * for surfaces, chips, buttons, a header, a text field row, a page footer and a theme root. Every
 * composable here follows the same sequence: open a restart group, fold `changed` and
 * `defaultMask` into a dirty bitmask, either skip to the group end or substitute defaults and emit
 * children, then register an update lambda that re-invokes it with the same arguments and masks.
 * PagingStatusMessage and PagingActionButton both wrap their content in PagingSurface. PagingTheme
 * keeps the result of areAnimationsDisabled in remembered state and passes it through
 * LocalAnimationsDisabled.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import androidx.compose.foundation.layout.FillElement;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.ui.semantics.ClearAndSetSemanticsElement;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shared paging UI pieces: palette colors, shapes, surfaces, labels, buttons and the text field row.
 */
public abstract class DeliveryButton {

    /**
     * Role names over palette slots. The names do not limit use: colorError, for instance, is the
     * tint of the secondary text in PagingErrorDetail, PagingRefreshIndicator, PagingPageFooter
     * and PagingHeader. colorDisabled is the 1dp border color in PagingSurface and
     * PagingOutlinedButton.
     */
    public static final long colorMuted = ColorPalette.PaletteColor01;
    public static final long colorSecondary = ColorPalette.PaletteColor02;
    public static final long colorPrimary = ColorPalette.PaletteColor04;
    public static final long colorTertiary = ColorPalette.PaletteColor03;
    public static final long colorHighlight = ColorPalette.PaletteColor07;
    public static final long colorError = ColorPalette.PaletteColor08;
    public static final long colorDisabled = ColorPalette.PaletteColor09;
    public static final long colorBackground = ColorPalette.PaletteColor05;
    public static final long colorAccentSoft = ColorPalette.PaletteColor13;
    public static final long colorOutline = ColorPalette.PaletteColor14;
    public static final long colorContainer = ColorPalette.PaletteColor15;
    public static final long colorFocus = ColorPalette.PaletteColor16;
    /**
     * largeSpacing (20dp) is the second Surface argument in PagingSurface. smallSpacing (12dp)
     * fills that slot in PagingLabel, is the fourth argument of both button calls, and is always
     * the spacing passed to the text field row.
     */
    public static final DpValue largeSpacing = DpUnits.dp(20.0F);
    public static final DpValue smallSpacing = DpUnits.dp(12.0F);
    /**
     * Regular weight, 20sp font size and 26sp line height, assigned once in the static
     * initializer.
     */
    public static final TextStyleSpec sectionTitleStyle;
    /** Local that tells descendants whether system animations are turned off. */
    public static final ValueSupplier LocalAnimationsDisabled;

    static {
        // Runs once when the class loads, so LocalAnimationsDisabled is a single shared key that
        // provider and readers always agree on.
        FontWeightValue regular = FontWeightValue.Regular;
        long fontSize = Components.sp(20);
        long lineHeight = Components.sp(26);
        sectionTitleStyle = new TextStyleSpec(0L, fontSize, regular, 0L, 0, lineHeight, 16646041);
        // Supplies the value used when no provider sits above a reader; the second constructor
        // argument is passed on as it stands.
        DefaultLocalProvider defaultValue = new DefaultLocalProvider((byte) 6);
        LocalAnimationsDisabled = new ValueSupplier(defaultValue, (byte) 1);
    }

    /** Draws the given icon, hidden from accessibility services. */
    public static final void LoadStateContent(IconType loadStateIcon, Modifier modifier, long contentColor, Composer composer,
            int changed, int defaultMask) {
        // Throws before any group is opened if the icon is null, so the composer never holds a
        // half-opened restart group. The icon is drawn through a painter remembered per icon and
        // color, inside a container whose semantics are replaced.
        loadStateIcon.getClass();
        composer.startRestartGroup(-140349833);
        int dirty;
        // Slot 0 takes bits 1 to 3. When the caller has not already filled them, the icon is
        // compared by ordinal: 4 means different and 2 means same.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(loadStateIcon.ordinal()) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Bit 1 of defaultMask marks the modifier as defaulted, and 0x30 marks its slot as static
        // so it never counts as changed.
        int modifierDefault = defaultMask & 2;
        if (modifierDefault != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= composer.changed(modifier) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            // When the color is defaulted (defaultMask bit 2), the slot reads 128 (same) without
            // any comparison, because the real value is read from LocalContentColor further down.
            dirty |= (defaultMask & 4) == 0 && composer.changed(contentColor) ? 256 : 128;
        }
        // The mask 0x93 keeps bit 0 and the lowest bit of each of the three slots. It equals 146 =
        // 2 + 16 + 128 only when there is no force bit and every slot reads "same" or "static". A
        // single changed argument, such as an icon slot of 4, makes the body run.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            composer.startDefaults();
            // When the caller forces a restart and defaults are still valid, the defaults block is
            // skipped. Clearing the color slot makes the later invalid check ask the composer
            // about contentColor directly.
            if ((changed & 1) != 0 && !composer.defaultsInvalid()) {
                composer.skipToGroupEnd();
                if ((defaultMask & 4) != 0) {
                    dirty &= ~0x380;
                }
            } else {
                if (modifierDefault != 0) {
                    modifier = androidx.compose.foundation.layout.c.h(ModifierCompanion.Default, 22.0F);
                }
                if ((defaultMask & 4) != 0) {
                    // The defaulted color comes from the nearest LocalContentColor. Its slot is
                    // cleared for the same reason as in the skip branch.
                    contentColor = ((ColorValue) composer.consume(ContentColorLocals.LocalContentColor)).value;
                    dirty &= ~0x380;
                }
            }
            composer.endDefaults();
            // Created only when the slot still holds Empty, that is on first composition, so every
            // recomposition reuses the same mapper instance.
            Object rememberedValue = composer.rememberedValue();
            EmptyMarker empty = ComposerEmpties.Empty;
            if (rememberedValue == empty) {
                rememberedValue = new KindedMapper((byte) 13);
                composer.updateRememberedValue(rememberedValue);
            }
            Mapper mapper = (Mapper) rememberedValue;
            AtomicInteger numericControl = SemanticsModifiers.semanticsIdCounter;
            // ClearAndSetSemanticsElement drops the semantics of everything below and keeps only
            // what the mapper sets, which is why the icon stays out of accessibility services.
            Modifier modifier3 = modifier.then(new ClearAndSetSemanticsElement(mapper));
            // `&` binds tighter than `^`, so the color slot is XORed with 0x180. Trace: a cleared
            // slot gives 384 > 256, so composer.changed is asked. A slot of 256 (different)
            // matches the second test. A slot of 128 (same) gives 256 and fails both tests. An
            // icon slot of 4 also sets invalid.
            int invalid = ((dirty & 0x380 ^ 0x180) > 256 && composer.changed(contentColor) || (dirty & 0x180) == 256 ? 1 : 0)
                    | ((dirty & 0xe) == 4 ? 1 : 0);
            Object rememberedValue2 = composer.rememberedValue();
            if (invalid != 0 || rememberedValue2 == empty) {
                // The painter is rebuilt only when the icon or the color changed. Otherwise the
                // remembered one is passed to the container again.
                rememberedValue2 = new IconPainter(loadStateIcon, contentColor, (byte) 1);
                composer.updateRememberedValue(rememberedValue2);
            }
            Transitions.Container(modifier3, (Mapper) rememberedValue2, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        Modifier modifier2 = modifier;
        // A null scope means nothing can restart this call. Otherwise the lambda captures the
        // values after default substitution, together with the original masks.
        RecomposeScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope = new LoadStateContentUpdate(loadStateIcon, modifier2, contentColor, changed, defaultMask);
        }
    }

    /** Draws a 1.7px line from (startX, startY) to (endX, endY). */
    public static final void drawHairline(Canvas2 canvas2, long color, float startX, float startY, float endX, float endY) {
        // Each point is packed into one long: x's raw float bits go in the high 32 bits and y's in
        // the low 32 bits. For example (1.0f, 2.0f) becomes 0x3F80000040000000. The 0xffffffffL
        // mask stops a negative y, whose raw bits have the top bit set, from sign-extending over
        // x.
        Canvas2.drawLineSegment(canvas2, color,
                (long) Float.floatToRawIntBits(startX) << 32 | Float.floatToRawIntBits(startY) & 0xffffffffL,
                (long) Float.floatToRawIntBits(endX) << 32 | Float.floatToRawIntBits(endY) & 0xffffffffL, 1.7F, 1, 480);
    }

    /** Draws a polyline through the given points, optionally closing it back to the first point. */
    public static final void drawClosablePath(Canvas2 canvas2, long color, StrokeStyle strokeForClosablePath, Point[] pts,
            boolean isClosed) {
        // An empty array adds no segments, and the path is still handed to drawPath. A point whose
        // x or y is not a Number throws ClassCastException partway through building.
        PathBuilder b = PathBuilderFactory.create();
        int i = 0;
        for (Point pt : pts) {
            int j = i + 1;
            float x = ((Number) pt.x).floatValue();
            float y = ((Number) pt.y).floatValue();

            // i counts points already visited, so only the first point moves the pen and each
            // later one adds a straight segment from the previous point.
            if (i == 0) {
                b.moveTo(x, y);
            } else {
                b.lineTo(x, y);
            }
            i = j;
        }
        // Closing adds the segment from the last point back to the first. With a single point
        // there is no segment to close.
        if (isClosed) {
            b.path.close();
        }
        canvas2.drawPath(
                b,
                color,
                strokeForClosablePath
        );
    }

    /**
     * Same polyline, never closed.
     */
    public static void drawOpenPath(Canvas2 canvas, long color, StrokeStyle strokeForOpenedPath, Point[] pts) {
        drawClosablePath(canvas, color, strokeForOpenedPath, pts, false);
    }

    /** Full-size rounded surface around the given content, optionally with a 1dp border. */
    public static final void PagingSurface(Modifier modifier2, long contentColor, boolean border, ComposableLambda content,
            Composer composer, int changed, int defaultMask) {
        // Slots here are modifier 0, contentColor 1, border 2 and content 3. The defaultMask bits
        // 0 to 2 follow the same order.
        composer.startRestartGroup(1355899631);
        int modifierDefault = defaultMask & 1;
        int dirty;
        Modifier modifier;
        if (modifierDefault != 0) {
            dirty = changed | 6;
            modifier = modifier2;
        } else if ((changed & 6) == 0) {
            modifier = modifier2;
            dirty = (composer.changed(modifier2) ? 4 : 2) | changed;
        } else {
            modifier = modifier2;
            dirty = changed;
        }
        int colorDefault = defaultMask & 2;
        if (colorDefault != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= composer.changed(contentColor) ? 32 : 16;
        }
        int borderDefault = defaultMask & 4;
        if (borderDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composer.changed(border) ? 256 : 128;
        }
        // The mask 0x493 also covers slot 3, and nothing in this method compares content. The body
        // is therefore skipped only when the caller's `changed` already marks the content slot
        // with its lowest bit, along with the other three slots reading same.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            // The defaults are Modifier.Default, colorPrimary and no border. They are applied only
            // inside the executing branch, so a skipped pass keeps the caller's raw arguments.
            if (modifierDefault != 0) {
                modifier = ModifierCompanion.Default;
            }
            if (colorDefault != 0) {
                contentColor = colorPrimary;
            }
            if (borderDefault != 0) {
                border = false;
            }
            // The appended element is the FillElement that PagingPageFooter declares by type,
            // which makes the surface fill its parent.
            Modifier bModifier = modifier.then(androidx.compose.foundation.layout.c.a);
            // With border false, Surface receives null and draws no stroke. With border true, a
            // 1dp stroke in colorDisabled is drawn.
            Border defaultFrameBorder = border ? BorderStrokes.BorderStroke(1.0F, colorDisabled) : null;
            ComposableLambda composableLambda = RememberLambda.rememberComposableLambda(2140189962,
                    new ComposableWrapper(content, (byte) 2), composer);
            // `dirty << 3 & 0x380` moves the contentColor slot from bits 4 to 6 up to bits 7 to 9,
            // the slot of Surface's third parameter. A changed color (32) arrives there as 256.
            // The default mask 56 sets bits 3, 4 and 5, so Surface uses its own values for the 0L,
            // 0.0F and 0.0F placeholders.
            Surfaces.Surface(bModifier, largeSpacing, contentColor, 0L, 0.0F, 0.0F, defaultFrameBorder, composableLambda,
                    composer, dirty << 3 & 0x380 | 0xc00030, 56);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            // The lambda reuses the original `changed` and `defaultMask`, so a restart applies the
            // same defaults again.
            endRestartGroup.updateScope = new PagingSurfaceUpdate(modifier, contentColor, border, content, changed, defaultMask);
        }
    }

    /** Text field row with the shared shape, container color and indicator color. */
    public static final void PagingPage(
            String displayText,
            Mapper onLongClickListener,
            Modifier modifier,
            ComposableFunction page,
            boolean isImportant,
            boolean isSelected,
            boolean editable,
            int minLines,
            int maxLines,
            ComposableLambda leading,
            ComposableLambda supporting,
            ComposableLambda caption,
            ShapeToken shapeStyle,
            ColorToken colorStyle,
            SizeToken sizeStyle,
            DpValue padding,
            Composer composer,
            int changed,
            int changed1,
            int defaultMask) {
        // Only displayText, onLongClickListener and page are checked for null up front. The
        // remaining reference arguments may be null, and the lambdas must be null when defaulted.
        displayText.getClass();
        onLongClickListener.getClass();
        page.getClass();
        composer.startRestartGroup(-1160582361);
        // displayText and isImportant are compared on every pass and ORed in even when the caller
        // supplied their bits. modifier (slot 2) and page (slot 3) are never compared, so their
        // dirty bits come only from `changed`.
        int textDirty = changed | (composer.changed(displayText) ? 4 : 2);
        int baseDirty = ((changed & 0x30) == 0 ? textDirty | (composer.changedInstance(onLongClickListener) ? 32 : 16) : textDirty)
                | (composer.changed(isImportant) ? 16384 : 8192);
        // Each defaultMask bit matches a parameter index: 0x20 is isSelected (parameter 5) and so
        // on, up to 0x4000 for sizeStyle (parameter 14). padding has no default bit.
        int selectedDefault = defaultMask & 0x20;
        int dirty;
        if (selectedDefault != 0) {
            dirty = baseDirty | 0x30000;
        } else {
            dirty = baseDirty | (composer.changed(isSelected) ? 131072 : 65536);
        }
        int editableDefault = defaultMask & 0x40;
        if (editableDefault != 0) {
            dirty |= 0x180000;
        } else if ((changed & 0x180000) == 0) {
            dirty |= composer.changed(editable) ? 1048576 : 524288;
        }
        int minLinesDefault = defaultMask & 0x80;
        if (minLinesDefault != 0) {
            dirty |= 0xc00000;
        } else if ((changed & 0xc00000) == 0) {
            dirty |= composer.changed(minLines) ? 8388608 : 4194304;
        }
        int maxLinesDefault = defaultMask & 0x100;
        int lineDirty;
        if (maxLinesDefault != 0) {
            lineDirty = dirty | 0x6000000;
        } else {
            lineDirty = dirty | (composer.changed(maxLines) ? 67108864 : 33554432);
        }
        int leadingDefault = defaultMask & 0x200;
        if (leadingDefault != 0) {
            lineDirty |= 0x30000000;
        } else if ((changed & 0x30000000) == 0) {
            lineDirty |= composer.changedInstance(leading) ? 536870912 : 268435456;
        }
        int supportingDefault = defaultMask & 0x400;
        int dirty1;
        if (supportingDefault != 0) {
            dirty1 = changed1 | 6;
        } else if ((changed1 & 6) == 0) {
            dirty1 = changed1 | (composer.changedInstance(supporting) ? 4 : 2);
        } else {
            dirty1 = changed1;
        }
        int captionDefault = defaultMask & 0x800;
        if (captionDefault != 0) {
            dirty1 |= 0x30;
        } else if ((changed1 & 0x30) == 0) {
            dirty1 |= composer.changedInstance(caption) ? 32 : 16;
        }
        int shapeDefault = defaultMask & 0x1000;
        int shapeDirty;
        if (shapeDefault != 0) {
            shapeDirty = dirty1 | 0x180;
        } else {
            shapeDirty = (changed1 & 0x180) == 0 ? dirty1 | (composer.changed(shapeStyle) ? 256 : 128) : dirty1;
        }
        int colorDefault = defaultMask & 0x2000;
        int colorDirty;
        if (colorDefault != 0) {
            colorDirty = shapeDirty | 0xc00;
        } else {
            colorDirty = shapeDirty | (composer.changed(colorStyle) ? 2048 : 1024);
        }
        int sizeDefault = defaultMask & 0x4000;
        // Slot 5 of the second word (0x30000) is always marked static. A change of padding alone
        // therefore never makes the body run, and the executing branch uses smallSpacing in its
        // place.
        int tailDirty = (sizeDefault != 0 ? colorDirty | 0x6000 : colorDirty | (composer.changed(sizeStyle) ? 16384 : 8192)) | 0x30000;
        DpValue spacing;
        ComposableLambda supporting2;
        ShapeToken styleToken0;
        ColorToken colorStyle2;
        ComposableLambda caption2;
        SizeToken sizeToken;
        ComposableLambda leading2;
        // The first word is checked with bit 0 plus the lowest bit of slots 0 to 9 (0x12492493
        // against 0x12492492). The second word is checked with slots 0 to 4 (0x12493 against
        // 0x12492). A single slot that does not read same in either word makes the body run.
        if (composer.shouldExecute(lineDirty & 1, (lineDirty & 0x12492493) != 306783378 || (tailDirty & 0x12493) != 74898)) {
            // Defaults: not selected, not editable, minLines 1, maxLines Integer.MAX_VALUE so the
            // row has no line limit, no leading, supporting or caption content, and the Default
            // tokens and DefaultSize.
            if (selectedDefault != 0) {
                isSelected = false;
            }
            if (editableDefault != 0) {
                editable = false;
            }
            if (minLinesDefault != 0) {
                minLines = 1;
            }
            if (maxLinesDefault != 0) {
                maxLines = Integer.MAX_VALUE;
            }
            if (leadingDefault != 0) {
                leading2 = null;
            } else {
                leading2 = leading;
            }
            if (supportingDefault != 0) {
                supporting2 = null;
            } else {
                supporting2 = supporting;
            }
            if (captionDefault != 0) {
                caption2 = null;
            } else {
                caption2 = caption;
            }
            if (shapeDefault != 0) {
                styleToken0 = ShapeToken.Default;
            } else {
                styleToken0 = shapeStyle;
            }
            if (colorDefault != 0) {
                colorStyle2 = ColorToken.Default;
            } else {
                colorStyle2 = colorStyle;
            }
            if (sizeDefault != 0) {
                sizeToken = SizeDefaults.DefaultSize;
            } else {
                sizeToken = sizeStyle;
            }
            Modifier modifier3 = androidx.compose.foundation.layout.c.d(modifier, 56.0F, Float.NaN);
            // a single-line field is limited to one line
            int maxLinesForText = editable ? 1 : maxLines;
            TextStyleSpec styleSpec = ((TextStyles) composer.consume(TypographyLocals.LocalTypography)).fieldStyle;
            long indicatorColor = ColorPalette.PaletteColor10;
            long unspecified = ColorValue.Unspecified;
            TextColors defaults = ThemeHolder.textColors((ColorScheme) composer.consume(ColorSchemeLocals.LocalColors), composer);
            long focusedText;
            long unfocusedText;
            long disabledText;
            long errorText;
            // Each color group below uses one rule. If the chosen value is not 16L, every member
            // of the group takes that value; otherwise each member falls back to the matching
            // field of the theme `defaults`. For text, disabled and error containers, cursors, the
            // other indicators, icons, labels, placeholders, supporting text, prefix and suffix,
            // the chosen value is `unspecified`.
            if (unspecified != 16L) {
                focusedText = unspecified;
                unfocusedText = focusedText;
                disabledText = unfocusedText;
                errorText = disabledText;
            } else {
                focusedText = defaults.focusedTextColor;
                unfocusedText = defaults.unfocusedTextColor;
                disabledText = defaults.disabledTextColor;
                errorText = defaults.errorTextColor;
            }
            // For the containers the chosen value is colorPrimary, so the focused and unfocused
            // containers share that color unless colorPrimary equals 16L.
            long focusedContainer = colorPrimary;
            long unfocusedContainer;
            if (focusedContainer != 16L) {
                unfocusedContainer = focusedContainer;
            } else {
                focusedContainer = defaults.focusedContainerColor;
                unfocusedContainer = defaults.unfocusedContainerColor;
            }
            long disabledContainer;
            long errorContainer;
            long cursor;
            long errorCursor;
            if (unspecified != 16L) {
                disabledContainer = unspecified;
                errorContainer = disabledContainer;
                cursor = errorContainer;
                errorCursor = cursor;
            } else {
                disabledContainer = defaults.disabledContainerColor;
                errorContainer = defaults.errorContainerColor;
                cursor = defaults.cursorColor;
                errorCursor = defaults.errorCursorColor;
            }
            // Selection colors always come from the theme defaults. No value here overrides them.
            SelectionColors selection = defaults.selectionColors;
            long focusedIndicator = unspecified != 16L ? unspecified : defaults.focusedIndicatorColor;
            // Only the unfocused indicator uses PaletteColor10. The focused indicator follows the
            // `unspecified` rule above.
            long unfocusedIndicator = indicatorColor != 16L ? indicatorColor : defaults.unfocusedIndicatorColor;
            long disabledIndicator;
            long errorIndicator;
            long focusedLeadingIcon;
            long unfocusedLeadingIcon;
            long disabledLeadingIcon;
            long errorLeadingIcon;
            long focusedTrailingIcon;
            long unfocusedTrailingIcon;
            long disabledTrailingIcon;
            long errorTrailingIcon;
            long focusedLabel;
            long unfocusedLabel;
            long disabledLabel;
            long errorLabel;
            long focusedPlaceholder;
            long unfocusedPlaceholder;
            long disabledPlaceholder;
            long errorPlaceholder;
            long focusedSupportingText;
            long unfocusedSupportingText;
            long disabledSupportingText;
            long errorSupportingText;
            long focusedPrefix;
            long unfocusedPrefix;
            long disabledPrefix;
            long errorPrefix;
            long focusedSuffix;
            long unfocusedSuffix;
            long disabledSuffix;
            long errorSuffix;
            if (unspecified != 16L) {
                disabledIndicator = unspecified;
                errorIndicator = disabledIndicator;
                focusedLeadingIcon = errorIndicator;
                unfocusedLeadingIcon = focusedLeadingIcon;
                disabledLeadingIcon = unfocusedLeadingIcon;
                errorLeadingIcon = disabledLeadingIcon;
                focusedTrailingIcon = errorLeadingIcon;
                unfocusedTrailingIcon = focusedTrailingIcon;
                disabledTrailingIcon = unfocusedTrailingIcon;
                errorTrailingIcon = disabledTrailingIcon;
                focusedLabel = errorTrailingIcon;
                unfocusedLabel = focusedLabel;
                disabledLabel = unfocusedLabel;
                errorLabel = disabledLabel;
                focusedPlaceholder = errorLabel;
                unfocusedPlaceholder = focusedPlaceholder;
                disabledPlaceholder = unfocusedPlaceholder;
                errorPlaceholder = disabledPlaceholder;
                focusedSupportingText = errorPlaceholder;
                unfocusedSupportingText = focusedSupportingText;
                disabledSupportingText = unfocusedSupportingText;
                errorSupportingText = disabledSupportingText;
                focusedPrefix = errorSupportingText;
                unfocusedPrefix = focusedPrefix;
                disabledPrefix = unfocusedPrefix;
                errorPrefix = disabledPrefix;
                focusedSuffix = errorPrefix;
                unfocusedSuffix = focusedSuffix;
                disabledSuffix = unfocusedSuffix;
                errorSuffix = disabledSuffix;
            } else {
                disabledIndicator = defaults.disabledIndicatorColor;
                errorIndicator = defaults.errorIndicatorColor;
                focusedLeadingIcon = defaults.focusedLeadingIconColor;
                unfocusedLeadingIcon = defaults.unfocusedLeadingIconColor;
                disabledLeadingIcon = defaults.disabledLeadingIconColor;
                errorLeadingIcon = defaults.errorLeadingIconColor;
                focusedTrailingIcon = defaults.focusedTrailingIconColor;
                unfocusedTrailingIcon = defaults.unfocusedTrailingIconColor;
                disabledTrailingIcon = defaults.disabledTrailingIconColor;
                errorTrailingIcon = defaults.errorTrailingIconColor;
                focusedLabel = defaults.focusedLabelColor;
                unfocusedLabel = defaults.unfocusedLabelColor;
                disabledLabel = defaults.disabledLabelColor;
                errorLabel = defaults.errorLabelColor;
                focusedPlaceholder = defaults.focusedPlaceholderColor;
                unfocusedPlaceholder = defaults.unfocusedPlaceholderColor;
                disabledPlaceholder = defaults.disabledPlaceholderColor;
                errorPlaceholder = defaults.errorPlaceholderColor;
                focusedSupportingText = defaults.focusedSupportingTextColor;
                unfocusedSupportingText = defaults.unfocusedSupportingTextColor;
                disabledSupportingText = defaults.disabledSupportingTextColor;
                errorSupportingText = defaults.errorSupportingTextColor;
                focusedPrefix = defaults.focusedPrefixColor;
                unfocusedPrefix = defaults.unfocusedPrefixColor;
                disabledPrefix = defaults.disabledPrefixColor;
                errorPrefix = defaults.errorPrefixColor;
                focusedSuffix = defaults.focusedSuffixColor;
                unfocusedSuffix = defaults.unfocusedSuffixColor;
                disabledSuffix = defaults.disabledSuffixColor;
                errorSuffix = defaults.errorSuffixColor;
            }
            // The constructor is positional with 43 arguments: four states for each element, plus
            // two cursor colors and one selection object. Every argument except selection is a
            // long, so swapping two of them still compiles and silently recolors the field.
            TextColors palette = new TextColors(focusedText, unfocusedText, disabledText, errorText, focusedContainer,
                    unfocusedContainer, disabledContainer, errorContainer, cursor, errorCursor, selection, focusedIndicator,
                    unfocusedIndicator, disabledIndicator, errorIndicator, focusedLeadingIcon, unfocusedLeadingIcon,
                    disabledLeadingIcon, errorLeadingIcon, focusedTrailingIcon, unfocusedTrailingIcon, disabledTrailingIcon,
                    errorTrailingIcon, focusedLabel, unfocusedLabel, disabledLabel, errorLabel, focusedPlaceholder,
                    unfocusedPlaceholder, disabledPlaceholder, errorPlaceholder, focusedSupportingText, unfocusedSupportingText,
                    disabledSupportingText, errorSupportingText, focusedPrefix, unfocusedPrefix, disabledPrefix, errorPrefix,
                    focusedSuffix, unfocusedSuffix, disabledSuffix, errorSuffix);
            // Each mask lifts one caller slot out of lineDirty or tailDirty and moves it, by a
            // multiple of 3 bits, to the slot TextFieldCore uses for the same value. For example,
            // `lineDirty & 0x7e` keeps displayText and onLongClickListener in place, and
            // `(lineDirty >> 3) & 0x1c00` moves isImportant from bits 13 to 15 to bits 10 to 12.
            // Reordering either parameter list requires redoing these shifts.
            int shiftedDirty = lineDirty >> 3;
            int shiftedTail = tailDirty << 9;
            // Stored in `spacing` so the update lambda below receives the same value that was
            // passed to TextFieldCore.
            spacing = smallSpacing;
            TextFieldComponents.TextFieldCore(displayText, onLongClickListener, modifier3, isImportant, styleSpec, page,
                    leading2, supporting2, caption2, isSelected, sizeToken, styleToken0, colorStyle2, editable,
                    maxLinesForText, minLines, spacing, palette, composer,
                    lineDirty & 0x7e | shiftedDirty & 0x1c00 | 0x180000 | shiftedDirty & 0xe000000 | tailDirty << 27 & 0x70000000,
                    tailDirty << 3 & 0x380 | lineDirty >> 6 & 0x1c00 | tailDirty & 0xe000 | shiftedTail & 0x70000
                    | shiftedTail & 0x380000 | lineDirty << 3 & 0x1c00000 | lineDirty << 6 & 0x70000000, 48);
        } else {
            // On skip, nothing is defaulted. The update lambda therefore gets the caller's own
            // arguments, including padding, and the unchanged defaultMask then reapplies the
            // defaults on the next run.
            composer.skipToGroupEnd();
            leading2 = leading;
            caption2 = caption;
            styleToken0 = shapeStyle;
            sizeToken = sizeStyle;
            spacing = padding;
            supporting2 = supporting;
            colorStyle2 = colorStyle;
        }
        RecomposeScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            // In the executing branch the lambda captures the substituted lambdas and tokens, and
            // smallSpacing in the padding position.
            endRestartGroup.updateScope = new PagingPageUpdate(displayText, onLongClickListener, modifier, page, isImportant,
                    isSelected, editable, minLines, maxLines, leading2, supporting2, caption2, styleToken0, colorStyle2,
                    sizeToken, spacing, changed, changed1, defaultMask);
        }
    }

    /**
     * Theme root: builds the text styles and provides whether system animations are turned off,
     * re-reading the setting when it changes.
     */
    public static final void PagingTheme(ComposableLambda content, Composer composer, int changed) {
        composer.startRestartGroup(-682845851);
        // There is one slot, content. `(changed & 3) != 2` is false only when there is no force
        // bit and the caller marks content as same.
        if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            // The headline (30/36sp), title (24/30sp) and subtitle (21/27sp) styles carry negative
            // letter spacing in em units, and larger sizes get more negative spacing. The body and
            // label styles pass 0L in that position.
            FontWeightValue fw = FontWeightValue.Regular;
            long headlineSize = Components.sp(30);
            long headlineLineHeight = Components.sp(36);
            long headlineSpacing = Components.em(-0.6);
            TextStyleSpec headline = new TextStyleSpec(0L, headlineSize, fw, headlineSpacing, 0, headlineLineHeight, 16645977);
            long titleSize = Components.sp(24);
            long titleLineHeight = Components.sp(30);
            long titleSpacing = Components.em(-0.3);
            TextStyleSpec title = new TextStyleSpec(0L, titleSize, fw, titleSpacing, 0, titleLineHeight, 16645977);
            long subtitleSize = Components.sp(21);
            long subtitleLineHeight = Components.sp(27);
            long subtitleSpacing = Components.em(-0.2);
            TextStyleSpec subtitle = new TextStyleSpec(0L, subtitleSize, fw, subtitleSpacing, 0, subtitleLineHeight, 16645977);
            long bodyLargeSize = Components.sp(16);
            long bodyLargeLineHeight = Components.sp(22);
            TextStyleSpec bodyLarge = new TextStyleSpec(0L, bodyLargeSize, fw, 0L, 0, bodyLargeLineHeight, 16646105);
            long bodyMediumSize = Components.sp(14);
            long bodyMediumLineHeight = Components.sp(20);
            TextStyleSpec bodyMedium = new TextStyleSpec(0L, bodyMediumSize, fw, 0L, 0, bodyMediumLineHeight, 16646105);
            long captionSize = Components.sp(15);
            long captionLineHeight = Components.sp(23);
            // The caption, overline and footnote styles pass a null font weight, unlike their
            // neighbours that pass Regular or Medium.
            TextStyleSpec caption = new TextStyleSpec(0L, captionSize, null, 0L, 0, captionLineHeight, 16646109);
            long overlineSize = Components.sp(14);
            long overlineLineHeight = Components.sp(21);
            TextStyleSpec overline = new TextStyleSpec(0L, overlineSize, null, 0L, 0, overlineLineHeight, 16646109);
            long footnoteSize = Components.sp(12);
            long footnoteLineHeight = Components.sp(18);
            TextStyleSpec footnote = new TextStyleSpec(0L, footnoteSize, null, 0L, 0, footnoteLineHeight, 16646109);
            long labelSize = Components.sp(14);
            long labelLineHeight = Components.sp(20);
            TextStyleSpec label = new TextStyleSpec(0L, labelSize, fw, 0L, 0, labelLineHeight, 16646105);
            FontWeightValue medium = FontWeightValue.Medium;
            long labelSmallSize = Components.sp(12);
            long labelSmallLineHeight = Components.sp(18);
            TextStyleSpec labelSmall = new TextStyleSpec(0L, labelSmallSize, medium, 0L, 0, labelSmallLineHeight, 16646105);
            long labelTinySize = Components.sp(11);
            long labelTinyLineHeight = Components.sp(16);
            TextStyleSpec labelTiny = new TextStyleSpec(0L, labelTinySize, medium, 0L, 0, labelTinyLineHeight, 16646105);
            // The eleven styles are passed positionally, in the order listed, followed by the
            // final integer argument as it stands.
            TextStyles styles = new TextStyles(headline, title, subtitle, bodyLarge, bodyMedium, caption, overline, footnote,
                    label, labelSmall, labelTiny, 39);
            // The resolver comes from the Context in LocalContext, so this composable needs that
            // local to be provided above it.
            ContentResolver contentResolver = ((Context) composer.consume(LocalContextKey.LocalContext)).getContentResolver();
            // The setting is read only on first composition. Later passes read the remembered
            // MutableState instead of querying Settings again.
            Object animationsDisabled = composer.rememberedValue();
            EmptyMarker obj = ComposerEmpties.Empty;
            if (animationsDisabled == obj) {
                animationsDisabled = StateFactories.createMutableState(areAnimationsDisabled(contentResolver));
                composer.updateRememberedValue(animationsDisabled);
            }
            StateValue mut2 = (MutableState) animationsDisabled;
            // The callback is rebuilt only when a different resolver instance arrives, so the
            // callback given to ContentObserverEffect never holds an older resolver. It also
            // captures mut2.
            boolean changedResolver = composer.changedInstance(contentResolver);
            Object rememberedValue = composer.rememberedValue();
            if (changedResolver || rememberedValue == obj) {
                rememberedValue = new MultiCaseLambda(contentResolver, mut2, (byte) 8);
                composer.updateRememberedValue(rememberedValue);
            }
            Effects.ContentObserverEffect(contentResolver, (Mapper) rememberedValue, composer);
            // The cast and the getClass call throw if the state ever holds something other than a
            // non-null Boolean.
            Boolean value = (Boolean) mut2.getValue();
            value.getClass();
            // The remembered lambda pairs the built styles with the caller's content. The provided
            // flag and that lambda are then passed to Transitions.Crossfade together.
            Transitions.Crossfade(
                    LocalAnimationsDisabled.provides(value),
                    RememberLambda.rememberComposableLambda(
                            -1649091035,
                            new ScopeUpdate(styles, content, (byte) 6),
                            composer
                    ),
                    composer,
                    56
            );
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            // Restarting needs only the content and the original `changed`, because this
            // composable has no defaults.
            endRestartGroup.updateScope = new ComposableWrapper(content, changed, (byte) 3);
        }
    }

    /** Bordered surface showing an icon, texts and an action; the icon defaults to {@link IconType#Jobs}. */
    public static final void PagingStatusMessage(
            String textMessage,
            String buttonColors,
            IconType icon,
            String actionPath,
            Callback onAction,
            Composer composer,
            int changed,
            int defaultMask) {
        // Slots are textMessage 0, buttonColors 1, icon 2, actionPath 3 and onAction 4.
        // buttonColors is never compared, so its bits come only from `changed`.
        composer.startRestartGroup(303088605);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(textMessage) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int iconDefault = defaultMask & 4;
        if (iconDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            // A null icon is compared as -1. Going from null to any constant, whose ordinal is 0
            // or more, therefore counts as a change.
            dirty |= composer.changed(icon == null ? -1 : icon.ordinal()) ? 256 : 128;
        }
        int actionPathDefault = defaultMask & 8;
        String actionPath2;
        if (actionPathDefault != 0) {
            dirty |= 0xc00;
            actionPath2 = actionPath;
        } else if ((changed & 0xc00) == 0) {
            actionPath2 = actionPath;
            dirty |= composer.changed(actionPath) ? 2048 : 1024;
        } else {
            actionPath2 = actionPath;
        }
        int onActionDefault = defaultMask & 0x10;
        int dirtyAll;
        Callback onAction2;
        if (onActionDefault != 0) {
            dirtyAll = dirty | 0x6000;
            onAction2 = onAction;
        } else {
            onAction2 = onAction;
            dirtyAll = dirty | (composer.changedInstance(onAction) ? 16384 : 8192);
        }
        IconType icon2;
        // The mask 0x2493 checks bit 0 and the lowest bit of all five slots against 0x2492 (9362).
        if (composer.shouldExecute(dirtyAll & 1, (dirtyAll & 0x2493) != 9362)) {
            if (iconDefault != 0) {
                icon2 = IconType.Jobs;
            } else {
                icon2 = icon;
            }
            if (actionPathDefault != 0) {
                actionPath2 = null;
            }
            // The defaulted action is created once and remembered. Its cast to Callback throws if
            // the remembered slot ever holds another type.
            if (onActionDefault != 0) {
                Object rememberedValue = composer.rememberedValue();
                if (rememberedValue == ComposerEmpties.Empty) {
                    rememberedValue = new DefaultLocalProvider((byte) 5);
                    composer.updateRememberedValue(rememberedValue);
                }
                onAction2 = (Callback) rememberedValue;
            }
            // defaultMask 3 makes PagingSurface replace the null modifier and the 0L color with
            // Modifier.Default and colorPrimary. `changed` 3456 = 0x180 | 0xC00 marks the border
            // and content slots as static, while border true is passed explicitly.
            PagingSurface(
                    null,
                    0L,
                    true,
                    RememberLambda.rememberComposableLambda(
                            -833102292,
                            new ButtonContent(
                                    actionPath2,
                                    icon2,
                                    textMessage,
                                    buttonColors,
                                    onAction2,
                                    (byte) 1
                            ),
                            composer
                    ),
                    composer,
                    3456,
                    3
            );
        } else {
            // The update lambda receives the caller's icon and actionPath, and the saved
            // defaultMask decides on restart whether they are replaced.
            composer.skipToGroupEnd();
            icon2 = icon;
        }
        RecomposeScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope = new PagingStatusMessageUpdate(
                    textMessage, buttonColors, icon2, actionPath2,
                    onAction2, changed, defaultMask
            );
        }
    }

    /** Bordered surface holding a single text action. */
    public static final void PagingActionButton(
            String text,
            Callback onAction,
            Composer composer,
            int changed) {
        // Both arguments are checked for null before the restart group opens.
        text.getClass();
        onAction.getClass();
        composer.startRestartGroup(546789509);
        // Both slots are always compared and ORed into the caller's `changed`. The mask 0x13
        // against 18 then checks bit 0 and the two slots.
        int dirty = (composer.changed(text) ? 4 : 2) | changed | (composer.changedInstance(onAction) ? 32 : 16);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            // The same bordered PagingSurface call as PagingStatusMessage: default modifier and
            // colorPrimary, with the border and content slots marked static.
            PagingSurface(
                    null,
                    0L,
                    true,
                    RememberLambda.rememberComposableLambda(
                            63680468,
                            new LabelContent(onAction, text),
                            composer
                    ),
                    composer,
                    3456,
                    3
            );
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope = new PagingActionButtonUpdate(text, onAction, changed);
        }
    }

    /** Full-width chip whose colors follow the selection state. */
    public static final void PagingLabel(
            String strip,
            boolean isSelected,
            boolean selected,
            Modifier mod,
            Composer composer,
            int changed,
            int defaultMask) {
        // Slots are strip 0, isSelected 1, selected 2 and mod 3. The defaultMask bits 1 to 3
        // follow the same order.
        strip.getClass();
        composer.startRestartGroup(426428082);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(strip) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int isSelectedDefault = defaultMask & 2;
        if (isSelectedDefault != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= composer.changed(isSelected) ? 32 : 16;
        }
        int selectedDefault = defaultMask & 4;
        if (selectedDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composer.changed(selected) ? 256 : 128;
        }
        int modifierDefault = defaultMask & 8;
        Modifier modifier2;
        if (modifierDefault != 0) {
            dirty |= 0xc00;
            modifier2 = mod;
        } else if ((changed & 0xc00) == 0) {
            modifier2 = mod;
            dirty |= composer.changed(mod) ? 2048 : 1024;
        } else {
            modifier2 = mod;
        }
        // The mask 0x493 against 1170 checks bit 0 and the lowest bit of each of the four slots.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            if (isSelectedDefault != 0) {
                isSelected = false;
            }
            if (selectedDefault != 0) {
                selected = false;
            }
            if (modifierDefault != 0) {
                modifier2 = ModifierCompanion.Default;
            }
            // `selected` wins over isSelected. Both true gives colorFocus with colorContainer.
            // Only isSelected gives colorOutline with colorAccentSoft. Neither gives
            // colorBackground with colorSecondary.
            long cPosition = selected ? colorFocus
                    : isSelected ? colorOutline
                    : colorBackground;
            long leftInset = selected ? colorContainer
                    : isSelected ? colorAccentSoft
                    : colorSecondary;
            Modifier fillMax = modifier2.then(androidx.compose.foundation.layout.c.a);
            ComposableLambda composableLambda = RememberLambda.rememberComposableLambda(
                    -1396104009,
                    new PagingLabelUpdate(selected, isSelected, leftInset, strip),
                    composer
            );
            // 12582960 = 0xC00030 marks the spacing slot (1) and the content lambda slot (7) as
            // static, so Surface compares only the modifier and the color. Default mask 120 sets
            // bits 3 to 6, so Surface uses its own values for 0L, 0.0F, 0.0F and the null border.
            Surfaces.Surface(
                    fillMax,
                    smallSpacing,
                    cPosition,
                    0L,
                    0.0F,
                    0.0F,
                    null,
                    composableLambda,
                    composer,
                    12582960,
                    120
            );
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            // modifier2 holds Modifier.Default after substitution, or the caller's modifier when
            // the body was skipped.
            endRestartGroup.updateScope = new PagingLabelUpdateHolder(strip, isSelected, selected, modifier2, changed, defaultMask);
        }
    }

    /** Label above a value; a blank value shows "Not supplied". */
    public static final void PagingErrorDetail(String actionPath2, String unitName, Composer composer, int changed) {
        // Only unitName is checked for null. actionPath2 is passed to Text unchecked.
        unitName.getClass();
        composer.startRestartGroup(-212075172);
        int dirty;
        if ((changed & 0x30) == 0) {
            dirty = changed | (composer.changed(unitName) ? 32 : 16);
        } else {
            dirty = changed;
        }
        // actionPath2 (slot 0) is never compared. The mask 0x13 needs bit 1 set to match 18, so
        // the body is skipped only when the caller's `changed` marks slot 0 as same or static.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            // The column spaces its children 4dp apart and aligns them at the start.
            ColumnPolicyResult policy = ColumnPolicies.rememberColumnPolicy(
                    new SpacedAlignedArrangement(4.0F, new ComposeLambdaFactory((byte) 1)),
                    ThemeHolder.AlignStart, composer, 6);
            // Node emission order matters. Read the key hash and locals, materialize the modifier,
            // start the node, create it only while inserting and otherwise reuse the existing one,
            // set the measure policy, the locals, the key hash and the modifier, then emit the
            // children and close the node with end(true).
            int compositeKeyHash = Long.hashCode(composer.compositeKeyHash);
            CompositionLocalMap localstoPass = composer.currentCompositionLocalScope();
            Modifier modifier = ModifierMaterializer.materialize(composer, ModifierCompanion.Default);
            ComposeNodes.Default.getClass();
            NodeFactory constructor = NodeUpdaters.Constructor;
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeSetter.set(composer, NodeUpdaters.SetMeasurePolicy, policy);
            NodeSetter.set(composer, NodeUpdaters.SetCompositionLocals, localstoPass);
            NodeUpdater setKeyHash = NodeUpdaters.SetCompositeKeyHash;
            // The key hash is written only for a new node or when the remembered hash differs, so
            // unchanged recompositions skip that update.
            if (composer.inserting || !Equality.areEqual(composer.rememberedValue(), compositeKeyHash)) {
                ErrorMapper.initialize(compositeKeyHash, composer, compositeKeyHash, setKeyHash);
            }
            NodeSetter.set(composer, NodeUpdaters.SetModifier, modifier);
            ValueSupplier typography = TypographyLocals.LocalTypography;
            TextStyleSpec textStyle = ((TextStyles) composer.consume(typography)).titleStyle;
            TextComponents.Text(actionPath2, null, colorError, 0L, 0L, null, 0L, 0, false, 0, 0, null, textStyle,
                    composer, 390, 0, 65530);
            // isBlankText swaps in "Not supplied" for, say, "" or "   ". Its default mask 65534
            // leaves only bit 0 clear, so only the text is given and the color uses Text's
            // default, while the label above passes colorError with bits 0 and 2 clear (65530).
            TextComponents.Text(StringPrefixKt.isBlankText(unitName) ? "Not supplied" : unitName, null, 0L, 0L, 0L, null,
                    0L, 0, false, 0, 0, null, ((TextStyles) composer.consume(typography)).bodyStyle, composer, 0, 0, 65534);
            // Closes the column node opened above. Without it, the following restart group would
            // end inside the node.
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope = new PagingErrorDetailUpdate(changed, actionPath2, unitName);
        }
    }

    /** Progress indicator next to a message, "Refreshing…" by default. */
    public static final void PagingRefreshIndicator(String actionPath2, Composer composer, int changed, int defaultMask) {
        composer.startRestartGroup(-953847651);
        // Bit 0 of defaultMask marks the message as defaulted, and the slot is then marked static.
        int textDefault = defaultMask & 1;
        int dirty;
        String semanticsPropertyValue;
        if (textDefault != 0) {
            dirty = changed | 6;
            semanticsPropertyValue = actionPath2;
        } else if ((changed & 6) == 0) {
            semanticsPropertyValue = actionPath2;
            dirty = changed | (composer.changed(actionPath2) ? 4 : 2);
        } else {
            semanticsPropertyValue = actionPath2;
            dirty = changed;
        }
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            // The default message is substituted only inside the executing branch. A skipped pass
            // keeps whatever the caller passed.
            semanticsPropertyValue = textDefault != 0 ? "Refreshing\u2026" : semanticsPropertyValue;
            Modifier ngifDispatchNode2 = androidx.compose.foundation.layout.b.f(androidx.compose.foundation.layout.c.a, 16.0F);
            Object rememberedValue = composer.rememberedValue();
            if (rememberedValue == ComposerEmpties.Empty) {
                rememberedValue = new KindedMapper((byte) 15);
                composer.updateRememberedValue(rememberedValue);
            }
            Modifier startCol = SemanticsModifiers.semantics(ngifDispatchNode2, false, (Mapper) rememberedValue);
            // The row places its children 12dp apart and centres them vertically. Its measure
            // policy is remembered by the arrangement and alignment it is given.
            RowPolicyResult startColPolicy = RowPolicies.rememberRowPolicy(
                    new SpacedAlignedArrangement(12.0F, new ComposeLambdaFactory((byte) 1)),
                    ThemeHolder.CenterVertically, composer, 54);
            int compositeKeyHash = Long.hashCode(composer.compositeKeyHash);
            CompositionLocalMap map = composer.currentCompositionLocalScope();
            Modifier materStartCol = ModifierMaterializer.materialize(composer, startCol);
            ComposeNodes.Default.getClass();
            NodeFactory defop = NodeUpdaters.Constructor;
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(defop);
            } else {
                composer.useNode();
            }
            NodeSetter.set(composer, NodeUpdaters.SetMeasurePolicy, startColPolicy);
            NodeSetter.set(composer, NodeUpdaters.SetCompositionLocals, map);
            NodeUpdater updateCompositeKeyHash = NodeUpdaters.SetCompositeKeyHash;
            if (composer.inserting || !Equality.areEqual(composer.rememberedValue(), compositeKeyHash)) {
                ErrorMapper.initialize(compositeKeyHash, composer, compositeKeyHash, updateCompositeKeyHash);
            }
            NodeSetter.set(composer, NodeUpdaters.SetModifier, materStartCol);
            // Default mask 26 sets bits 1, 3 and 4, so Divider uses its own values for the 0L, 0L
            // and 0 placeholders and keeps the explicit 2.0F.
            Dividers.Divider(
                    androidx.compose.foundation.layout.c.h(ModifierCompanion.Default, 18.0F),
                    0L,
                    2.0F,
                    0L,
                    0,
                    composer,
                    390,
                    26
            );
            TextStyleSpec textStyleSpec = ((TextStyles) composer.consume(TypographyLocals.LocalTypography)).labelStyle;
            // `dirty & 0xe` forwards the message's slot unchanged to Text's first slot. 0x180
            // marks slot 2, the fixed colorError, as static.
            TextComponents.Text(
                    semanticsPropertyValue,
                    null,
                    colorError,
                    0L,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    textStyleSpec,
                    composer,
                    dirty & 0xe | 0x180,
                    0,
                    65530
            );
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            // After an executed pass the lambda holds the substituted message, and because
            // defaultMask is kept, the next run substitutes it again anyway.
            endRestartGroup.updateScope = new PagingRefreshIndicatorUpdate(changed, defaultMask, semanticsPropertyValue);
        }
    }

    /**
     * Footer with the page summary and previous/next buttons; shown only when there is more than one page
     * or a next page.
     */
    public static final void PagingPageFooter(PagedList disabled, Mapper contract, boolean disablePrevAction, Composer composer,
            int changed) {
        // pageNumber is read before `contract` is checked for null, so a null contract still
        // throws before the restart group opens.
        disabled.getClass();
        int pageIndex = disabled.pageNumber;
        contract.getClass();
        composer.startRestartGroup(-980385901);
        // All three slots are compared on every pass and ORed into `changed`. The mask 0x93
        // against 146 then decides whether to skip.
        int layoutPoint = changed | (composer.changedInstance(disabled) ? 4 : 2) | (composer.changedInstance(contract) ? 32 : 16)
                | (composer.changed(disablePrevAction) ? 256 : 128);
        if (composer.shouldExecute(layoutPoint & 1, (layoutPoint & 0x93) != 146)) {
            // The footer is hidden only when there is no next page and the page number is 1 or
            // less. Page 1 with a next page shows it, and so does page 3 without one. The two
            // replace groups use different keys so the composer swaps content when the branch
            // flips.
            if (!disabled.hasNextPage() && pageIndex <= 1) {
                composer.startReplaceGroup(-911347409);
                composer.end(false);
            } else {
                composer.startReplaceGroup(-1553007116);
                FillElement fillMax = androidx.compose.foundation.layout.c.a;
                ColumnPolicyResult measureColumn = ColumnPolicies.rememberColumnPolicy(Arrangements.Top, ThemeHolder.AlignStart,
                        composer, 0);
                int compositeKeyHashed = Long.hashCode(composer.compositeKeyHash);
                CompositionLocalMap localScope = composer.currentCompositionLocalScope();
                Modifier materColumn = ModifierMaterializer.materialize(composer, fillMax);
                ComposeNodes.Default.getClass();
                NodeFactory fac3 = NodeUpdaters.Constructor;
                composer.startNode();
                if (composer.inserting) {
                    composer.createNode(fac3);
                } else {
                    composer.useNode();
                }
                NodeUpdater measurepolicy = NodeUpdaters.SetMeasurePolicy;
                NodeSetter.set(composer, measurepolicy, measureColumn);
                NodeUpdater nodesetter = NodeUpdaters.SetCompositionLocals;
                NodeSetter.set(composer, nodesetter, localScope);
                NodeUpdater hashkey = NodeUpdaters.SetCompositeKeyHash;
                if (composer.inserting || !Equality.areEqual(composer.rememberedValue(), compositeKeyHashed)) {
                    ErrorMapper.initialize(compositeKeyHashed, composer, compositeKeyHashed, hashkey);
                }
                NodeUpdater nodesetter1 = NodeUpdaters.SetModifier;
                NodeSetter.set(composer, nodesetter1, materColumn);
                // Builds text such as "Page 2 · 57 records" from pageNumber and recordCount.
                String pageSummary = "Page " + pageIndex + " \u00b7 " + disabled.recordCount + " records";
                TextStyleSpec labelStyle = ((TextStyles) composer.consume(TypographyLocals.LocalTypography)).labelStyle;
                TextComponents.Text(
                        pageSummary,
                        null,
                        colorError,
                        0L,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        labelStyle,
                        composer,
                        384,
                        0,
                        65530
                );
                // The buttons row is nested inside the column and follows the same node-emission
                // order. It reuses the constructor and updater references taken for the column.
                RowPolicyResult payload = RowPolicies.rememberRowPolicy(
                        Arrangements.Start,
                        ThemeHolder.AlignTop,
                        composer,
                        6
                );
                int var15 = Long.hashCode(composer.compositeKeyHash);
                CompositionLocalMap disableData = composer.currentCompositionLocalScope();
                Modifier cardModifier = ModifierMaterializer.materialize(composer, fillMax);
                composer.startNode();
                if (composer.inserting) {
                    composer.createNode(fac3);
                } else {
                    composer.useNode();
                }
                NodeSetter.set(composer, measurepolicy, payload);
                NodeSetter.set(composer, nodesetter, disableData);
                if (composer.inserting || !Equality.areEqual(composer.rememberedValue(), var15)) {
                    ErrorMapper.initialize(var15, composer, var15, hashkey);
                }
                NodeSetter.set(composer, nodesetter1, cardModifier);
                // disablePrevAction must be true for either button to be enabled. With it false,
                // both buttons are disabled on every page; with it true, Previous needs a page
                // number above 1.
                boolean canPrevious = disablePrevAction && pageIndex > 1;
                ModifierCompanion actionMod = ModifierCompanion.Default;
                Modifier cleanActionMod = androidx.compose.foundation.layout.c.d(actionMod, 48.0F, Float.NaN);
                int layoutY = layoutPoint & 0x70;
                // The non-short-circuit `|` makes changedInstance run on every pass. The
                // composer's slot reads then stay in the same order whether or not the contract
                // slot already reads 32 (different).
                boolean disableMapperTrigger = layoutY == 32 | composer.changedInstance(disabled);
                Object disabledProductionData = composer.rememberedValue();
                EmptyMarker empty = ComposerEmpties.Empty;
                if (disableMapperTrigger || disabledProductionData == empty) {
                    // The action is rebuilt when the contract or the list changes. Byte 0 is used
                    // for the Previous button and byte 1 for the Next button below.
                    disabledProductionData = new PageChangeAction(contract, disabled, (byte) 0);
                    composer.updateRememberedValue(disabledProductionData);
                }
                Components.outlinedButton(
                        (Callback) disabledProductionData,
                        cleanActionMod,
                        canPrevious,
                        null,
                        null,
                        null,
                        PagerLabels.Previous,
                        composer,
                        805306416,
                        504
                );
                // Next is enabled only when disablePrevAction is true and the list reports a next
                // page.
                boolean canNext = disablePrevAction && disabled.hasNextPage();
                Modifier disabledActionMod = androidx.compose.foundation.layout.c.d(actionMod, 48.0F, Float.NaN);
                boolean changePointDouble = layoutY == 32 | composer.changedInstance(disabled);
                Object disableComposer = composer.rememberedValue();
                if (changePointDouble || disableComposer == empty) {
                    disableComposer = new PageChangeAction(contract, disabled, (byte) 1);
                    composer.updateRememberedValue(disableComposer);
                }
                Components.outlinedButton(
                        (Callback) disableComposer,
                        disabledActionMod,
                        canNext, null, null, null,
                        PagerLabels.Next, composer, 805306416, 504
                );
                // These close, in order, the row node, the column node and the replace group. Any
                // other order would leave the composer's groups mismatched.
                composer.end(true);
                composer.end(true);
                composer.end(false);
            }
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope = new PagingPageFooterUpdate(
                    disabled, contract, disablePrevAction, changed
            );
        }
    }

    /** Filled full-width button with an optional icon; clickable only when enabled and not busy. */
    public static final void PagingTextButton(
            String event,
            Callback customAction,
            boolean isEnabled,
            boolean isSelected,
            IconType orientation,
            Modifier icon,
            Composer composer,
            int changed,
            int defaultMask) {
        // Only customAction is checked for null. Slots are event 0, customAction 1, isEnabled 2,
        // isSelected 3, orientation 4 and icon 5.
        customAction.getClass();
        composer.startRestartGroup(1582112660);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(event) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedInstance(customAction) ? 32 : 16;
        }
        int enabledDefault = defaultMask & 4;
        int enabledDirty;
        if (enabledDefault != 0) {
            enabledDirty = dirty | 0x180;
        } else {
            enabledDirty = dirty | (composer.changed(isEnabled) ? 256 : 128);
        }
        int selectedDefault = defaultMask & 8;
        int dirtyAll;
        if (selectedDefault != 0) {
            dirtyAll = enabledDirty | 0xc00;
        } else {
            dirtyAll = enabledDirty | (composer.changed(isSelected) ? 2048 : 1024);
        }
        int orientationDefault = defaultMask & 0x10;
        if (orientationDefault != 0) {
            dirtyAll |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            // A null orientation compares as -1, so switching between null and an icon counts as a
            // change.
            dirtyAll |= composer.changed(orientation == null ? -1 : orientation.ordinal()) ? 16384 : 8192;
        }
        int iconDefault = defaultMask & 0x20;
        Modifier modifier;
        if (iconDefault != 0) {
            dirtyAll |= 0x30000;
            modifier = icon;
        } else if ((0x30000 & changed) == 0) {
            modifier = icon;
            dirtyAll |= composer.changed(icon) ? 131072 : 65536;
        } else {
            modifier = icon;
        }
        // This is never reassigned, so combinedEnable reduces to isEnabled and not isSelected.
        boolean enabledWhenIdle = true;
        IconType orientation2;
        if (composer.shouldExecute(dirtyAll & 1, (0x12493 & dirtyAll) != 74898)) {
            if (enabledDefault != 0) {
                isEnabled = true;
            }
            if (selectedDefault != 0) {
                isSelected = false;
            }
            if (orientationDefault != 0) {
                orientation2 = null;
            } else {
                orientation2 = orientation;
            }
            if (iconDefault != 0) {
                modifier = ModifierCompanion.Default;
            }
            Modifier wHeight = androidx.compose.foundation.layout.c.d(modifier.then(androidx.compose.foundation.layout.c.a),
                    52.0F, Float.NaN);
            // For example, isEnabled true with isSelected true gives false, so the button is not
            // clickable while busy. Both defaults (true and false) give an enabled button.
            boolean combinedEnable = !isEnabled || isSelected ? false : enabledWhenIdle;
            InsetValues its = new InsetValues(16.0F, 12.0F, 16.0F, 12.0F);
            CornerShape morph = ChipDefaults.zeroOffset(28);
            ComposableLambda isThumbVisible = RememberLambda.rememberComposableLambda(
                    1154840996,
                    new ChipLabelContent((byte) 0, orientation2, event, isSelected),
                    composer
            );
            // `dirtyAll >> 3 & 0xe` moves the customAction slot from bits 4 to 6 down to bits 1 to
            // 3, the slot of filledButton's first parameter.
            Components.filledButton(customAction, wHeight, combinedEnable, smallSpacing, null, morph, null, its,
                    isThumbVisible, composer, 0x30c00c00 | dirtyAll >> 3 & 0xe, 336);
        } else {
            composer.skipToGroupEnd();
            orientation2 = orientation;
        }
        RecomposeScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope = new PagingTextButtonUpdate(event, customAction, isEnabled, isSelected,
                    orientation2, modifier, changed, defaultMask);
        }
    }

    /** Bordered button with an optional icon; the border fades when disabled. */
    public static final void PagingOutlinedButton(
            String label,
            Callback customAction,
            IconType icon,
            boolean isEnabled,
            Modifier part,
            Composer composer,
            int changed,
            int defaultMask) {
        // Only customAction is checked for null. Slots are label 0, customAction 1, icon 2,
        // isEnabled 3 and part 4, and the defaultMask bits 2 to 4 cover icon, isEnabled and part.
        customAction.getClass();
        composer.startRestartGroup(-645460346);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(label) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedInstance(customAction) ? 32 : 16;
        }
        int iconDefault = defaultMask & 4;
        if (iconDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composer.changed(icon == null ? -1 : icon.ordinal()) ? 256 : 128;
        }
        int enabledDefault = defaultMask & 8;
        int dirtyAll;
        if (enabledDefault != 0) {
            dirtyAll = dirty | 0xc00;
        } else {
            dirtyAll = dirty | (composer.changed(isEnabled) ? 2048 : 1024);
        }
        int modifierDefault = defaultMask & 0x10;
        Modifier buttonModifier;
        if (modifierDefault != 0) {
            dirtyAll |= 0x6000;
            buttonModifier = part;
        } else if ((changed & 0x6000) == 0) {
            buttonModifier = part;
            dirtyAll |= composer.changed(part) ? 16384 : 8192;
        } else {
            buttonModifier = part;
        }
        IconType icon2;
        if (composer.shouldExecute(dirtyAll & 1, (dirtyAll & 0x2493) != 9362)) {
            if (iconDefault != 0) {
                icon2 = null;
            } else {
                icon2 = icon;
            }
            if (enabledDefault != 0) {
                isEnabled = true;
            }
            if (modifierDefault != 0) {
                buttonModifier = ModifierCompanion.Default;
            }
            Modifier heightModifier = androidx.compose.foundation.layout.c.d(buttonModifier, 48.0F, Float.NaN);
            long borderColor = colorDisabled;
            // A disabled button keeps the 1dp colorDisabled border at 0.6 alpha instead of
            // removing it, so the button's outline stays the same size.
            Border border = BorderStrokes.BorderStroke(1.0F, !isEnabled ? ColorValue.withAlpha(0.6F, borderColor) : borderColor);
            InsetValues buttonPadding = new InsetValues(12.0F, 12.0F, 12.0F, 12.0F);
            ComposableLambda buttonContent = RememberLambda.rememberComposableLambda(-785973420,
                    new LabelContent(icon2, label, (byte) 1), composer);
            int shifted = dirtyAll >> 3;
            // With `shifted = dirtyAll >> 3`, `& 0xe` brings the action slot to position 0, and `&
            // 0x380` brings isEnabled from bits 10 to 12 down to bits 7 to 9, the slot of
            // borderedButton's third parameter.
            Components.borderedButton(customAction, heightModifier, isEnabled, smallSpacing, null, border, buttonPadding,
                    buttonContent, composer, shifted & 0xe | 0x30c00c00 | shifted & 0x380);
        } else {
            composer.skipToGroupEnd();
            icon2 = icon;
        }
        RecomposeScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope = new PagingOutlinedButtonUpdate(
                    label, customAction, icon2, isEnabled, buttonModifier, changed, defaultMask
            );
        }
    }

    /** Heading with an optional subtitle (hidden when blank) and optional trailing content. */
    public static final void PagingHeader(
            String placeText,
            String currentIndex,
            ComposableLambda pager,
            Composer composer,
            int changed,
            int defaultMask) {
        // Slots are placeText 0, subtitle 1 and trailing 2. placeText is never compared, so its
        // bits come only from `changed`.
        composer.startRestartGroup(-2037905028);
        int subtitleDefault = defaultMask & 2;
        int dirty;
        String subtitle;
        if (subtitleDefault != 0) {
            dirty = changed | 0x30;
            subtitle = currentIndex;
        } else if ((changed & 0x30) == 0) {
            subtitle = currentIndex;
            dirty = (composer.changed(currentIndex) ? 32 : 16) | changed;
        } else {
            subtitle = currentIndex;
            dirty = changed;
        }
        int trailingDefault = defaultMask & 4;
        ComposableLambda trailing;
        if (trailingDefault != 0) {
            dirty |= 0x180;
            trailing = pager;
        } else if ((changed & 0x180) == 0) {
            trailing = pager;
            dirty |= composer.changedInstance(pager) ? 256 : 128;
        } else {
            trailing = pager;
        }
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            // Stays null unless the subtitle passes the blank check below, which selects the
            // replace group that is emitted.
            String visibleSubtitle = null;
            if (subtitleDefault != 0) {
                subtitle = null;
            }
            if (trailingDefault != 0) {
                trailing = null;
            }
            FillElement pxValue = androidx.compose.foundation.layout.c.a;
            VerticalAlignment centerVertically = ThemeHolder.CenterVertically;
            RowPolicyResult ngifDispatch = RowPolicies.rememberRowPolicy(
                    new SpacedAlignedArrangement(8.0F, new ComposeLambdaFactory((byte) 1)),
                    centerVertically, composer, 54);
            int zoneIdx = Long.hashCode(composer.compositeKeyHash);
            CompositionLocalMap vc = composer.currentCompositionLocalScope();
            Modifier mod = ModifierMaterializer.materialize(composer, pxValue);
            ComposeNodes.Default.getClass();
            NodeFactory ov = NodeUpdaters.Constructor;
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(ov);
            } else {
                composer.useNode();
            }
            NodeUpdater kt_node = NodeUpdaters.SetMeasurePolicy;
            NodeSetter.set(composer, kt_node, ngifDispatch);
            NodeUpdater compositionLocal = NodeUpdaters.SetCompositionLocals;
            NodeSetter.set(composer, compositionLocal, vc);
            NodeUpdater compKeyHash = NodeUpdaters.SetCompositeKeyHash;
            if (composer.inserting || !Equality.areEqual(composer.rememberedValue(), zoneIdx)) {
                ErrorMapper.initialize(zoneIdx, composer, zoneIdx, compKeyHash);
            }
            NodeUpdater kt5 = NodeUpdaters.SetModifier;
            NodeSetter.set(composer, kt5, mod);
            // Weight 1 with fill true gives the text column all the row width left after the
            // trailing content, which pushes the trailing content to the end.
            LayoutWeightElement ppModifier = new LayoutWeightElement(1.0F, true);
            ColumnPolicyResult textColumnPolicy = ColumnPolicies.rememberColumnPolicy(
                    new SpacedAlignedArrangement(4.0F, new ComposeLambdaFactory((byte) 1)),
                    ThemeHolder.AlignStart, composer, 6);
            int tileVals5 = Long.hashCode(composer.compositeKeyHash);
            CompositionLocalMap makeUid4 = composer.currentCompositionLocalScope();
            Modifier headerViewModifier = ModifierMaterializer.materialize(composer, ppModifier);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(ov);
            } else {
                composer.useNode();
            }
            NodeSetter.set(composer, kt_node, textColumnPolicy);
            NodeSetter.set(composer, compositionLocal, makeUid4);
            if (composer.inserting || !Equality.areEqual(composer.rememberedValue(), tileVals5)) {
                ErrorMapper.initialize(tileVals5, composer, tileVals5, compKeyHash);
            }
            NodeSetter.set(composer, kt5, headerViewModifier);
            ValueSupplier typography = TypographyLocals.LocalTypography;
            TextStyleSpec currentTitle = ((TextStyles) composer.consume(typography)).headerStyle;
            // The title's semantics mapper is created once and reused on every recomposition.
            Object removeAuthaml = composer.rememberedValue();
            if (removeAuthaml == ComposerEmpties.Empty) {
                removeAuthaml = new KindedMapper((byte) 14);
                composer.updateRememberedValue(removeAuthaml);
            }
            Mapper exchangeAuthProvider = (Mapper) removeAuthaml;
            TextComponents.Text(placeText, SemanticsModifiers.semantics(ModifierCompanion.Default, false, exchangeAuthProvider),
                    0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, currentTitle, composer, 6, 0, 65532);
            // A null subtitle, "" or "  " hides the subtitle line. Any text that is not blank is
            // shown in colorError with the label style.
            if (subtitle != null && !StringPrefixKt.isBlankText(subtitle)) {
                visibleSubtitle = subtitle;
            }
            if (visibleSubtitle == null) {
                composer.startReplaceGroup(367629321);
                composer.end(false);
            } else {
                composer.startReplaceGroup(367629322);
                TextStyleSpec cGsubtitle = ((TextStyles) composer.consume(typography)).labelStyle;
                TextComponents.Text(
                        visibleSubtitle,
                        null,
                        colorError,
                        0L,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        cGsubtitle,
                        composer,
                        384,
                        0,
                        65530
                );
                composer.end(false);
            }
            // Closes the text column, so the trailing content becomes the row's next child rather
            // than a line under the title.
            composer.end(true);
            if (trailing == null) {
                composer.startReplaceGroup(-441996775);
                composer.end(false);
            } else {
                composer.startReplaceGroup(539931368);
                // `dirty >> 6 & 0xe` moves the trailing slot from bits 7 to 9 down to bits 1 to 3,
                // the first slot of renderContent.
                ErrorMapper.renderContent(dirty >> 6 & 0xe, trailing, composer, false);
            }
            // Closes the row node opened at the start of the body.
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope = new PagingHeaderUpdate(placeText, subtitle, trailing, changed, defaultMask);
        }
    }

    /** Small rounded caption whose colors follow the selection state. */
    public static final void PagingCaption(String text, boolean isSelected, boolean selected, Composer composer,
            int changed, int defaultMask) {
        // Slots are text 0, isSelected 1 and selected 2. The mask 0x93 against 146 checks all
        // three.
        text.getClass();
        composer.startRestartGroup(275945147);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = changed | (composer.changed(text) ? 4 : 2);
        } else {
            dirty = changed;
        }
        int isSelectedDefault = defaultMask & 2;
        if (isSelectedDefault != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= composer.changed(isSelected) ? 32 : 16;
        }
        int selectedDefault = defaultMask & 4;
        int dirtyAll;
        if (selectedDefault != 0) {
            dirtyAll = dirty | 0x180;
        } else {
            dirtyAll = dirty | (composer.changed(selected) ? 256 : 128);
        }
        if (composer.shouldExecute(dirtyAll & 1, (dirtyAll & 0x93) != 146)) {
            if (isSelectedDefault != 0) {
                isSelected = false;
            }
            if (selectedDefault != 0) {
                selected = false;
            }
            // Same precedence as PagingLabel, with `selected` winning, except that the unselected
            // content color is colorMuted rather than colorSecondary.
            long containerColor = selected ? colorFocus
                    : isSelected ? colorOutline
                    : colorBackground;
            long contentColor = selected ? colorContainer
                    : isSelected ? colorAccentSoft
                    : colorMuted;
            // Default mask 121 sets bits 0 and 3 to 6, so Surface supplies the modifier for the
            // null placeholder and the 0L, 0.0F, 0.0F and null border placeholders. 12582912 marks
            // the content lambda slot as static.
            Surfaces.Surface(null, DpUnits.dp(8.0F), containerColor, 0L, 0.0F, 0.0F, null,
                    RememberLambda.rememberComposableLambda(-386494634, new CaptionContent(contentColor, text), composer),
                    composer, 12582912, 121);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope = new PagingCaptionUpdate(text, isSelected, selected, changed, defaultMask);
        }
    }

    /**
     * Reads the global animator duration scale; a scale of 0 or less means animations are turned off.
     * Returns false when the setting cannot be read.
     */
    public static final boolean areAnimationsDisabled(ContentResolver unitResolve) {
        // Settings.Global.getFloat returns 1.0F when the setting is absent, which yields false. A
        // scale of 0.0 yields true, and 0.5 yields false.
        Object value;
        try {
            value = Settings.Global.getFloat(unitResolve, "animator_duration_scale", 1.0F) <= 0.0F;
        } catch (Throwable e) {
            // Any Throwable, including one from a null resolver, is kept as a ResultFailure
            // instead of escaping to the composition that calls this.
            value = new ResultFailure(e);
        }
        Boolean fallback = Boolean.FALSE;
        // A failure maps to FALSE, so animations count as turned on whenever the setting cannot be
        // read.
        return (Boolean) (value instanceof ResultFailure ? fallback : value);
    }
}

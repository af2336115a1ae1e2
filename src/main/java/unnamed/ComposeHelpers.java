/*
 * Composable helpers that each open a restart group and fold the caller's $changed bits and their
 * own change checks into a $dirty mask. They skip their body when every parameter is flagged
 * unchanged. Inside the body they cache derived objects with rememberedValue and
 * updateRememberedValue, rebuilding them only when the captured inputs change or the slot holds
 * ComposerSentinels.EMPTY. They then hand those objects to a rendering component. When
 * endRestartGroup returns a scope, each helper installs an object holding its original arguments
 * and $changed so the scope can run the helper again.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;

public abstract class ComposeHelpers {

    /**
     * Spacing passed to ComposeFieldBlock.render by EventActionRow.
     */
    public static final SpacingValue defaultSpacing = new SpacingValue(14);

    public static final void ClickActionButton(Event event, ClickAction action, Composer $composer, int $changed) {
        $composer.startRestartGroup(1904307118);
        // Each parameter takes a bit pair: event adds 4 when changed and 2 when not, and action
        // adds 32 or 16. Unlike the other helpers, both checks run whatever the caller's $changed
        // says, and $changed is simply ORed in.
        int $dirty = ($composer.changed(event) ? 4 : 2) | $changed | ($composer.changedInstance(action) ? 32 : 16);
        // The second argument is false only when both parameters read as unchanged (2 and 16) and
        // bit 0 is clear; the else branch then calls skipToGroupEnd instead of rebuilding.
        if ($composer.shouldExecute($dirty & 1, ($dirty & 19) != 18)) {
            $composer.startReplaceGroup(-1009462744);
            Context context = (Context) $composer.consume(LocalContextKey.localContext);
            $composer.end(false);

            // The cached ContextAction is rebuilt when the action instance changes, when event
            // changed ($dirty & 14 == 4), or when the context changes.
            boolean invalid$iv = $composer.changedInstance(action) | ($dirty & 14) == 4 | $composer.changedInstance(context);
            Object it$iv = $composer.rememberedValue();
            if (invalid$iv || it$iv == ComposerSentinels.EMPTY) {
                it$iv = new ContextAction(
                        action,
                        context,
                        event,
                        (byte) 4);
                $composer.updateRememberedValue(it$iv);
            }

            ComposeButton.render(
                    null,
                    null,
                    (Mapper) it$iv,
                    $composer,
                    0,
                    3
            );
        } else {
            $composer.skipToGroupEnd();
        }

        RecomposeScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            // ScopeUpdate variant 5 carries the original $changed, event and action for the
            // restart.
            ScopeUpdate updateScope = new ScopeUpdate((byte) 5, $changed, event, action);
            endRestartGroup.block = updateScope;
        }
    }

    public static final void ThemedDivider(int styleResId, long color, Composer $composer, int $changed) {
        int $dirty;
        $composer.startRestartGroup(-1240244237);
        // A parameter is checked only when the caller left its bits at zero. For example, $changed
        // 0 with a changed styleResId and an unchanged color gives $dirty 4 | 16 = 20; since 20 &
        // 19 = 16, which is not 18, the body runs.
        if (($changed & 6) == 0) {
            $dirty = $changed | ($composer.changed(styleResId) ? 4 : 2);
        } else {
            $dirty = $changed;
        }
        if (($changed & 48) == 0) {
            $dirty |= $composer.changed(color) ? 32 : 16;
        }
        Object it$iv;
        if ($composer.shouldExecute($dirty & 1, ($dirty & 19) != 18)) {
            Context context = (Context) $composer.consume(LocalContextKey.localContext);
            // The resolved resource id is cached per context and styleResId, and the style is read
            // again only when either changes.
            boolean invalid$iv = $composer.changed(context) | ($dirty & 14) == 4;
            Object value$iv = $composer.rememberedValue();
            EmptyMarker empty = ComposerSentinels.EMPTY;
            if (invalid$iv || value$iv == empty) {
                TypedArray attrs = context.obtainStyledAttributes(new int[]{styleResId});
                // getResourceId returns the default -1 when the attribute has no resource, and the
                // check below treats that as nothing to draw.
                it$iv = Integer.valueOf(attrs.getResourceId(0, -1));
                attrs.recycle();
                $composer.updateRememberedValue(it$iv);
            } else {
                it$iv = value$iv;
            }
            int themeResId = ((Number) it$iv).intValue();
            // With no resolved resource, the helper closes its restart group and returns before
            // drawing. StyleUpdate variant 0 marks this early exit, and variant 1 marks the normal
            // end.
            if (themeResId == -1) {
                RecomposeScope endRestartGroup = $composer.endRestartGroup();
                if (endRestartGroup != null) {
                    StyleUpdate updateScope = new StyleUpdate(styleResId, color, $changed, (byte) 0);
                    endRestartGroup.block = updateScope;
                    return;
                }
                return;
            }
            ImagePainter theme = Refs.painterResource(themeResId, $composer);

            // The border is rebuilt only when color changed ($dirty & 112 == 32). A color of
            // exactly 16 caches null, so no border object is passed on.
            boolean invalid$iv2 = ($dirty & 112) == 32;
            Object value$iv2 = $composer.rememberedValue();
            if (invalid$iv2 || value$iv2 == empty) {
                value$iv2 = color == 16L ? null : new BorderStyle(5, color);
                $composer.updateRememberedValue(value$iv2);
            }
            BorderStyle border = (BorderStyle) value$iv2;
            ComposeBox.emptyBox(androidx.compose.ui.draw.a.d(androidx.compose.foundation.layout.c.h(ModifierCompanion.INSTANCE, SizeDefaults.defaultSize), theme, null, ContentScales.defaultScale, 0.0f, border, 22), $composer, 0);
        } else {
            $composer.skipToGroupEnd();
        }

        RecomposeScope endRestartGroup2 = $composer.endRestartGroup();
        if (endRestartGroup2 != null) {
            StyleUpdate updateScope = new StyleUpdate(styleResId, color, $changed, (byte) 1);
            endRestartGroup2.block = updateScope;
        }
    }

    public static final void EventActionRow(Event event, EventStore eventStore, ValueSupplier bold, Composer $composer, int $changed) {
        int $dirty;
        $composer.startRestartGroup(-2040393164);
        // Bits 8 and 64 of $changed select changedInstance over changed for event and eventStore.
        // The third parameter, bold, always uses changedInstance and adds 256 or 128.
        if (($changed & 6) == 0) {
            $dirty = ((($changed & 8) == 0 ? $composer.changed(event) : $composer.changedInstance(event)) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        if (($changed & 48) == 0) {
            $dirty |= (($changed & 64) == 0 ? $composer.changed(eventStore) : $composer.changedInstance(eventStore)) ? 32 : 16;
        }
        if (($changed & 384) == 0) {
            $dirty |= $composer.changedInstance(bold) ? 256 : 128;
        }
        // Mask 147 covers bit 0 and the three "unchanged" bits, so 146 (128 + 16 + 2) means all
        // three parameters are marked unchanged.
        if ($composer.shouldExecute($dirty & 1, ($dirty & 147) != 146)) {
            // The actions slot is keyed only on eventStore, which is rechecked directly when bit
            // 64 was set; a new bold instance alone does not rebuild it.
            boolean invalid$iv = ($dirty & 112) == 32 || (($dirty & 64) != 0 && $composer.changed(eventStore));
            Object it$iv = $composer.rememberedValue();
            EmptyMarker empty = ComposerSentinels.EMPTY;
            if (invalid$iv || it$iv == empty) {
                it$iv = new ComposeSlot(new TypedHolder(new TaskDispatcher(eventStore, bold, (byte) 6), (byte) 6));
                $composer.updateRememberedValue(it$iv);
            }
            ComposeSlot actions = (ComposeSlot) it$iv;

            // The SelectionCallback is keyed on event in the same way, with bit 8 deciding the
            // direct recheck.
            boolean invalid$iv2 = ($dirty & 14) == 4 || (($dirty & 8) != 0 && $composer.changedInstance(event));
            Object value$iv = $composer.rememberedValue();
            if (invalid$iv2 || value$iv == empty) {
                value$iv = new SelectionCallback(event, (byte) 8);
                $composer.updateRememberedValue(value$iv);
            }
            ValueSupplier currentMonth = (ValueSupplier) value$iv;
            // The content lambda is wrapped by RememberLambda.composableLambda under a fixed key
            // and captures eventStore and event.
            ComposableLambda content = RememberLambda.composableLambda(1315155414, new ContentLambda(
                    eventStore,
                    event,
                    (byte) 1), $composer);
            ComposeFieldBlock.render(
                    actions,
                    currentMonth,
                    defaultSpacing,
                    content,
                    $composer,
                    3456,
                    0
            );
        } else {
            $composer.skipToGroupEnd();
        }

        RecomposeScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            PanelContent updateScope = new PanelContent(
                    event,
                    eventStore,
                    bold,
                    $changed,
                    (byte) 5);
            endRestartGroup.block = updateScope;
        }
    }

    public static final void ContentSection(Modifier modifier, ComposableLambda content, Composer $composer, int $changed) {
        int $dirty;
        $composer.startRestartGroup(1392105195);
        if (($changed & 6) == 0) {
            $dirty = $changed | ($composer.changed(modifier) ? 4 : 2);
        } else {
            $dirty = $changed;
        }
        if (($changed & 48) == 0) {
            $dirty |= $composer.changedInstance(content) ? 32 : 16;
        }
        if ($composer.shouldExecute($dirty & 1, ($dirty & 19) != 18)) {
            ExtraDefaults tagged = ExtraDefaultsHolder.defaults;
            ComposableLambda defaultContent = ContentDefaults.emptyContent;

            // The flag keeps modifier's bits in place and shifts content's bits up by 6. For
            // example, $dirty 36 (both changed) gives 4 | 432 | (2304 & 7168) = 2484.
            SurfaceLayout.render(
                    modifier,
                    tagged,
                    content,
                    $composer,
                    (($dirty & 14) | 432) | (($dirty << 6) & 7168));
        } else {
            $composer.skipToGroupEnd();
        }
        RecomposeScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            // DialogContent variant 2 replays modifier, content and $changed on restart.
            DialogContent updateScope = new DialogContent(
                    modifier,
                    content,
                    $changed,
                    (byte) 2);
            endRestartGroup.block = updateScope;
        }
    }
}

/*
 * Emits a selectable surface box. It layers a minimum interactive size, surface styling and a
 * selection behavior onto the given modifier, then creates a top-center box node and composes the
 * content inside it. Every styling value arrives through the constructor, so one instance draws
 * the same surface each time it is invoked.
 */
package unnamed;

import androidx.compose.material3.MinimumInteractiveModifier;

public final class SelectableSurface extends LambdaBase implements ComposableFunction {
    public final Modifier modifier;
    public final ThemeColorsHolder colors;
    public final long color;
    public final float borderWidth;
    public final Shape shape;
    public final boolean enabled;
    public final ClickableSource interactionSource;
    public final boolean selected;
    public final ValueSupplier onClick;
    public final float padding;
    public final ComposableLambda content;

    public SelectableSurface(Modifier modifier, ThemeColorsHolder surfaceColors, long contentColor, float borderWidth, Shape shape, boolean enabled, ClickableSource interactionSource, boolean selected, ValueSupplier onClick, float padding, ComposableLambda content) {
        super(2);
        this.modifier = modifier;
        this.colors = surfaceColors;
        this.color = contentColor;
        this.borderWidth = borderWidth;
        this.shape = shape;
        this.enabled = enabled;
        this.interactionSource = interactionSource;
        this.selected = selected;
        this.onClick = onClick;
        this.padding = padding;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Skips only when the two low flag bits equal 2 and the composer reports skipping. For
        // example, flags 6 gives 6 & 3 == 2, so an unchanged call can keep its previous output.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            ExtraDefaults interactionSource = ThemeDefaults.DEFAULT_STYLE;
            Modifier modifier = this.modifier.then(MinimumInteractiveModifier.a);
            // The drawn color is derived from color and borderWidth through
            // surfaceColorAtElevation rather than used directly.
            long color = SurfaceKt.surfaceColorAtElevation(this.color, this.borderWidth, composer);

            Object obj12 = composer.consume(CompositionLocals.LocalDensity);

            float padding = this.padding;
            // padding is in dp and is converted to pixels with the current density before
            // surfaceModifier receives it. At density 2, padding 4 gives 8 px.
            float a = ((Density) obj12).toPx(padding);

            Modifier modifier2 = SurfaceKt.surfaceModifier(modifier, this.colors, color, this.shape, a);
            // This ripple is passed into the selection modifier together with enabled,
            // interactionSource, selected and onClick, so click and selection handling live in
            // that one modifier.
            RippleIndication boxState = SelectableDefaults.ripple(false, 0.0f, composer, 0, 7);

            Modifier modifier3 = androidx.compose.foundation.selection.b.a(modifier2, this.enabled, this.interactionSource, boxState, this.selected, this.onClick);

            MeasurePolicy measurePolicy = ComposeBox.boxOf(Alignments.topCenter, true);

            // Uses the same node sequence as the other emitted layouts: create or reuse the node,
            // then set the measure policy, the local map, the key hash when new or changed, and
            // the modifier, in that order.
            int hash = Long.hashCode(composer.compositeKeyHash);
            LocalMap localMap = composer.currentCompositionLocalMap();

            Modifier materialized = ModifierUtils.materialize(composer, modifier3);

            ComposeUiNodeCompanion.instance.getClass();
            Factory factory = ComposeUiNode.Constructor;
            composer.startReusableNode();

            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }

            Updater.set(composer, ComposeUiNode.SetMeasurePolicy, measurePolicy);

            Updater.set(composer, ComposeUiNode.SetLocalMap, localMap);

            ComposeSetter keyHashSetter = ComposeUiNode.SetCompositeKeyHash;
            if (composer.inserting || !Equality.isEqual(composer.rememberedValue(), hash)) {
                ErrorMapper.reconcileKey(hash, composer, hash, keyHashSetter);
            }

            Updater.set(composer, ComposeUiNode.SetModifier, materialized);

            // The content is composed last, inside the node just set up.
            ErrorMapper.invokeContent(0, this.content, composer, true);
        }
        return Unit.INSTANCE;
    }
}

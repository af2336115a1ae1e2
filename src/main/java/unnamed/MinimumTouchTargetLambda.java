/*
 * Composable body for a clickable container that enforces a minimum touch target. It chains the
 * given modifier with the minimum-interactive modifier, a minimum touch target built from the
 * size, alignment and density-converted spacing, and a clickable that uses a remembered
 * interaction source. It then emits a single layout node with a centered box measure policy and
 * invokes the content inside it.
 */
package unnamed;

import androidx.compose.material3.MinimumInteractiveModifier;

public final class MinimumTouchTargetLambda extends BaseFunction implements ComposableFunction {
    public final Modifier modifier;
    public final SizeSource source;
    public final long packedSize;
    public final float minSize;
    public final Alignment alignment;
    public final SuspendFunctionWithReceiver onClickHandler;
    public final boolean enabled;
    public final ValueSupplier onClickAction;
    public final float spacing;
    public final ComposableLambda content;

    public MinimumTouchTargetLambda(Modifier modifier, SizeSource source, long packedSize, float minSize, Alignment alignment, SuspendFunctionWithReceiver suspendFunctionWithReceiver, boolean z, ValueSupplier valueSupplier, float f, ComposableLambda composableLambda) {
        // Arity 2: the composer and an int of change flags.
        super(2);
        this.modifier = modifier;
        this.source = source;
        this.packedSize = packedSize;
        this.minSize = minSize;
        this.alignment = alignment;
        this.onClickHandler = suspendFunctionWithReceiver;
        this.enabled = z;
        this.onClickAction = valueSupplier;
        this.spacing = f;
        this.content = composableLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // When the low two bits of the flags equal 2 and the composer allows skipping, the whole
        // group is skipped and nothing is emitted or re-run.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.skipping()) {
            composer.skipCurrentGroup();
        } else {
            ExtraDefaults extraDefaults = ThemeDefaults.DEFAULT_STYLE;
            Modifier modifierThen = this.modifier.then(MinimumInteractiveModifier.a);
            // Packs the minimum size from the stored packed size and minSize. This needs the
            // composer, so it must run during composition.
            long packedMinSize = TouchTargets.packedMinSize(this.packedSize, this.minSize, composer);
            // Spacing is converted to pixels with the density read from the composition local, so
            // the gap follows the current density.
            Modifier modifierMinimumTouchTarget = TouchTargets.minimumTouchTarget(modifierThen, this.source, packedMinSize, this.alignment, ((Density) composer.consume(CompositionLocals.LocalDensity)).toPx(this.spacing));
            // The interaction source is remembered in composition, so the same instance survives
            // recomposition and is shared with the clickable below.
            InteractionSource interactionSourceRemember = InteractionSources.remember(false, 0.0f, composer, 0, 7);
            boolean z = this.enabled;
            // enabled and onClickAction go to the clickable. When disabled, the click action is
            // passed in but the enabled flag given to the clickable is false.
            Modifier modifierClickable = androidx.compose.foundation.a.b(modifierMinimumTouchTarget, this.onClickHandler, interactionSourceRemember, z, null, this.onClickAction, 24);
            MeasurePolicy measurePolicyBox = Boxes.box(Alignments.Center, true);
            // The hash of the compound key is computed before the node starts, so it identifies
            // this call site's position.
            int compositeKeyHash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocalMap compositionLocals = composer.compositionLocals();
            Modifier modifierMaterialize = SharedHelpers.materialize(composer, modifierClickable);
            ComposeUiNode.LAYOUT.getClass();
            NodeFactory nodeFactory = ComposeUiNodeSetters.CONSTRUCTOR;
            composer.startNode();
            // A new node is created only while inserting. On recomposition the existing node is
            // reused and only its properties are updated.
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            Updater.set(composer, ComposeUiNodeSetters.SET_MEASURE_POLICY, measurePolicyBox);
            Updater.set(composer, ComposeUiNodeSetters.SET_LOCAL_MAP, compositionLocals);
            CompositeKeyHashSetter compositeKeyHashSetter = ComposeUiNodeSetters.SET_COMPOSITE_KEY_HASH;
            // The key hash is written only on insert or when the stored slot differs, which avoids
            // redundant updates.
            if (composer.inserting || !Equality.areEqual(composer.nextSlot(), compositeKeyHash)) {
                ErrorMapper.setCompositeKey(compositeKeyHash, composer, compositeKeyHash, compositeKeyHashSetter);
            }
            // The modifier is set after the measure policy and locals, so the node already has
            // them when the modifier is applied.
            Updater.set(composer, ComposeUiNodeSetters.SET_MODIFIER, modifierMaterialize);
            // Content is composed after the node's properties are set, so it becomes this node's
            // child.
            ErrorMapper.invokeComposable(0, this.content, composer, true);
        }
        return Unit.INSTANCE;
    }
}

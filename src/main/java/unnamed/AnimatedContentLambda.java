/*
 * A two-argument composable callback that sets up one animated content slot. Given a composer and
 * change flags, it remembers transition data from the factory and picks an effect and a visibility
 * flag for its target state. It then hands these to the animation runtime together with a wrapped
 * content block. Each remembered value is read from the composer in a fixed order, so the sequence
 * of rememberedValue and updateRememberedValue pairs must stay the same on every recomposition.
 * When the composer says the body need not run, it skips to the end of its group instead.
 */
package unnamed;

public final class AnimatedContentLambda extends BaseLambda implements BiCallback {
    public final Object targetState;
    public final AnimationTransition transition;
    public final ItemList content;
    public final Transformer factory;
    public final SpecScope data;
    public final ComposableBlock overlay;

    public AnimatedContentLambda(AnimationTransition transition, Object targetState, Transformer factory, SpecScope data, ItemList content, ComposableBlock overlay) {
        super(2);
        this.transition = transition;
        this.targetState = targetState;
        this.factory = factory;
        this.data = data;
        this.content = content;
        this.overlay = overlay;
    }

    @Override
    public final Object invoke(final Object value, final Object value2) {
        ComposerHandle composer = (ComposerHandle) value;
        int flags = ((Number) value2).intValue();
        // The body runs depending on bit 0 of flags and on whether the low two bits equal 2. For
        // example, flags 2 (binary 10) passes (0, false) and flags 3 passes (1, true).
        if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
            boolean changed = false;
            Object val2 = composer.rememberedValue();
            SlotMarker empty = Slots.EMPTY;
            // The factory runs only on the first pass; later passes reuse the remembered
            // TransitionData.
            if (val2 == empty) {
                val2 = (TransitionData) this.factory.invoke(this.data);
                composer.updateRememberedValue(val2);
            }
            TransitionData d = (TransitionData) val2;
            TransitionTargets state = this.transition.getState();
            ObservableValue currentState = this.transition.currentState;
            Object target = state.getCurrentTarget();
            Object targetFlag = this.targetState;
            // changed becomes true when the result of comparing the current target with this
            // slot's state differs from the result recorded last time, which forces the effect
            // below to be recomputed.
            if (composer.changed(Equality.areEqual(target, targetFlag))) {
                changed = true;
            }
            Object result = composer.rememberedValue();
            if (changed || result == empty) {
                // A slot whose state is already the transition's current target gets
                // TransitionEffect.NONE. Any other slot calls the factory again and takes that
                // result's transitionEffect.
                result = Equality.areEqual(this.transition.getState().getCurrentTarget(), targetFlag) ? TransitionEffect.NONE :
                    ((TransitionData) this.factory.invoke(this.data)).transitionEffect;
                composer.updateRememberedValue(result);
            }
            TransitionEffect currentHolder = (TransitionEffect) result;
            Object holder = composer.rememberedValue();
            // The holder is created once with the initial visibility. Later passes only update its
            // state, so the same modifier object stays in the chain.
            if (holder == empty) {
                boolean hold = Equality.areEqual(targetFlag, currentState.getValue());
                holder = new BooleanHolder(hold);
                composer.updateRememberedValue(holder);
            }
            BooleanHolder isVisibleHolder = (BooleanHolder) holder;
            EntryEffect toHolder = d.entryEffect;
            boolean changed2 = composer.changed(d);
            Object enterTransform = composer.rememberedValue();
            // The layout callback is rebuilt only when the remembered TransitionData changes or
            // nothing is stored yet.
            if (changed2 || enterTransform == empty) {
                enterTransform = new ScopeLambda(d);
                composer.updateRememberedValue(enterTransform);
            }
            ModifierChain renderOrGrad = androidx.compose.ui.layout.a.b((LayoutCallback) enterTransform);
            // This is true when this slot's state equals the transition's current state value, and
            // it is written into the holder on every pass.
            boolean isEntering = Equality.areEqual(targetFlag, currentState.getValue());
            isVisibleHolder.state.setValue(isEntering);
            ModifierChain renderOrGradMod = renderOrGrad.then(isVisibleHolder);
            boolean changed3 = composer.changed(targetFlag);
            Object transformerHolder = composer.rememberedValue();
            // A new TargetTransformer is made whenever targetState changes.
            if (changed3 || transformerHolder == empty) {
                transformerHolder = new TargetTransformer(targetFlag, (byte) 5);
                composer.updateRememberedValue(transformerHolder);
            }
            Transformer transformer = (Transformer) transformerHolder;
            // The EffectFunction is rebuilt whenever the chosen effect object changes.
            boolean changed4 = composer.changedInstance(currentHolder);
            Object effectTransform = composer.rememberedValue();
            if (changed4 || effectTransform == empty) {
                effectTransform = new EffectFunction(currentHolder, (byte) 1);
                composer.updateRememberedValue(effectTransform);
            }
            BiCallback effectFn = (BiCallback) effectTransform;
            ComposableBlock overlay = this.overlay;
            ItemList composable2 = this.content;
            SpecScope data = this.data;
            // The content is wrapped as a composable lambda under a fixed key, capturing the
            // content list, the target state, the spec scope and the overlay.
            ComposableBlock contentWrapper = TextAppender.composableLambda(-143346359, new ContentFunction(composable2, targetFlag, data, overlay, (byte) 0), composer);
            androidx.compose.animation.a.b(this.transition, transformer, renderOrGradMod, toHolder, currentHolder, effectFn, contentWrapper, composer, 12582912);
        } else {
            composer.skipToGroupEnd();
        }
        return UnitResult.INSTANCE;
    }
}

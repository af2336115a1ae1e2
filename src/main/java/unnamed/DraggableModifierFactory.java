/*
 * Builds a drag-gesture modifier for a scrollbar during composition. invoke reads the layout
 * direction and the scrollbar's orientation, keeps a state source, a derived value and a drag
 * handler across recompositions through the Composer's remembered slots, and passes them with an
 * enabled flag and a direction flag to the gesture factory. The group opened at the start is
 * closed before the modifier is returned.
 */
package unnamed;

public final class DraggableModifierFactory implements ComposableContent {
    public final ScrollbarState state;
    public final SuspendFunctionWithReceiver dragState;
    public final boolean reverse;

    public DraggableModifierFactory(ScrollbarState scrollbarState, boolean z, SuspendFunctionWithReceiver suspendFunctionWithReceiver) {
        this.state = scrollbarState;
        this.reverse = z;
        this.dragState = suspendFunctionWithReceiver;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Composer composer;
        Modifier modifier = (Modifier) obj;
        Composer composer2 = (Composer) obj2;
        ((Number) obj3).intValue();
        ScrollbarState currentState = this.state;
        StateHolder stateHolder = currentState.orientationState;
        // The matching endGroup below closes this group, and every remembered read between them
        // relies on being inside it.
        composer2.startGroup(805428266);
        Object layoutDirection = composer2.consume(Locals.LocalLayoutDirection);
        boolean isRtl = (layoutDirection == LayoutDirection.Rtl);
        // True for vertical orientation in either layout direction; for horizontal it is true only
        // when the layout is not right-to-left, so horizontal in Rtl gives false.
        boolean reverseDirection = ((Orientation) stateHolder.getValue()) == Orientation.Vertical || !isRtl;
        boolean stateChanged = composer2.changed(currentState);
        Object sourceLambda = composer2.rememberedValue();
        // The source lambda is rebuilt when the state object has changed, or on first composition,
        // when the slot still holds Remembered.EMPTY.
        if (stateChanged || sourceLambda == Remembered.EMPTY) {
            sourceLambda = new SourceLambda(currentState, (byte) 13);
            composer2.updateRememberedValue(sourceLambda);
        }
        MutableState rememberMutableState = UiHelpers.rememberMutableState((Mapper) sourceLambda, composer2);
        Object derived = composer2.rememberedValue();
        // The derived value is created only on first composition and is kept afterwards, whatever
        // later happens to the state.
        if (derived == Remembered.EMPTY) {
            StateLambda stateLambda = new StateLambda(rememberMutableState, (byte) 19);
            DerivedValue derivedValue = new DerivedValue(stateLambda);
            composer2.updateRememberedValue(derivedValue);
            derived = derivedValue;
        }
        ValueHolder valueHolder = (ValueHolder) derived;
        // The non-short-circuit | makes both changed calls run on every pass, so the composer's
        // recorded values stay in step; the handler is rebuilt if either input changed.
        boolean changed = composer2.changed(valueHolder) | composer2.changed(currentState);
        Object handler = composer2.rememberedValue();
        if (changed || handler == Remembered.EMPTY) {
            handler = new DragHandler(valueHolder, currentState);
            composer2.updateRememberedValue(handler);
        }
        DragHandler dragHandler = (DragHandler) handler;
        Orientation orientation2 = (Orientation) stateHolder.getValue();
        boolean enabled;
        // Enabled only when reverse is set and scrollAmount's current value is nonzero; for
        // example reverse true with an amount of 0.0 gives false.
        if (!this.reverse || currentState.scrollAmount.currentValue() == 0.0f) {
            composer = composer2;
            enabled = false;
        } else {
            composer = composer2;
            enabled = true;
        }
        Modifier result = androidx.compose.foundation.gestures.a.a(dragHandler, orientation2, enabled, reverseDirection, this.dragState);
        composer.endGroup(false);
        return result;
    }
}

/*
 * A delegating modifier node that wraps a HandwritingModifier, built with a GestureInputHandler
 * pointing back at this node. Measure and detach calls are forwarded to that wrapped node. Focus
 * events only update the focused flag. The touch area comes from fixed sizes passed through the
 * required density.
 */
package unnamed;

public final class HandwritingNode extends DelegatingNode implements MeasureListener, FocusListener, TouchAreaListener {
    public final HandwritingModifier node;
    public boolean focused;
    public ValueSupplier supplier;

    public HandwritingNode(ValueSupplier supplier) {
        this.supplier = supplier;
        GestureInputHandler gestureInputHandler = new GestureInputHandler(this, (byte) 3);
        MeasureInput emptyInput = InputDefaults.EMPTY;
        HandwritingModifier handwritingModifier = new HandwritingModifier(null, null, gestureInputHandler);
        // The modifier is registered as a delegate before it is stored, so the forwarded calls
        // below always have a non-null target.
        delegate(handwritingModifier);
        this.node = handwritingModifier;
    }

    @Override
    public final void onMeasure(MeasureInput measureInput, MeasureOutput measureOutput, long j) {
        this.node.onMeasure(measureInput, measureOutput, j);
    }

    @Override
    public final void onFocusEvent(FocusState focusState) {
        this.focused = focusState.isFocused();
    }

    @Override
    public final void onDetach() {
        this.node.onDetach();
    }

    @Override
    public final long computeTouchArea() {
        // Fails if no density can be obtained for this node. The four sizes are converted in the
        // order 10, 40, 10, 40.
        Density density = Nodes.requireDensity(this).density;
        androidx.compose.foundation.text.handwriting.a.a.getClass();
        int i = HandwritingConstants.PADDING;
        return Converter.touchAreaOf(
                density.roundToPx(10.0f), density.roundToPx(40.0f), density.roundToPx(10.0f), density.roundToPx(40.0f));
    }
}

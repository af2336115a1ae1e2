/*
 * Helper functions that add modifier elements to a chain: a background, clickable and focusable
 * behaviour, scrolling with edge effects, and a check for confirm keys. Each builder returns the
 * receiver with new elements appended by `then`, so the order of the chain follows the call order.
 * The clickable builder picks one of three paths based on the indication it is given. Two of those
 * paths go through `c.a` so that the indication and the click handling share one interaction
 * source.
 */
package androidx.compose.foundation;

import android.view.KeyEvent;

import unnamed.Modifier;
import unnamed.Indication;
import unnamed.IndicationInstance;
import unnamed.EmptyModifier;
import unnamed.Orientation;
import unnamed.ScrollConfig;
import unnamed.ScrollState;
import unnamed.ScrollEdgeEffects;
import unnamed.GestureState;
import unnamed.Role;
import unnamed.ComposedKt;
import unnamed.ResultKt;
import unnamed.Key;
import unnamed.OverscrollKt;
import unnamed.SuspendFunctionWithReceiver;
import unnamed.ValueSupplier;
import unnamed.Shape;

public abstract class a
{
    public static final Modifier a(Modifier modifier, long color, Shape shape)
    {
        return modifier.then(new BackgroundElement(color, shape));
    }

    public static Modifier b(Modifier modifier, SuspendFunctionWithReceiver suspendFunction, Indication indication, boolean enabled, Role role, ValueSupplier callback, int mask)
    {
        // Only bit 0x10 of the mask is checked here: when it is set the role is reset to null, and
        // a role passed with that bit set is discarded.
        if ((mask & 0x10) != 0)
            role = null;
        Modifier latest;

        // An `IndicationInstance` is given straight to the `ClickableElement`, so no separate
        // indication modifier is chained in front of it.
        if (indication instanceof IndicationInstance) {
            IndicationInstance boundInstance = (IndicationInstance) indication;

            latest = new ClickableElement(suspendFunction, boundInstance, false, enabled, null, role, callback);
            return modifier.then(latest);
        }

        if (indication == null) {
            latest = new ClickableElement(suspendFunction, null, false, enabled, null, role, callback);
        } else {
            EmptyModifier empty = EmptyModifier.INSTANCE;
            // With a caller-supplied source, the indication from `c.a` is placed before the
            // clickable element and both use the same source.
            if (suspendFunction != null) {
                Modifier indicated = c.a(empty, suspendFunction, indication);
                latest = indicated.then(new ClickableElement(suspendFunction, null, false, enabled, null, role, callback));
            } else {
                // With no source, the composed lambda in `b` creates one per composition and
                // remembers it, so the indication and the click still share a source.
                latest = ComposedKt.composed(empty, new b(indication, enabled, role, callback));
            }
        }
        return modifier.then(latest);
    }

    /**
     * The mask is ignored. The element gets no source or indication, is always enabled, and
     * carries the label.
     */
    public static Modifier c(Modifier modifier, String label, ValueSupplier callback, int mask)
    {
        return modifier.then(new ClickableElement(null, null, true, true, label, null, callback));
    }

    public static final Modifier d(Modifier receiver, boolean enabled, SuspendFunctionWithReceiver interactionSource)
    {
        // When disabled, only `EmptyModifier` is chained, which adds no behaviour.
        if (enabled) {
            return receiver.then(new FocusableElement(interactionSource));
        }
        return receiver.then(EmptyModifier.INSTANCE);
    }

    public static final boolean e(KeyEvent event)
    {
        long keyCode = ResultKt.getKey(event);
        int stable = Key.$stable;
        // True for `DirectionCenter`, `Enter`, `NumPadEnter` and `Spacebar`, and false for every
        // other key.
        boolean dpadConfirm = Key.matches(keyCode, Key.DirectionCenter) || Key.matches(keyCode, Key.Enter);
        if (dpadConfirm || Key.matches(keyCode, Key.NumPadEnter)) {
            return true;
        }
        return Key.matches(keyCode, Key.Spacebar);
    }

    public static Modifier f(Modifier receiver, ScrollState state, Orientation orientation, boolean enabled, GestureState flingBehavior, SuspendFunctionWithReceiver interactionSource, boolean reverseScrolling, ScrollConfig edgeEffects)
    {
        EmptyModifier marker = EmptyModifier.INSTANCE;
        Modifier overscrolled;
        // Only `Vertical` selects vertical edge effects; any other value, null included, falls to
        // horizontal.
        if (orientation == Orientation.Vertical) {
            overscrolled = OverscrollKt.withEdgeEffects(marker, ScrollEdgeEffects.VERTICAL);
        } else {
            overscrolled = OverscrollKt.withEdgeEffects(marker, ScrollEdgeEffects.HORIZONTAL);
        }
        // The overscroll modifier is chained before the scrolling container element, so it sits
        // outside it in the chain.
        return receiver.then(overscrolled)
                .then(new ScrollingContainerElement(edgeEffects, flingBehavior, interactionSource, orientation, state, enabled, reverseScrolling));
    }
}

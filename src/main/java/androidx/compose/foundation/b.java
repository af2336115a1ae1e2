/*
 * Composable modifier factory used by `a.b` when a plain indication comes without an interaction
 * source. On each invocation it opens a composer group, reads the remembered slot, and creates a
 * new source only when the slot is still empty, so one source is kept across recompositions. It
 * then builds the indication through `c.a` and appends a `ClickableElement` from `e`, `f`, `g` and
 * `h`, all sharing that remembered source.
 */
package androidx.compose.foundation;

import unnamed.ComposableContent;
import unnamed.Indication;
import unnamed.EmptyModifier;
import unnamed.Modifier;
import unnamed.Role;
import unnamed.ValueSupplier;
import unnamed.SuspendFunctionWithReceiver;
import unnamed.Composer;
import unnamed.ComposerCache;

public final class b implements ComposableContent
{
    public final Indication e;
    public final boolean f;
    public final Role g;
    public final ValueSupplier h;

    public b(Indication e, boolean f, Role g, ValueSupplier h)
    {
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
    }

    @Override
    public final Object invoke(Object modifierInput, Object composerObj, Object flags)
    {
        Modifier mod = (Modifier) modifierInput;
        Composer composer = (Composer) composerObj;
        int token = ((Number) flags).intValue();
        Composer composer2 = composer;
        // The group key must match on every composition so that the remembered slot lines up with
        // the same stored value.
        composer2.startGroup(-1525724089);
        Object rememberedInteraction = composer2.rememberedValue();
        // `ComposerCache.EMPTY` means nothing is stored yet. The new source is written back so the
        // next recomposition reuses it instead of making another.
        if (rememberedInteraction == ComposerCache.EMPTY) {
            Object created = new SuspendFunctionWithReceiver();
            composer2.updateRememberedValue(created);
            rememberedInteraction = created;
        }
        SuspendFunctionWithReceiver interactionSource = (SuspendFunctionWithReceiver) rememberedInteraction;
        Modifier indicated = c.a(EmptyModifier.INSTANCE, interactionSource, e);
        Role role = this.g;
        ValueSupplier callback = this.h;
        boolean enabled = this.f;
        Modifier result = indicated.then(new ClickableElement(interactionSource, null, false, enabled, null, role, callback));
        // The group has to be closed after the remembered read and write, or later composer slots
        // would be misaligned.
        composer2.endGroup(false);
        return result;
    }
}

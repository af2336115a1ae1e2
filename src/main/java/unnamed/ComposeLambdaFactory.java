/*
 * Packs many small two-argument functions into one class, with the cls byte fixed at construction
 * choosing which branch of invoke runs. Most branches take a Composer and an Integer of change
 * flags, emit UI (text labels, icons, a tagged box, or a centred box node built by hand) and
 * return Unit. The other branches join strings, fold or add coroutine context elements, compute a
 * horizontal offset from a width and layout direction, or read the current composition locals.
 * Each branch casts a1 and a2 to the types it expects, so a mismatch fails with
 * ClassCastException.
 */
package unnamed;

import java.util.WeakHashMap;

public final class ComposeLambdaFactory implements ComposableFunction {
    /**
     * Picks the branch of invoke, and being final it gives the same branch on every call. Values 0
     * to 27 have their own cases; 28 and every other value, negatives included, add the element to
     * the context.
     */
    public final byte cls;

    public ComposeLambdaFactory(byte cls) {
        this.cls = cls;
    }

    /**
     * The result type depends on the branch: composition locals for 0, a boxed Integer for 1, a
     * String for 2, a CoroutineContext for 26 and from 28 up, the Boolean a1 for 27, and Unit for
     * the UI branches 3 to 25.
     */
    @Override
    public final Object invoke(Object a1, Object a2) {
        byte cls = this.cls;
        // Read once here because branch 3 and the box branches 11, 16 and 17 all start their
        // modifiers from it.
        ModifierFactory modifierFactory = ModifierFactory.companion;
        // Shared return value for every UI branch from 3 to 25.
        Unit unit2 = Unit.INSTANCE;
        switch (cls) {
            case 0: {
                Composer composer = (Composer) a1;
                ((Integer) a2).getClass();
                // Opens a replace group that endGroup(false) closes before returning, and the two
                // calls must stay paired so the composer's groups balance.
                composer.startReplaceGroup(672825655);
                WeakHashMap weakHashMap = LocalsRegistry.emptyMap;
                Provider provider = CompositionLocals.currentLocals(composer).value;
                composer.endGroup(false);
                return provider;
            }
            case 1: {
                // The factor is 0 for LayoutDirection.Ltr and 2 for any other direction, so the
                // offset is 0 or a1 itself up to float precision. With a1 = 101, Rtl gives round(2
                // × 50.5) = 101 and Ltr gives round(0 × 50.5) = 0.
                return Integer.valueOf(Math.round((1.0f + ((LayoutDirection) a2 == LayoutDirection.Ltr ? -1.0f : 1.0f)) * (((Integer) a1).intValue() / 2.0f)));
            }
            case 2: {
                // Fold step that joins elements with commas: an empty accumulator yields just the
                // element's text, otherwise ", " and the element are appended. Starting from ""
                // and folding A then B gives "A", then "A, B".
                String acc = (String) a1;
                ContextElement el = (ContextElement) a2;
                // Both arguments must be non-null, because getClass throws NullPointerException
                // before any concatenation.
                acc.getClass();
                el.getClass();
                return acc.length() == 0 ? el.toString() : acc + ", " + el;
            }
            case 3: {
                Composer composer = (Composer) a1;
                int changed = (Integer) a2;
                // The second argument is false only when the low two bits of changed are exactly
                // 2, so changed 2 gives false and changed 3 gives true. When the call returns
                // false, the branch jumps to the group end instead of emitting.
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    // The modifier chain starts at modifierFactory and goes through the helpers in
                    // order with 0, 12 and 1, then 32, then 4, then the disabled and default
                    // colours. The "modal_drag_handle" tag string is applied last, and the result
                    // is passed to a single Box.
                    ComposeBox.Box(androidx.compose.ui.platform.a.a(androidx.compose.foundation.a.a(androidx.compose.foundation.layout.c.c(androidx.compose.foundation.layout.c.l(androidx.compose.foundation.layout.b.h(modifierFactory,
                            0.0f, 12.0f, 1), 32.0f), 4.0f), PagingComponents.colorDisabled, MaterialColors.defaultColor), "modal_drag_handle"), composer, 0);
                } else {
                    // Taken when shouldExecute is false: nothing is emitted and the composer moves
                    // to the end of this group.
                    composer.skipToGroupEnd();
                }
                return unit2;
            }
            case 4: {
                Composer composer = (Composer) a1;
                int changed = (Integer) a2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    // Emits LoadStateContent for IconType.More with 0L as the colour argument,
                    // unlike the box branches, which pass colorMuted.
                    PagingComponents.LoadStateContent(IconType.More, null, 0L, composer, 6, 6);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit2;
            }
            case 5: {
                Composer composer = (Composer) a1;
                int changed = (Integer) a2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    // Emits a fixed label. Branches 5 to 10, 13, 15 and 18 to 25 follow this same
                    // pattern and differ only in the literal, so any change to the Text call
                    // signature must be made in all sixteen.
                    TextComposables.Text("Cash received · INR", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit2;
            }
            case 6: {
                Composer composer = (Composer) a1;
                int changed = (Integer) a2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    TextComposables.Text("Why is the amount different?", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit2;
            }
            case 7: {
                Composer composer = (Composer) a1;
                int changed = (Integer) a2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    // Only displays the hint; no length is checked in this branch.
                    TextComposables.Text("At least 8 characters", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit2;
            }
            case 8: {
                Composer composer = (Composer) a1;
                int changed = (Integer) a2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    TextComposables.Text("Delivery note · optional", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit2;
            }
            case 9: {
                Composer composer = (Composer) a1;
                int changed = (Integer) a2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    // Branch 23 shows the same literal, and the two branches are independent, so
                    // editing one label leaves the other unchanged.
                    TextComposables.Text("What happened?", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit2;
            }
            case 10: {
                Composer composer = (Composer) a1;
                int changed = (Integer) a2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    // Like branch 7, this only displays text and enforces nothing.
                    TextComposables.Text("At least 8 characters · required", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit2;
            }
            case 11: {
                Composer composer = (Composer) a1;
                int changed = (Integer) a2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    // Branches 11, 16 and 17 emit a box node by hand instead of calling
                    // ComposeBox.Box. They differ only in the size value (56, 56, 48) and the icon
                    // (Pin, Person, Package).
                    Modifier sized = androidx.compose.foundation.layout.c.h(modifierFactory, 56.0f);
                    MeasurePolicy measurePolicy = ComposeBox.boxMeasurePolicy(ContextKey.center, false);
                    // Long.hashCode folds the 64-bit key hash to an int by XOR-ing its high and
                    // low 32 bits.
                    int keyHash = Long.hashCode(composer.compositeKeyHash);
                    CompositionContext locals = composer.currentCompositionContext();
                    // Materialized against this composer before the node starts, so it is ready
                    // for the setModifier call below.
                    Modifier materialized = Modifiers.composed(composer, sized);
                    NodeCompanion.companion.getClass();
                    NodeConstructor constructor = ComposeNodeOps.constructor;
                    // The order here is required: startNode, then createNode on first insertion or
                    // useNode to reuse the existing node, and only then the Updater.set calls that
                    // apply to that node.
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    Updater.set(composer, ComposeNodeOps.setMeasurePolicy, measurePolicy);
                    Updater.set(composer, ComposeNodeOps.setLocals, locals);
                    SetFunction setKeyHash = ComposeNodeOps.setCompositeKeyHash;
                    // Writes the key hash only on first insertion or when the stored slot differs,
                    // so a recomposition with an unchanged hash skips the write.
                    if (composer.inserting || !Equality.equals(composer.nextSlot(), keyHash)) {
                        ErrorMapper.setIdentity(keyHash, composer, keyHash, setKeyHash);
                    }
                    Updater.set(composer, ComposeNodeOps.setModifier, materialized);
                    long tint = PagingComponents.colorMuted;
                    // The icon is emitted between startNode and endGroup(true), so it becomes the
                    // box's only child.
                    PagingComponents.LoadStateContent(IconType.Pin, null, tint, composer, 390, 2);
                    // Closes the node opened by startNode; a missing or extra end would unbalance
                    // the composer's groups.
                    composer.endGroup(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit2;
            }
            case 12: {
                Composer composer = (Composer) a1;
                int changed = (Integer) a2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    PagingComponents.LoadStateContent(IconType.Phone, null, 0L, composer, 6, 6);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit2;
            }
            case 13: {
                Composer composer = (Composer) a1;
                int changed = (Integer) a2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    TextComposables.Text("Rider username", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit2;
            }
            case 14: {
                Composer composer = (Composer) a1;
                int changed = (Integer) a2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    PagingComponents.LoadStateContent(IconType.Person, null, 0L, composer, 6, 6);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit2;
            }
            case 15: {
                Composer composer = (Composer) a1;
                int changed = (Integer) a2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    TextComposables.Text("Password", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit2;
            }
            case 16: {
                Composer composer = (Composer) a1;
                int changed = (Integer) a2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    Modifier sized = androidx.compose.foundation.layout.c.h(modifierFactory, 56.0f);
                    MeasurePolicy measurePolicy = ComposeBox.boxMeasurePolicy(ContextKey.center, false);
                    int keyHash = Long.hashCode(composer.compositeKeyHash);
                    CompositionContext locals = composer.currentCompositionContext();
                    Modifier materialized = Modifiers.composed(composer, sized);
                    NodeCompanion.companion.getClass();
                    NodeConstructor constructor = ComposeNodeOps.constructor;
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    Updater.set(composer, ComposeNodeOps.setMeasurePolicy, measurePolicy);
                    Updater.set(composer, ComposeNodeOps.setLocals, locals);
                    SetFunction setKeyHash = ComposeNodeOps.setCompositeKeyHash;
                    if (composer.inserting || !Equality.equals(composer.nextSlot(), keyHash)) {
                        ErrorMapper.setIdentity(keyHash, composer, keyHash, setKeyHash);
                    }
                    Updater.set(composer, ComposeNodeOps.setModifier, materialized);
                    long tint = PagingComponents.colorMuted;
                    // Identical to branch 11 apart from the Person icon.
                    PagingComponents.LoadStateContent(IconType.Person, null, tint, composer, 390, 2);
                    composer.endGroup(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit2;
            }
            case 17: {
                Composer composer = (Composer) a1;
                int changed = (Integer) a2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    // Uses 48 instead of 56 and shows the Package icon; the rest matches branch
                    // 11.
                    Modifier sized = androidx.compose.foundation.layout.c.h(modifierFactory, 48.0f);
                    MeasurePolicy measurePolicy = ComposeBox.boxMeasurePolicy(ContextKey.center, false);
                    int keyHash = Long.hashCode(composer.compositeKeyHash);
                    CompositionContext locals = composer.currentCompositionContext();
                    Modifier materialized = Modifiers.composed(composer, sized);
                    NodeCompanion.companion.getClass();
                    NodeConstructor constructor = ComposeNodeOps.constructor;
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    Updater.set(composer, ComposeNodeOps.setMeasurePolicy, measurePolicy);
                    Updater.set(composer, ComposeNodeOps.setLocals, locals);
                    SetFunction setKeyHash = ComposeNodeOps.setCompositeKeyHash;
                    if (composer.inserting || !Equality.equals(composer.nextSlot(), keyHash)) {
                        ErrorMapper.setIdentity(keyHash, composer, keyHash, setKeyHash);
                    }
                    Updater.set(composer, ComposeNodeOps.setModifier, materialized);
                    long tint = PagingComponents.colorMuted;
                    PagingComponents.LoadStateContent(IconType.Package, null, tint, composer, 390, 2);
                    composer.endGroup(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit2;
            }
            case 18: {
                Composer composer = (Composer) a1;
                int changed = (Integer) a2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    TextComposables.Text("Cash physically handed over · INR", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit2;
            }
            case 19: {
                Composer composer = (Composer) a1;
                int changed = (Integer) a2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    TextComposables.Text("Handover note · optional", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit2;
            }
            case 20: {
                Composer composer = (Composer) a1;
                int changed = (Integer) a2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    TextComposables.Text("Not linked to a delivery", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit2;
            }
            case 21: {
                Composer composer = (Composer) a1;
                int changed = (Integer) a2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    TextComposables.Text("Subject", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit2;
            }
            case 22: {
                Composer composer = (Composer) a1;
                int changed = (Integer) a2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    TextComposables.Text("5–140 characters", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit2;
            }
            case 23: {
                Composer composer = (Composer) a1;
                int changed = (Integer) a2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    TextComposables.Text("What happened?", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit2;
            }
            case 24: {
                Composer composer = (Composer) a1;
                int changed = (Integer) a2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    TextComposables.Text("At least 5 characters", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit2;
            }
            case 25: {
                Composer composer = (Composer) a1;
                int changed = (Integer) a2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    TextComposables.Text("Add a follow-up", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit2;
            }
            case 26: {
                CoroutineContext acc2 = (CoroutineContext) a1;
                ContextElement contextElement = (ContextElement) a2;
                CoroutineContext result = contextElement;
                acc2.getClass();
                result.getClass();
                // Removing the element's key first means an existing entry with the same key is
                // replaced rather than kept twice.
                CoroutineContext left = acc2.minusKey(contextElement.getKey());
                EmptyCoroutineContext emptyCoroutineContext = EmptyCoroutineContext.instance;
                // When acc held only that key, left is empty and the element alone is returned.
                if (left != emptyCoroutineContext) {
                    // keep the interceptor as the outermost element
                    ContextKey interceptorKey = ContextKey.interceptor;
                    ContinuationInterceptor interceptor = (ContinuationInterceptor) left.get(interceptorKey);
                    if (interceptor == null) {
                        // With no interceptor in the rest, the element and the remainder are
                        // combined directly.
                        result = new CombinedContext(contextElement, left);
                    } else {
                        CoroutineContext rest = left.minusKey(interceptorKey);
                        // If the interceptor was the only other element, the result is just the
                        // interceptor combined with the new element.
                        if (rest == emptyCoroutineContext) {
                            result = new CombinedContext(interceptor, result);
                        } else {
                            result = new CombinedContext(interceptor, new CombinedContext(contextElement, rest));
                        }
                    }
                }
                return result;
            }
            case 27: {
                boolean flag = (Boolean) a1;
                ContextElement element = (ContextElement) a2;
                // Returns the flag unchanged; the element is only cast.
                return flag;
            }
            case 28:
                // Same as the default branch: the element is added through the context's plus.
                return ((CoroutineContext) a1).plus((ContextElement) a2);
            default:
                return ((CoroutineContext) a1).plus((ContextElement) a2);
        }
    }
}

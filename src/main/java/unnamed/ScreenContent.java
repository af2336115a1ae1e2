/*
 * Renders one of 27 numbered composable fragments, or a default one, chosen by the variant byte:
 * text buttons, icon-and-label rows, notices, loading indicators, spinners and empty states for
 * delivery, history, cash and support screens. invoke receives a scope, a Composer and an Integer
 * of change flags. Branches that emit into a column cast the first argument to ColumnScope and the
 * others cast it to BoxScope, so a caller must pass the matching scope or a ClassCastException
 * follows. Each branch asks the composer whether to run, based on the flags, and otherwise skips
 * to the end of its group. Every branch returns Unit.INSTANCE.
 */
package unnamed;

public final class ScreenContent implements TriFunction {
    public final byte variant;

    public ScreenContent(byte b) {
        this.variant = b;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ModifierCompanion modifierCompanion = ModifierCompanion.INSTANCE;
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0: {
                ColumnScope columnScope = (ColumnScope) obj;
                Composer composer = (Composer) obj2;
                int flags = (Integer) obj3;
                // Throws NullPointerException on a null scope before anything is emitted; every
                // branch repeats this check.
                columnScope.getClass();
                // The first argument is the low bit of flags. The second is false only when bits 0
                // and 4 together read as 16. So flags 16 gives (0, false), flags 17 gives (1,
                // true) and flags 0 gives (0, true). The same test guards every branch below.
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    // Same spinner call as variant 13: both pass the shared modifier
                    // androidx.compose.foundation.layout.c.a and zeros for the other numeric
                    // arguments.
                    Spinners.circularProgress(androidx.compose.foundation.layout.c.a, 0L, 0L, 0, 0.0f, composer, 6);
                } else {
                    // When the composer declines, nothing is emitted for this fragment; the branch
                    // skips to the group end and still returns Unit.
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Box-scoped branch. Variant 23 emits the identical "Cancel" button, so both variant
            // numbers give the same output.
            case 1: {
                BoxScope boxScope = (BoxScope) obj;
                Composer composer = (Composer) obj2;
                int flags = (Integer) obj3;
                boxScope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    // The plain text-button branches (variants 1, 3, 5, 6, 8, 9, 10, 16, 17, 23
                    // and 24) differ only in their label. All pass the same default arguments and
                    // the same trailing numbers, so changing one call's shape means changing each
                    // of them.
                    Buttons.textButton("Cancel", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 2: {
                ColumnScope columnScope = (ColumnScope) obj;
                Composer composer = (Composer) obj2;
                int flags = (Integer) obj3;
                columnScope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    // Both boolean arguments are false here, as in variant 20 with the same
                    // trailing pair 6, 14. Variant 7 instead passes true for the first argument.
                    Notices.notice("Destination preview \u00b7 not a live map", false, false, null, composer, 6, 14);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 3: {
                BoxScope boxScope = (BoxScope) obj;
                Composer composer = (Composer) obj2;
                int flags = (Integer) obj3;
                boxScope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    Buttons.textButton("Delivery details", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 4: {
                BoxScope boxScope = (BoxScope) obj;
                Composer composer = (Composer) obj2;
                int flags = (Integer) obj3;
                boxScope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    // Emits three children in order: an icon with an 18.0f modifier, an 8.0f
                    // spacer, then the label. Variant 11 builds the same sequence with a different
                    // icon and label.
                    Modifier iconModifier = androidx.compose.foundation.layout.c.h(modifierCompanion, 18.0f);
                    Notices.icon(AppIcon.Phone, iconModifier, 0L, composer, 54, 4);
                    Layouts.spacer(composer, androidx.compose.foundation.layout.c.l(modifierCompanion, 8.0f));
                    Buttons.textButton("Call customer", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 5: {
                BoxScope boxScope = (BoxScope) obj;
                Composer composer = (Composer) obj2;
                int flags = (Integer) obj3;
                boxScope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    Buttons.textButton("Address help", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 6: {
                BoxScope boxScope = (BoxScope) obj;
                Composer composer = (Composer) obj2;
                int flags = (Integer) obj3;
                boxScope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    Buttons.textButton("View History", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 7: {
                ColumnScope columnScope = (ColumnScope) obj;
                Composer composer = (Composer) obj2;
                int flags = (Integer) obj3;
                columnScope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    // The only notice that passes true as its first flag, and the only one with
                    // trailing numbers 54, 12 instead of 6, 14.
                    Notices.notice("Waiting for packing. Dispatch must release this parcel.", true, false, null, composer, 54, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 8: {
                BoxScope boxScope = (BoxScope) obj;
                Composer composer = (Composer) obj2;
                int flags = (Integer) obj3;
                boxScope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    Buttons.textButton("Previous", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 9: {
                BoxScope boxScope = (BoxScope) obj;
                Composer composer = (Composer) obj2;
                int flags = (Integer) obj3;
                boxScope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    // Differs from variant 8 only in the label; both are plain box-scoped text
                    // buttons.
                    Buttons.textButton("Next", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 10: {
                BoxScope boxScope = (BoxScope) obj;
                Composer composer = (Composer) obj2;
                int flags = (Integer) obj3;
                boxScope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    Buttons.textButton("Retry connection", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 11: {
                BoxScope boxScope = (BoxScope) obj;
                Composer composer = (Composer) obj2;
                int flags = (Integer) obj3;
                boxScope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    // Same icon, spacer and label sequence as variant 4, with the Support icon and
                    // a dispatch-contact label.
                    Modifier iconModifier = androidx.compose.foundation.layout.c.h(modifierCompanion, 18.0f);
                    Notices.icon(AppIcon.Support, iconModifier, 0L, composer, 54, 4);
                    Layouts.spacer(composer, androidx.compose.foundation.layout.c.l(modifierCompanion, 8.0f));
                    Buttons.textButton("Need access? Contact dispatch", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 12: {
                ColumnScope columnScope = (ColumnScope) obj;
                Composer composer = (Composer) obj2;
                int flags = (Integer) obj3;
                columnScope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    // The only loading call with a message. Variants 18, 21, 25 and 26 pass null
                    // with trailing numbers 0, 1.
                    Notices.loading("Checking your assignments\u2026", composer, 6, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 13: {
                ColumnScope columnScope = (ColumnScope) obj;
                Composer composer = (Composer) obj2;
                int flags = (Integer) obj3;
                columnScope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    // Identical to variant 0, so both variant numbers render the same spinner.
                    Spinners.circularProgress(androidx.compose.foundation.layout.c.a, 0L, 0L, 0, 0.0f, composer, 6);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 14: {
                ColumnScope columnScope = (ColumnScope) obj;
                Composer composer = (Composer) obj2;
                int flags = (Integer) obj3;
                columnScope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    // Emits a tagged box node that holds the empty state.
                    Modifier taggedModifier = androidx.compose.ui.platform.a.a(modifierCompanion, "jobs_empty");
                    LayoutPolicy policy = BoxLayouts.policyFor(Alignments.DEFAULT, false);
                    // Long.hashCode folds the composer's long compound key hash to an int by
                    // XOR-ing its high and low 32 bits.
                    int hashCode = Long.hashCode(composer.compoundKeyHash);
                    LocalValues locals = composer.currentLocals();
                    Modifier materialized = Modifiers.materialize(composer, taggedModifier);
                    NodeFactory factory = NodeOps.CONSTRUCTOR;
                    // Opens the reusable node. It must be closed by the end(true) call below, and
                    // every node update in between applies to this node.
                    composer.startReusableNode();
                    // While inserting, a new node is built from the factory; otherwise the
                    // existing node is reused, so the setters below update it in place.
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    // The layout policy and locals are written on every pass. The key hash is
                    // written only when needed, and the modifier is written last.
                    NodeUpdater.set(composer, NodeOps.SET_LAYOUT_POLICY, policy);
                    NodeUpdater.set(composer, NodeOps.SET_LOCALS, locals);
                    KeyHashSetter setKeyHash = NodeOps.SET_KEY_HASH;
                    // The key-hash write is skipped when not inserting and the remembered value
                    // already equals hashCode, which avoids a redundant node update.
                    if (composer.inserting || !ObjectUtils.equal(composer.rememberedValue(), hashCode)) {
                        CompositionHelpers.updateKeyHash(hashCode, composer, hashCode, setKeyHash);
                    }
                    NodeUpdater.set(composer, NodeOps.SET_MODIFIER, materialized);
                    // Called before end(true) so the empty-state content is emitted while the box
                    // node is still open. This is the only empty state here that passes no icon.
                    Notices.emptyState("No active deliveries", "New assignments appear here.", null, null, null, composer, 54, 28);
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 15: {
                BoxScope boxScope = (BoxScope) obj;
                Composer composer = (Composer) obj2;
                int flags = (Integer) obj3;
                boxScope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    long tint = Notices.DEFAULT_TINT;
                    // The same Notices.DEFAULT_TINT value goes to both the logout icon and the
                    // "Sign out" label. This is why both calls use trailing numbers unlike the
                    // other buttons.
                    Notices.icon(AppIcon.Logout, null, tint, composer, 390, 2);
                    Layouts.spacer(composer, androidx.compose.foundation.layout.c.l(modifierCompanion, 8.0f));
                    Buttons.textButton("Sign out", null, tint, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 390, 0, 131066);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 16: {
                BoxScope boxScope = (BoxScope) obj;
                Composer composer = (Composer) obj2;
                int flags = (Integer) obj3;
                boxScope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    // Plain box-scoped label with nothing emitted before or after it.
                    Buttons.textButton("All orders", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 17: {
                BoxScope boxScope = (BoxScope) obj;
                Composer composer = (Composer) obj2;
                int flags = (Integer) obj3;
                boxScope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    // Plain box-scoped label, same call shape as variant 16.
                    Buttons.textButton("Close request", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 18: {
                ColumnScope columnScope = (ColumnScope) obj;
                Composer composer = (Composer) obj2;
                int flags = (Integer) obj3;
                columnScope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    // Variants 18, 21, 25 and 26 are identical bare loading indicators with no
                    // message.
                    Notices.loading(null, composer, 0, 1);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 19: {
                ColumnScope columnScope = (ColumnScope) obj;
                Composer composer = (Composer) obj2;
                int flags = (Integer) obj3;
                columnScope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    // Empty state with the History icon. Variant 22 and the default branch use the
                    // same call shape and trailing numbers 438, 24, with their own icon and texts.
                    Notices.emptyState("No delivery history yet", "Completed attempts appear here.", AppIcon.History, null, null, composer, 438, 24);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 20: {
                ColumnScope columnScope = (ColumnScope) obj;
                Composer composer = (Composer) obj2;
                int flags = (Integer) obj3;
                columnScope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    // Same notice shape as variant 2: both flags false and trailing numbers 6, 14.
                    Notices.notice("Declarations stay pending until dispatch acknowledges receipt.", false, false, null, composer, 6, 14);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 21: {
                ColumnScope columnScope = (ColumnScope) obj;
                Composer composer = (Composer) obj2;
                int flags = (Integer) obj3;
                columnScope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    Notices.loading(null, composer, 0, 1);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 22: {
                ColumnScope columnScope = (ColumnScope) obj;
                Composer composer = (Composer) obj2;
                int flags = (Integer) obj3;
                columnScope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    // Same call shape as variant 19, with the Cash icon.
                    Notices.emptyState("No cash activity", "Verified collections and handovers appear here.", AppIcon.Cash, null, null, composer, 438, 24);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 23: {
                BoxScope boxScope = (BoxScope) obj;
                Composer composer = (Composer) obj2;
                int flags = (Integer) obj3;
                boxScope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    Buttons.textButton("Cancel", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 24: {
                BoxScope boxScope = (BoxScope) obj;
                Composer composer = (Composer) obj2;
                int flags = (Integer) obj3;
                boxScope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    // Plain box-scoped label, like the other text-button branches.
                    Buttons.textButton("Read all", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 25: {
                ColumnScope columnScope = (ColumnScope) obj;
                Composer composer = (Composer) obj2;
                int flags = (Integer) obj3;
                columnScope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    Notices.loading(null, composer, 0, 1);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 26: {
                ColumnScope columnScope = (ColumnScope) obj;
                Composer composer = (Composer) obj2;
                int flags = (Integer) obj3;
                columnScope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    Notices.loading(null, composer, 0, 1);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                ColumnScope columnScope = (ColumnScope) obj;
                Composer composer = (Composer) obj2;
                int flags = (Integer) obj3;
                columnScope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    // Any variant outside 0 to 26, including negative bytes, lands here and shows
                    // the support empty state in a column scope.
                    Notices.emptyState("No support requests", "Create a request when you need help.", AppIcon.Support, null, null, composer, 438, 24);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}

/*
 * Produces one of twenty-nine pieces of UI content, chosen by a byte variant fixed at
 * construction, through the single three-argument method c. Each branch casts its first argument
 * to a01 or e12 only to null-check it, unboxes an int of flags from the third, and calls N on the
 * second (an xv) with two values taken from those flags. When N returns true, the branch emits its
 * content: a string through ek2.b, an icon-spacer-string row, a notice, a loading call, an empty
 * state or a hand-built node. Otherwise it calls Q. Every branch returns bs2.a.
 */
package unnamed;

/**
 * The only instance state is variant, so the output of c depends only on variant, the three
 * arguments and the static values it reads.
 */
public final class ActionButtonContent implements gm0 {
    /**
     * Selects the branch in c. Values 0 through 27 have their own cases, and any other byte,
     * including negatives, falls to the default loading branch.
     */
    public final byte variant;

    public ActionButtonContent(byte b) {
        this.variant = b;
    }

    @Override
    public final Object c(Object obj, Object obj2, Object obj3) {
        byte b = this.variant;
        // Read once before the switch. Cases 4, 11 and 15 build size and spacing modifiers from
        // it, and case 14 passes it with a string tag before resolving it.
        ha1 baseModifier = ha1.a;
        // Every branch returns this same value, whether or not N let it emit content.
        bs2 unit = bs2.a;
        // Shared by all branches but set at most once per call, because every branch returns.
        // Branches that use it set it to true when the masked flags are not exactly 16, and the
        // other branches write the same test inline.
        boolean z = false;
        switch (b) {
            case 0:
                // Every case expects obj to have the receiver type its branch casts to (a01 here)
                // and obj3 to be an Integer. A wrong type throws ClassCastException, and a null
                // obj3 throws NullPointerException on unboxing.
                a01 valuePair = (a01) obj;
                xv composer = (xv) obj2;
                int intValue = (Integer) obj3;
                // Called only for its null check. A null receiver throws NullPointerException
                // here, and the receiver is not read afterwards.
                valuePair.getClass();
                // Masks the bits with values 1 and 16. Flags 16 give 16 & 17 = 16, so z stays
                // false; flags 17 give 17 and flags 0 give 0, and both set z to true.
                if ((intValue & 17) != 16) {
                    z = true;
                }
                // N receives the lowest flag bit (0 or 1) and z. Only when it returns true is the
                // content below emitted; otherwise Q is called in its place.
                if (composer.N(intValue & 1, z)) {
                    // Cases 0 and 13 make this identical call: c.a is passed, and the remaining
                    // value arguments are all zero.
                    fu1.b(androidx.compose.foundation.layout.c.a, 0L, 0L, 0, 0.0f, composer, 6);
                } else {
                    composer.Q();
                }
                return unit;
            case 1:
                // String cases like this one take an e12 receiver and compute the N condition
                // inline rather than through z; the test is the same.
                e12 actionHost = (e12) obj;
                xv composer2 = (xv) obj2;
                int intValue2 = (Integer) obj3;
                actionHost.getClass();
                if (composer2.N(intValue2 & 1, (intValue2 & 17) != 16)) {
                    // Across the plain string cases only the string changes. The null, zero and
                    // false arguments and the trailing 6, 0, 131070 are identical in each, except
                    // in case 15.
                    ek2.b("Cancel", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, composer2, 6, 0, 131070);
                } else {
                    composer2.Q();
                }
                return unit;
            case 2:
                a01 valuePair2 = (a01) obj;
                xv composer3 = (xv) obj2;
                int intValue3 = (Integer) obj3;
                valuePair2.getClass();
                if ((intValue3 & 17) != 16) {
                    z = true;
                }
                if (composer3.N(intValue3 & 1, z)) {
                    // Notice with false as its second argument and trailing 6, 14, the same shape
                    // as case 23. Case 7 differs in those values.
                    PagingComponents.notice("Destination preview · not a live map", false, false, null, composer3, 6, 14);
                } else {
                    composer3.Q();
                }
                return unit;
            case 3:
                e12 actionHost2 = (e12) obj;
                xv composer4 = (xv) obj2;
                int intValue4 = (Integer) obj3;
                actionHost2.getClass();
                if (composer4.N(intValue4 & 1, (intValue4 & 17) != 16)) {
                    ek2.b("Delivery details", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, composer4, 6, 0, 131070);
                } else {
                    composer4.Q();
                }
                return unit;
            case 4:
                e12 actionHost3 = (e12) obj;
                xv composer5 = (xv) obj2;
                int intValue5 = (Integer) obj3;
                actionHost3.getClass();
                if (composer5.N(intValue5 & 1, (intValue5 & 17) != 16)) {
                    // Cases 4 and 11 share one row layout: an icon given 18f through c.h, a spacer
                    // of 8f through c.l, then the string. Only the icon type and the text differ.
                    ka1 iconModifier = androidx.compose.foundation.layout.c.h(baseModifier, 18.0f);
                    PagingComponents.icon(IconType.Phone, iconModifier, 0L, composer5, 54, 4);
                    Spacers.spacer(composer5, androidx.compose.foundation.layout.c.l(baseModifier, 8.0f));
                    ek2.b("Call customer", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, composer5, 6, 0, 131070);
                } else {
                    composer5.Q();
                }
                return unit;
            case 5:
                e12 actionHost4 = (e12) obj;
                xv composer6 = (xv) obj2;
                int intValue6 = (Integer) obj3;
                actionHost4.getClass();
                if (composer6.N(intValue6 & 1, (intValue6 & 17) != 16)) {
                    ek2.b("Address help", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, composer6, 6, 0, 131070);
                } else {
                    composer6.Q();
                }
                return unit;
            case 6:
                e12 actionHost5 = (e12) obj;
                xv composer7 = (xv) obj2;
                int intValue7 = (Integer) obj3;
                actionHost5.getClass();
                if (composer7.N(intValue7 & 1, (intValue7 & 17) != 16)) {
                    ek2.b("View History", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, composer7, 6, 0, 131070);
                } else {
                    composer7.Q();
                }
                return unit;
            case 7:
                a01 valuePair3 = (a01) obj;
                xv composer8 = (xv) obj2;
                int intValue8 = (Integer) obj3;
                valuePair3.getClass();
                if ((intValue8 & 17) != 16) {
                    z = true;
                }
                if (composer8.N(intValue8 & 1, z)) {
                    // The only notice passing true as its second argument. Its trailing 54, 12
                    // replace the 6, 14 of cases 2 and 23, and 12 is 14 with the 2 bit cleared.
                    PagingComponents.notice("Waiting for packing. Dispatch must release this parcel.", true, false, null, composer8, 54, 12);
                } else {
                    composer8.Q();
                }
                return unit;
            case 8:
                e12 actionHost6 = (e12) obj;
                xv composer9 = (xv) obj2;
                int intValue9 = (Integer) obj3;
                actionHost6.getClass();
                if (composer9.N(intValue9 & 1, (intValue9 & 17) != 16)) {
                    ek2.b("Previous", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, composer9, 6, 0, 131070);
                } else {
                    composer9.Q();
                }
                return unit;
            case 9:
                e12 actionHost7 = (e12) obj;
                xv composer10 = (xv) obj2;
                int intValue10 = (Integer) obj3;
                actionHost7.getClass();
                if (composer10.N(intValue10 & 1, (intValue10 & 17) != 16)) {
                    ek2.b("Next", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, composer10, 6, 0, 131070);
                } else {
                    composer10.Q();
                }
                return unit;
            case 10:
                e12 actionHost8 = (e12) obj;
                xv composer11 = (xv) obj2;
                int intValue11 = (Integer) obj3;
                actionHost8.getClass();
                if (composer11.N(intValue11 & 1, (intValue11 & 17) != 16)) {
                    ek2.b("Retry connection", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, composer11, 6, 0, 131070);
                } else {
                    composer11.Q();
                }
                return unit;
            case 11:
                e12 actionHost9 = (e12) obj;
                xv composer12 = (xv) obj2;
                int intValue12 = (Integer) obj3;
                actionHost9.getClass();
                if (composer12.N(intValue12 & 1, (intValue12 & 17) != 16)) {
                    ka1 iconModifier2 = androidx.compose.foundation.layout.c.h(baseModifier, 18.0f);
                    PagingComponents.icon(IconType.Support, iconModifier2, 0L, composer12, 54, 4);
                    Spacers.spacer(composer12, androidx.compose.foundation.layout.c.l(baseModifier, 8.0f));
                    ek2.b("Need access? Contact dispatch", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, composer12, 6, 0, 131070);
                } else {
                    composer12.Q();
                }
                return unit;
            case 12:
                a01 valuePair4 = (a01) obj;
                xv composer13 = (xv) obj2;
                int intValue13 = (Integer) obj3;
                valuePair4.getClass();
                if ((intValue13 & 17) != 16) {
                    z = true;
                }
                if (composer13.N(intValue13 & 1, z)) {
                    // The only loading call that passes text. Cases 21, 24 and the default pass
                    // null with trailing 0, 1.
                    PagingComponents.loading("Checking your assignments…", composer13, 6, 0);
                } else {
                    composer13.Q();
                }
                return unit;
            case 13:
                a01 valuePair5 = (a01) obj;
                xv composer14 = (xv) obj2;
                int intValue14 = (Integer) obj3;
                valuePair5.getClass();
                if ((intValue14 & 17) != 16) {
                    z = true;
                }
                if (composer14.N(intValue14 & 1, z)) {
                    fu1.b(androidx.compose.foundation.layout.c.a, 0L, 0L, 0, 0.0f, composer14, 6);
                } else {
                    composer14.Q();
                }
                return unit;
            case 14:
                a01 valuePair6 = (a01) obj;
                xv composer15 = (xv) obj2;
                int intValue15 = (Integer) obj3;
                valuePair6.getClass();
                if (composer15.N(intValue15 & 1, (intValue15 & 17) != 16)) {
                    // Case 14 builds its own node around the empty state instead of calling one
                    // helper. The base modifier is passed with the string "jobs_empty" through
                    // ui.platform.a.a, then resolved through tf2.s further down.
                    ka1 modifier = androidx.compose.ui.platform.a.a(baseModifier, "jobs_empty");
                    d81 alignment = tk.c(xn0.g, false);
                    // Long.hashCode folds the 64-bit T to an int, so a T of 5 gives 5. The value
                    // is both compared with K() below and handed to updateCompositeKeyHash.
                    int i = Long.hashCode(composer15.T);
                    op1 context = composer15.l();
                    ka1 resolved = tf2.s(composer15, modifier);
                    nv.b.getClass();
                    NodeFactory nodeFactory = mv.b;
                    // The branch runs in a fixed order: Y, then k or i0, then the setters and
                    // key-hash step, then the empty-state content, and p(true) last.
                    composer15.Y();
                    // When S is true, k is called with the node factory from mv.b; otherwise i0 is
                    // called.
                    if (composer15.S) {
                        composer15.k(nodeFactory);
                    } else {
                        composer15.i0();
                    }
                    // The setters run only after k or i0. Alignment goes to mv.f and context to
                    // mv.e; the resolved modifier goes to mv.d only after the key-hash step.
                    b20.s(composer15, mv.f, alignment);
                    b20.s(composer15, mv.e, context);
                    ds keyHashSetter = mv.g;
                    // The key hash is written when S is true, or when yv0.f(K(), i) is false. When
                    // S is false and that check holds, no write happens.
                    if (composer15.S || !yv0.f(composer15.K(), i)) {
                        Errors.updateCompositeKeyHash(i, composer15, i, keyHashSetter);
                    }
                    b20.s(composer15, mv.d, resolved);
                    // Empty state with a null icon and trailing 54, 28. Cases 22 and 25 pass an
                    // icon type with 438, 24, where 24 is 28 with the 4 bit cleared.
                    PagingComponents.emptyState("No active deliveries", "New assignments appear here.", null, null, null, composer15, 54, 28);
                    composer15.p(true);
                } else {
                    composer15.Q();
                }
                return unit;
            case 15:
                e12 actionHost10 = (e12) obj;
                xv composer16 = (xv) obj2;
                int intValue16 = (Integer) obj3;
                actionHost10.getClass();
                if (composer16.N(intValue16 & 1, (intValue16 & 17) != 16)) {
                    // Case 15 reads PagingComponents.dangerColor once and passes it to both the
                    // icon and the string. The string call's 390 and 131066 replace the 6 and
                    // 131070 used elsewhere, 131066 being 131070 with the 4 bit cleared alongside
                    // its non-zero third argument.
                    long j = PagingComponents.dangerColor;
                    // The icon gets a null modifier here, unlike cases 4 and 11, which pass an 18f
                    // modifier.
                    PagingComponents.icon(IconType.Logout, null, j, composer16, 390, 2);
                    Spacers.spacer(composer16, androidx.compose.foundation.layout.c.l(baseModifier, 8.0f));
                    ek2.b("Sign out", null, j, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, composer16, 390, 0, 131066);
                } else {
                    composer16.Q();
                }
                return unit;
            case 16:
                e12 actionHost11 = (e12) obj;
                xv composer17 = (xv) obj2;
                int intValue17 = (Integer) obj3;
                actionHost11.getClass();
                if (composer17.N(intValue17 & 1, (intValue17 & 17) != 16)) {
                    ek2.b("View assignment", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, composer17, 6, 0, 131070);
                } else {
                    composer17.Q();
                }
                return unit;
            case 17:
                e12 actionHost12 = (e12) obj;
                xv composer18 = (xv) obj2;
                int intValue18 = (Integer) obj3;
                actionHost12.getClass();
                if (composer18.N(intValue18 & 1, (intValue18 & 17) != 16)) {
                    ek2.b("Later", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, composer18, 6, 0, 131070);
                } else {
                    composer18.Q();
                }
                return unit;
            case 18:
                e12 actionHost13 = (e12) obj;
                xv composer19 = (xv) obj2;
                int intValue19 = (Integer) obj3;
                actionHost13.getClass();
                if (composer19.N(intValue19 & 1, (intValue19 & 17) != 16)) {
                    ek2.b("Done", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, composer19, 6, 0, 131070);
                } else {
                    composer19.Q();
                }
                return unit;
            case 19:
                e12 actionHost14 = (e12) obj;
                xv composer20 = (xv) obj2;
                int intValue20 = (Integer) obj3;
                actionHost14.getClass();
                if (composer20.N(intValue20 & 1, (intValue20 & 17) != 16)) {
                    ek2.b("All orders", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, composer20, 6, 0, 131070);
                } else {
                    composer20.Q();
                }
                return unit;
            case 20:
                e12 actionHost15 = (e12) obj;
                xv composer21 = (xv) obj2;
                int intValue21 = (Integer) obj3;
                actionHost15.getClass();
                if (composer21.N(intValue21 & 1, (intValue21 & 17) != 16)) {
                    ek2.b("Close request", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, composer21, 6, 0, 131070);
                } else {
                    composer21.Q();
                }
                return unit;
            case 21:
                a01 valuePair7 = (a01) obj;
                xv composer22 = (xv) obj2;
                int intValue22 = (Integer) obj3;
                valuePair7.getClass();
                if (composer22.N(intValue22 & 1, (intValue22 & 17) != 16)) {
                    // Cases 21, 24 and the default all make this same loading call with null text.
                    PagingComponents.loading(null, composer22, 0, 1);
                } else {
                    composer22.Q();
                }
                return unit;
            case 22:
                a01 valuePair8 = (a01) obj;
                xv composer23 = (xv) obj2;
                int intValue23 = (Integer) obj3;
                valuePair8.getClass();
                if ((intValue23 & 17) != 16) {
                    z = true;
                }
                if (composer23.N(intValue23 & 1, z)) {
                    // Cases 22 and 25 differ only in their two strings and icon type.
                    PagingComponents.emptyState("No delivery history yet", "Completed attempts appear here.", IconType.History, null, null, composer23, 438, 24);
                } else {
                    composer23.Q();
                }
                return unit;
            case 23:
                a01 valuePair9 = (a01) obj;
                xv composer24 = (xv) obj2;
                int intValue24 = (Integer) obj3;
                valuePair9.getClass();
                if ((intValue24 & 17) != 16) {
                    z = true;
                }
                if (composer24.N(intValue24 & 1, z)) {
                    PagingComponents.notice("Declarations stay pending until dispatch acknowledges receipt.", false, false, null, composer24, 6, 14);
                } else {
                    composer24.Q();
                }
                return unit;
            case 24:
                a01 valuePair10 = (a01) obj;
                xv composer25 = (xv) obj2;
                int intValue25 = (Integer) obj3;
                valuePair10.getClass();
                if (composer25.N(intValue25 & 1, (intValue25 & 17) != 16)) {
                    PagingComponents.loading(null, composer25, 0, 1);
                } else {
                    composer25.Q();
                }
                return unit;
            case 25:
                a01 valuePair11 = (a01) obj;
                xv composer26 = (xv) obj2;
                int intValue26 = (Integer) obj3;
                valuePair11.getClass();
                if ((intValue26 & 17) != 16) {
                    z = true;
                }
                if (composer26.N(intValue26 & 1, z)) {
                    PagingComponents.emptyState("No cash activity", "Verified collections and handovers appear here.", IconType.Cash, null, null, composer26, 438, 24);
                } else {
                    composer26.Q();
                }
                return unit;
            case 26:
                e12 actionHost16 = (e12) obj;
                xv composer27 = (xv) obj2;
                int intValue27 = (Integer) obj3;
                actionHost16.getClass();
                // Case 26 shows the same "Cancel" string as case 1 but routes the test through z;
                // the result is the same.
                if ((intValue27 & 17) != 16) {
                    z = true;
                }
                if (composer27.N(intValue27 & 1, z)) {
                    ek2.b("Cancel", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, composer27, 6, 0, 131070);
                } else {
                    composer27.Q();
                }
                return unit;
            case 27:
                e12 actionHost17 = (e12) obj;
                xv composer28 = (xv) obj2;
                int intValue28 = (Integer) obj3;
                actionHost17.getClass();
                if ((intValue28 & 17) != 16) {
                    z = true;
                }
                if (composer28.N(intValue28 & 1, z)) {
                    ek2.b("Read all", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, composer28, 6, 0, 131070);
                } else {
                    composer28.Q();
                }
                return unit;
            default:
                // Covers every byte outside 0 to 27 and behaves exactly like cases 21 and 24.
                a01 valuePair12 = (a01) obj;
                xv composer29 = (xv) obj2;
                int intValue29 = (Integer) obj3;
                valuePair12.getClass();
                if (composer29.N(intValue29 & 1, (intValue29 & 17) != 16)) {
                    PagingComponents.loading(null, composer29, 0, 1);
                } else {
                    composer29.Q();
                }
                return unit;
        }
    }
}

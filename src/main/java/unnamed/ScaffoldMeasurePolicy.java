/*
 * Implements three scaffold functions in one class, with kind set by whichever constructor ran.
 * Kind 0 is the measure policy: it subcomposes the top bar, snackbar, FAB, bottom bar and main
 * content in that order. It measures each slot, derives the FAB position and the bottom offsets
 * from the sizes, and hands everything to ScaffoldPlacement through scope.layout. Kinds 1 and 2
 * are composable bodies that forward the stored slots to Layouts.scaffold. Kind 2 skips its body
 * when the composer allows it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ScaffoldMeasurePolicy extends BaseFunction implements ComposableFunction {
    /**
     * Fixed per constructor: the PaddingValues-plus-five-lambda constructor gives 0, the
     * eight-argument one gives 1, and the MeasureScope one gives 2.
     */
    public final byte kind;
    /**
     * Narrowed from int. In kind 0, 0 places the FAB at the start edge, 2 or 3 at the end edge,
     * and any other value centres it. Value 3 also ignores the bottom bar when the FAB's height
     * above the bottom is computed.
     */
    public final byte fabPosition;
    public final ComposableLambda topBarContent;
    public final ComposableLambda snackbarContent;
    public final ComposableLambda fabContent;
    public final ComposableLambda bottomBarContent;
    /**
     * In kind 2 this holds the MeasureScope given to the first constructor; invoke casts it back
     * before use.
     */
    public final PaddingValues insets;
    public final ComposableLambda mainContent;

    public ScaffoldMeasurePolicy(int i, ComposableLambda composableLambda, ComposableLambda composableLambda2, ComposableLambda composableLambda3, ComposableLambda composableLambda4, MeasureScope measureScope, ComposableLambda composableLambda5) {
        super(2);
        this.kind = (byte) 2;
        this.fabPosition = (byte) i;
        this.topBarContent = composableLambda;
        this.snackbarContent = composableLambda2;
        this.fabContent = composableLambda3;
        this.bottomBarContent = composableLambda4;
        // The MeasureScope is cast to PaddingValues here, so an argument that is not also
        // PaddingValues throws ClassCastException at construction.
        this.insets = (PaddingValues) measureScope;
        this.mainContent = composableLambda5;
    }

    public ScaffoldMeasurePolicy(ComposableLambda composableLambda, ComposableLambda composableLambda2, ComposableLambda composableLambda3, int i, PaddingValues paddingValues, ComposableLambda composableLambda4, ComposableLambda composableLambda5) {
        super(2);
        this.kind = (byte) 0;
        this.topBarContent = composableLambda;
        this.snackbarContent = composableLambda2;
        this.fabContent = composableLambda3;
        this.fabPosition = (byte) i;
        this.insets = paddingValues;
        this.bottomBarContent = composableLambda4;
        this.mainContent = composableLambda5;
    }

    public ScaffoldMeasurePolicy(int i, ComposableLambda bottomSheetContent, ComposableLambda mainContent2, ComposableLambda snackbarHost2, ComposableLambda sheetPeekHeight, PaddingValues sheetContent, ComposableLambda sheetContentColor, int i2) {
        super(2);
        this.kind = (byte) 1;
        this.fabPosition = (byte) i;
        this.topBarContent = bottomSheetContent;
        this.snackbarContent = mainContent2;
        this.fabContent = snackbarHost2;
        this.bottomBarContent = sheetPeekHeight;
        this.insets = sheetContent;
        this.mainContent = sheetContentColor;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        PaddingValues insets = this.insets;
        switch (kind) {
            case 0:
                SubcomposeMeasureScope scope = (SubcomposeMeasureScope) obj;
                // The constraints arrive packed into one long; the layout takes the maximum width
                // and height as its own size.
                long constraints = ((PackedConstraints) obj2).value;
                int layoutWidth = PackedConstraints.maxWidth(constraints);
                int layoutHeight = PackedConstraints.maxHeight(constraints);
                // The derived looseConstraints are used to measure the top bar, the bottom bar and
                // the main content. The snackbar and FAB use a reduced form of them.
                long looseConstraints = PackedConstraints.copy(constraints, 0, 0, 0, 0, 10);

                // The order of subcomposition matters: the main content, composed last, needs the
                // top bar and bottom bar placeables and heights computed before it.
                List topBarMeasurables = scope.subcompose(this.topBarContent, ScaffoldSlot.TopBar);
                ArrayList topBarPlaceables = new ArrayList<>(topBarMeasurables.size());
                int topBarCount = topBarMeasurables.size();
                for (int index = 0; index < topBarCount; index++) {
                    topBarPlaceables.add(((SlotMeasurable) topBarMeasurables.get(index)).measure(looseConstraints));
                }
                // Tallest top bar; the first one wins ties
                Object tallestTopBar = null;
                if (!topBarPlaceables.isEmpty()) {
                    tallestTopBar = topBarPlaceables.get(0);
                    int maxTopBarHeight = ((MeasuredSlot) tallestTopBar).height;
                    for (int index = 1; index < topBarPlaceables.size(); index++) {
                        Object candidate = topBarPlaceables.get(index);
                        int candidateHeight = ((MeasuredSlot) candidate).height;
                        if (maxTopBarHeight < candidateHeight) {
                            maxTopBarHeight = candidateHeight;
                            tallestTopBar = candidate;
                        }
                    }
                }
                MeasuredSlot topBar = (MeasuredSlot) tallestTopBar;
                // With no top bar the height is 0.
                int topBarHeight = topBar != null ? topBar.height : 0;

                List snackbarMeasurables = scope.subcompose(this.snackbarContent, ScaffoldSlot.Snackbar);
                ArrayList snackbarPlaceables = new ArrayList<>(snackbarMeasurables.size());
                int snackbarCount = snackbarMeasurables.size();
                for (int index = 0; index < snackbarCount; index++) {
                    // Snackbars are measured with the loose constraints offset by minus the left
                    // and right insets horizontally and minus the bottom inset vertically. For
                    // example, insets of 8, 8 and 24 give offsets of −16 and −24.
                    snackbarPlaceables.add(((SlotMeasurable) snackbarMeasurables.get(index)).measure(ConstraintMath.offset(looseConstraints, -insets.getLeft(scope, scope.getLayoutDirection()) - insets.getRight(scope, scope.getLayoutDirection()), -insets.getBottom(scope))));
                }
                Object tallestSnackbar = null;
                if (!snackbarPlaceables.isEmpty()) {
                    tallestSnackbar = snackbarPlaceables.get(0);
                    int maxSnackbarHeight = ((MeasuredSlot) tallestSnackbar).height;
                    for (int index = 1; index < snackbarPlaceables.size(); index++) {
                        Object candidate = snackbarPlaceables.get(index);
                        int candidateHeight = ((MeasuredSlot) candidate).height;
                        if (maxSnackbarHeight < candidateHeight) {
                            tallestSnackbar = candidate;
                            maxSnackbarHeight = candidateHeight;
                        }
                    }
                }
                MeasuredSlot tallestSnackbarSlot = (MeasuredSlot) tallestSnackbar;
                // Height and width are chosen independently, so they may come from different
                // snackbars; each is 0 when there is none.
                int snackbarHeight = tallestSnackbarSlot != null ? tallestSnackbarSlot.height : 0;
                Object widestSnackbar = null;
                if (!snackbarPlaceables.isEmpty()) {
                    widestSnackbar = snackbarPlaceables.get(0);
                    int maxSnackbarWidth = ((MeasuredSlot) widestSnackbar).width;
                    for (int index = 1; index < snackbarPlaceables.size(); index++) {
                        Object candidate = snackbarPlaceables.get(index);
                        int candidateWidth = ((MeasuredSlot) candidate).width;
                        if (maxSnackbarWidth < candidateWidth) {
                            widestSnackbar = candidate;
                            maxSnackbarWidth = candidateWidth;
                        }
                    }
                }
                MeasuredSlot widestSnackbarSlot = (MeasuredSlot) widestSnackbar;
                int snackbarWidth = widestSnackbarSlot != null ? widestSnackbarSlot.width : 0;

                List fabMeasurables = scope.subcompose(this.fabContent, ScaffoldSlot.Fab);
                ArrayList fabPlaceables = new ArrayList<>(fabMeasurables.size());
                int fabCount = fabMeasurables.size();
                for (int index = 0; index < fabCount; index++) {
                    // The FAB gets the same inset-reduced constraints as the snackbar.
                    MeasuredSlot fab = ((SlotMeasurable) fabMeasurables.get(index)).measure(ConstraintMath.offset(looseConstraints, -insets.getLeft(scope, scope.getLayoutDirection()) - insets.getRight(scope, scope.getLayoutDirection()), -insets.getBottom(scope)));
                    // An empty FAB takes no space
                    if (fab.height != 0 && fab.width != 0) {
                        // Because zero-width or zero-height results are left out, a FAB slot that
                        // measures empty leaves fabPlacement null.
                        fabPlaceables.add(fab);
                    }
                }
                byte fabPosition = this.fabPosition;
                FabPlacement fabPlacement;
                if (!fabPlaceables.isEmpty()) {
                    Object widestFab = fabPlaceables.get(0);
                    int maxFabWidth = ((MeasuredSlot) widestFab).width;
                    for (int index = 1; index < fabPlaceables.size(); index++) {
                        Object candidate = fabPlaceables.get(index);
                        int candidateWidth = ((MeasuredSlot) candidate).width;
                        if (maxFabWidth < candidateWidth) {
                            maxFabWidth = candidateWidth;
                            widestFab = candidate;
                        }
                    }
                    // Like the snackbar, width and height may come from different FABs.
                    int fabWidth = ((MeasuredSlot) widestFab).width;
                    Object tallestFab = fabPlaceables.get(0);
                    int maxFabHeight = ((MeasuredSlot) tallestFab).height;
                    for (int index = 1; index < fabPlaceables.size(); index++) {
                        Object candidate = fabPlaceables.get(index);
                        int candidateHeight = ((MeasuredSlot) candidate).height;
                        if (maxFabHeight < candidateHeight) {
                            maxFabHeight = candidateHeight;
                            tallestFab = candidate;
                        }
                    }
                    int fabHeight = ((MeasuredSlot) tallestFab).height;
                    int fabLeft;
                    // Horizontal FAB position. With layoutWidth 1080, fabWidth 168 and 16 rounding
                    // to 42 px, start in LTR gives 42, end in LTR gives 1080−42−168 = 870, and
                    // centre gives (1080−168)/2 = 456.
                    if (fabPosition == 0) {
                        if (scope.getLayoutDirection() == LayoutDirection.Ltr) {
                            fabLeft = scope.roundToPx(16.0F);
                        } else {
                            fabLeft = layoutWidth - scope.roundToPx(16.0F) - fabWidth;
                        }
                    } else if (fabPosition != 2 && fabPosition != 3) {
                        fabLeft = (layoutWidth - fabWidth) / 2;
                    } else if (scope.getLayoutDirection() != LayoutDirection.Ltr) {
                        fabLeft = scope.roundToPx(16.0F);
                    } else {
                        fabLeft = layoutWidth - scope.roundToPx(16.0F) - fabWidth;
                    }
                    // Holds only the left edge and the height; the vertical position is computed
                    // separately below.
                    fabPlacement = new FabPlacement(fabLeft, fabHeight);
                } else {
                    fabPlacement = null;
                }

                SlotContent bottomBarSlot = new SlotContent(this.bottomBarContent, (byte) 5);
                // The bottom bar content is wrapped in a SlotContent of kind 5 inside a
                // ComposableLambda before it is subcomposed.
                List bottomBarMeasurables = scope.subcompose(new ComposableLambda(-2146438447, true, bottomBarSlot), ScaffoldSlot.BottomBar);
                ArrayList bottomBarPlaceables = new ArrayList<>(bottomBarMeasurables.size());
                int bottomBarCount = bottomBarMeasurables.size();
                for (int index = 0; index < bottomBarCount; index++) {
                    bottomBarPlaceables.add(((SlotMeasurable) bottomBarMeasurables.get(index)).measure(looseConstraints));
                }
                Object tallestBottomBar = null;
                if (!bottomBarPlaceables.isEmpty()) {
                    tallestBottomBar = bottomBarPlaceables.get(0);
                    int maxBottomBarHeight = ((MeasuredSlot) tallestBottomBar).height;
                    for (int index = 1; index < bottomBarPlaceables.size(); index++) {
                        Object candidate = bottomBarPlaceables.get(index);
                        int candidateHeight = ((MeasuredSlot) candidate).height;
                        if (maxBottomBarHeight < candidateHeight) {
                            maxBottomBarHeight = candidateHeight;
                            tallestBottomBar = candidate;
                        }
                    }
                }
                MeasuredSlot bottomBar = (MeasuredSlot) tallestBottomBar;
                // Stays null rather than 0 when there is no bottom bar, so the offsets below can
                // tell an absent bar from a zero-height one.
                Integer bottomBarHeight = bottomBar != null ? Integer.valueOf(bottomBar.height) : null;

                Integer fabOffsetFromBottom;
                if (fabPlacement != null) {
                    int placedFabHeight = fabPlacement.height;
                    int offset;
                    int spacing;
                    // FAB offset from the bottom: with a bottom bar and a position other than 3,
                    // it is bar height + FAB height + 16 px. Otherwise it is 16 px + FAB height +
                    // bottom inset. For example, bar 210, FAB 168 and 42 px give 420.
                    if (bottomBarHeight != null && fabPosition != 3) {
                        offset = bottomBarHeight.intValue() + placedFabHeight;
                        spacing = scope.roundToPx(16.0F);
                    } else {
                        offset = scope.roundToPx(16.0F) + placedFabHeight;
                        spacing = insets.getBottom(scope);
                    }
                    fabOffsetFromBottom = Integer.valueOf(spacing + offset);
                } else {
                    fabOffsetFromBottom = null;
                }
                // The snackbar sits above the FAB if there is one, else above the bottom bar, else
                // above the bottom inset, and is 0 when the snackbar height is 0. For example, 144
                // over a FAB offset of 420 gives 564.
                int snackbarOffsetFromBottom = snackbarHeight != 0
                        ? snackbarHeight + (fabOffsetFromBottom != null ? fabOffsetFromBottom.intValue() : bottomBarHeight != null ? bottomBarHeight.intValue() : insets.getBottom(scope))
                        : 0;

                // ContentPaddingBlock receives the bar placeables and heights so the main content
                // can account for the bars measured earlier.
                ContentPaddingBlock contentBlock = new ContentPaddingBlock(this.insets, scope, topBarPlaceables, topBarHeight, bottomBarPlaceables, bottomBarHeight, this.mainContent);
                List mainMeasurables = scope.subcompose(new ComposableLambda(-1213360416, true, contentBlock), ScaffoldSlot.MainContent);
                ArrayList mainPlaceables = new ArrayList<>(mainMeasurables.size());
                int mainCount = mainMeasurables.size();
                for (int index = 0; index < mainCount; index++) {
                    mainPlaceables.add(((SlotMeasurable) mainMeasurables.get(index)).measure(looseConstraints));
                }
                ScaffoldPlacement placement = new ScaffoldPlacement(mainPlaceables, topBarPlaceables, snackbarPlaceables, bottomBarPlaceables, fabPlacement, layoutWidth, snackbarWidth, this.insets, scope, layoutHeight, snackbarOffsetFromBottom, bottomBarHeight, fabPlaceables, fabOffsetFromBottom);
                // The layout takes the full maximum size with an empty alignment-line map;
                // ScaffoldPlacement carries every measured list and offset into the placement
                // pass.
                return scope.layout(layoutWidth, layoutHeight, EmptyMaps.EMPTY, placement);
            case 1:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                ComposableLambda composableLambda = this.mainContent;
                // Kind 1 passes Refs.changed(1) as the changed mask instead of deriving one from
                // obj2.
                int changed = Refs.changed(1);
                Layouts.scaffold(this.fabPosition, this.topBarContent, this.snackbarContent, this.fabContent, this.bottomBarContent, insets, composableLambda, composer, changed);
                return unit;
            default:
                Composer composer2 = (Composer) obj;
                // When the low two bits of the changed mask equal 2 and the composer reports
                // skipping, the group is skipped; otherwise the scaffold is recomposed with a mask
                // of 0.
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    // Casts the stored value back to the MeasureScope that the first constructor
                    // received.
                    MeasureScope measureScope = (MeasureScope) insets;
                    ComposableLambda content = this.mainContent;
                    Layouts.scaffold(this.fabPosition, this.topBarContent, this.snackbarContent, this.fabContent, this.bottomBarContent, measureScope, content, composer2, 0);
                }
                return unit;
        }
    }
}

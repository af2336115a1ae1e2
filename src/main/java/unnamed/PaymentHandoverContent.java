/*
 * Composable body of a cash-handover form. It shows the wallet's balance, an editable amount, an
 * expandable list of collections to select, a note, a confirmation checkbox, and either a retry
 * button or a submit button. The user's input lives in the MutableValue fields passed in. Each
 * callback is created once, stored in a composer slot and reused across recompositions. Editing is
 * disabled while the state is read-only or a request is pending. The bottom surface runs the
 * supplied allBlocked action.
 */
package unnamed;

import androidx.compose.foundation.layout.FillElement;

import java.util.List;
import java.util.Set;

public final class PaymentHandoverContent implements ComposableFunction3 {
    public final Wallet $wallet;
    public final DeliveryState $ui;
    public final RiderViewModel $viewModel;
    public final Long $pendingRequestId;
    public final ValueSupplier $allBlocked;
    public final MutableValue $cashHeld$delegate;
    public final MutableValue $warning$delegate2;
    public final MutableValue $walletTransactionIds$delegate;
    public final MutableValue $warning$delegate3;
    public final MutableValue $warning$delegate4;

    public PaymentHandoverContent(Wallet wallet, DeliveryState deliveryState, RiderViewModel riderViewModel, Long l, ValueSupplier valueSupplier, MutableValue mutableState, MutableValue mutableState2, MutableValue mutableState3, MutableValue mutableState4, MutableValue mutableState5) {
        this.$wallet = wallet;
        this.$ui = deliveryState;
        this.$viewModel = riderViewModel;
        this.$pendingRequestId = l;
        this.$allBlocked = valueSupplier;
        this.$cashHeld$delegate = mutableState;
        this.$warning$delegate2 = mutableState2;
        this.$walletTransactionIds$delegate = mutableState3;
        this.$warning$delegate3 = mutableState4;
        this.$warning$delegate4 = mutableState5;
    }

    @Override
    public final Object invoke(Object o, Object o1, Object o2) {
        UiComposer composer = (UiComposer) o1;
        int i = (Integer) o2;
        // shouldExecute decides, from bits of the incoming mask, whether to compose this content.
        // When it declines, the else branch skips the whole group.
        if (composer.shouldExecute(i & 1, (i & 17) != 16)) {
            Wallet wallet = this.$wallet;
            Long balance = wallet.balance;
            String currency = wallet.currency;
            // The wallet currency read here is reused below for every collection label.
            PagingComponents.ValueRow("Server cash balance", CurrencyHelper.formatCurrency(balance, currency), composer, 6);
            MutableValue cashHeld = this.$cashHeld$delegate;
            String amountText = (String) cashHeld.getValue();
            FillElement fillElement = androidx.compose.foundation.layout.c.a;
            UiModifier amountModifier = androidx.compose.ui.platform.a.a(fillElement, "handover_amount");
            KeyboardSpec keyboardSpec = new KeyboardSpec(9, 0, 123);
            DeliveryState ui = this.$ui;
            boolean readOnly = ui.readOnly;
            PendingRequest pendingRequest = ui.pendingRequest;
            // Editable only when the state is not read-only and no request is pending. The same
            // condition is rebuilt as z2 and z3 for the later inputs.
            boolean z = !readOnly && pendingRequest == null;
            // Remember pattern: a slot still holding ComposerDefaults.EMPTY means first
            // composition, so a setter for cashHeld is created once and stored. Later passes read
            // the stored setter back.
            Object nextSlot = composer.nextSlot();
            Placeholder empty = ComposerDefaults.EMPTY;
            if (nextSlot == empty) {
                nextSlot = new StateSetter(cashHeld, (byte) 16);
                composer.updateValue(nextSlot);
            }
            PagingComponents.PagingPage(amountText, (Mapper) nextSlot, amountModifier, HandoverSingletons.amountLabel, z, false, true, 0, 0, null, null, null, keyboardSpec, null, null, null, composer, 1576368, 384, 61344);
            Object nextSlot2 = composer.nextSlot();
            MutableValue showCollections = this.$warning$delegate2;
            if (nextSlot2 == empty) {
                // ValueAccessor with a nonzero kind flips the Boolean in showCollections. Tapping
                // the surface therefore opens and closes the collection list.
                nextSlot2 = new ValueAccessor(showCollections, (byte) 1);
                composer.updateValue(nextSlot2);
            }
            ActionSurface.Surface((ValueSupplier) nextSlot2, androidx.compose.foundation.layout.c.d(fillElement, 48.0F, Float.NaN), false, null, null, null, ComposableLambdas.remember(1084890375, new StateContent(showCollections, (byte) 2), composer), composer, 805306422, 508);
            boolean expanded = (Boolean) showCollections.getValue();
            MutableValue selectedIds = this.$walletTransactionIds$delegate;
            if (expanded) {
                // The two branches use different group keys, so the composer can tell the expanded
                // and collapsed layouts apart when the flag flips.
                composer.startReplaceGroup(-1381567469);
                TextStyleSpec captionStyle = ((TypeScale) composer.consume(TypeScaleLocals.LOCAL)).caption;
                TextComponent.text("Without a selection,the server allocates eligible collections.", null, PagingComponents.MUTED, 0L, 0L, null, 0L, 0, false, 0, 0, null, captionStyle, composer, 390, 0, 65530);
                for (CollectionItem collectionItem : (List<CollectionItem>) wallet.collections) {
                    // A collection's box is ticked when its id is in the selectedIds set.
                    boolean contains = ((Set) selectedIds.getValue()).contains(collectionItem.id);
                    boolean changed = composer.changed(collectionItem);
                    Object nextSlot3 = composer.nextSlot();
                    // The toggle is rebuilt when this collection item changes as well as on first
                    // use. Otherwise a reused row would keep toggling an old item.
                    if (changed || nextSlot3 == empty) {
                        nextSlot3 = new ItemToggle(collectionItem, selectedIds, (byte) 24);
                        composer.updateValue(nextSlot3);
                    }
                    // For example, a stableKey of 7 gives "#7 · " followed by the formatted amount
                    // and " available".
                    String label = "#" + collectionItem.stableKey + " \u00b7 " + CurrencyHelper.formatCurrency(collectionItem.amount, currency) + " available";
                    boolean z2 = !readOnly && pendingRequest == null;
                    DeliveryCheckBox.checkBox(contains, (Mapper) nextSlot3, label, z2, composer, 0);
                }
            } else {
                composer.startReplaceGroup(-1389897634);
            }
            composer.endReplaceGroup(false);
            MutableValue note = this.$warning$delegate3;
            String noteText = (String) note.getValue();
            FillElement fillElement2 = androidx.compose.foundation.layout.c.a;
            boolean z3 = !readOnly && pendingRequest == null;
            Object nextSlot4 = composer.nextSlot();
            if (nextSlot4 == empty) {
                nextSlot4 = new StateSetter(note, (byte) 17);
                composer.updateValue(nextSlot4);
            }
            PagingComponents.PagingPage(noteText, (Mapper) nextSlot4, fillElement2, HandoverSingletons.noteLabel, z3, false, false, 2, 0, null, null, null, null, null, null, null, composer, 12586416, 0, 65376);
            MutableValue handedOver = this.$warning$delegate4;
            boolean checked = (Boolean) handedOver.getValue();
            Object nextSlot5 = composer.nextSlot();
            if (nextSlot5 == empty) {
                nextSlot5 = new StateSetter(handedOver, (byte) 18);
                composer.updateValue(nextSlot5);
            }
            // A handedOver value of true is one of the conditions that enables the submit button
            // below.
            DeliveryCheckBox.checkBox(checked, (Mapper) nextSlot5, "I physically handed this cash to dispatch.", !readOnly && pendingRequest == null, composer, 432);
            PagingComponents.PagingLabel("Cash held changes only after admin acknowledgement.", true, false, null, composer, 54, 12);
            String errorMessage = ui.errorMessage;
            // The empty group keeps the slot structure the same whether or not an error message is
            // present.
            if (errorMessage == null) {
                composer.startReplaceGroup(-1380774304);
            } else {
                composer.startReplaceGroup(-1380774303);
                PagingComponents.PagingLabel(errorMessage, false, true, null, composer, 384, 10);
            }
            composer.endReplaceGroup(false);
            RiderViewModel viewModel = this.$viewModel;
            // With a request pending, the form offers a retry instead of a new submission.
            if (pendingRequest != null) {
                composer.startReplaceGroup(-460181101);
                // The stored callback is replaced whenever a different view model instance
                // arrives, so it is not left bound to a stale one.
                boolean changedInstance = composer.changedInstance(viewModel);
                Object nextSlot6 = composer.nextSlot();
                if (changedInstance || nextSlot6 == empty) {
                    // Function reference that calls retryPending() on this view model.
                    MethodReference functionReference = new MethodReference(0, viewModel, RiderViewModel.class, "retryPending", "retryPending()V", 0, (byte) 14);
                    composer.updateValue(functionReference);
                    nextSlot6 = functionReference;
                }
                PagingComponents.PagingTextButton("Retry original request safely", (ValueSupplier) nextSlot6, false, ui.readOnly, null, null, composer, 6, 52);
                composer.endReplaceGroup(false);
            } else {
                composer.startReplaceGroup(-460177904);
                boolean changedInstance2 = composer.changedInstance(viewModel);
                Object nextSlot7 = composer.nextSlot();
                if (changedInstance2 || nextSlot7 == empty) {
                    // SubmitHandler captures the amount, note and selected-ids states so that it
                    // reads their values when pressed, not when created.
                    nextSlot7 = new SubmitHandler(viewModel, cashHeld, note, selectedIds);
                    composer.updateValue(nextSlot7);
                }
                ValueSupplier valueSupplier = (ValueSupplier) nextSlot7;
                // For example, a pendingRequestId of 0 or null leaves the button disabled even
                // when the box is ticked and there is no error.
                Long pendingRequestId = this.$pendingRequestId;
                // submitting needs a positive id, the confirmation tick and no error
                PagingComponents.PagingTextButton("Submit declaration", valueSupplier, pendingRequestId != null && pendingRequestId > 0L && (Boolean) handedOver.getValue() && !ui.hasError, ui.readOnly, null, null, composer, 6, 48);
                composer.endReplaceGroup(false);
            }
            // The surface is clickable only when the state is not read-only.
            ActionSurface.Surface(this.$allBlocked, androidx.compose.foundation.layout.c.d(fillElement2, 48.0F, Float.NaN), !readOnly, null, null, null, HandoverSingletons.cancelContent, composer, 805306416, 504);
        } else {
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }
}

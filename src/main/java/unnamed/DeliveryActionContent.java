/*
 * Composable body of a rider action form whose layout depends on the action string. It handles
 * cash collection, delivery, exception reporting (with a reason menu unless the action is
 * "reject"), and shows a one-line hint for any other action. The MutableState fields hold the form
 * inputs: text fields write to them through remembered StateLambda callbacks, and ConfirmAction
 * receives the same holders. DeliveryState drives the rest: inputs lock while loading or pending,
 * and an optional message is shown. A pending request swaps the confirm button for a retry calling
 * RiderViewModel.retryPending, and a cancel button closes every path.
 */
package unnamed;

import androidx.compose.foundation.layout.FillElement;

public final class DeliveryActionContent implements ComposableContent {
   public final String action;
   public final DeliveryState state;
   /**
    * Amount parsed from amountText elsewhere; a null value alongside non-blank text marks the
    * amount field invalid.
    */
   public final Long parsedAmount;
   public final boolean needsReference;
   public final AddressInfo address;
   public final boolean isExceptionAction;
   public final RiderViewModel viewModel;
   /**
    * One of three terms that enable the confirm button; the other two are !state.locked and
    * address.canPerform(action).
    */
   public final boolean canConfirm;
   public final ValueSupplier onCancel;
   public final MutableState amountText;
   public final MutableState detailText;
   public final MutableState confirmed;
   public final MutableState noteText;
   /**
    * Selected reason code. It is shown through JsonHelper.reasonLabel and passed to the menu
    * content and to ConfirmAction.
    */
   public final MutableState reasonCode;
   /**
    * Expanded flag of the reason dropdown. It is read for the menu and handed to both StateAction
    * callbacks and the menu content.
    */
   public final MutableState reasonMenuExpanded;

   public DeliveryActionContent(String action, DeliveryState state, Long parsedAmount, boolean needsReference, AddressInfo address, boolean isExceptionAction, RiderViewModel viewModel, boolean canConfirm, ValueSupplier onCancel, MutableState amountText, MutableState detailText, MutableState confirmed, MutableState noteText, MutableState reasonCode, MutableState reasonMenuExpanded) {
      this.action = action;
      this.state = state;
      this.parsedAmount = parsedAmount;
      this.needsReference = needsReference;
      this.address = address;
      this.isExceptionAction = isExceptionAction;
      this.viewModel = viewModel;
      this.canConfirm = canConfirm;
      this.onCancel = onCancel;
      this.amountText = amountText;
      this.detailText = detailText;
      this.confirmed = confirmed;
      this.noteText = noteText;
      this.reasonCode = reasonCode;
      this.reasonMenuExpanded = reasonMenuExpanded;
   }

   @Override
   public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
      FunctionReferenceScope scope = (FunctionReferenceScope) scopeArg;
      Composer composer = (Composer) composerArg;
      int changed = (Integer) changedArg;
      scope.getClass();
      // The body is skipped only when changed & 17 equals 16; otherwise the whole form is emitted.
      if (composer.shouldExecute(changed & 1, (changed & 17) != 16)) {
         String action = this.action;
         // Action names are compared exactly, and the branches are tried in order: "collect",
         // "deliver", the exception flag, then everything else. A collect action therefore never
         // reaches the exception branch.
         boolean isCollect = action.equals("collect");
         ModifierCompanion companion = ModifierCompanion.INSTANCE;
         DeliveryState state = this.state;
         boolean needsReference = this.needsReference;
         AddressInfo address = this.address;
         MutableState amountText = this.amountText;
         MutableState detailText = this.detailText;
         MutableState confirmed = this.confirmed;
         MutableState noteText = this.noteText;
         MutableState reasonCode = this.reasonCode;
         EmptyMarker empty = ComposerSentinels.EMPTY;
         if (isCollect) {
            composer.startReplaceGroup(-1177651408);
            PagingComponents.PagingSurface(
                    null, PagingComponents.colorOutline, false, RememberLambda.composableLambda(1430715077, new ClickActionLambda(address, (byte) 2), composer), composer, 3120, 5
            );
            String amount = (String) amountText.getValue();
            FillElement fillWidth = androidx.compose.foundation.layout.c.a;
            Modifier amountModifier = androidx.compose.ui.platform.a.a(fillWidth, "cod_amount");
            FontSpec keyboard = new FontSpec(9, 0, 123);
            boolean loading = state.loading;
            PendingState pending = state.pending;
            // Inputs accept edits only while nothing is loading and no request is pending; the
            // same test guards every field and checkbox below.
            boolean editable = !loading && pending == null;
            // For example, text "12x" with a null parsedAmount flags the field, while blank text
            // never does.
            boolean invalidAmount = !StringPrefixKt.isBlank((String) amountText.getValue()) && this.parsedAmount == null;
            Object onAmountChange = composer.rememberedValue();
            // These StateLambda callbacks are created on first composition only and never rebuilt,
            // since they capture the state holders rather than their values.
            if (onAmountChange == empty) {
               onAmountChange = new StateLambda(amountText, (byte) 4);
               composer.updateRememberedValue(onAmountChange);
            }

            PagingComponents.PagingPage(
                    amount,
                    (Mapper) onAmountChange,
                    amountModifier,
                    ResultKt.amountLabel,
                    editable,
                    invalidAmount,
                    true,
                    0,
                    0,
                    null,
                    null,
                    null,
                    keyboard,
                    null,
                    null,
                    null,
                    composer,
                    1576368,
                    384,
                    61312
            );
            // The reference field appears only when needsReference is set. The else branch opens
            // an empty group so that the following end(false) closes a group on both paths.
            if (needsReference) {
               composer.startReplaceGroup(-1177098988);
               String reference = (String) detailText.getValue();
               boolean referenceEditable = !loading && pending == null;
               Object onReferenceChange = composer.rememberedValue();
               if (onReferenceChange == empty) {
                  onReferenceChange = new StateLambda(detailText, (byte) 5);
                  composer.updateRememberedValue(onReferenceChange);
               }

               PagingComponents.PagingPage(
                       reference,
                       (Mapper) onReferenceChange,
                       fillWidth,
                       ResultKt.referenceLabel,
                       referenceEditable,
                       false,
                       false,
                       2,
                       0,
                       null,
                       null,
                       ResultKt.referencePlaceholder,
                       null,
                       null,
                       null,
                       null,
                       composer,
                       12586416,
                       48,
                       63328
               );
            } else {
               composer.startReplaceGroup(-1185304378);
            }

            composer.end(false);
            boolean isConfirmed = (Boolean) confirmed.getValue();
            Object onConfirmedChange = composer.rememberedValue();
            if (onConfirmedChange == empty) {
               onConfirmedChange = new StateLambda(confirmed, (byte) 6);
               composer.updateRememberedValue(onConfirmedChange);
            }

            DeliveryCheckBox.CheckRow(
                    isConfirmed, (Mapper) onConfirmedChange, "I received this cash from the customer.", !loading && pending == null, composer, 432
            );
            PagingComponents.PagingLabel("Recording cash does not complete delivery.", false, false, null, composer, 6, 14);
            composer.end(false);
         } else if (action.equals("deliver")) {
            composer.startReplaceGroup(-1176632996);
            // The delivery branch shows the full address and its two display lines before the
            // confirmation checkbox and an optional note.
            PagingComponents.PagingErrorDetail("Delivery address", address.fullAddress, composer, 6);
            PagingComponents.PagingCaption(address.primaryLine(), address.secondaryLine(), false, composer, 0, 4);
            boolean isConfirmed = (Boolean) confirmed.getValue();
            Object onConfirmedChange = composer.rememberedValue();
            if (onConfirmedChange == empty) {
               onConfirmedChange = new StateLambda(confirmed, (byte) 7);
               composer.updateRememberedValue(onConfirmedChange);
            }

            boolean loading = state.loading;
            PendingState pending = state.pending;
            DeliveryCheckBox.CheckRow(
                    isConfirmed, (Mapper) onConfirmedChange, "I handed this order to the customer and confirm delivery.", !loading && pending == null, composer, 432
            );
            String note = (String) noteText.getValue();
            FillElement fillWidth = androidx.compose.foundation.layout.c.a;
            boolean noteEditable = !state.loading && pending == null;
            Object onNoteChange = composer.rememberedValue();
            if (onNoteChange == empty) {
               onNoteChange = new StateLambda(noteText, (byte) 8);
               composer.updateRememberedValue(onNoteChange);
            }

            PagingComponents.PagingPage(
                    note,
                    (Mapper) onNoteChange,
                    fillWidth,
                    ResultKt.noteLabel,
                    noteEditable,
                    false,
                    false,
                    2,
                    0,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    composer,
                    12586416,
                    0,
                    65376
            );
            PagingComponents.PagingLabel("Your rider confirmation is permanent. No customer OTP.", false, false, null, composer, 6, 14);
            composer.end(false);
         } else if (this.isExceptionAction) {
            composer.startReplaceGroup(-1176083955);
            // Exception actions other than "reject" get a reason dropdown inside a Box layout
            // node; "reject" gets an empty group instead.
            if (!action.equals("reject")) {
               composer.startReplaceGroup(1208988431);
               LayoutPolicy measurePolicy = ComposeBox.measurePolicy(Alignments.defaultAlignment, false);
               int keyHash = Long.hashCode(composer.compoundKeyHash);
               LocalsMap locals = composer.currentCompositionLocalMap();
               Modifier boxModifier = ModifierMaterializer.materialize(composer, companion);
               UiNodeCompanion.INSTANCE.getClass();
               NodeFactory factory = UiNodeSetters.constructor;
               composer.startReusableNode();
               // A fresh node is created while inserting; otherwise the existing node is reused
               // and only updated by the setters below.
               if (composer.inserting) {
                  composer.createNode(factory);
               } else {
                  composer.useNode();
               }

               NodeUpdater.set(composer, UiNodeSetters.setMeasurePolicy, measurePolicy);
               NodeUpdater.set(composer, UiNodeSetters.setLocalMap, locals);
               NodeSetter setKeyHash = UiNodeSetters.setKeyHash;
               // The composite key hash is written only on insert or when the remembered value
               // differs from it.
               if (composer.inserting || !Equality.isEqual(composer.rememberedValue(), keyHash)) {
                  ErrorMapper.updateCompositeKeyHash(keyHash, composer, keyHash, setKeyHash);
               }

               NodeUpdater.set(composer, UiNodeSetters.setModifier, boxModifier);
               String reasonText = JsonHelper.reasonLabel((String) reasonCode.getValue());
               Object onOpenMenu = composer.rememberedValue();
               MutableState menuExpanded = this.reasonMenuExpanded;
               if (onOpenMenu == empty) {
                  onOpenMenu = new StateAction(menuExpanded, (byte) 4);
                  composer.updateRememberedValue(onOpenMenu);
               }

               PagingComponents.PagingDropdownField(
                       reasonText, (ValueSupplier) onOpenMenu, null, false, androidx.compose.foundation.layout.c.a, composer, 24624, 12
               );
               boolean expanded = (Boolean) menuExpanded.getValue();
               Object onDismissMenu = composer.rememberedValue();
               if (onDismissMenu == empty) {
                  onDismissMenu = new StateAction(menuExpanded, (byte) 5);
                  composer.updateRememberedValue(onDismissMenu);
               }

               ComposableLambda menuContent = RememberLambda.composableLambda(
                       -1522407678, new StatusPanelRenderer(reasonCode, menuExpanded, (byte) 0), composer
               );
               ActionSwitch.render(expanded, (ValueSupplier) onDismissMenu, null, null, null, null, 0L, 0.0F, menuContent, composer, 48);
               // end(true) pairs with startReusableNode, and the end(false) after the if/else
               // closes the replace group opened for this branch.
               composer.end(true);
            } else {
               composer.startReplaceGroup(-1185304378);
            }

            composer.end(false);
            // The free-text reason reuses detailText, the same holder the collect branch uses for
            // its reference.
            String reason = (String) detailText.getValue();
            Modifier reasonModifier = androidx.compose.ui.platform.a.a(androidx.compose.foundation.layout.c.a, "exception_reason");
            boolean reasonEditable = !state.loading && state.pending == null;
            Object onReasonChange = composer.rememberedValue();
            if (onReasonChange == empty) {
               onReasonChange = new StateLambda(detailText, (byte) 3);
               composer.updateRememberedValue(onReasonChange);
            }

            PagingComponents.PagingPage(
                    reason,
                    (Mapper) onReasonChange,
                    reasonModifier,
                    ResultKt.reasonLabel,
                    reasonEditable,
                    false,
                    false,
                    3,
                    0,
                    null,
                    null,
                    ResultKt.reasonPlaceholder,
                    null,
                    null,
                    null,
                    null,
                    composer,
                    12586416,
                    48,
                    63328
            );
            String hint;
            // The hint differs only between "reject" and every other exception action.
            if (action.equals("reject")) {
               hint = "Dispatch will assign another rider.";
            } else {
               hint = "This records an exception and stops the delivery leg.";
            }

            PagingComponents.PagingLabel(hint, true, false, null, composer, 48, 12);
            composer.end(false);
         } else {
            composer.startReplaceGroup(1209012176);
            String hint;
            // Any action other than accept or pickup, including unknown names, gets the "start"
            // hint.
            if (action.equals("accept")) {
               hint = "Accept this assignment to prepare for pickup.";
            } else if (action.equals("pickup")) {
               hint = "Confirm the packed parcel is now with you.";
            } else {
               hint = "Start when you leave for the customer.";
            }

            PagingComponents.PagingLabel(hint, false, false, null, composer, 0, 14);
            composer.end(false);
         }

         String message = state.message;
         // A null message still opens a group, with no content, so the end(false) below is
         // balanced on both paths.
         if (message == null) {
            composer.startReplaceGroup(-1175113656);
         } else {
            composer.startReplaceGroup(-1175113655);
            PagingComponents.PagingLabel(message, false, true, null, composer, 384, 10);
         }

         composer.end(false);
         PendingState pending = state.pending;
         RiderViewModel viewModel = this.viewModel;
         // A pending request replaces the confirm button with a retry bound to
         // viewModel.retryPending. That retry is rebuilt only when the viewModel instance changes.
         if (pending != null) {
            composer.startReplaceGroup(1209021099);
            boolean viewModelChanged = composer.changedInstance(viewModel);
            Object onRetry = composer.rememberedValue();
            if (viewModelChanged || onRetry == empty) {
               FunctionReference retry = new FunctionReference(0, viewModel, RiderViewModel.class, "retryPending", "retryPending()V", 0, (byte) 2);
               composer.updateRememberedValue(retry);
               onRetry = retry;
            }

            PagingComponents.PagingTextButton(
                    "Retry original request safely", (ValueSupplier) (CallableRef) onRetry, false, state.loading, null, null, composer, 6, 52
            );
            composer.end(false);
         } else {
            composer.startReplaceGroup(1209024765);
            String label;
            // Deliver and collect get fixed labels; other actions take JsonHelper.actionLabel.
            if (action.equals("deliver")) {
               label = "Confirm & complete delivery";
            } else if (action.equals("collect")) {
               label = "Record cash received";
            } else {
               label = JsonHelper.actionLabel(action);
            }

            // The confirm action is rebuilt when address, action, needsReference or viewModel
            // change. The text states are passed as holders, not as their current text.
            boolean inputsChanged = composer.changedInstance(address) | composer.changed(action) | composer.changed(needsReference) | composer.changedInstance(viewModel);
            Object onConfirm = composer.rememberedValue();
            if (inputsChanged || onConfirm == empty) {
               ConfirmAction confirm = new ConfirmAction(
                       address,
                       action,
                       needsReference,
                       viewModel,
                       amountText,
                       detailText,
                       noteText,
                       reasonCode
               );
               composer.updateRememberedValue(confirm);
               onConfirm = confirm;
            }

            PagingComponents.PagingTextButton(
                    label,
                    (ValueSupplier) onConfirm,
                    this.canConfirm && !state.locked && address.canPerform(action),
                    state.loading,
                    null,
                    androidx.compose.ui.platform.a.a(companion, "confirm_action"),
                    composer,
                    196608,
                    16
            );
            composer.end(false);
         }

         // Cancel is disabled only while loading, so it stays usable when a request is pending.
         boolean cancelEnabled = !state.loading;
         Modifier cancelModifier = androidx.compose.foundation.layout.c.d(androidx.compose.foundation.layout.c.a, 48.0F, Float.NaN);
         ComposableLambda cancelLabel = ResultKt.cancelLabel;
         DeliveryButton.render(
                 this.onCancel, cancelModifier, cancelEnabled, null, null, null, cancelLabel, composer, 805306416, 504
         );
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }
}

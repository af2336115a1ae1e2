/*
 * Composable body for a dispatch-support panel. Variant 0 draws a header, a row with Call and
 * WhatsApp buttons, an optional note caption and a New support request button. Any other variant
 * wraps a variant-0 copy of itself in a card. Each button's click action is cached in a composer
 * slot and rebuilt only when the context or contact changes. Each button is enabled only when its
 * contact field or request state allows it.
 */
package unnamed;

import android.content.Context;

public final class SupportDialogContent implements ComposableContent {
    /**
     * Chooses the body: 0 draws the panel contents, and any other value draws them inside a card.
     */
    public final byte variant;
    public final SupportContact supportInfo;
    public final DeliveryState callState;
    public final ValueSupplier onNewRequest;
    public final Context context;

    public SupportDialogContent(SupportContact supportInfo, DeliveryState callState, ValueSupplier onNewRequest, Context context, byte variant) {
        super();
        this.variant = variant;
        this.supportInfo = supportInfo;
        this.callState = callState;
        this.onNewRequest = onNewRequest;
        this.context = context;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        UnitValue unit = UnitValue.INSTANCE;
        switch (this.variant) {
            case 0: {
                SupportContact supportInfo = this.supportInfo;
                String note = supportInfo.note;
                Composer composer = (Composer) p2;
                int changed = (Integer) p3;
                // The second argument is false only when bit 4 is set and bit 0 is clear. For
                // example, changed=16 gives false and changed=17 gives true; when shouldExecute
                // refuses, the group is skipped.
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    PagingComponents.header("Dispatch support", "Help with a delivery or cash record", null, composer, 54, 4);
                    RowPolicy rowPolicy = RowLayouts.rowMeasurePolicy(new SpacedArrangement(8.0F, new ComposeLambdaFactory((byte) 1)), Alignments.vertical, composer, 6);
                    int hashCode = Long.hashCode(composer.compoundKeyHash);
                    LocalsMap locals = composer.currentCompositionLocalMap();
                    UiModifier modifier = ModifierExtKt.materialize(composer, EmptyModifier.INSTANCE);
                    NodeFactory factory = NodeSetters.create;
                    // Opens the row node, creating it while inserting and reusing it otherwise;
                    // the end(true) after the WhatsApp button closes it.
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    Updaters.set(composer, NodeSetters.setMeasurePolicy, rowPolicy);
                    Updaters.set(composer, NodeSetters.setLocals, locals);
                    NodeSetter setKeyHash = NodeSetters.setCompositeKeyHash;
                    // The key hash is reapplied only on insert or when the remembered value
                    // differs from the current hash.
                    if (composer.inserting || !Equality.areEqual(composer.rememberedValue(), hashCode)) {
                        Outlined.applyCompositeKeyHash(hashCode, composer, hashCode, setKeyHash);
                    }
                    Updaters.set(composer, NodeSetters.setModifier, modifier);
                    Context context = this.context;
                    // The non-short-circuit | makes both change checks run on every pass, even
                    // when the first already reports a change.
                    boolean callChanged = composer.changedInstance(context) | composer.changed(supportInfo);
                    Object callAction = composer.rememberedValue();
                    EmptyMarker empty = Composers.EMPTY;
                    // Rebuilds the action when the context or contact changed, or when the slot
                    // still holds the empty marker on first composition.
                    if (callChanged || callAction == empty) {
                        callAction = new SupportAction(context, supportInfo, (byte) 0);
                        composer.updateRememberedValue(callAction);
                    }
                    ValueSupplier onCall = (ValueSupplier) callAction;
                    // Call is disabled for a blank phone, such as an empty string or only spaces.
                    boolean canCall = !StringsKt.isBlank(supportInfo.phone);
                    UiModifier callModifier = ButtonModifiers.standard();
                    PagingComponents.actionButton("Call", onCall, IconType.Phone, canCall, callModifier, composer, 390, 0);
                    boolean chatChanged = composer.changedInstance(context) | composer.changed(supportInfo);
                    Object chatAction = composer.rememberedValue();
                    if (chatChanged || chatAction == empty) {
                        chatAction = new SupportAction(context, supportInfo, (byte) 1);
                        composer.updateRememberedValue(chatAction);
                    }
                    ValueSupplier onChat = (ValueSupplier) chatAction;
                    boolean canChat = !StringsKt.isBlank(supportInfo.whatsapp);
                    UiModifier chatModifier = ButtonModifiers.standard();
                    IconType chatIcon = IconType.Chat;
                    PagingComponents.actionButton("WhatsApp", onChat, chatIcon, canChat, chatModifier, composer, 390, 0);
                    composer.end(true);
                    // The note and no-note branches use different group keys, so each shape is its
                    // own group; end(false) closes either one.
                    if (!StringsKt.isBlank(note)) {
                        composer.startReplaceGroup(-1953640427);
                        TextStyle style = ((AppTypography) composer.consume(Typographies.LOCAL)).caption;
                        Texts.text(note, null, PagingComponents.mutedTextColor, 0L, 0L, null, 0L, 0, false, 0, 0, null, style, composer, 384, 0, 65530);
                    } else {
                        composer.startReplaceGroup(-1965716291);
                    }
                    composer.end(false);
                    DeliveryState callState = this.callState;
                    // The request button is enabled only when loading is false and activeRequest
                    // is null.
                    boolean canRequest = !callState.loading && callState.activeRequest == null;
                    PagingComponents.primaryButton("New support request", onNewRequest, canRequest, false, chatIcon, null, composer, 24582, 40);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                Composer composer = (Composer) p2;
                int changed = (Integer) p3;
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    // Remembers a variant-0 copy with the same fields under a fixed key and passes
                    // it as the card's content.
                    PagingComponents.card(null, 0L, false, ComposableLambdas.remember(-1810119451, new SupportDialogContent(this.supportInfo, this.callState, onNewRequest, this.context, (byte) 0), composer), composer, 3072, 7);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}

/*
 * Renders one of two composable contents over the same status and session states: a clickable list
 * of option labels, or an information panel ending with a Done button. Both branches skip their
 * body when the composer reports that nothing needs redrawing. Both keep click actions in the
 * composer's remembered slots, so the actions are rebuilt only when needed.
 */
package unnamed;

import java.util.List;

public final class StatusPanelRenderer implements ComposableContent {
    public final byte kind;

    public final MutableValue statusState;

    public final MutableValue sessionState;

    public StatusPanelRenderer(MutableValue _statusState, MutableValue _sessionState, byte kind) {
        this.kind = kind;
        statusState = _statusState;
        sessionState = _sessionState;
    }

    // kind 0 lists the selectable options, any other kind shows the app information panel.
    @Override
    @SuppressWarnings("unchecked")
    public final Object invoke(Object scope, Object composer, Object changed) {
        switch (kind) {
            case 0: {
                UiComposer composer2 = (UiComposer) composer;
                int flags = (Integer) changed;
                // Bit 0 of the change flags is passed through. The body may be skipped only when
                // bits 0 and 4 together equal 16. For example, flags 16 gives false and flags 17
                // gives true.
                if (composer2.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    // Emits one row per label in catalog order; an empty catalog emits no rows.
                    for (String str : (List<String>) OptionCatalog.labels) {
                        RememberedLambda label = ComposeHelpers.rememberLambda(-1799491454, new LabelContent(str, (byte) 3), composer2);
                        boolean labelChanged = composer2.changed(str);
                        Object onClick = composer2.rememberedValue();
                        // The click action is rebuilt when the label changed or nothing was
                        // remembered yet, so each row's handler holds its current label along with
                        // both states.
                        if (labelChanged || onClick == ComposerSentinels.EMPTY) {
                            onClick = new OptionClickAction(str, statusState, sessionState, (byte) 3);
                            composer2.updateRememberedValue(onClick);
                        }
                        RowWidgets.clickableRow(label, (ValueSupplier) onClick, null, false, null, null, composer2, 6);
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                break;
            }

            default: {
                UiComposer composer2 = (UiComposer) composer;
                int flags = (Integer) changed;
                if (composer2.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    DialogWidgets.infoRow("Version", "2.1.1 \u00b7 native Android", composer2, 6);
                    // The status state must hold a DeliveryState; a null delivery system leaves
                    // the Unavailable text in place.
                    DeliverySystem system = ((DeliveryState) statusState.getValue()).deliverySystem;
                    String string = "Unavailable";

                    if (system != null) {
                        string = system.label;
                    }

                    DialogWidgets.infoRow("Delivery system", string, composer2, 6);
                    DialogWidgets.infoRow("Secure origin", "delivery-portal.example", composer2, 54);
                    DialogWidgets.infoRow("Route GPS", "Foreground active-leg only. Stops when you leave the app.", composer2, 54);
                    DialogWidgets.infoRow("Alerts", "Foreground new assignments: native popup + owner MP3. FCM token is stored encrypted on this phone; server registration and trusted sending are pending.", composer2, 54);
                    DialogWidgets.infoRow("Session", "Encrypted on this phone. Server expiry is authoritative.", composer2, 54);
                    DialogWidgets.infoRow("Availability", "For new assignments,not attendance.", composer2, 54);
                    Object doneAction = composer2.rememberedValue();
                    // The Done action depends only on sessionState, so it is built on the first
                    // pass and reused on later recompositions.
                    if (doneAction == ComposerSentinels.EMPTY) {
                        doneAction = new StateLambda(sessionState, (byte) 19);
                        composer2.updateRememberedValue(doneAction);
                    }
                    DialogWidgets.textButton("Done", (ValueSupplier) doneAction, false, false, null, null, composer2, 54, 60);
                } else {
                    composer2.skipToGroupEnd();
                }
                break;
            }
        }
        return UnitResult.INSTANCE;
    }
}

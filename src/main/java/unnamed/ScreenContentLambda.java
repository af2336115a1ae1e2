/*
 * Composable body for a screen. It reads the current DeliveryState, resolves a label from the
 * query's profile and the session's profile, and renders through ContentRenderer with the title,
 * label, header and footer switches, and the online flag. Four callbacks are cached in the
 * composer in a fixed order: two header dispatchers with modes 0 and 1, a bound reference to
 * RiderViewModel.refresh, and a state action over the callbacks state. The first three are rebuilt
 * only when their key object changed or the slot is still empty; the last is built once. The
 * remember calls must keep this order on every pass, because each rememberedValue reads the next
 * slot.
 */
package unnamed;

public final class ScreenContentLambda implements ComposableFunction {
    public final String title;
    public final boolean showHeader;
    public final boolean showFooter;
    public final HeaderContent header;
    public final RiderViewModel listState;
    public final MutableState viewModelState;
    public final MutableState callbacks;

    public ScreenContentLambda(String title, boolean showHeader, boolean showFooter, HeaderContent header, RiderViewModel listState, MutableState viewModelState, MutableState callbacks) {
        this.title = title;
        this.showHeader = showHeader;
        this.showFooter = showFooter;
        this.header = header;
        this.listState = listState;
        this.viewModelState = viewModelState;
        this.callbacks = callbacks;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changedFlags = (Integer) changedArg;
        // When the composer reports that nothing needs running, the whole group is skipped and
        // none of the cached values are touched.
        if (composer.shouldExecute(changedFlags & 1, (changedFlags & 3) != 2)) {
            Object created;
            ObservableState state = this.viewModelState;
            // The query in queryState may be null; the label is then resolved without a query
            // profile.
            QueryRequest query = (QueryRequest) ((DeliveryState) state.getValue()).queryState.query;
            RiderProfile queryProfile = query != null ? query.profile : null;
            Session session = ((DeliveryState) state.getValue()).session;
            String label = RememberLambda.resolveLabel(queryProfile, session != null ? session.profile : null);
            boolean online = ((DeliveryState) state.getValue()).online;
            HeaderContent headerContent = this.header;
            boolean changed = composer.changed(headerContent);
            Object rememberedValue = composer.rememberedValue();
            Object empty = ComposerMarkers.EMPTY;
            // Rebuilt when the header changed since the last composition, or on the first pass,
            // when the slot still holds the EMPTY marker.
            if (changed || rememberedValue == empty) {
                created = new DispatchFunction0(headerContent, (byte) 0);
                composer.updateRememberedValue(created);
                rememberedValue = created;
            }
            ValueSupplier firstSupplier = (ValueSupplier) rememberedValue;
            // The header is checked again for the second slot, so each remembered value carries
            // its own changed check.
            changed = composer.changed(headerContent);
            rememberedValue = composer.rememberedValue();
            if (changed || rememberedValue == empty) {
                created = new DispatchFunction0(headerContent, (byte) 1);
                composer.updateRememberedValue(created);
                rememberedValue = created;
            }
            ValueSupplier secondSupplier = (ValueSupplier) rememberedValue;
            RiderViewModel riderViewModel = this.listState;
            changed = composer.changed(riderViewModel);
            rememberedValue = composer.rememberedValue();
            if (changed || rememberedValue == empty) {
                // Wraps refresh on the current view model, so a new view model instance yields a
                // new reference.
                created = new FunctionReference(0, riderViewModel, RiderViewModel.class, "refresh", "refresh()V", 0, (byte) 11);
                composer.updateRememberedValue(created);
                rememberedValue = created;
            }
            ValueSupplier refreshSupplier = (ValueSupplier) rememberedValue;
            Object callbackAction = composer.rememberedValue();
            // No key object is checked here, so the action is created once and reused for as long
            // as this slot exists.
            if (callbackAction == empty) {
                callbackAction = new StateAction(this.callbacks, (byte) 18);
                composer.updateRememberedValue(callbackAction);
            }
            ContentRenderer.render(this.title, label, this.showHeader, online, this.showFooter, firstSupplier, secondSupplier, refreshSupplier, (ValueSupplier) callbackAction, composer, 100663296);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}

/*
 * Turns a caught Exception into an updated DeliveryState. reduce takes the current state and
 * returns a copy in which one part, chosen by kind, carries a message from
 * RiderViewModel.errorMessage. Kinds 0 to 5 each fill a different LoadState position, and any
 * other kind reports the error through a StatusMessage. Kinds 0 to 3 also record whether the error
 * is a NetworkException; kinds 4, 5 and the default pass false there.
 */
package unnamed;

/**
 * 错误状态归约器
 */
public final class ErrorStateReducer implements Mapper {
    /**
     * Selects the branch of reduce, so one instance always applies the same kind of update.
     */
    public final byte kind;
    public final Exception error;
    /**
     * Only used to fail when null; the message itself comes from the static
     * RiderViewModel.errorMessage.
     */
    public final RiderViewModel formatter;

    public ErrorStateReducer(Exception error, RiderViewModel formatter, byte kind) {
        this.kind = kind;
        this.error = error;
        this.formatter = formatter;
    }

    public ErrorStateReducer(RiderViewModel formatter, Exception error, byte kind) {
        this.kind = kind;
        this.formatter = formatter;
        this.error = error;
    }

    /**
     * input must be a DeliveryState in every branch, or the cast throws ClassCastException; each
     * branch returns the result of DeliveryState.copy.
     */
    @Override
    public final Object reduce(Object input) {
        byte mode = this.kind;
        RiderViewModel formatterInstance = this.formatter;
        Exception providedError = this.error;

        switch (mode) {
            case 0 -> {
                DeliveryState state = (DeliveryState) input;
                Exception err = providedError;
                LoadState updatedSnapshot;
                // Only an ApiException whose code is exactly NOT_ASSIGNED takes this path; other
                // ApiExceptions go to the else branch like any other error.
                if (err instanceof ApiException && Equality.areEqual(((ApiException) err).code, "NOT_ASSIGNED")) {
                    // getClass throws NullPointerException when formatter is null, so a missing
                    // formatter fails here before the static call.
                    formatterInstance.getClass();
                    String msg = RiderViewModel.errorMessage(err);
                    // Builds a new LoadState with a null first value instead of copying
                    // statusState, so the previous status snapshot is dropped.
                    updatedSnapshot = new LoadState(null, msg, 0L, 11);
                } else {
                    LoadState snapshot = state.statusState;
                    formatterInstance.getClass();
                    // Copies the current statusState with false and the message as new values,
                    // keeping the rest.
                    updatedSnapshot = LoadState.copy(snapshot, false, RiderViewModel.errorMessage(err), 9);
                }
                return DeliveryState.copy(state, false, false, null, false, null, err instanceof NetworkException, null,
                        updatedSnapshot, null, null, null, null, null, false, null, null,
                        null, null, 0, null, null, null, null, 0L, false, false, 134217567);
            }

            case 1 -> {
                DeliveryState state = (DeliveryState) input;
                Exception err = providedError;
                LoadState snapshot = state.activeState;
                formatterInstance.getClass();
                return DeliveryState.copy(state, false, false, null, false, null, err instanceof NetworkException, null, null,
                        LoadState.copy(snapshot, false, RiderViewModel.errorMessage(err), 9),
                        null, null, null, null, false, null, null, null, null, 0,
                        null, null, null, null, 0L, false, false, 134217439);
            }

            case 2 -> {
                DeliveryState state = (DeliveryState) input;
                Exception err = providedError;
                // Same update as the copy path of kind 0, applied to offerFeedState.
                LoadState snapshot = state.offerFeedState;
                formatterInstance.getClass();
                LoadState updatedSnapshot = LoadState.copy(snapshot, false, RiderViewModel.errorMessage(err), 9);
                return DeliveryState.copy(state, false, false, null, false, null, err instanceof NetworkException, null, null,
                        null, null, null, updatedSnapshot, null, false, null, null, null, null, 0, null, null,
                        null, null, 0L, false, false, 134215647);
            }

            case 3 -> {
                DeliveryState state = (DeliveryState) input;
                Exception err = providedError;
                LoadState snapshot = state.orderState;
                formatterInstance.getClass();
                LoadState updatedSnapshot = LoadState.copy(snapshot, false, RiderViewModel.errorMessage(err), 9);
                return DeliveryState.copy(state, false, false, null, false, null, err instanceof NetworkException, updatedSnapshot,
                        null, null, null, null, null, null, false, null, null, null, null, 0, null,
                        null, null, null, 0L, false, false, 134217631);
            }

            case 4 -> {
                DeliveryState state = (DeliveryState) input;
                Exception err = providedError;
                // The snapshot is updated as in kinds 1 to 3, but the network flag is always false
                // here.
                LoadState snapshot = state.qrState;
                formatterInstance.getClass();
                return DeliveryState.copy(state, false, false, null, false, null, false, null, null, null,
                        null, LoadState.copy(snapshot, false, RiderViewModel.errorMessage(err), 9),
                        null, null, false, null, null, null, null, 0, null, null, null, null,
                        0L, false, false, 134216703);
            }

            case 5 -> {
                DeliveryState state = (DeliveryState) input;
                Exception err = providedError;
                formatterInstance.getClass();
                // Like the NOT_ASSIGNED path, this builds a new LoadState rather than copying one.
                String msg = RiderViewModel.errorMessage(err);
                return DeliveryState.copy(state, false, false, null, false, null, false, null, null, null,
                        null, null, null, new LoadState(null, msg, 0L, 11), false, null, null,
                        null, null, 0, null, null, null, null, 0L, false, false, 134213631);
            }

            default -> {
                DeliveryState state = (DeliveryState) input;
                Exception err = providedError;
                String msg;
                // A SecurityException gets a fixed message and skips both errorMessage and the
                // formatter null check.
                if (err instanceof SecurityException) {
                    msg = "Permission denied · route GPS is off";
                } else {
                    formatterInstance.getClass();
                    msg = RiderViewModel.errorMessage(err);
                }
                // The message travels as a StatusMessage, not through any LoadState.
                return DeliveryState.copy(state, false, false, null, false, null, false, null, null, null,
                        null, null, null, null, false, null, null, null, null, 0,
                        new StatusMessage(11, 0L, msg), null, null, null, 0L, false, false,
                        133693439);
            }
        }
    }
}

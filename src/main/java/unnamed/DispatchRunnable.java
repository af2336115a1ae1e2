/*
 * Runs one of eleven side-effect actions on a single target, chosen by the kind byte fixed at
 * construction, and casts the target to the type that kind expects. Kind 0 unregisters an
 * activity-result request key from its registry and logs a warning for any pending result it
 * discards. The other kinds dismiss dialogs or sheets, release owners, cancel jobs, finish an
 * action mode, clear fields or set a flag. Any kind outside 0–9 falls through to the bottom-sheet
 * branch.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.ActionMode;

import com.ralsalio.deliverypartner.R;

import java.util.LinkedHashMap;

public final class DispatchRunnable implements Task {
    public final byte kind;
    public final Object target;

    /**
     * Kind and target must match, because run casts target by kind; a mismatched pair fails with
     * ClassCastException when run is called, not here.
     */
    public DispatchRunnable(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                Request request = ((ResultHolder2) target).request;
                if (request != null) {
                    Registry registry = request.registry;
                    String key = request.key;
                    Bundle pendingBundle = registry.pendingBundle;
                    LinkedHashMap pendingResults = registry.pendingResults;
                    // getClass acts as a null check, so a null key throws NullPointerException
                    // before the registry is touched.
                    key.getClass();
                    Integer num;
                    // The code-to-key mapping is dropped only when the key is no longer in
                    // registered. Removing the key from codeByKey first yields the integer code
                    // needed to clear keyByCode as well.
                    if (!registry.registered.contains(key) && (num = (Integer) registry.codeByKey.remove(key)) != null) {
                        registry.keyByCode.remove(num);
                    }
                    registry.pendingLaunchers.remove(key);
                    // Both stores of undelivered results are emptied for this key, the map and the
                    // saved bundle, and each discard is logged with the dropped value.
                    if (pendingResults.containsKey(key)) {
                        Log.w("ActivityResultRegistry", "Dropping pending result for request " + key + ": " + pendingResults.get(key));
                        pendingResults.remove(key);
                    }
                    if (pendingBundle.containsKey(key)) {
                        Object result = null;
                        // Below SDK 34 the bundle value is read untyped and kept only if it is an
                        // ActivityResult, otherwise null is logged; from 34 on ResultBundleHelper
                        // reads it.
                        if (Build.VERSION.SDK_INT < 34) {
                            Class<ActivityResult> cls = ActivityResult.class;
                            Parcelable parcelable = pendingBundle.getParcelable(key);
                            if (!cls.isInstance(parcelable)) {
                                parcelable = null;
                            }
                            result = parcelable;
                        } else {
                            result = ResultBundleHelper.getParcelable(key, pendingBundle);
                        }
                        Log.w("ActivityResultRegistry", "Dropping pending result for request " + key + ": " + ((ActivityResult) result));
                        pendingBundle.remove(key);
                    }
                    // A callback still present for the key after this cleanup leads to
                    // Assert.fail.
                    if (registry.callbacks.get(key) != null) {
                        Assert.fail();
                    }
                    return;
                }
                // Reached only when request is null. The error is reported through
                // Intrinsics.error and no registry cleanup happens.
                Intrinsics.error("Launcher has not been initialized");
                return;
            case 1:
                ((Host) target).controller.release();
                return;
            case 2:
                Dialog dialog = (Dialog) target;
                dialog.dismiss();
                dialog.owner.release();
                return;
            case 3:
                // The composition is disposed and the lifecycle-owner tag cleared before the view
                // is removed from the window manager; removeViewImmediate detaches it
                // synchronously.
                ComposeView composeView = (ComposeView) target;
                composeView.disposeComposition();
                composeView.setTag(R.id.view_tree_lifecycle_owner, null);
                composeView.windowManager.removeViewImmediate(composeView);
                return;
            case 4:
                // The handler is cancelled before the view model is cleared. The action mode, if
                // any, is finished and the field is then nulled, so a second run only clears
                // again.
                ActionModeHolder actionModeHolder = (ActionModeHolder) target;
                ViewModel viewModel = actionModeHolder.viewModel;
                Handler2 handler2 = viewModel.handler;
                if (handler2 != null) {
                    handler2.cancel();
                }
                viewModel.clear();
                ActionMode actionMode = actionModeHolder.actionMode;
                if (actionMode != null) {
                    actionMode.finish();
                }
                actionModeHolder.actionMode = null;
                return;
            case 5:
                // Closes the event currently held by the flow; a null value means there is nothing
                // to close.
                Event event = (Event) ((StateFlowHolder) target).flow.getValue();
                if (event != null) {
                    event.close();
                    return;
                }
                return;
            case 6:
                ((Job) target).cancel();
                return;
            case 7:
                ((DataHolder) target).data = null;
                return;
            case 8:
                Listener2 listener2 = (Listener2) target;
                // The tracker is marked inactive before the listener drops its reference to it.
                Tracker tracker = listener2.tracker;
                if (tracker != null) {
                    tracker.active = false;
                }
                listener2.tracker = null;
                return;
            case 9:
                ((Flag) target).enabled = true;
                return;
            default:
                // Handles every kind other than 0–9: the sheet is dismissed first and its owner
                // released afterwards, the same order as kind 2 uses for dialogs.
                BottomSheet bottomSheet = (BottomSheet) target;
                bottomSheet.dismiss();
                bottomSheet.owner.release();
                return;
        }
    }
}

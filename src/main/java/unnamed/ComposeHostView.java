/*
 * A Compose host view that draws whatever composable is currently held in its content state. On
 * attach under API 33 or newer it builds one composition callback, reuses it across attaches and
 * registers it with RecomposerHelper. On detach it unregisters that callback and drops it, so the
 * next attach builds a new one. Below API 33 no callback is created or registered. The constructor
 * stores the supplier, owner and scope that the API 34 path passes to Factory.create.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

public final class ComposeHostView extends ComposeViewBase {
    public final ValueSupplier content;
    public Object attachedComposition;
    public boolean shouldCreateComposition;
    public final boolean enabled;
    public final StateOwner owner;
    public final SnapshotState contentState;
    public final CoroutineScope coroutineScope;

    public ComposeHostView(Context context, ValueSupplier content, StateOwner owner, CoroutineScope coroutineScope) {
        super(context);
        this.enabled = true;
        this.content = content;
        this.owner = owner;
        this.coroutineScope = coroutineScope;
        // The content state starts at the default content, so renderContent always has a function
        // to invoke before anything else is set.
        this.contentState = UiHelpers.stateOf(Constants.DEFAULT_CONTENT);
    }

    @Override
    public final void renderContent(int changed, Composer composer) {
        int updated;
        composer.startRestartGroup(576708319);
        // Sets bit value 4 when the composer reports this view changed and 2 otherwise, then
        // merges in the caller's change bits; the skip test below reads only the low two bits.
        updated = (composer.changed(this) ? 4 : 2) | changed;
        // Skips only when the merged low bits equal 2 (no change recorded) and the composer allows
        // skipping; otherwise it invokes the current content.
        if ((updated & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            ((ComposableFunction) contentState.getValue()).invoke(composer, 0);
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            // A restart reruns renderContent on this view with the original change bits.
            scope.block = new ContentRunner(this, changed, (byte) 6);
        }
    }

    @Override
    public final boolean getShouldCreateCompositionOnAttachedToWindow() {
        return shouldCreateComposition;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (enabled) {
            int sdk = Build.VERSION.SDK_INT;
            if (sdk >= 33) {
                if (attachedComposition == null) {
                    // Built only while no callback is cached. API 34 and up wrap a Factory
                    // composition built from content, owner and scope; API 33 uses
                    // RecomposerHelper's callback for the content alone.
                    attachedComposition = sdk >= 34
                        ? Utils.wrap(Factory.create(content, owner, coroutineScope))
                        : RecomposerHelper.createCallback(content);
                }
                RecomposerHelper.register(this, attachedComposition);
            }
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (Build.VERSION.SDK_INT >= 33) {
            RecomposerHelper.unregister(this, attachedComposition);
        }
        // Cleared on every SDK level, so a later attach never reuses a callback that was already
        // unregistered.
        attachedComposition = null;
    }
}

/*
 * Builds suspend lambdas that run work from held state. launchActionMode starts a floating action
 * mode on the view's looper thread, either directly or through a posted runnable. It then suspends
 * until the result completes and tears down the scope, mode and queued runnable. The other lambdas
 * hand off to an animation helper, run a repository operation, or run an event's action while it
 * is exposed in current.
 */
package unnamed

import android.os.Looper
import android.view.ActionMode
import androidx.compose.material3.internal.a

fun launchAnimation(
    holder: AnimatedStateHolder,
    listener: Listener
): suspend () -> Unit = {
    a.c(StateSnapshot(holder, 0), StateChangeHandler(listener, holder, null, 2))
}

fun launchActionMode(
    holder: ActionModeHolder,
    events: EventStore
): suspend () -> Unit = action@{
    val scope = holder.scope
    val view = holder.view
    val result = ActionModeResult()
    var config = ActionModeConfig(result, ToolbarAction(holder, events, 0), ToolbarAction(holder, events, 1), view)
    val formatter = holder.formatter
    // An optional formatter may replace the config; if it returns null, the original config with
    // its two toolbar actions is kept.
    if (formatter != null) {
        val formatted = formatter(config)
        if (formatted != null) {
            config = formatted
        }
    }
    if (Looper.myLooper() !== view.handler?.looper) {
        // Not on the view's thread: start the action mode from a posted runnable
        // A fresh pending runnable is stored on each launch, so the finally block can remove
        // exactly what was posted.
        val pending = StartActionModeRunnable(holder, config, result, 0)
        holder.pending = pending
        view.post(pending)
    } else {
        // If startActionMode returns null, the lambda returns before awaiting, so the finally
        // cleanup never runs for this launch.
        val mode = view.startActionMode(FloatingActionModeCallback(config), ActionMode.TYPE_FLOATING)
            ?: return@action
        holder.actionMode = mode
    }
    try {
        result.completion.await()
    } finally {
        scope.cancel()
        holder.actionMode?.finish()
        holder.pending?.let { view.removeCallbacks(it) }
        holder.actionMode = null
    }
}

fun launchRefresh(
    viewModel: RiderViewModel,
    spec: MutationSpec
): suspend () -> Any? = {
    viewModel.repository.operation(spec)
}

fun launchStateUpdate(
    holder: StateFlowHolder,
    event: Event
): suspend () -> Unit = {
    val current = holder.current
    try {
        // The event is visible in current only while its action runs; finally resets it to null
        // even if action throws.
        current.value = event
        event.action()
    } finally {
        current.value = null
    }
}

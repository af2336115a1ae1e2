/*
 * Handles a press at a point: launches the start effect, waits in awaitReady, then launches the
 * end effect with the closed flag.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun scaleAndRun(
    scope: CoroutineScope,
    target: PressTarget,
    slot: PressSlot
): suspend MutexDensity.(PackedPoint) -> Unit = { point ->
    scope.launch(block = PressStartEffect(target, point.packedValue, slot, null, 1))
    val released = awaitReady()
    scope.launch(block = PressEndEffect(target, released, slot, null))
}

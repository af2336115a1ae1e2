/*
 * Reads every pointer event in the Initial pass forever, passing the negation of checkPointerEvent
 * to onChange each time.
 */
package unnamed

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

fun collect(
    onChange: (Boolean) -> Unit
): suspend AwaitPointerEventScope.() -> Unit = {
    while (true) {
        val event = awaitPointerEvent(PointerEventPass.Initial)
        onChange(!checkPointerEvent(event))
    }
}

/*
 * Returns a coroutine body that animates the animatable to scale 1.0 when pressed and to 0.8
 * otherwise, using the given spec.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope

fun animateScale(
    animatable: Animatable<Float, AnimationVector1D>,
    pressed: Boolean,
    animationSpec: AnimationSpec<Float>
): suspend CoroutineScope.() -> Unit = {
    animatable.animateTo(if (pressed) 1.0f else 0.8f, animationSpec)
}

/*
 * Moves the held Animatable to a fixed target value inside a suspend call, using snapTo so the
 * value jumps there at once instead of animating.
 */
package ui.screen.room

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope

internal class FloatAnimationCoroutine(
    private val animatable: Animatable<Float, AnimationVector1D>,
    private val targetValue: Float
) {
    suspend fun invoke(scope: CoroutineScope) {
        animatable.snapTo(targetValue)
    }
}

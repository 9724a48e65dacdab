package ui.screen.room

import animation.AnimatedValue
import core.LaunchScope

internal class FloatAnimationCoroutine(
    private val animatable: AnimatedValue<Float>,
    private val targetValue: Float
) {
    suspend fun invoke(scope: LaunchScope) {
        // Jumps straight to the target value, with no animated transition.
        animatable.snapTo(targetValue)
    }
}

package ui.screen.medal

import androidx.compose.runtime.Composable

/**
 * Composable singletons for the medal previews.
 */
object MedalPreviewLambdas {

    /**
     * Held as vals, so each lambda is built once with the object rather than on every read.
     */
    val medalArcSliderLambda: @Composable () -> Unit = { MedalArcSliderPreviewLambda() }

    val medalPreviewLambda: @Composable () -> Unit = { MedalPreviewScreenLambda() }

}

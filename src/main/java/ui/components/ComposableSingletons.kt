package ui.components

import androidx.compose.runtime.Composable

object ComposableSingletons {
    /**
     * Created once and reused, so every use gets the same lambda instance.
     */
    val content = @Composable {
        ImagePickerBottomSheet(
            pickMedia = { },
            onInputIgnored = { },
            showCounter = true
        )
    }
}

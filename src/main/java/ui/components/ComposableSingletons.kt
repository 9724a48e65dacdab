/*
 * Holds a single reusable composable lambda that shows ImagePickerBottomSheet with showCamera set
 * to true and empty dismiss and selection callbacks.
 */
package ui.components

import androidx.compose.runtime.Composable

object ComposableSingletons {
    val content = @Composable {
        ImagePickerBottomSheet(
            onDismiss = { },
            onImageSelected = { },
            showCamera = true
        )
    }
}

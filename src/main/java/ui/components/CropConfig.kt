/*
 * Holds a crop aspect ratio as X and Y integers, fixed by default.
 */
package ui.components

data class CropConfig(
    val aspectRatioX: Int,
    val aspectRatioY: Int,
    val fixAspectRatio: Boolean = true
)

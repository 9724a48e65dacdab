/*
 * Holds the editing state for a mic image.
 */
package com.dratera.biubiuclubchat.viewmodel.room

data class RoomMicGifUiState(
    val micGif: String = "",
    val localUri: String = "",
    val micGifSwitch: Boolean = true,
    val isSaving: Boolean = false,
    val shouldDismiss: Boolean = false
) {
    /**
     * True only when an image exists, either remote or picked locally, and micGifSwitch is false.
     */
    val isSaveEnabled: Boolean
        get() = (micGif.isNotEmpty() || localUri.isNotEmpty()) && !micGifSwitch
}

package com.dratera.biubiuclubchat.viewmodel.room

import com.dratera.biubiuclubchat.data.model.ErrorState
import com.dratera.biubiuclubchat.data.response.stream.EmojiItem

/**
 * isEmpty is true only after loading finishes with no emojis; it reports false while loading.
 */
data class RoomEmojiUiState(
    val emojis: List<EmojiItem> = emptyList(),
    val isLoading: Boolean = false,
    val isSending: Boolean = false,
    val errorState: ErrorState? = null
) {
    // True when loading has finished and nothing has been received
    val isEmpty: Boolean
        get() = !isLoading && emojis.isEmpty()
}

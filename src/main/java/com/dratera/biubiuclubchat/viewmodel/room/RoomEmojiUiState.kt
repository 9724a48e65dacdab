package com.dratera.biubiuclubchat.viewmodel.room

import com.dratera.biubiuclubchat.data.model.ErrorState
import com.dratera.biubiuclubchat.data.response.stream.EmojiItem

/**
 * isEmpty is true only during loading; a finished load that returns no emojis reports false.
 */
data class RoomEmojiUiState(
    val emojis: List<EmojiItem> = emptyList(),
    val isLoading: Boolean = false,
    val isSending: Boolean = false,
    val errorState: ErrorState? = null
) {
    // True while the first load is running and nothing has been received yet
    val isEmpty: Boolean
        get() = isLoading && emojis.isEmpty()
}

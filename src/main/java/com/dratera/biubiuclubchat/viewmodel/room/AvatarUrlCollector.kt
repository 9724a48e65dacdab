/*
 * Turns each emitted map of user id to DynamicEmojiState into URL strings and stores them as
 * main.dynamicEmojis in the view model's UI state. Nothing changes while main is null.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import com.dratera.biubiuclubchat.manager.room.DynamicEmojiState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * 房间 (RoomViewModel2) 的 AvatarUrl 收集器
 */
internal class AvatarUrlCollector(private val viewModel: RoomViewModel2) : FlowCollector<Map<String, DynamicEmojiState>> {

    override suspend fun emit(urlMap: Map<String, DynamicEmojiState>) {
        applyAvatarUrls(urlMap)
    }

    suspend fun applyAvatarUrls(urlMap: Map<String, DynamicEmojiState>) {
        viewModel._uiState.update { state ->
            state.main?.let { main ->
                val resolved = mutableMapOf<String, String>()
                for ((uid, emojiState) in urlMap) {
                    // Prefers dynamicUrl. An empty one falls back to staticUrl, which may also be
                    // empty.
                    resolved[uid] = emojiState.dynamicUrl.ifEmpty { emojiState.staticUrl }
                }
                state.copy(main = main.copy(dynamicEmojis = resolved))
            } ?: state
        }
    }
}

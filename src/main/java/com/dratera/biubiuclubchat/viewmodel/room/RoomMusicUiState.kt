/*
 * Holds the room music screen state: the selected tab, a keyword for each list, upload checking,
 * the ids of tracks being loaded and a pending deletion.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import com.dratera.biubiuclubchat.data.response.stream.MusicItem

data class RoomMusicUiState(
    val selectedTabIndex: Int = 0,
    val hotKeywords: String = "",
    val myKeywords: String = "",
    val isCheckingUpload: Boolean = false,
    val loadingMusicIds: Set<String> = emptySet(),
    val deletingMusic: MusicItem? = null,
    val isDeleting: Boolean = false
)

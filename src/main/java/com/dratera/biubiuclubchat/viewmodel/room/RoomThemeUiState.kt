/*
 * Immutable state for a room background picker, with separate loading flags for loading, saving,
 * deleting and paying, plus the selected background id.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import com.dratera.biubiuclubchat.data.response.stream.CustomImgConfig
import com.dratera.biubiuclubchat.data.response.stream.RoomBackgroundItem

/**
 * deleteCandidate defaults to null and backgrounds to an empty list, so a fresh state shows no
 * backgrounds.
 */
data class RoomThemeUiState(
    val isLoading: Boolean = false,
    val isSaveLoading: Boolean = false,
    val isDeleteLoading: Boolean = false,
    val isPayLoading: Boolean = false,
    val backgrounds: List<RoomBackgroundItem> = emptyList(),
    val customImgConfig: CustomImgConfig = CustomImgConfig(),
    val selectedId: String = "",
    val deleteCandidate: RoomBackgroundItem? = null
)

/*
 * UI state for a user's gift wall. Profile and collection stats stay null until their requests
 * succeed.
 */
package com.dratera.biubiuclubchat.viewmodel.gift

import com.dratera.biubiuclubchat.data.response.user.CollectionStatsResponse
import com.dratera.biubiuclubchat.data.response.user.UserInfoResponse

data class GiftWallUiState(
    val userInfo: UserInfoResponse? = null,
    val collectionStats: CollectionStatsResponse? = null,
    val isLoading: Boolean = false,
    val isMe: Boolean = false
)

package com.dratera.biubiuclubchat.domain.model

import androidx.compose.runtime.Immutable

/**
 * Seat occupant user info
 */
@Immutable
data class SeatUser(
    val userId: String = "",
    val imUserId: String = "",
    val userCode: String = "",
    val nickname: String = "",
    val avatarUrl: String = "",
    val avatarFrame: AvatarFrame = AvatarFrame(),
    val micImage: String = "",
    val exp: Long = 0,
    val micGif: String = "",
    val micGifEnabled: Boolean = false,
    val isMaster: Boolean = false,
    val isAdmin: Boolean = false,
    val isHost: Boolean = false,
    val isFollowed: Boolean = false
)

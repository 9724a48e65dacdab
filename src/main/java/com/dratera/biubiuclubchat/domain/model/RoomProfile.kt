/*
 * Holds one chat room's profile and settings as a single value; every field has a default, so a
 * profile can be built from partial data.
 */
package com.dratera.biubiuclubchat.domain.model

import androidx.compose.runtime.Immutable

/**
 * Marks instances as unchanging so Compose can skip recomposing on an equal profile, although the
 * tags List is not otherwise treated as stable.
 */
@Immutable
data class RoomProfile(
    val roomId: String = "",
    val roomCode: String = "",
    val roomName: String = "",
    val roomCover: String = "",
    val roomUserId: String = "",
    val roomUserCode: String = "",
    val avatarUrl: String = "",
    val nickname: String = "",
    val rank: String = "",
    val hot: String = "",
    val userCount: Int = 0,
    val isFollowMaster: Boolean = false,
    val isPassRoom: Boolean = false,
    val roomIntro: String = "",
    val backgroundUrl: String = "",
    val backgroundId: String = "",
    val tags: List<RoomTag> = emptyList(),
    val isAllBanSpeak: Boolean = false,
    val hasSuperAdmin: Int = 0,
    val gender: Int = 0,
    val roomWelcome: String = "",
    val recommendTop: Boolean = false
)

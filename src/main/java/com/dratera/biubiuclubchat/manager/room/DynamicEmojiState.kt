/*
 * Holds one user's animated emoji for display: the animated and static image URLs, a duration, a
 * public flag and the sender's event user info.
 */
package com.dratera.biubiuclubchat.manager.room

import com.dratera.biubiuclubchat.data.model.RoomEvent

data class DynamicEmojiState(
    val userId: String,
    val dynamicUrl: String,
    val staticUrl: String,
    val duration: Int,
    val isPublic: Int,
    val userInfo: RoomEvent.EventUserInfo
)

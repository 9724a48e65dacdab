/*
 * Defines the closed set of chat permission states for a room, with one singleton object for each
 * state.
 */
package com.dratera.biubiuclubchat.ui.components.room

sealed class ChatPermission {
    // 可以发言
    data object Normal : ChatPermission()

    // 被禁言
    data object Muted : ChatPermission()

    // 聊天已禁用
    data object Disabled : ChatPermission()

    // 只能看
    data object Viewer : ChatPermission()
}

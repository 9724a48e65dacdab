package com.dratera.biubiuclubchat.data.model.im

/**
 * 消息发送者信息。
 */
data class IMUserInfo(
    val userId: String,
    val nickname: String,
    val avatar: String,
    val isSelf: Boolean,
)

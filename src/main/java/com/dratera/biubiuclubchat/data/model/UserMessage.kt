package com.dratera.biubiuclubchat.data.model

/**
 * 用户消息
 */
data class UserMessage(
    val id: Long,
    val message: String,
)

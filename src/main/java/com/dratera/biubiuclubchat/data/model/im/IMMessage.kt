/*
 * Holds one IM message; only conversationId and sdkMsgId are optional, defaulting to null when not
 * passed.
 */
package com.dratera.biubiuclubchat.data.model.im

data class IMMessage(
    val msgId: String,
    val sender: IMUserInfo,
    val timestamp: Long,
    val status: Int,
    val isPeerRead: Boolean,
    val content: IMMessageContent,
    val conversationId: String? = null,
    val sdkMsgId: String? = null
)

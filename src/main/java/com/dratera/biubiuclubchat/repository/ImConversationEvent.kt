/*
 * Sealed set of conversation events: each case carries an affected V2TIMConversation list, the new
 * total unread count, or nothing.
 */
package com.dratera.biubiuclubchat.repository

import com.tencent.imsdk.v2.V2TIMConversation

/**
 * IM 会话变化事件
 */
sealed class ImConversationEvent {
    /** 会话列表变化 */
    data class ConversationChanged(val conversations: List<V2TIMConversation>) : ImConversationEvent()

    /** 新会话 */
    data class NewConversation(val conversations: List<V2TIMConversation>) : ImConversationEvent()

    object Cleared : ImConversationEvent()

    object Refreshed : ImConversationEvent()

    /** 总未读数量变化 */
    data class TotalUnreadCountChanged(val totalUnreadCount: Long) : ImConversationEvent()

    /**
     * Carries no data, but a when over this sealed class must still handle it.
     */
    object Idle : ImConversationEvent()
}

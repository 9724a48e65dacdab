/*
 * Maps IM conversation user IDs to special display data. Fixed robot IDs and the customer-service
 * prefix get built-in icons, names or a system flag, and any other conversation falls back to its
 * own avatar URL or to a null name.
 */
package com.dratera.biubiuclubchat.utils

import com.dratera.biubiuclubchat.R
import com.tencent.imsdk.v2.V2TIMConversation

/**
 * 会话相关工具类
 */
object ConversationUtils {

    /**
     * 获取会话头像，优先返回系统会话内置图标，无内置图标时回退到会话头像。
     * - 点赞会话(RBT#004)       → icon_conversation_like
     * - @通知会话(RBT#002)      → icon_conversation_at
     * - 官方消息(RBT#005)       → icon_conversation_official_message
     * - 系统会话(RBT#001/003)    → icon_conversation_system
     * - 客服会话(@CSR#)         → icon_conversation_customer_service
     * - 其他                    → conversation.faceUrl
     */
    fun getConversationAvatar(conversation: V2TIMConversation): Any? = when(conversation.userID) {
        "@RBT#004" -> R.mipmap.icon_conversation_like
        "@RBT#002" -> R.mipmap.icon_conversation_at
        "@RBT#005" -> R.mipmap.icon_conversation_official_message
        else -> when {
            // A null userID fails both this check and the list check below, so it gets faceUrl.
            conversation.userID?.startsWith("@CSR#") == true -> R.mipmap.icon_conversation_customer_service
            conversation.userID in listOf("@RBT#001", "@RBT#003") -> R.mipmap.icon_conversation_system
            else -> conversation.faceUrl
        }
    }

    /**
     * 获取会话名称资源ID，用于区分特殊机器人会话的显示名称
     * @param userId 会话用户ID
     * @return 对应的名称资源ID，非特殊会话返回 null
     */
    fun getConversationNameResId(userId: String?): Int? = when(userId) {
        "@RBT#005" -> R.string.nav_message_official
        "@RBT#001" -> R.string.nav_message_system
        else -> null
    }

    /**
     * 判断是否是系统会话
     * @param userId 会话用户ID
     * @return true表示是系统会话，false表示不是
     */
    fun isSystemConversation(userId: String?): Boolean = when(userId) {
        // A null ID is not a system conversation, and the smart cast lets the else branch call
        // startsWith without a null check. All five robot IDs and any @CSR# ID count as system
        // here, which is more IDs than get the system icon above.
        null -> false
        "@RBT#001" -> true
        "@RBT#002" -> true
        "@RBT#003" -> true
        "@RBT#004" -> true
        "@RBT#005" -> true
        else -> if(userId.startsWith("@CSR#")){
            // 客服会话
            true
        }else{
            false
        }
    }
}

package com.dratera.biubiuclubchat.data.enum_

/**
 * 消息类型枚举
 *
 * @param value 消息类型值
 */
enum class MessageType(val value: String) {
    /** 系统消息 */
    SYSTEM("system"),
    
    /** 官方消息 */
    OFFICIAL("official");

    /**
     * Matching is exact and case-sensitive, and unknown strings give null.
     */
    companion object {
        /** 根据 value 获取对应的枚举 */
        fun fromValue(value: String): MessageType? = entries.find { it.value == value }
    }
}

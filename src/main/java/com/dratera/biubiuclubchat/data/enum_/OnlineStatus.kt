/*
 * Maps integer codes to online, offline and not-logged-in states.
 */
package com.dratera.biubiuclubchat.data.enum_

/**
 * 在线状态
 */
enum class OnlineStatus(val value: Int) {
    /** 在线 */
    ONLINE(0),
    /** 离线 */
    OFFLINE(1),
    /** 未登录 */
    NOT_LOGGED_IN(2);
    
    companion object {
        /**
         * Any unknown code, such as 7, falls back to OFFLINE rather than null.
         */
        fun fromValue(value: Int): OnlineStatus {
            return entries.find { it.value == value } ?: OFFLINE
        }
    }
}

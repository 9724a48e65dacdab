package com.dratera.biubiuclubchat.data.enum_

/**
 * 场景渠道
 */
enum class SceneChannel(val value: String) {
    /**
     * 房间
     */
    ROOM("room");
}

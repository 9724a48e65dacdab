package com.dratera.biubiuclubchat.viewmodel.room

/**
 * 主聊天房 (RoomViewModel2) 的 UI 状态合并器
 */
internal object UiStateCombiner {

    /** 将一个 Map 与两个 Set 合并为 Triple */
    suspend inline fun createCombined(
        chatRoomMessages: Map<String, String?>,
        amap: Set<String>,
        bmap: Set<String>
    ): Triple<Map<String, String?>, Set<String>, Set<String>> {
        // Returns the three values in argument order, unchanged, so they travel as one combine
        // result.
        return Triple(chatRoomMessages, amap, bmap)
    }
}

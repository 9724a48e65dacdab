package com.dratera.biubiuclubchat.data.enum_

/**
 * 背包物品类型枚举
 */
enum class BagItemType(val value: Int) {
    GIFT(2),                // 背包礼物
    AVATAR_FRAME(4),        // 背包头像框
    BUBBLE_FRAME(5),        // 背包聊天气泡
    ENTRANCE_BANNER(6),     // 背包入场舞
    MIC_APERTURE(7),        // 背包麦位光圈
    LUCKY_NUMBER(8),        // 背包靓号
    ENTRY_VEHICLE(10),      // 入场载具
    HOME_DRESS(11),         // 家园装扮
    ENTER_ROOM(12),         // 进房欢迎
    LUCKY_BAG(20),          // 福袋
    SYSTEM_ITEMS(102),      // 系统道具
    PROPS(103),             // 道具
    PACKAGES(300);          // 礼包

    companion object {
        /**
         * Codes have gaps, such as 1, 3 and 9. Any code not listed gives null.
         */
        fun fromValue(value: Int): BagItemType? = entries.find { it.value == value }
    }
}

package com.dratera.biubiuclubchat.data.enum_

/**
 * 联系人列表类型枚举
 */
enum class ContactType(val value: Int) {
    /**
     * Codes start at 1, and there is no fromValue to parse them.
     */
    FRIENDS(1),      // 好友
    FOLLOWING(2),    // 关注
    FANS(3),         // 粉丝
    VISITORS(4),     // 访客
}

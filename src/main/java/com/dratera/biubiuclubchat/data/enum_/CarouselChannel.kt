package com.dratera.biubiuclubchat.data.enum_

/** 轮播展示渠道 */
enum class CarouselChannel(val value: String) {
    /**
     * Parse by value, not name; the two differ in case.
     */
    GENERAL("general"),    // 常规
    CHAT("chat"),          // 聊天
    HOME_FLOAT("home_float"), // 主页浮层
    GAME("game"),          // 游戏
}

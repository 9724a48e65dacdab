package com.dratera.biubiuclubchat.data.enum_

/**
 * 排行榜时间模式
 * 用于区分实时排行榜和历史排行榜
 */
enum class RankTimeMode(val value: String) {
    /** 即时 */
    CURRENT("c"),
    
    /** 往期 */
    LAST("last")
}

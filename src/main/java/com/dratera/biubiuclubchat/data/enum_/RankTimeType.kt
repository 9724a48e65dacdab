/*
 * Codes ranking periods as integers that run 1, 2, 3, then 5 for TOTAL.
 */
package com.dratera.biubiuclubchat.data.enum_

/** 排行榜时间类型 */
enum class RankTimeType(val value: Int) {
    DAILY(1),
    WEEKLY(2),
    MONTHLY(3),
    TOTAL(5),
}

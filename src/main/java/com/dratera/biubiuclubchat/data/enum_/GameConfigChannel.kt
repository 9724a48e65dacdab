/*
 * Maps integer game-config channel codes to constants; fromValue returns null for any code other
 * than 1 or 2.
 */
package com.dratera.biubiuclubchat.data.enum_

/**
 * 游戏配置渠道枚举
 */
enum class GameConfigChannel(val value: Int) {
    /** VIVA */
    VIVA(1),
    /** BAISHUN */
    BAISHUN(2),
    ;

    companion object {
        fun fromValue(value: Int): GameConfigChannel? = entries.find { it.value == value }
    }
}

/*
 * Pairs IM broadcast kinds with string action codes. UNKNOWN has an empty action, and only
 * RED_PACKET_RAIN uses a five-digit code.
 */
package com.dratera.biubiuclubchat.data.enums

enum class IMBroadcastType(val action: String) {
    OPEN_BOX("5033"),
    GAME("5034"),
    GIVE_GIFT("5035"),
    USE_SPEAKER("5036"),
    USER_ENTER_ROOM("5037"),
    LUCKY_GIFT_REWARD_BANNER("5041"),
    WORLD_RED_PACKET_BANNER("5046"),
    RED_PACKET_RAIN_BANNER("5047"),
    COMMON_BANNER("5048"),
    RED_PACKET_RAIN("60001"),
    PUBLIC_CP("5052"),
    UNKNOWN("")
}

package com.dratera.biubiuclubchat.manager

/**
 * 应用层的“房间角色”抽象，与 TRTC 的 Role 解耦。
 *
 * | role     | 含义                                    | TRTC role         | TRTC enterStatus |
 * |----------|-----------------------------------------|-------------------|------------------|
 * | NOT_IN_ROOM | 未进入房间                            | -                 | -                |
 * | VIEWER   | 听众 / 观众                             | AUDIENCE(21)      | -                |
 * | STREAMER | 发言者 / 主播                           | ANCHOR(20)        | -                |
 * | HOST     | 房主                                    | ANCHOR(20)        | 0                |
 */
enum class RoomRole {
    /** 未进入房间 */
    NOT_IN_ROOM,

    /** 听众 / 观众 */
    VIEWER,

    /**
     * 主播。
     */
    STREAMER,

    /**
     * 房主。
     */
    HOST;

    /** 已进房（任何角色） */
    val isInRoom: Boolean get() = this != NOT_IN_ROOM

    /** 是否处于主播身份（含房主和主播） */
    val isStreamerRole: Boolean get() = this == STREAMER || this == HOST

    /** 是否观众 / 听众 */
    val isViewerRole: Boolean get() = this == VIEWER

    /** 房主身份 */
    val isHost: Boolean get() = this == HOST

    /** 把应用角色映射到 TRTC Role（20 = ANCHOR，21 = AUDIENCE） */
    fun toTRTCRole(): Int? = when (this) {
        // HOST and STREAMER both map to 20, so converting back yields HOST only when enterStatus 0
        // is passed along.
        HOST -> 20
        STREAMER -> 20
        VIEWER -> 21
        // fromTRTCRole(null) returns NOT_IN_ROOM, so this value round-trips.
        NOT_IN_ROOM -> null
    }

    companion object {
        /**
         * 由 TRTC Role 反推应用角色：
         *   - enterStatus=0 + ANCHOR → HOST
         *   - roleNew=ANCHOR         → STREAMER
         *   - roleNew=AUDIENCE       → VIEWER
         *   - 其他                   → NOT_IN_ROOM
         */
        fun fromTRTCRole(roleNew: Int?, enterStatus: Int? = null): RoomRole = when (roleNew) {
            // Any enterStatus other than 0, including the default null, makes an anchor STREAMER.
            20 ->
                if (enterStatus == 0) HOST else STREAMER
            // 21 is the only viewer code; every unknown code falls through to NOT_IN_ROOM.
            21 -> VIEWER
            else -> NOT_IN_ROOM
        }
    }
}

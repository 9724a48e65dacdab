package com.dratera.biubiuclubchat.data.enum_

/**
 * 举报目标类型
 * 
 * 举报目标类型: 1=用户 2=直播间 3=动态 4=公会 5=工会动态 6=视频动态 7=IM群
 * 
 */
enum class ReportTargetType(val value: Int) {
    USER(1),
    ROOM(2),
    MOMENT(3),
    CLUB(4),
    CLUB_POST(5),
    SHORT_VIDEO(6),
    IM_GROUP(7);

    companion object {
        /**
         * Returns null for codes outside 1..7; callers choose their own fallback.
         */
        fun fromValue(value: Int): ReportTargetType? {
            return entries.find { it.value == value }
        }
    }
}

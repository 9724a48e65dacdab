package com.dratera.biubiuclubchat.data.enum_

import androidx.annotation.StringRes
import com.dratera.biubiuclubchat.R

/**
 * 房间操作类型
 * 
 * 房间操作类型: 1=拉黑 2=解黑 3=设置管理员 4=移除管理员 5=禁言(10分钟) 6=解除禁言 7=踢人并拉黑 8=平台警告 9=封直播间 10=封账号
 * 
 */
enum class RoomActionType(
    val value: Int,
    @StringRes val labelRes: Int
) {
    /** 拉黑 */
    BLOCK(1, R.string.room_action_type_block),
    /** 解黑 */
    UNBLOCK(2, R.string.room_action_type_unblock),
    /** 设置管理员 */
    SET_ADMIN(3, R.string.room_action_type_set_admin),
    /** 移除管理员 */
    REMOVE_ADMIN(4, R.string.room_action_type_remove_admin),
    /** 禁言(10分钟) */
    MUTE(5, R.string.room_action_type_mute),
    /** 解除禁言 */
    UNMUTE(6, R.string.room_action_type_unmute),
    /** 踢人并拉黑 */
    KICK_AND_BLOCK(7, R.string.room_action_type_kick_and_block),
    /** 平台警告 */
    PLATFORM_WARNING(8, R.string.room_action_type_platform_warning),
    /** 封直播间 */
    BAN_LIVE(9, R.string.room_action_type_ban_live),
    /** 封账号 */
    BAN_ACCOUNT(10, R.string.room_action_type_ban_account);

    companion object {
        /**
         * Looks up by code, not ordinal: BLOCK is 1 while its ordinal is 0.
         */
        fun fromValue(value: Int): RoomActionType? {
            // Codes outside 1..10 give null, leaving the caller to decide which label to show.
            return entries.find { it.value == value }
        }
    }
}

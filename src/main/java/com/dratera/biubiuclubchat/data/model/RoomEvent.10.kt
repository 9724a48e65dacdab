package com.dratera.biubiuclubchat.data.model

import Oa.c_2
import com.dratera.biubiuclubchat.data.response.stream.PkTeam

/**
 * Only PkMatchCancel and PkMatchComplete extend RoomEvent, so an exhaustive when covers just those
 * two. The two info classes are nested but are not events. Every field has a default, so Kotlin
 * also generates a no-argument constructor. A missing value becomes 0 or "", except that isPk
 * becomes 1 and teams stays null, so readers must handle null.
 */
sealed class RoomEvent {

    // ═══════════════════════════════════════════
    // PK Events
    // ═══════════════════════════════════════════

    /**
     * PK邀请房间信息
     */
    data class PkInviteRoomInfo(
        @c_2("id") val id: Int = 0,
        @c_2("numid") val numid: String = "",
        @c_2("room_name") val roomName: String = "",
        @c_2("uid") val uid: Long = 0,
    )

    /**
     * PK邀请用户信息 (snake_case fields)
     */
    data class PkInviteUserInfo(
        @c_2("id") val id: Long = 0,
        @c_2("user_code") val userCode: String = "",
        @c_2("nickname") val nickname: String = "",
        @c_2("headimgurl") val headimgurl: String = "",
        @c_2("sex") val sex: Int = 0,
    )

    /**
     * PK匹配取消
     */
    data class PkMatchCancel(
        @c_2("invite_id") val inviteId: String = "",
        @c_2("match_type") val matchType: Int = 0,
        @c_2("reason") val reason: Int = 0,
        @c_2("pending_count") val pendingCount: Int = 0,
        @c_2("confirmed_count") val confirmedCount: Int = 0,
        @c_2("expected_rooms") val expectedRooms: Int = 0,
        @c_2("recieve_user_id") val recieveUserId: String = "",
        @c_2("recieve_im_user_id") val recieveImUserId: String = "",
    ) : RoomEvent()

    /**
     * PK完成
     */
    data class PkMatchComplete(
        @c_2("is_pk") val isPk: Int = 1,
        @c_2("initiator_room_id") val initiatorRoomId: Int = 0,
        @c_2("invite_id") val inviteId: String = "",
        @c_2("mode") val mode: String = "",
        @c_2("match_type") val matchType: Int = 0,
        @c_2("room_attr") val roomAttr: String = "",
        @c_2("confirmed_count") val confirmedCount: Int = 0,
        @c_2("expected_count") val expectedCount: Int = 0,
        @c_2("teams") val teams: List<PkTeam>? = null,
        @c_2("recieve_user_id") val recieveUserId: String = "",
        @c_2("recieve_im_user_id") val recieveImUserId: String = "",
    ) : RoomEvent()

}

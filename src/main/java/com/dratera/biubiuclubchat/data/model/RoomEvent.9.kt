package com.dratera.biubiuclubchat.data.model

import Oa.c_2

/**
 * Every field in each subclass has a default, so any subclass can be built with no arguments.
 */
sealed class RoomEvent {

    /** PK 补位等待（多主播PK中，补位过渡期） */
    data class PkFillWaiting(
        @c_2("status")
        val status: String = "",
        @c_2("recieve_user_id")
        val recieveUserId: String = "",
        @c_2("recieve_im_user_id")
        val recieveImUserId: String = ""
    ) : RoomEvent()

    /**
     * PK 邀请（发起方广播给被邀方）。
     */
    data class PkInvite(
        @c_2("invite_id")
        val inviteId: String = "",
        @c_2("is_pk")
        val isPk: Int = 1,
        @c_2("from_anchor_id")
        val fromAnchorId: Long = 0,
        @c_2("from_user_info")
        val fromUserInfo: PkInviteUserInfo? = null,
        @c_2("from_room_info")
        val fromRoomInfo: PkInviteRoomInfo? = null,
        @c_2("operation_source")
        val operationSource: Int = 0,
        @c_2("category_id")
        val categoryId: Int = 0,
        @c_2("pk_template")
        val pkTemplate: Int = 0,
        @c_2("pk_attr")
        val pkAttr: String = "",
        @c_2("pk_tag")
        val pkTag: String = "",
        @c_2("recieve_user_id")
        val recieveUserId: String = "",
        @c_2("recieve_im_user_id")
        val recieveImUserId: String = ""
    ) : RoomEvent()

    /**
     * PK 拒绝通知（被邀方拒绝/超时/取消）。
     */
    data class PkInviteRefused(
        @c_2("invite_id")
        val inviteId: String = "",
        @c_2("user_info")
        val userInfo: PkInviteUserInfo? = null,
        @c_2("reason")
        val reason: String? = null,
        @c_2("round_id")
        val roundId: String = "",
        @c_2("pending_count")
        val pendingCount: Int = 0,
        @c_2("confirmed_count")
        val confirmedCount: Int = 0,
        @c_2("expected_rooms")
        val expectedRooms: Int = 0,
        @c_2("recieve_user_id")
        val recieveUserId: String = "",
        @c_2("recieve_im_user_id")
        val recieveImUserId: String = ""
    ) : RoomEvent() {
        // True only when reason is exactly "full" or "cancelled", case-sensitive. Timeout, a null
        // reason or any other text gives false.
        val isServerRevoked: Boolean
            get() = reason == REASON_FULL || reason == REASON_CANCELLED

        companion object {
            /**
             * These strings are compared for exact equality with reason. Timeout is listed here
             * but is never counted as a server revoke.
             */
            const val REASON_TIMEOUT = "timeout"
            const val REASON_FULL = "full"
            const val REASON_CANCELLED = "cancelled"
        }
    }

}

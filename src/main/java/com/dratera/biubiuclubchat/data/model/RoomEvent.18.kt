package com.dratera.biubiuclubchat.data.model

import com.google.gson.annotations.SerializedName

/**
 * 房间事件类型封装
 */
sealed class RoomEvent {
    /**
     * 主播正在跳转直播间
     * {"action":"live_jump","data":{"room_id":"xxxxx"},"msg_id":"553"}
     * room_id -> livingRoomId
     */
    data class LiveJump(
        @SerializedName("room_id")
        val livingRoomId: String = ""
    ) : RoomEvent()


    /**
     * Every field has a default, so Kotlin generates a no-arg constructor and absent keys keep
     * these defaults. toUserIds is one string, not a list.
     */
    data class SendGift(
        @SerializedName("send_uuid")
        val sendUuid: String = "",
        @SerializedName("gift_info")
        val giftInfo: SendGiftInfo = SendGiftInfo(),
        @SerializedName("to_user_ids")
        val toUserIds: String = "",
        @SerializedName("from_user_info")
        val fromUserInfo: EventUserInfo = EventUserInfo(),
        @SerializedName("lucky_prizes")
        val luckyPrizes: List<LuckyPrize> = emptyList(),
    ) : RoomEvent()

    /**
     * This is the nested "gift_info" payload, not a RoomEvent. The "is_sl" key maps to isLucky.
     */
    data class SendGiftInfo(
        @SerializedName("dynamic_img")
        val dynamicImg: String = "",
        @SerializedName("static_img")
        val staticImg: String = "",

        @SerializedName("send_total")
        val sendTotal: Int = 0,

        @SerializedName("is_sl")
        val isLucky: Boolean = false,

        @SerializedName("location")
        val location: Int = 0
    )

    /**
     * The "recieve" spelling must match the JSON keys exactly; correcting it would stop these
     * fields from being read. jumpData stays null when the key is absent.
     */
    data class TaskFinishAward(
        val msg: String = "",
        @SerializedName("task_name")
        val taskName: String = "",
        @SerializedName("jump_data")
        val jumpData: JumpModel? = null,
        @SerializedName("recieve_user_id")
        val recieveUserId: String = "",
        @SerializedName("recieve_im_user_id")
        val recieveImUserId: String = ""
    ) : RoomEvent()

    /**
     * 自己回到前台/退出房间
     * {"action":"user_mode","data":{"mode":"foreground","im_user_id":"xxxxx"},"msg_id":"31"}
     * {"action":"user_mode","data":{"mode":"background","im_user_id":"xxxxx"},"msg_id":"31"}
     */
    data class UserMode(
        val mode: String = "",
        @SerializedName("im_user_id")
        val imUserId: String = ""
    ) : RoomEvent()

    /**
     * 主播结束了直播/拉流
     * {"action":"live_state","data":{"state":"off|on","im_user_id":"xxxxx"},"msg_id":"553"}
     */
    data class LiveState(
        @SerializedName("imUserId")
        val livingRoomId: String = "",
        @SerializedName("state")
        private val _state: String = "on",
        @SerializedName("user_info")
        val senderInfo: SenderInfo? = null,
    ) : RoomEvent() {
        // The state defaults to "on", so a payload without a "state" key reads as alive. Any value
        // other than "on" or "off" makes both isAlive and isOff false.
        val isAlive: Boolean
            get() = _state == "on"

        // This is true only for the exact string "off", so it is not the same as !isAlive.
        val isOff: Boolean
            get() = _state == "off"
    }

    /**
     * 访客未通信后被断开，跳到登陆页
     * {"action":"user_offline","data":{"mode":"background","im_user_id":"xxxxx"},"msg_id":"31"}
     */
    data class UserOffline(
        val mode: String = "",
        @SerializedName("im_user_id")
        val imUserId: String = ""
    ) : RoomEvent()


    /**
     * TimeoutInviteUpMic uses this for both sides. No field has a default, so no no-arg
     * constructor exists.
     */
    data class SimpleUserInfo(
        @SerializedName("user_id")
        val userId: String,
        @SerializedName("im_user_id")
        val imUserId: String,
        @SerializedName("headimgurl")
        val avatarUrl: String,
        @SerializedName("nickname")
        val nickname: String
    )

    /**
     * 邀请上麦超时
     */
    data class TimeoutInviteUpMic(
        @SerializedName("invitee")
        val invitee: SimpleUserInfo,
        @SerializedName("inviter")
        val inviter: SimpleUserInfo
    ) : RoomEvent()


    // 获取事件时用的发送者信息
    data class SenderInfo(
        @SerializedName("im_user_id")
        val imUserId: String,
        @SerializedName("nickname")
        val nickname: String,
        @SerializedName("headimgurl")
        val avatarUrl: String
    )


    /**
     * The sender is read from the "user" key and may be null.
     */
    data class EventUserInfo(
        @SerializedName("user")
        val senderInfo: SenderInfo? = null,
        val icon: String = ""
    )


    data class LuckyPrize(
        @SerializedName("gold")
        val gold: Int = 0,
    )
}

/**
 *  {"action":"user_offline","data":{"im_user_id":"xxxxx","type":"you_were_offline"},"msg_id":"358"}
 *  {"action":"user_offline","data":{"im_user_id":"xxxxx","type":"other_user_offline"},"msg_id":"364"}
 */
data class UserStateChange(
    /**
     * 用户im user id
     */
    @SerializedName("im_user_id")
    val imUserId: String,
    /**
     * 用户userType
     */
    @SerializedName("type")
    val type: String
) {
    companion object Companion {
        /**
         * This value is compared against type and must match the "type" string sent in the
         * payload.
         */
        const val TYPE_USER_OFFLINE = "you_were_offline"
        const val TYPE_USER_2_OFFLINE = "other_user_offline"
    }
}

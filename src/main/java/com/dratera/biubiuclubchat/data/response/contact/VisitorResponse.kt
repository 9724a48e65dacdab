package com.dratera.biubiuclubchat.data.response.contact

import com.dratera.biubiuclubchat.data.model.NowRoomModel
import com.dratera.biubiuclubchat.data.model.UserLevelConfig
import com.google.gson.annotations.SerializedName

/**
 * One page of visitors (who viewed me) or visited users (whom I viewed).
 */
data class VisitorResponse(
    @SerializedName("list")
    val list: List<Visitor> = emptyList()
)

/**
 * One visit: when it happened and who it was.
 */
data class Visitor(
    @SerializedName("created_at")
    val createdAt: String = "",
    @SerializedName("user")
    val user: VisitorUser = VisitorUser()
)

/**
 * The user of a visit, with the room they are in (isPlay) if any.
 */
data class VisitorUser(
    @SerializedName(value = "id", alternate = ["user_id"])
    val userId: String = "",
    @SerializedName("user_code")
    val userCode: String = "",
    @SerializedName("nickname")
    val nickname: String = "",
    @SerializedName("headimgurl")
    val avatarUrl: String = "",
    @SerializedName("sex")
    val gender: Int = 0,
    @SerializedName("age")
    val age: String = "",
    @SerializedName("vip_img")
    val wealthLevel: UserLevelConfig? = null,
    @SerializedName("star_img")
    val charmLevel: UserLevelConfig? = null,
    @SerializedName("is_play")
    val isPlay: Boolean = false,
    @SerializedName("now_room_info")
    val room: NowRoomModel = NowRoomModel()
)

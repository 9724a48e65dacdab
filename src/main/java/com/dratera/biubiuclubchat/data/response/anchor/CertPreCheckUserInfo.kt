/*
 * Gson fills the user's id, sex, role, sign, room, phone and VIP fields here, and each one falls
 * back to 0 or an empty string when the JSON leaves it out.
 */
package com.dratera.biubiuclubchat.data.response.anchor

import com.google.gson.annotations.SerializedName

data class CertPreCheckUserInfo(
    @SerializedName("id")
    val id: Int = 0,

    @SerializedName("sex")
    val sex: Int = 0,

    @SerializedName("role")
    val role: Int = 0,

    @SerializedName("is_sign")
    val isSign: Int = 0,

    @SerializedName("guild_room_id")
    val guildRoomId: Int = 0,

    @SerializedName("phone")
    val phone: String = "",

    @SerializedName("vip_level")
    val vipLevel: Int = 0
)

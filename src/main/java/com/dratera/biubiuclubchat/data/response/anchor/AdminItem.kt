package com.dratera.biubiuclubchat.data.response.anchor

import com.google.gson.annotations.SerializedName as c_2

import com.dratera.biubiuclubchat.data.model.RegionConfig
import com.dratera.biubiuclubchat.data.model.UserLevelConfig

/**
 * isOnline defaults to 1, not 0. With a blank id, equal copies still get different listItemKey
 * values, because the key uses instance identity.
 */
data class AdminItem(
    @c_2("id") val userId: String = "",
    @c_2("nickname") val nickname: String = "",
    @c_2("headimgurl") val avatarUrl: String = "",
    @c_2("gender") val gender: Int = 0,
    @c_2("is_online") val isOnline: Int = 1,
    @c_2("last_online_time") val lastOnlineTime: Long = 0L,
    @c_2("vip_img") val level: UserLevelConfig = UserLevelConfig(),
    @c_2("country_info") val region: RegionConfig = RegionConfig()
) {
    // Falls back to an identity-based key when the user id is blank
    val listItemKey: String
        get() = userId.ifBlank { null } ?: "admin_${System.identityHashCode(this)}"
}

/*
 * Describes one room admin entry parsed by Gson, with online status, last online time and a
 * derived key for list rendering.
 */
package com.dratera.biubiuclubchat.data.response.anchor

import com.google.gson.annotations.SerializedName

import com.dratera.biubiuclubchat.data.model.RegionConfig
import com.dratera.biubiuclubchat.data.model.UserLevelConfig

/**
 * When no "is_online" key arrives, isOnline defaults to 1. listItemKey is recomputed on each read:
 * a blank userId makes ifBlank yield null, so the elvis branch builds "admin_" plus the instance's
 * identity hash. That key stays stable for the same object but differs for a copy() or for two
 * equal items.
 */
data class AdminItem(
    @SerializedName("id") val userId: String = "",
    @SerializedName("nickname") val nickname: String = "",
    @SerializedName("headimgurl") val avatarUrl: String = "",
    @SerializedName("gender") val gender: Int = 0,
    @SerializedName("is_online") val isOnline: Int = 1,
    @SerializedName("last_online_time") val lastOnlineTime: Long = 0L,
    @SerializedName("vip_img") val level: UserLevelConfig = UserLevelConfig(),
    @SerializedName("country_info") val region: RegionConfig = RegionConfig()
) {
    // Falls back to an identity-based key when the user id is blank
    val listItemKey: String
        get() = userId.ifBlank { null } ?: "admin_${System.identityHashCode(this)}"
}

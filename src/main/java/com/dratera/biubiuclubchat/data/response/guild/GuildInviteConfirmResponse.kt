/*
 * Carries the user profile shown when confirming a guild invite; all fields have defaults, so a
 * constructor call may omit any of them.
 */
package com.dratera.biubiuclubchat.data.response.guild

import com.google.gson.annotations.SerializedName
import com.dratera.biubiuclubchat.data.model.RegionConfig

data class GuildInviteConfirmResponse(
    @SerializedName("user_id") val userId: String = "",
    @SerializedName("user_code") val userCode: String = "",
    @SerializedName("nickname") val nickname: String = "",
    @SerializedName("headimgurl") val avatarUrl: String = "",
    @SerializedName("country_code") val countryCode: String = "",
    @SerializedName("country_info") val countryInfo: RegionConfig? = null,
    @SerializedName("country_diff") val countryDiff: Int = 0
)

package com.dratera.biubiuclubchat.data.response.guild

import com.google.gson.annotations.SerializedName as c_2
import com.dratera.biubiuclubchat.data.model.RegionConfig

/**
 * Every field has a default, so the class can be built with no arguments. Only countryInfo can be
 * null.
 */
data class GuildInviteConfirmResponse(
    @c_2("user_id") val userId: String = "",
    @c_2("user_code") val userCode: String = "",
    @c_2("nickname") val nickname: String = "",
    @c_2("headimgurl") val avatarUrl: String = "",
    @c_2("country_code") val countryCode: String = "",
    @c_2("country_info") val countryInfo: RegionConfig? = null,
    @c_2("country_diff") val countryDiff: Int = 0
)

package com.dratera.biubiuclubchat.data.response.home

import com.google.gson.annotations.SerializedName as c_2

import androidx.compose.runtime.Immutable

import com.dratera.biubiuclubchat.data.model.RegionConfig

/**
 * Marked Immutable for Compose, so keep every property a val of an immutable type.
 */
@Immutable
data class RoomUserInfo(
    @c_2("id")
    val userId: String = "",
    @c_2("user_code")
    val userCode: String = "",
    @c_2("nickname")
    val nickname: String = "",
    @c_2("headimgurl")
    val avatarUrl: String = "",
    @c_2("locale_info")
    val localeInfo: RegionConfig = RegionConfig(),
    @c_2("country_info")
    val countryInfo: RegionConfig = RegionConfig()
)

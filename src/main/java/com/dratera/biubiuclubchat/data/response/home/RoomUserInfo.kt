/*
 * Maps a room user's JSON object onto Kotlin properties through Gson SerializedName keys that
 * differ from the property names, such as headimgurl to avatarUrl.
 */
package com.dratera.biubiuclubchat.data.response.home

import com.google.gson.annotations.SerializedName

import androidx.compose.runtime.Immutable

import com.dratera.biubiuclubchat.data.model.RegionConfig

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor and keys missing from
 * the JSON keep these defaults.
 */
@Immutable
data class RoomUserInfo(
    @SerializedName("id")
    val userId: String = "",
    @SerializedName("user_code")
    val userCode: String = "",
    @SerializedName("nickname")
    val nickname: String = "",
    @SerializedName("headimgurl")
    val avatarUrl: String = "",
    @SerializedName("locale_info")
    val localeInfo: RegionConfig = RegionConfig(),
    @SerializedName("country_info")
    val countryInfo: RegionConfig = RegionConfig()
)

package com.dratera.biubiuclubchat.data.request.account

import com.google.gson.annotations.SerializedName as c_2

/**
 * Only idToken, platformType, avatarUrl and inviteCode may be left out. The profile, device and
 * app fields must always be supplied.
 */
data class RegisterRequest(
    @c_2("id_token")
    val idToken: String? = null,

    @c_2("type")
    val platformType: String? = null,

    @c_2("nickname")
    val nickname: String,

    @c_2("sex")
    val gender: Int,

    @c_2("headimgurl")
    val avatarUrl: String? = null,

    @c_2("invite_code")
    val inviteCode: String? = null,

    @c_2("adid")
    val advertisingId: String,

    @c_2("system")
    val systemPlatform: String,

    @c_2("channel")
    val channel: String,

    @c_2("app_version")
    val appVersion: String,

    @c_2("brand_code")
    val phoneBrand: String,

    @c_2("phone_model")
    val phoneModel: String
)

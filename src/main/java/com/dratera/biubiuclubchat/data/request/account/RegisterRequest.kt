/*
 * Registration request body sent through Gson, where several property names differ from their
 * keys, for example gender is sent as sex, avatarUrl as headimgurl and advertisingId as adid.
 */
package com.dratera.biubiuclubchat.data.request.account

import com.google.gson.annotations.SerializedName

/**
 * Only idToken, platformType, avatarUrl and inviteCode may be null and default to null; the other
 * eight fields must always be given.
 */
data class RegisterRequest(
    @SerializedName("id_token")
    val idToken: String? = null,

    @SerializedName("type")
    val platformType: String? = null,

    @SerializedName("nickname")
    val nickname: String,

    @SerializedName("sex")
    val gender: Int,

    @SerializedName("headimgurl")
    val avatarUrl: String? = null,

    @SerializedName("invite_code")
    val inviteCode: String? = null,

    @SerializedName("adid")
    val advertisingId: String,

    @SerializedName("system")
    val systemPlatform: String,

    @SerializedName("channel")
    val channel: String,

    @SerializedName("app_version")
    val appVersion: String,

    @SerializedName("brand_code")
    val phoneBrand: String,

    @SerializedName("phone_model")
    val phoneModel: String
)

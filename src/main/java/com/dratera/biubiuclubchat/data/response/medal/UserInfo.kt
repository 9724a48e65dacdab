package com.dratera.biubiuclubchat.data.response.medal

import com.google.gson.annotations.SerializedName

/**
 *
 * 用户信息
 *
 * @property userId id
 * @property nickname 用户昵称
 * @property avatarUrl 头像地址
 * @property gender 性别
 * @property userCode acId
 * @property avatarFrame 用户头像框
 */

// 用户信息
data class UserInfo(
    @SerializedName("id")
    val userId: String = "",

    @SerializedName("nickname")
    val nickname: String = "",

    @SerializedName("headimgurl")
    val avatarUrl: String = "",

    @SerializedName("sex")
    val gender: Int = 0,

    @SerializedName("user_code")
    val userCode: String = "",

    @SerializedName("headimgurl_frame")
    val avatarFrame: String? = null // 头像框信息
)

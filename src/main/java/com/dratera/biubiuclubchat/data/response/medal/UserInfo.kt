package com.dratera.biubiuclubchat.data.response.medal

import com.google.gson.annotations.SerializedName as c_2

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
    @c_2("id")
    val userId: String = "",

    @c_2("nickname")
    val nickname: String = "",

    @c_2("headimgurl")
    val avatarUrl: String = "",

    @c_2("sex")
    val gender: Int = 0,

    @c_2("user_code")
    val userCode: String = "",

    @c_2("headimgurl_frame")
    val avatarFrame: String? = null // 头像框信息
)

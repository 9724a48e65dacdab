package com.dratera.biubiuclubchat.data.request.setting

import com.google.gson.annotations.SerializedName

/**
 * Oauth账号绑定请求
 */
data class BindOauthRequest(
    /**
     * 类型
     */
    @field:SerializedName("type")
    val type: String,
    /**
     * 登录凭证
     */
    @field:SerializedName("id_token")
    val idToken: String
)

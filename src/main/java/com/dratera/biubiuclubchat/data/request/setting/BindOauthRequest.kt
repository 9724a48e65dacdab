package com.dratera.biubiuclubchat.data.request.setting

import com.google.gson.annotations.SerializedName as c_2

/**
 * Oauth账号绑定请求
 */
data class BindOauthRequest(
    /**
     * 类型
     */
    @field:c_2("type")
    val type: String,
    /**
     * 登录凭证
     */
    @field:c_2("id_token")
    val idToken: String
)

package com.dratera.biubiuclubchat.data.model

import com.google.gson.annotations.SerializedName

/**
 * Master 用户信息
 * @property userId 用户ID
 * @property nickname 昵称
 * @property avatarUrl 头像URL
 * @property userCode 用户唯一码
 * @property regionInfo 国家配置
 * @property fancyCodeConfig 靓号配置
 */
data class MasterInfo(
    @SerializedName("id")
    val userId: String = "",
    
    @SerializedName("nickname")
    val nickname: String = "",
    
    @SerializedName("headimgurl")
    val avatarUrl: String = "",
    
    @SerializedName("user_code")
    val userCode: String = "",
    
    @SerializedName("country_info")
    val regionInfo: RegionConfig = RegionConfig(),
    
    @SerializedName("good_id_bo")
    val fancyCodeConfig: FancyCodeConfig = FancyCodeConfig()
)

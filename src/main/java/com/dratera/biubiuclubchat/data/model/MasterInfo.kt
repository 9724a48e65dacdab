package com.dratera.biubiuclubchat.data.model

import com.google.gson.annotations.SerializedName as c_2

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
    @c_2("id")
    val userId: String = "",
    
    @c_2("nickname")
    val nickname: String = "",
    
    @c_2("headimgurl")
    val avatarUrl: String = "",
    
    @c_2("user_code")
    val userCode: String = "",
    
    @c_2("country_info")
    val regionInfo: RegionConfig = RegionConfig(),
    
    @c_2("good_id_bo")
    val fancyCodeConfig: FancyCodeConfig = FancyCodeConfig()
)

/*
 * Describes a user's request for a mic seat, parsed by Gson from a stream response, with server
 * keys such as headimgurl and vip_img mapped onto readable property names.
 */
package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName as JsonKey

import com.dratera.biubiuclubchat.data.model.RegionConfig
import com.dratera.biubiuclubchat.data.model.UserLevelConfig

/**
 * Every parameter has a default, so keys missing from the JSON keep them; position stays -1 when
 * no seat index arrives.
 */
data class MicApplyUserInfo(

    /** 申请位置索引 */
    @JsonKey("position")
    val position: Int = -1,

    @JsonKey("id")
    val userId: String = "",

    @JsonKey("headimgurl")
    val avatarUrl: String = "",

    @JsonKey("nickname")
    val nickname: String = "",

    @JsonKey("sex")
    val gender: Int = 0,

    @JsonKey("vip_img")
    val level: UserLevelConfig = UserLevelConfig(),

    @JsonKey("im_user_id")
    val imUserId: String = "",

    @JsonKey("country_info")
    val region: RegionConfig = RegionConfig(),

    @JsonKey("user_code")
    val userCode: String = ""
)

package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName

/**
 * 查询用户麦位信息 - 请求
 */
data class UserMicInfoRequest(
    @SerializedName("im_user_id") val imUserId: String
)

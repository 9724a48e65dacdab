package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName as c_2

/**
 * 查询用户麦位信息 - 请求
 */
data class UserMicInfoRequest(
    @c_2("im_user_id") val imUserId: String
)

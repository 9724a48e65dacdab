package com.dratera.biubiuclubchat.data.request.setting

import com.google.gson.annotations.SerializedName as c_2

/**
 * 修改密码
 */
data class ChangePasswordRequest(
    @field:c_2("old_pwd")
    val oldPassword: String,
    @field:c_2("new_pwd")
    val newPassword: String,
)

package com.dratera.biubiuclubchat.data.request.setting

import com.google.gson.annotations.SerializedName

/**
 * 修改密码
 */
data class ChangePasswordRequest(
    @field:SerializedName("old_pwd")
    val oldPassword: String,
    @field:SerializedName("new_pwd")
    val newPassword: String,
)

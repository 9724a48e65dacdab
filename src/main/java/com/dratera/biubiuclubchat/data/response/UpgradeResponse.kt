package com.dratera.biubiuclubchat.data.response

import com.google.gson.annotations.SerializedName as Json

/**
 * Android 升级检查响应
 */
data class UpgradeResponse(
    /** 最新版本号 */
    @Json("android_app_version") val version: Int
)

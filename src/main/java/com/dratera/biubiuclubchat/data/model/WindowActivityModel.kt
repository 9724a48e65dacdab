/*
 * Describes one activity popup entry read from JSON by Gson, whose field annotations map the
 * snake_case keys, and turns it into a JumpModel through toJumpModel.
 */
package com.dratera.biubiuclubchat.data.model

import com.google.gson.annotations.SerializedName

data class WindowActivityModel (
    // ID
    @field:SerializedName("id") val id: Long = 0L,
    // 标题
    @field:SerializedName("title") val title: String? = null,
    // 图片地址
    @field:SerializedName("img") val img: String? = null,
    // 首页活动弹窗图片地址
    @field:SerializedName("window_img") val windowImg: String? = null,
    // 跳转方式
    @field:SerializedName("jump_method") val method: String = "",
    // 通过哪个界面打开
    @field:SerializedName("p_frame") val mode: Int = 0,
    // 跳转 URL
    @field:SerializedName("jump_url") val jumpUrl: String = "",
    // 开始时间
    @field:SerializedName("open_time") val openTime: String? = null,
    // 结束时间
    @field:SerializedName("expire_time") val expireTime: String? = null,
    // 每日曝光次数
    @field:SerializedName("daily_exposure_times") val dailyExposureTimes: Int = 1,
    // 跳转 - 拓展 JSON
    @field:SerializedName("expand") val expand: Any? = null
) {
    fun toJumpModel(): JumpModel {
        // Prefers windowImg when it has non-whitespace text and otherwise falls back to img, which
        // may itself be null; a blank windowImg with img "a.png" yields "a.png".
        val unique = windowImg?.takeIf { it.isNotBlank() } ?: img
        return JumpModel(title, unique, method, mode, jumpUrl, expand)
    }
}

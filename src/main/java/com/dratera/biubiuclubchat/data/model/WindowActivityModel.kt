package com.dratera.biubiuclubchat.data.model

import com.google.gson.annotations.SerializedName as c_2

data class WindowActivityModel (
    // ID
    @field:c_2("id") val id: Long = 0L,
    // 标题
    @field:c_2("title") val title: String? = null,
    // 图片地址
    @field:c_2("img") val img: String? = null,
    // 首页活动弹窗图片地址
    @field:c_2("window_img") val windowImg: String? = null,
    // 跳转方式
    @field:c_2("jump_method") val method: String = "",
    // 通过哪个界面打开
    @field:c_2("p_frame") val mode: Int = 0,
    // 跳转 URL
    @field:c_2("jump_url") val jumpUrl: String = "",
    // 开始时间
    @field:c_2("open_time") val openTime: String? = null,
    // 结束时间
    @field:c_2("expire_time") val expireTime: String? = null,
    // 每日曝光次数
    @field:c_2("daily_exposure_times") val dailyExposureTimes: Int = 1,
    // 跳转 - 拓展 JSON
    @field:c_2("expand") val expand: Any? = null
) {
    /**
     * Prefers the popup image; a null, empty or whitespace-only windowImg falls back to img, which
     * is passed on even if it is null.
     */
    fun toJumpModel(): JumpModel {
        val unique = windowImg?.takeIf { it.isNotBlank() } ?: img
        return JumpModel(title, unique, method, mode, jumpUrl, expand)
    }
}

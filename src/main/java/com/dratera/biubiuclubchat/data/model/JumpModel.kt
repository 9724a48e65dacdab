package com.dratera.biubiuclubchat.data.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * With a blank url, listItemKey follows object identity, so an equal copy gets a different key.
 */
data class JumpModel(
    @c_2("title") val title: String? = null,
    // 接口字段 `img`，备用字段 `window_img`
    @c_2(value = "img", alternate = ["window_img"]) val img: String? = null,
    @c_2("jump_method") val method: String = "",
    @c_2("p_frame") val mode: Int = 0,
    @c_2("jump_url") val url: String = "",
    @c_2("expand") val expand: Any? = null,
    /**
     * 埋点来源（非接口字段）。
     */
    @Transient
    val analyticsSource: String = "other",
) {
    /** Stable list identity when [url] is blank. */
    val listItemKey: String get() = url.takeIf { it.isNotBlank() } ?: "jump_${System.identityHashCode(this)}"
}

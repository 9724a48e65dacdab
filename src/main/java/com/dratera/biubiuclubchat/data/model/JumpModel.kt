/*
 * Gson model of a navigation target, where img also accepts window_img. Gson skips the transient
 * analyticsSource, which stays "other" unless set in code. When url is blank, listItemKey uses an
 * identity hash, so even equal copies differ.
 */
package com.dratera.biubiuclubchat.data.model

import com.google.gson.annotations.SerializedName

data class JumpModel(
    @SerializedName("title") val title: String? = null,
    // 接口字段 `img`，备用字段 `window_img`
    @SerializedName(value = "img", alternate = ["window_img"]) val img: String? = null,
    @SerializedName("jump_method") val method: String = "",
    @SerializedName("p_frame") val mode: Int = 0,
    @SerializedName("jump_url") val url: String = "",
    @SerializedName("expand") val expand: Any? = null,
    /**
     * 埋点来源（非接口字段）。
     */
    @Transient
    val analyticsSource: String = "other",
) {
    /** Stable list identity when [url] is blank. */
    val listItemKey: String get() = url.takeIf { it.isNotBlank() } ?: "jump_${System.identityHashCode(this)}"
}

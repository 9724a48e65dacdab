/*
 * Gson carousel entry whose image may arrive under "img" or "window_img"; it supplies a list key
 * for the entry and turns itself into a JumpModel for navigation.
 */
package com.dratera.biubiuclubchat.data.response.home

import com.google.gson.annotations.SerializedName

import com.dratera.biubiuclubchat.data.model.JumpModel

data class CarouselResponse(
    @SerializedName("id") val id: String = "",
    @SerializedName("title") val title: String? = null,
    @SerializedName("img", alternate = ["window_img"]) val img: String? = null,
    @SerializedName("jump_method") val method: String = "",
    @SerializedName("p_frame") val mode: Int = 0,
    @SerializedName("jump_url") val url: String = "",
    @SerializedName("expand") val expand: Any? = null // 扩展字段
) {
    /** 轮播项稳定 key：优先 id，其次 url，都为空时使用对象的 identityHashCode */
    val listItemKey: String
        get() {
            // A blank id counts as missing, so an id of " " falls through to the url.
            val trimmedId = id.takeIf { it.isNotBlank() }
            if (trimmedId != null) return trimmedId
            val u = url.takeIf { it.isNotBlank() }
            if (u != null) return u
            // Keys from this branch depend on the object instance, so a re-parsed copy of the same
            // entry gets a different key.
            return "carousel_${System.identityHashCode(this)}"
        }

    /**
     * Copies each field across except id.
     */
    fun toJumpModel(): JumpModel = JumpModel(
        title = title,
        img = img,
        method = method,
        mode = mode,
        url = url,
        expand = expand // 将轮播图上的 expand 透传给跳转模型
    )
}

/*
 * Holds one Gson-parsed corner action and turns it into a JumpModel when it has a jump URL.
 */
package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName

import com.dratera.biubiuclubchat.data.model.JumpModel

data class CornerActionItem(
    @SerializedName(value = "img", alternate = ["show_img"]) val img: String = "",
    @SerializedName("title") val title: String? = null,
    @SerializedName("jump_method") val jumpMethod: String? = null,
    @SerializedName("jump_url") val jumpUrl: String? = null,
    @SerializedName("p_frame") val pFrame: Int? = null,
    @SerializedName("expand") val expand: Any? = null
) {
    fun toJumpModel(): JumpModel? {
        // A null or empty URL gives null. Otherwise a missing method becomes "" and a missing
        // frame becomes 0.
        val safeUrl = jumpUrl?.takeIf { it.isNotEmpty() } ?: return null
        return JumpModel(
            title = title,
            method = jumpMethod ?: "",
            mode = pFrame ?: 0,
            url = safeUrl,
            expand = expand
        )
    }
}

/*
 * Holds one activity entry from the server, with its image, jump settings, heat count and open and
 * expire times, and turns it into a JumpModel.
 */
package com.dratera.biubiuclubchat.data.response.activity

import com.dratera.biubiuclubchat.data.model.JumpModel
import com.google.gson.annotations.SerializedName

data class ActivityResponse(
    @SerializedName("id") val id: String,
    @SerializedName("title") val title: String,
    @SerializedName("img") val img: String,
    @SerializedName("jump_method") val jumpMethod: String,
    @SerializedName("p_frame") val pFrame: Int,
    @SerializedName("heat_num") val heatNum: Int,
    @SerializedName("open_time") val openTime: Long,
    @SerializedName("expire_time") val expireTime: Long,
    @SerializedName("jump_url") val jumpUrl: String,
    @SerializedName("expand") val expand: String?
) {
    // Falls back to an identity-based key when the id is blank
    val listItemKey: String
        get() = id.ifBlank { "activity_${System.identityHashCode(this)}" }

    /**
     * Copies only the jump fields into a new JumpModel: jumpMethod becomes method, pFrame becomes
     * mode and jumpUrl becomes url, while id, heatNum and both times are left out.
     */
    fun toJumpModel(): JumpModel {
        return JumpModel(
            title = title,
            img = img,
            method = jumpMethod,
            mode = pFrame,
            url = jumpUrl,
            expand = expand,
        )
    }
}

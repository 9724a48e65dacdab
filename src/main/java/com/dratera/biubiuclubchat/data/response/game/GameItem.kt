/*
 * Holds one game entry read from JSON through the keys named in each @SerializedName. Every field
 * defaults to an empty string, zero or null when its key is missing. listItemKey gives a list key
 * even when the id is blank, and toJumpModel copies the link fields into a JumpModel.
 */
package com.dratera.biubiuclubchat.data.response.game

import com.google.gson.annotations.SerializedName
import com.dratera.biubiuclubchat.data.model.JumpModel

data class GameItem(
    @SerializedName("id") val gameId: String = "",
    @SerializedName("title") val title: String = "",
    @SerializedName("description") val description: String = "",
    @SerializedName("summary") val summary: String = "",
    @SerializedName("remark") val remark: String = "",
    @SerializedName("img") val img: String = "",
    @SerializedName("big_pic") val bigImg: String = "",
    @SerializedName("popular_star") val popularStar: Int = 0,
    @SerializedName("play_num") val playNum: Long = 0L,
    @SerializedName("m_player") val mPlayer: Int = 0,
    @SerializedName("is_display") val isDisplay: Int = 0,
    @SerializedName("jump_method") val jumpMethod: String = "",
    @SerializedName("jump_url") val jumpUrl: String = "",
    @SerializedName("p_frame") val pFrame: Int = 0,
    @SerializedName("expand") val expand: String? = null
) {
    // Falls back to an identity-based key when the game id is blank
    val listItemKey: String
        get() = gameId.takeIf { it.isNotBlank() } ?: "game_${System.identityHashCode(this)}"

    /**
     * Passes title, img, jumpMethod, pFrame, jumpUrl and expand by position, so this order must
     * match the JumpModel constructor's parameters; description, summary, playNum and the other
     * display fields are not carried over.
     */
    fun toJumpModel(): JumpModel {
        return JumpModel(
            title,
            img,
            jumpMethod,
            pFrame,
            jumpUrl,
            expand
        )
    }
}

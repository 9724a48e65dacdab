/*
 * Gson model of level progress: the current and next levels, either of which may be null, plus
 * current, target and still-needed experience as strings.
 */
package com.dratera.biubiuclubchat.data.response.guild

import com.google.gson.annotations.SerializedName

data class UpLevelProgress(
    @SerializedName("this_level") val thisLevel: LevelInfo?,
    @SerializedName("next_level") val nextLevel: LevelInfo?,
    @SerializedName("now_exp") val nowExp: String,
    @SerializedName("next_exp") val nextExp: String,
    @SerializedName("need_more_exp") val needMoreExp: String
)

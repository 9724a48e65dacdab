/*
 * Pairs the current and next level details, read by Gson from the cur_level and next_level keys.
 */
package com.dratera.biubiuclubchat.data.response.agent

import com.google.gson.annotations.SerializedName

data class LevelProgress(
    @field:SerializedName("cur_level")
    val curLevel: LevelDetail,

    @field:SerializedName("next_level")
    val nextLevel: LevelDetail
)

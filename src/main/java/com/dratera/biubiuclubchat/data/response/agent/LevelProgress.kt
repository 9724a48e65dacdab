package com.dratera.biubiuclubchat.data.response.agent

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both the current and the next level are required, and neither is nullable.
 */
data class LevelProgress(
    @field:c_2("cur_level")
    val curLevel: LevelDetail,

    @field:c_2("next_level")
    val nextLevel: LevelDetail
)

package com.dratera.biubiuclubchat.data.response.agent

import com.google.gson.annotations.SerializedName as c_2

/**
 * Each field is bound to the response key named in its annotation.
 */
data class LevelInfo(
    @field:c_2("level_progress")
    val levelProgress: LevelProgress,

    @field:c_2("level_list")
    val levelList: List<LevelItem>,

    @field:c_2("text")
    val text: String
)

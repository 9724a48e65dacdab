/*
 * Holds a level response parsed by Gson: current and next level progress, the list of level tiers,
 * and a text string.
 */
package com.dratera.biubiuclubchat.data.response.agent

import com.google.gson.annotations.SerializedName

data class LevelInfo(
    @field:SerializedName("level_progress")
    val levelProgress: LevelProgress,

    @field:SerializedName("level_list")
    val levelList: List<LevelItem>,

    @field:SerializedName("text")
    val text: String
)

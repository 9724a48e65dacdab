package com.dratera.biubiuclubchat.data.response.guild

import com.google.gson.annotations.SerializedName

/** 公会等级信息 */
data class GuildLevelResponse(
    @SerializedName("current_level") val currentLevel: BdLevelInfo?,
    @SerializedName("next_level") val nextLevel: BdLevelInfo?,
    @SerializedName("current_income") val currentIncome: String,
    @SerializedName("progress_percent") val progressPercent: Float,
    @SerializedName("rules_url") val rulesUrl: String
)

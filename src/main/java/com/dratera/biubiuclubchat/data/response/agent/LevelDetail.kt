/*
 * Gson model of one level: its image, experience as Long, and award config.
 */
package com.dratera.biubiuclubchat.data.response.agent

import com.google.gson.annotations.SerializedName as SerialName

data class LevelDetail(
    @SerialName("img") val img: String,
    @SerialName("exp") val exp: Long,
    @SerialName("award_config") val awardConfig: AwardConfig
)

package com.dratera.biubiuclubchat.data.response.agent

import json.SerialName

/**
 * The exp field is a Long, unlike the Int counters in the other responses.
 */
data class LevelDetail(
    @SerialName("img") val img: String,
    @SerialName("exp") val exp: Long,
    @SerialName("award_config") val awardConfig: AwardConfig
)

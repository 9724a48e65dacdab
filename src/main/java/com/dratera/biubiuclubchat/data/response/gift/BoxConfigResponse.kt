package com.dratera.biubiuclubchat.data.response.gift

import json.JsonName

/**
 * A missing list parses to an empty list rather than null.
 */
data class BoxConfigResponse(
    @JsonName("list") val list: List<BoxReward> = emptyList(),
    @JsonName("rule") val rule: String = "",
)

/*
 * Gson model of box rewards and rule text; a missing list defaults to empty
 */
package com.dratera.biubiuclubchat.data.response.gift

import com.google.gson.annotations.SerializedName as JsonName

data class BoxConfigResponse(
    @JsonName("list") val list: List<BoxReward> = emptyList(),
    @JsonName("rule") val rule: String = "",
)

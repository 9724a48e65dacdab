/*
 * Wraps the list of rocket entries together with optional jump data.
 */
package com.dratera.biubiuclubchat.data.response.rocket

import com.dratera.biubiuclubchat.data.model.JumpModel
import com.google.gson.annotations.SerializedName

data class RocketRewardConfigResponse(
    @SerializedName("jump_data") val jumpData: JumpModel? = null,
    @SerializedName("config") val config: List<RocketConfigItem> = emptyList()
)

package com.dratera.biubiuclubchat.data.response.game

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Game config of the BaiShun channel (/game/common/getGameConfig): what its H5 games are started
 * with. Every field has a default, so missing JSON keys fall back to empty strings.
 */
data class BsGameConfigData(
    @JsonName("appChannel") val appChannel: String = "",
    @JsonName("appId") val appId: String = "",
    @JsonName("userId") val userId: String = "",
    @JsonName("code") val code: String = "",
    @JsonName("roomId") val roomId: String = "",
    @JsonName("currencyIcon") val currencyIcon: String = "",
    @JsonName("gsp") val gsp: String = "",
)

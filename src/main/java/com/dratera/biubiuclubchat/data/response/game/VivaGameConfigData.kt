/*
 * Gson-mapped game setup payload with an integer appId, string settings such as language and
 * coinType, and an optional nested gameConfig object
 */
package com.dratera.biubiuclubchat.data.response.game

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Every parameter has a default, so absent JSON keys leave empty strings, zero or null
 */
data class VivaGameConfigData(
    @JsonName("appId") val appId: Int = 0,
    @JsonName("userId") val userId: String = "",
    @JsonName("code") val code: String = "",
    @JsonName("metadata") val metadata: String = "",
    @JsonName("language") val language: String = "",
    @JsonName("coinType") val coinType: String = "",
    @JsonName("amountRate") val amountRate: String = "",
    @JsonName("bgmSwitch") val bgmSwitch: String = "",
    @JsonName("gsp") val gsp: String = "",
    @JsonName("gameConfig") val gameConfig: GameConfig? = null,
)

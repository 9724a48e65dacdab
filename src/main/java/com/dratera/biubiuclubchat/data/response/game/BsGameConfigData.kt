package com.dratera.biubiuclubchat.data.response.game

import com.google.gson.annotations.SerializedName

/**
 * BaiShun game configuration (the "data" of /game/common/getGameConfig for the BAISHUN channel);
 * the fields the game page hands to the game's config callback. Missing keys fall back to 0 or
 * empty strings.
 */
data class BsGameConfigData(
    @SerializedName("appChannel") val appChannel: String = "",
    @SerializedName("appId") val appId: Long = 0,
    @SerializedName("userId") val userId: String = "",
    @SerializedName("code") val code: String = "",
    @SerializedName("roomId") val roomId: String = "",
    @SerializedName("currencyIcon") val currencyIcon: String = "",
    @SerializedName("gsp") val gsp: Int = 0,
)

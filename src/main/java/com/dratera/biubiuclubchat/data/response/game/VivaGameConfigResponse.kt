/*
 * Response envelope with an integer code and msg text, plus game config data that is null when
 * missing
 */
package com.dratera.biubiuclubchat.data.response.game

import com.google.gson.annotations.SerializedName as JsonName

data class VivaGameConfigResponse(
    @JsonName("code") val code: Int = 0,
    @JsonName("msg") val msg: String = "",
    @JsonName("data") val data: VivaGameConfigData? = null,
)

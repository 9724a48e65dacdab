/*
 * Holds two live settings mapped by Gson from snake_case JSON keys.
 */
package com.dratera.biubiuclubchat.data.model.core

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so absent keys keep them.
 */
data class LiveConfig(
    @SerializedName("enter_tips_with_wealth_level")
    val enterTipsWithWealthLevel: Int = 0,
    @SerializedName("cdn_stream")
    val cdnStream: String = "1",
)

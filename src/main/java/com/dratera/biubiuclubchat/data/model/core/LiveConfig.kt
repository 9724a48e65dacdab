package com.dratera.biubiuclubchat.data.model.core

import com.google.gson.annotations.SerializedName as c_2

/**
 * Nested as CoreConfig.liveConfig, which may be null; cdnStream defaults to the string "1".
 */
data class LiveConfig(
    @c_2("enter_tips_with_wealth_level")
    val enterTipsWithWealthLevel: Int = 0,
    @c_2("cdn_stream")
    val cdnStream: String = "1",
)

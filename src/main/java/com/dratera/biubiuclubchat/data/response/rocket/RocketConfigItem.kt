/*
 * Holds one rocket entry that Gson decodes from JSON, with every field kept as a string.
 */
package com.dratera.biubiuclubchat.data.response.rocket

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor and any missing key
 * leaves its field empty.
 */
data class RocketConfigItem(
    @SerializedName("level_id") val levelId: String = "",
    @SerializedName("campaign_id") val campaignId: String = "",
    @SerializedName("rocket_type") val rocketType: String = "",
    @SerializedName("rocket_standby_url") val rocketStandbyUrl: String = "",
    @SerializedName("rocket_url") val rocketUrl: String = "",
    @SerializedName("min_rocket_url") val minRocketUrl: String = "",
    @SerializedName("current_level") val currentLevel: String = "",
    @SerializedName("round_id") val roundId: String = ""
)

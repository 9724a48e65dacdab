/*
 * Describes one entry of a point-to-coin exchange list, as Gson reads it from JSON.
 */
package com.dratera.biubiuclubchat.data.response.agent

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a JSON key that is absent keeps its default.
 */
data class PointToCoinListItemResponse(
    @SerializedName("id") val id: String = "",
    @SerializedName("price") val price: Int = 0,
    @SerializedName("img") val img: String = "",
    @SerializedName("exchange_amount") val exchangeAmount: String = "",
    @SerializedName("enabled") val enabled: Int = 0
)

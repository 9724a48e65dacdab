package com.dratera.biubiuclubchat.data.response.agent

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field has a default, so an instance can be built with no arguments.
 */
data class PointToCoinListItemResponse(
    @c_2("id") val id: String = "",
    @c_2("price") val price: Int = 0,
    @c_2("img") val img: String = "",
    @c_2("exchange_amount") val exchangeAmount: String = "",
    @c_2("enabled") val enabled: Int = 0
)

package com.dratera.biubiuclubchat.data.response.agent

import com.google.gson.annotations.SerializedName as c_2

/**
 * A payment channel tab whose id, name and icon read the same-named keys.
 */
data class PayChannelTab(
    @field:c_2("id")
    val id: Int,
    @field:c_2("name")
    val name: String,
    @field:c_2("icon")
    val icon: String
)

/*
 * One payment channel tab parsed by Gson, with a numeric id, a name and an icon.
 */
package com.dratera.biubiuclubchat.data.response.agent

import com.google.gson.annotations.SerializedName

data class PayChannelTab(
    @field:SerializedName("id")
    val id: Int,
    @field:SerializedName("name")
    val name: String,
    @field:SerializedName("icon")
    val icon: String
)

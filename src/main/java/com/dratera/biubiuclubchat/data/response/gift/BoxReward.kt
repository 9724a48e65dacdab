/*
 * One box reward entry, with its image and price both kept as strings
 */
package com.dratera.biubiuclubchat.data.response.gift

import com.google.gson.annotations.SerializedName as JsonName

data class BoxReward(
    @JsonName("show_img") val showImg: String = "",
    @JsonName("price") val price: String = "",
)

/*
 * Gson-parsed price text and expiry day count, which default to an empty string and 0.
 */
package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName

data class CustomImgConfig(
    @SerializedName("price") val price: String = "",
    @SerializedName("expire_day") val expireDay: Int = 0
)

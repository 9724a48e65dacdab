package com.dratera.biubiuclubchat.data.response.wallet

import com.google.gson.annotations.SerializedName

/** 单个面额档位：dollar 是面额、point 是点数 */
data class PointMoney(
    @SerializedName("dollar") val dollar: String,
    @SerializedName("crystal") val point: String
)

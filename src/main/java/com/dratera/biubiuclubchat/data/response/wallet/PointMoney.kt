package com.dratera.biubiuclubchat.data.response.wallet

import com.google.gson.annotations.SerializedName as c_2

/** 单个面额档位：dollar 是面额、point 是点数 */
data class PointMoney(
    @c_2("dollar") val dollar: String,
    @c_2("crystal") val point: String
)

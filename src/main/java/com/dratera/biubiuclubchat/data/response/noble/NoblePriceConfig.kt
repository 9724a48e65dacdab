package com.dratera.biubiuclubchat.data.response.noble

import com.google.gson.annotations.SerializedName

/**
 * 爵位的价格配置信息
 */
data class NoblePriceConfig constructor(
    @SerializedName("title") val title: String,  //价格配置标题
    @SerializedName("code") val code: String,   //价格配置代码
    @SerializedName("days") val days: String,   //爵位时间
    @SerializedName("price") val price: String, //爵位价格
)

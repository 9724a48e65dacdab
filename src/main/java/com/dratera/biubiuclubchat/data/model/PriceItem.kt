package com.dratera.biubiuclubchat.data.model

import com.google.gson.annotations.SerializedName

/**
 * 价格档位实体
 */
data class PriceItem(
    @SerializedName("id")
    val id: String = "", // 价格档位ID
    @SerializedName(value = "title", alternate = ["day"])
    val label: String, // 价格说明

    @SerializedName("price")
    val price: String // 价格显示文案
)

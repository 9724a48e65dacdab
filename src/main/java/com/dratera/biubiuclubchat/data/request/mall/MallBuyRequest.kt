/*
 * Carries a mall purchase body; Gson writes each property under its annotated key, and buyNum
 * defaults to one.
 */
package com.dratera.biubiuclubchat.data.request.mall

import com.google.gson.annotations.SerializedName as JsonField

data class MallBuyRequest(
    @JsonField("type")
    val type: String,
    @JsonField("id")
    val id: String,
    @JsonField("buy_num")
    val buyNum: Int = 1,
    @JsonField("price_id")
    val priceId: String
)

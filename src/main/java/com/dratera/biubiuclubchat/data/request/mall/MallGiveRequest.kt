/*
 * Carries a body for giving a mall item to the user in userId, with buyNum defaulting to one.
 */
package com.dratera.biubiuclubchat.data.request.mall

import com.google.gson.annotations.SerializedName as JsonField

data class MallGiveRequest(
    @JsonField("type")
    val type: Int,
    @JsonField("id")
    val id: String,
    @JsonField("user_id")
    val userId: String,
    @JsonField("buy_num")
    val buyNum: Int = 1,
    @JsonField("price_id")
    val priceId: String
)

package com.dratera.biubiuclubchat.data.response.wallet

import com.google.gson.annotations.SerializedName
import com.dratera.biubiuclubchat.data.response.home.CarouselResponse

/**
 * 充值商品列表响应
 */
data class GoodsListResponse(
    @SerializedName("goods")
    val goods: List<GoodsItem>,
    @SerializedName("h5_recharge")
    val h5Recharge: String,
    @SerializedName("carousel")
    val carousel: List<CarouselResponse>,
)

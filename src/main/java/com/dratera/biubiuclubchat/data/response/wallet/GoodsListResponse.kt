package com.dratera.biubiuclubchat.data.response.wallet

import com.google.gson.annotations.SerializedName as c_2
import com.dratera.biubiuclubchat.data.response.home.CarouselResponse

/**
 * 充值商品列表响应
 */
data class GoodsListResponse(
    @c_2("goods")
    val goods: List<GoodsItem>,
    @c_2("h5_recharge")
    val h5Recharge: String,
    @c_2("carousel")
    val carousel: List<CarouselResponse>,
)

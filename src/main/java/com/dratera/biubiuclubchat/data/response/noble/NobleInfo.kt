package com.dratera.biubiuclubchat.data.response.noble

import com.google.gson.annotations.SerializedName

/**
 * 数据类，表示爵位的详细信息
 */
data class NobleInfo(
    @SerializedName("id") val id: Int,  //爵位ID
    @SerializedName("title") val title: String,   //爵位标题
    @SerializedName("badge_dynamic_img") val badgeImage: String,  //爵位徽章
    @SerializedName("cover_bg") val coverBg: String = "",  //爵位封面背景
    @SerializedName("list_cover_bg") val listCoverBg: String = "",  //爵位列表封面背景
    @SerializedName("privilege_ids") val privilegeIds: String, //爵位特权ID列表
    @SerializedName("price_config") val priceConfig: List<NoblePriceConfig>, //爵位价格配置
    @SerializedName("wares_config") val waresConfig: List<NobleWaresConfig>, //爵位商品配置
)

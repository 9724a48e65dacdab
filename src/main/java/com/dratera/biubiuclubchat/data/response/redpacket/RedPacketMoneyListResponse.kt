/*
 * Gson model listing the red packet goods choices and their counts, with a separate pair of lists
 * for world red packets.
 */
package com.dratera.biubiuclubchat.data.response.redpacket

import com.google.gson.annotations.SerializedName

/**
 * Every list defaults to empty when its key is absent.
 */
data class RedPacketMoneyListResponse(
    @SerializedName("goods_list") val goodsList: List<RedPacketGoodsItem> = emptyList(),
    @SerializedName("num_list") val numList: List<Int> = emptyList(),
    @SerializedName("world_goods_list") val worldGoodsList: List<RedPacketGoodsItem> = emptyList(),
    @SerializedName("world_num_list") val worldNumList: List<Int> = emptyList()
)

package com.dratera.biubiuclubchat.data.model

/**
 * 价格信息
 */
data class WaresPriceInfo(
    val price: String = "",
    val priceText: String = "",
    val purchaseWay: Int = 0,
    val priceList: List<PriceItem> = emptyList()
)

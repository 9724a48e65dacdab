package com.dratera.biubiuclubchat.data.model

/**
 * 前端统一领域模型
 * 用于在前端统一商城商品和背包商品的数据结构
 */
data class WaresDomainModel(
    val baseInfo: WaresBasicInfo,
    val priceInfo: WaresPriceInfo? = null,
    val statusInfo: WaresStatusInfo? = null,
    val source: WaresSource
) {
    // 列表 key：优先使用非空白的 recordId，否则使用商品 id
    val listItemKey: String
        get() = statusInfo?.recordId?.takeIf { it.isNotBlank() } ?: baseInfo.id

}

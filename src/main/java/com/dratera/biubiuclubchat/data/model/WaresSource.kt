package com.dratera.biubiuclubchat.data.model

/**
 * 商品列表来源
 */
enum class WaresSource {
    /**
     * Tells which list a ware was loaded from: mall or bag.
     */
    MALL,  // 商城
    BAG    // 背包
}

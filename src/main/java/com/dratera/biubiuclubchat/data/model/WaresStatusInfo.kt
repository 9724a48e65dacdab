package com.dratera.biubiuclubchat.data.model

/**
 * 商品状态扩展信息
 */
data class WaresStatusInfo(
    val recordId: String = "",
    val count: Int = 1,
    val expireTime: Long = 0,
    val expireText: String = "",
    val isEquipped: Boolean = false,
    val hasBuyForever: Boolean = false
)

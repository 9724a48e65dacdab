package com.dratera.biubiuclubchat.storage

/**
 * 单个云厂商配置：WebP 后缀 + 参数分隔符。
 * @property webpSuffix 图片转 WebP 后缀。
 * @property paramSeparator 多参数之间的分隔符。
 */
data class CloudProviderConfig(
    val name: String,
    val webpSuffix: String,
    val paramSeparator: String
)

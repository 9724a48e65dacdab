package com.dratera.biubiuclubchat.storage

/**
 * CDN 设置的委托存储。
 */
object CdnSettings {
    /**
     * 存储当前选中的 CDN 提供商 key（对应 [CloudProvider.key]）。
     * 默认 [CloudProvider.DEFAULT]。
     */
    var provider by storage(default = CloudProvider.DEFAULT.key, key = "cdnProviderKey")

    /**
     * 存储当前选中的 CDN 地址前缀。
     */
    var prefix by storage(
        default = "https://media-cdn.example",
        key = "cdnProviderPrefix"
    )

    /** 当前选中 CloudProvider 枚举。 */
    fun currentProvider(): CloudProvider = CloudProvider.fromKey(provider)
}

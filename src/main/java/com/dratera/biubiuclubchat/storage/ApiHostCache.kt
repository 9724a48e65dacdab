package com.dratera.biubiuclubchat.storage

/**
 * ApiHost 缓存
 *
 * 将 ApiHost 持久化缓存，写入后 2 小时内有效。
 */
object ApiHostCache {
    /**
     * 2 * 60 * 60 * 1000 = 7,200,000 ms.
     */
    private const val EXPIRE_MS = 2 * 60 * 60 * 1000L // 2小时过期

    /** 缓存的 ApiHost 地址 */
    var apiHost: String by StorageDelegates.storage("", "hostApiHost")

    /** ApiHost 缓存时间（毫秒时间戳） */
    var apiHostTimestamp: Long by StorageDelegates.storage(0L, "hostApiHostTimestamp")

    /**
     * 获取有效的 ApiHost 缓存（未过期且 host 非空），否则返回 null
     */
    fun getValidApiHost(): String? {
        val host = apiHost
        if (host.isBlank()) return null
        val elapsed = System.currentTimeMillis() - apiHostTimestamp
        // A negative elapsed time means the stored timestamp is ahead of the clock, and that is
        // treated as expired. The default timestamp of 0 always expires.
        if (elapsed > EXPIRE_MS || elapsed < 0) return null
        return host
    }

    /**
     * 更新 ApiHost 缓存
     */
    fun updateApiHost(host: String) {
        apiHost = host
        apiHostTimestamp = System.currentTimeMillis()
    }
}

package com.dratera.biubiuclubchat.storage

/**
 * CDN 云厂商枚举。
 * 当前默认使用 [AWS]。
 */
enum class CloudProvider(val key: String) {
    AWS("aws"),
    HUAWEI("huawei"),
    TENCENT("tencent");

    /**
     * Only the argument is lowercased. All keys are lowercase, so "AWS" matches AWS.
     */
    companion object {
        /** 默认厂商：AWS。 */
        val DEFAULT: CloudProvider = AWS

        /** 按 key（忽略大小写）反查枚举，未知 key 回退 [DEFAULT]。 */
        fun fromKey(key: String): CloudProvider =
            entries.firstOrNull { it.key == key.lowercase() } ?: DEFAULT
    }
}

package com.dratera.biubiuclubchat.storage

/**
 * API 加密开关持久化存储
 *
 * - 0 = 未加密，1 = 已加密
 * - 默认值为 0（未加密）
 */
object ApiEncryptionStorage {
    /** API 加密开关状态（0=未加密, 1=已加密），默认0 */
    var encrypted: Int by StorageDelegates.storage(0, "api_encrypted")

    /**
     * Only a stored value of exactly 1 means enabled. Any other value reads as off.
     */
    val isEnabled: Boolean
        get() = encrypted == 1
}

package com.dratera.biubiuclubchat.manager.room

import kotlinx.coroutines.delay

/**
 * Retries the license request after a delay that grows with the retry count.
 * 按重试次数递增延迟后重新请求 license。
 */
internal class RequestLicenseCoroutine(private val manager: BeautyEffectManager, private val url: String, private val key: String) {
    /**
     * Waits 2 s per prior retry, so 3 retries wait 6000 ms and 0 retries request immediately.
     */
    suspend operator fun invoke() { delay(manager.licenseRetries * 2000L); manager.requestLicense(url, key) }
}

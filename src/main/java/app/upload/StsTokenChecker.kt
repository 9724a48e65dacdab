/*
 * Decides when upload credentials need replacing, both after a failed upload and before a new one.
 * isTokenExpired trusts the explicit flag first and otherwise scans the error text. needsRefresh
 * compares the cached token's expiration with the server-corrected clock.
 */
package app.upload

import com.dratera.biubiuclubchat.manager.ServerClock
import com.dratera.biubiuclubchat.manager.StsTokenManager
import javax.inject.Inject
import javax.inject.Singleton

/**
 * STS Token 验证器
 * 负责判断 Token 是否过期
 */
@Singleton
class StsTokenChecker @Inject constructor(
    private val stsTokenManager: StsTokenManager,
    private val timeOffsetManager: ServerClock,
) {

    /**
     * 判断是否因 Token 过期而失败
     *
     * 检查条件：[FailureInfo.tokenExpired] 标志或错误消息包含过期关键字
     */
    fun isTokenExpired(failureInfo: FailureInfo): Boolean {
        if (failureInfo.tokenExpired) return true

        return containsExpiryKeyword(failureInfo.errorMessage)
    }

    /**
     * 判断 Token 是否需要刷新
     *
     * 没有缓存的 Token，或按校正后的服务器时间已过期时需要刷新。
     *
     * @return true 表示需要刷新
     */
    fun needsRefresh(): Boolean {
        // With no cached token, a refresh is always needed.
        val token = stsTokenManager.getCachedToken() ?: return true

        // Milliseconds are divided down to whole seconds before the comparison, so 5,500 ms
        // becomes 5 and already counts as expired when the expiration is 5.
        val currentServerTime = timeOffsetManager.getCorrectedTimeMillis() / 1000
        return currentServerTime >= token.expiration
    }

    private fun containsExpiryKeyword(errorMessage: String?): Boolean {
        if (errorMessage == null) return false
        // The message is lowercased, so "InvalidToken" and "Access Denied" match. Matching is by
        // substring, so any message containing "unauthorized" counts as expiry.
        val lower = errorMessage.lowercase()
        return EXPIRY_KEYWORDS.any { keyword -> lower.contains(keyword) }
    }

    /**
     * 上传失败信息载体，封装错误消息和 Token 过期标志
     *
     * @property errorMessage 错误消息
     * @property tokenExpired 指示是否由于 Token 过期而导致的失败
     */
    data class FailureInfo(val errorMessage: String, val tokenExpired: Boolean)

    companion object {
        /**
         * Token 过期/凭证失效错误关键字（小写匹配）
         */
        private val EXPIRY_KEYWORDS = listOf(
            "invalidtoken",
            "expiredtoken",
            "token expired",
            "invalid credentials",
            "unauthorized",
            "access denied",
            "request has expired",
        )
    }
}

/*
 * Keeps one STS token in memory and returns it while its expiration has not passed by
 * server-corrected time; otherwise it fetches a new one through AppRepository. Fetching,
 * refreshing and clearing all take one Mutex, so concurrent callers get tokens one at a time. A
 * failed fetch returns null and leaves the previous cached token in place. The S3UploadType
 * overloads pass the type's value as the prefix.
 */
package com.dratera.biubiuclubchat.manager

import com.dratera.biubiuclubchat.data.enum_.S3UploadType
import com.dratera.biubiuclubchat.data.response.core.StsTokenResponse
import com.dratera.biubiuclubchat.repository.AppRepository
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class StsTokenManager @Inject constructor(
    private val globalRepository: AppRepository,
    private val timeOffsetManager: ServerClock
) {

    private var cachedToken: StsTokenResponse? = null

    /**
     * Returns whatever is cached, even an expired token, without taking the mutex.
     */
    fun getCachedToken(): StsTokenResponse? = cachedToken

    private val mutex = Mutex()

    private fun isTokenValid(response: StsTokenResponse?): Boolean {
        if (response == null) return false
        // The comparison is in seconds: 5_500 ms corrected becomes 5, so a token with expiration 5
        // already counts as expired.
        val correctedNow = timeOffsetManager.getCorrectedTimeMillis() / 1000
        if (correctedNow >= response.expiration) {
            Timber.d("STS Token 已过期")
            return false
        }
        return true
    }

    suspend fun getValidToken(
        prefix: String? = null,
        force: Boolean = false
    ): StsTokenResponse? = mutex.withLock {

        // Only one token is kept, so a valid cached token is returned whatever prefix is asked
        // for.
        if (isTokenValid(cachedToken) && !force) {
            Timber.d("使用内存缓存 STS Token")
            return@withLock cachedToken
        }

        Timber.d("强制刷新 STS Token")

        try {
            val result = globalRepository.getStsToken(prefix)

            if (result.isSuccess) {
                // A success with null data falls through to return null without changing the
                // cache.
                val token = result.getOrNull()?.data
                if (token != null) {
                    // Remember whether a still-valid token was replaced, only for logging
                    val hadValidToken = cachedToken != null && isTokenValid(cachedToken)
                    cachedToken = token
                    if (!hadValidToken) {
                        Timber.d("远程获取 STS Token 成功，过期时间: ${token.expiration}")
                    } else {
                        Timber.d("刷新 STS Token 成功，过期时间: ${token.expiration}")
                    }
                    return@withLock token
                }
            }

            // Logs only when the result holds a failure.
            result.exceptionOrNull()?.let { e ->
                Timber.e(e, "STS Token 获取失败")
            }
            null
        } catch (e: Exception) {
            Timber.e(e, "获取 STS Token 异常")
            null
        }
    }

    suspend fun refreshToken(prefix: String? = null): StsTokenResponse? {
        return getValidToken(prefix, force = true)
    }

    /**
     * Clearing under the mutex stops it from interleaving with a refresh already in progress.
     */
    suspend fun clearToken() = mutex.withLock {
        cachedToken = null
        Timber.d("已清除所有 STS Token 缓存")
    }

    suspend fun getValidToken(
        uploadType: S3UploadType?,
        force: Boolean = false
    ): StsTokenResponse? = getValidToken(uploadType?.value, force)

    suspend fun refreshToken(uploadType: S3UploadType?): StsTokenResponse? {
        return getValidToken(uploadType, force = true)
    }
}

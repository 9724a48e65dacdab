/*
 * Caches one AmazonS3Client and its TransferUtility built from an STS token response, and rebuilds
 * them only on first use, on a forced rebuild, or when the token's expiration or acceleration flag
 * changes. getOrCreateTransferUtility runs under a Mutex. It compares a TokenIdentifier with the
 * cached one and either returns the cached utility or clears the cache and builds a new client
 * from session credentials, the server clock offset, an endpoint or region, and accelerate mode.
 * getTransferUtility reads the field without the lock and returns null until a build has
 * succeeded.
 */
package app.upload

import android.content.Context
import com.amazonaws.ClientConfiguration
import com.amazonaws.auth.BasicSessionCredentials
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtilityOptions
import com.amazonaws.regions.Region
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.S3ClientOptions
import com.dratera.biubiuclubchat.data.response.core.StsTokenResponse
import com.dratera.biubiuclubchat.manager.ServerClock
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

/**
 * 负责 AmazonS3Client + TransferUtility 的获取与缓存。
 *
 * 核心规则：
 * 1. 当 STS token 的 expiration 未变且 enableAcceleration 未变时，直接复用已有的 TransferUtility。
 * 2. 不使用定时器，只有在请求到新 token 时才检查是否需要重建。
 */
@Singleton
class TransferUtilityProvider @Inject constructor(
    @ApplicationContext private val context: Context,
    private val timeOffsetManager: ServerClock
) {
    private var transferUtility: TransferUtility? = null

    private var s3Client: AmazonS3Client? = null

    /**
     * Identifier of the token that the cached client was built from; it is null whenever nothing
     * is cached.
     */
    private var cachedTokenIdentifier: TokenIdentifier? = null

    /**
     * Serializes checks and rebuilds, so concurrent callers cannot both build a client or see a
     * half-updated cache.
     */
    private val mutex = Mutex()

    /**
     * 清理缓存的 client，务必在持有 mutex 的上下文中调用。
     */
    private fun clearClient() {
        if (transferUtility == null && s3Client == null) return
        Timber.d("[S3MultipartUploadClient] 清理 AmazonS3Client 缓存")
        transferUtility = null
        s3Client = null
        // The identifier is reset along with the clients, so a stale identifier can never match
        // while the utility is null.
        cachedTokenIdentifier = null
    }

    /**
     * 返回当前已缓存的 TransferUtility（可能为 null）。
     */
    fun getTransferUtility(): TransferUtility? = transferUtility

    /**
     * 根据最新的 STS Token 获取 / 创建 TransferUtility。
     *
     * - 若 `expiration` 和 `enableAcceleration` 与上一次相同，直接返回缓存；
     * - 仅在首次创建、强制重建或检测到 token 变化时才重新构造 client。
     */
    suspend fun getOrCreateTransferUtility(response: StsTokenResponse, forceNew: Boolean = false): TransferUtility = mutex.withLock {
        // Only these two fields form the cache key, so region, endpoint, bucket and credential
        // fields take no part in the reuse decision.
        val identifier = TokenIdentifier(
            expiration = response.expiration,
            enableAcceleration = response.enableAcceleration
        )

        // 如果不是强制重建，且存在缓存且参数一致，直接返回
        if (!forceNew && cachedTokenIdentifier == identifier && transferUtility != null) {
            Timber.d("[S3MultipartUploadClient] 复用已有 TransferUtility (token 未变化)")
            return@withLock transferUtility!!
        }

        Timber.d(
            "[S3MultipartUploadClient] TransferUtility 需要重建 (首次创建或 token 变化), " +
                "expiration=${response.expiration}, enableAcceleration=${response.enableAcceleration}"
        )

        // If any later step throws, the cache stays empty, and the next call rebuilds instead of
        // reusing an old client.
        clearClient()

        val credentials = BasicSessionCredentials(
            response.accessKeyId,
            response.secretAccessKey,
            response.sessionToken
        )

        val clientConfiguration = ClientConfiguration()
        val client = AmazonS3Client(credentials, clientConfiguration)

        // 应用时间偏移（秒），方向与本地时钟偏差相反
        val offsetSeconds = (timeOffsetManager.getOffsetMillis() / 1000).toInt()
        if (offsetSeconds != 0) {
            client.setTimeOffset(-offsetSeconds)
            Timber.d("[S3MultipartUploadClient] 应用时间偏移: $offsetSeconds s")
        }

        Timber.d(
            "[S3MultipartUploadClient] 配置区域/端点: region=${response.region}, endpoint=${response.endpoint}, bucket=${response.bucket}, enableAcceleration=${response.enableAcceleration}"
        )

        // A non-blank endpoint takes precedence; otherwise the endpoint comes from
        // Region.getRegion on the response's region.
        if (response.endpoint.isNotBlank()) {
            client.setEndpoint(response.endpoint)
            Timber.d("[S3MultipartUploadClient] 使用指定端点: ${response.endpoint}")
        } else {
            client.setRegion(Region.getRegion(response.region))
            Timber.d("[S3MultipartUploadClient] 使用默认区域端点: region=${response.region}")
        }

        client.setS3ClientOptions(
            S3ClientOptions.builder()
                .setAccelerateModeEnabled(response.enableAcceleration)
                .build()
        )

        Timber.d(
            "[S3MultipartUploadClient] AmazonS3Client 已创建, endpoint=${client.endpoint.toString()}, 加速=${response.enableAcceleration}"
        )

        s3Client = client

        val options = TransferUtilityOptions().apply {
            // Allows up to 10 transfer threads in this utility.
            transferThreadPoolSize = 10
        }

        val newTransferUtility = TransferUtility.builder()
            .context(context)
            .s3Client(client)
            .transferUtilityOptions(options)
            .build()

        transferUtility = newTransferUtility
        // The identifier is recorded last, only after a successful build, so an exception leaves
        // it null and forces a rebuild next time.
        cachedTokenIdentifier = identifier

        newTransferUtility
    }

    /**
     * 用于判断 STS token 是否发生更改的不可变标识。
     */
    private data class TokenIdentifier(
        val expiration: Long,
        val enableAcceleration: Boolean
    )
}

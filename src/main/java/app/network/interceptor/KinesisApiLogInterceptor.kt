/*
 * Records one log entry per request sent to either the primary API host or the cached dynamic
 * host, and hands each entry to a writer. Logging runs only when enabledChecker returns true and
 * the writer exists and reports itself available; otherwise the request passes through with no
 * timing. A failed call is logged with a made-up status code and then rethrown, so callers see the
 * same exception they would without this interceptor.
 */
package app.network.interceptor

import com.dratera.biubiuclubchat.data.model.kinesis.KinesisApiLogEntity
import com.dratera.biubiuclubchat.manager.KinesisWriter
import com.dratera.biubiuclubchat.storage.ApiHostCache
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber

class KinesisApiLogInterceptor(
    private val apiWriterProvider: () -> KinesisWriter?,
    private val enabledChecker: () -> Boolean
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        if (!enabledChecker()) {
            return chain.proceed(request)
        }

        val writer = apiWriterProvider()
        if (writer == null || !writer.isAvailable()) {
            return chain.proceed(request)
        }

        val primaryDomain = "https://app-api.example".removePrefix("https://").removePrefix("http://")
        val backupDomain = ApiHostCache.getValidApiHost()?.removePrefix("https://")?.removePrefix("http://")

        val requestHost = request.url.host
        val isPrimary = requestHost == primaryDomain
        val isBackup = backupDomain != null && requestHost == backupDomain

        if (!isPrimary && !isBackup) {
            return chain.proceed(request)
        }

        // The time is measured around chain.proceed, so clientResponseTime includes every
        // interceptor further down the chain as well as the network.
        val startTime = System.currentTimeMillis()

        return try {
            val response = chain.proceed(request)
            val endTime = System.currentTimeMillis()

            // responseTime comes from the server's "responsetime" header and is -1 if that header
            // is missing or not a number. traceId is empty if there is no "requestid" header.
            val logEntity = KinesisApiLogEntity(
                method = request.method,
                url = request.url.toString(),
                path = request.url.encodedPath,
                host = requestHost,
                isDynamicHost = isBackup,
                httpStatus = response.code,
                responseTime = response.header("responsetime")?.toLongOrNull() ?: -1,
                clientResponseTime = endTime - startTime,
                bodySize = contentLength(response),
                traceId = response.header("requestid").orEmpty(),
                responseDesc = statusText(response.code)
            )

            writer.write(logEntity.toMap())

            response
        } catch (e: Exception) {
            val endTime = System.currentTimeMillis()

            // For example, a SocketTimeoutException is logged as 408 "Request Timeout". Any
            // exception not in toErrorStatus is logged as -1.
            val (syntheticCode, syntheticStatus) = toErrorStatus(e)

            val logEntity = KinesisApiLogEntity(
                method = request.method,
                url = request.url.toString(),
                path = request.url.encodedPath,
                host = requestHost,
                isDynamicHost = isBackup,
                httpStatus = syntheticCode,
                clientResponseTime = endTime - startTime,
                bodySize = 0,
                responseDesc = syntheticStatus
            )

            writer.write(logEntity.toMap())

            // The original exception is rethrown after logging, so error mapping further up the
            // chain still sees it.
            throw e
        }
    }

    /**
     * The size is tried from three sources in order: the Content-Length header, then the body's
     * declared length, then peeking the body. The peek is capped at 512 KiB, so a larger body of
     * unknown length is reported as 524288. The result is -1 when there is no body or peeking
     * fails.
     */
    private fun contentLength(response: Response): Long {
        // 优先从 Content-Length Header 获取（不消耗流）
        val contentLength = response.header("Content-Length")
            ?.toLongOrNull()
        if (contentLength != null && contentLength >= 0) return contentLength

        // 检查 body.contentLength()
        val bodyContentLength = response.body?.contentLength() ?: -1L
        if (bodyContentLength >= 0) return bodyContentLength

        // 无 body
        if (response.body == null) return -1L

        // 回退：读取 body 计算大小，限制读取上限 512KB 防止 OOM
        return try {
            val peeked = response.peekBody(512L * 1024L)
            peeked.contentLength()
        } catch (e: Exception) {
            Timber.tag("KinesisApiLog").w(e, "读取 body 计算大小失败")
            -1L
        }
    }

    /**
     * 将网络异常映射为 (statusCode, networkStatus)
     */
    private fun toErrorStatus(e: Exception): Pair<Int, String> {
        // This maps transport exceptions to HTTP-like codes, so failed calls can be logged in the
        // same httpStatus field as real responses.
        return when (e) {
            is SocketTimeoutException ->
                408 to "Request Timeout"
            is ConnectException ->
                503 to "Connection Failed"
            is UnknownHostException ->
                502 to "DNS Resolution Failed"
            is SSLException ->
                495 to "SSL Certificate Error"
            else ->
                -1 to "Unknown Network Error"
        }
    }

    /**
     * 根据 HTTP 状态码映射为网络状态枚举字符串
     */
    private fun statusText(statusCode: Int): String {
        // Codes not listed fall through to "HTTP <code>". For example, 302 gives "HTTP 302" and
        // 503 gives "Server Error".
        return when (statusCode) {
            in 200..299 -> "Success"
            400 -> "Bad Request"
            401 -> "Unauthorized"
            403 -> "Forbidden"
            404 -> "Not Found"
            408 -> "Request Timeout"
            429 -> "Too Many Requests"
            in 500..599 -> "Server Error"
            else -> "HTTP $statusCode"
        }
    }
}

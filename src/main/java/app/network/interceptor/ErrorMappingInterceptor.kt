/*
 * Turns failed HTTP responses and transport exceptions into NetworkException subtypes with
 * localized messages. Requests to auth-exempt paths are passed through with no mapping at all. For
 * other requests, 401 and 429 each get their own handler, and every other non-2xx code goes
 * through throwHttpError. Each handler reads the optional server "message" field before closing
 * the response. All three handlers return Nothing, so only a 2xx response is ever returned.
 */
package app.network.interceptor

import app.auth.AuthExemptPaths
import app.ui.resources.AppLocalizer
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.exception.NetworkException
import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber
import javax.inject.Inject

/**
 * 错误映射拦截器
 * 将 HTTP 错误和网络异常转换为统一的 NetworkException
 *
 * 设计原则:
 * - 免登录路径的请求直接放行，不做错误映射
 * - 其他请求的 401 错误表示用户未登录或token过期
 */
class ErrorMappingInterceptor @Inject constructor() : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val path = request.url.encodedPath.substring(1)
        // Both sides are compared without a leading slash, so an exempt entry written as
        // "/auth/login" or "auth/login" matches the request path "/auth/login". For exempt paths,
        // raw IOExceptions and error responses reach the caller unchanged.
        val isExemptRoute = AuthExemptPaths.exemptPaths.any { it.trimStart('/') == path }
        if (isExemptRoute) {
            return chain.proceed(request)
        }

        // The NetworkException catch comes first, so exceptions thrown by the handlers below are
        // rethrown as they are and not wrapped by the last catch. The socket, TLS and stream-reset
        // catches come before IOException because those types are IOException subclasses and would
        // otherwise never be reached.
        return try {
            val response = chain.proceed(request)

            // isSuccessful covers only 200 to 299. A redirect or 304 that reaches this point is
            // therefore treated as an error and goes to throwHttpError.
            if (!response.isSuccessful) {
                when (response.code) {
                    401 -> {
                        handleUnauthorized(response)
                    }

                    429 -> {
                        handleRateLimit(response)
                    }

                    else -> {
                        throwHttpError(response)  // 已声明 Nothing，编译期保证不返回
                    }
                }
            }

            response
        } catch (e: NetworkException) {
            // 业务异常向上传播
            throw e
        } catch (e: java.net.UnknownHostException) {
            // DNS 解析失败
            val networkException = NetworkException.ConnectionFailed(AppLocalizer.getString(R.string.network_connection_failed), e)
            throw networkException
        } catch (e: java.net.SocketTimeoutException) {
            // 超时
            val networkException = NetworkException.Timeout(AppLocalizer.getString(R.string.network_timeout), e)
            throw networkException
        } catch (e: java.net.ConnectException) {
            // 连接失败
            val networkException = NetworkException.ConnectionFailed(AppLocalizer.getString(R.string.network_cannot_connect), e)
            throw networkException
        } catch (e: okhttp3.internal.http2.StreamResetException) {
            // HTTP/2 流被重置
            val networkException = NetworkException.StreamReset(AppLocalizer.getString(R.string.network_unstable), e)
            throw networkException
        } catch (e: javax.net.ssl.SSLException) {
            // SSL/TLS 错误
            val networkException = NetworkException.SslError(AppLocalizer.getString(R.string.network_ssl_failed), e)
            throw networkException
        } catch (e: java.io.IOException) {
            // 其他 IO 错误
            throw NetworkException.Unknown(e.message ?: AppLocalizer.getString(R.string.network_error), e)
        } catch (e: Exception) {
            // 未预期的错误
            val networkException = NetworkException.Unknown(
                AppLocalizer.getString(R.string.network_request_exception, e.message ?: ""),
                e
            )
            throw networkException
        }
    }

    /**
     * 处理 HTTP 错误响应
     * 会抛出相应的 NetworkException，永不返回
     */
    private fun throwHttpError(response: Response): Nothing {
        // Only 400, 403, 404 and 500 prefer the server's message. Codes 502 to 504 always use the
        // generic server-error text. Any other code uses the "request failed" text with the code,
        // so 501 becomes ServerError("…501", 501) and 418 becomes Unknown.
        val message = when (response.code) {
            400 -> parseErrorMessage(response) ?: AppLocalizer.getString(R.string.network_request_failed, response.code)
            403 -> parseErrorMessage(response) ?: AppLocalizer.getString(R.string.network_permission_denied)
            404 -> parseErrorMessage(response) ?: AppLocalizer.getString(R.string.network_resource_not_found)
            500 -> parseErrorMessage(response) ?: AppLocalizer.getString(R.string.network_server_error)
            502, 503, 504 -> AppLocalizer.getString(R.string.network_server_error)
            else -> AppLocalizer.getString(R.string.network_request_failed, response.code)
        }
        // The message must be read before close, because parseErrorMessage peeks the body, which
        // closing releases.
        response.close()

        when (response.code) {
            400 -> throw NetworkException.BadRequest(message)
            // 401 已在上层 early return，不会到达此处
            403 -> throw NetworkException.Forbidden(message)
            404 -> throw NetworkException.NotFound(message)
            in 500..599 -> throw NetworkException.ServerError(message, response.code)
            else -> throw NetworkException.Unknown(message)
        }
    }

    /**
     * 处理 429 限流错误（独立于 throwHttpError 的特殊分支，支持 Retry-After 头）
     */
    private fun handleRateLimit(response: Response): Nothing {
        // Only a numeric Retry-After in seconds is kept. An HTTP-date value gives null.
        val retryAfter = response.header("Retry-After")?.toLongOrNull()
        val message = parseErrorMessage(response) ?: AppLocalizer.getString(R.string.network_rate_limited)
        response.close()
        Timber.e("429 Rate Limited: retryAfter=${retryAfter}s, url=${response.request.url.encodedPath}")
        throw NetworkException.RateLimited(message = message, retryAfterSeconds = retryAfter)
    }

    /**
     * 处理 401 未授权
     * 返回 Nothing，确保调用者无法继续执行
     */
    private fun handleUnauthorized(response: Response): Nothing {
        // When the server sends no message, the fallback is the localized "login expired" text.
        val message = parseErrorMessage(response) ?: AppLocalizer.getString(R.string.network_login_expired)

        // ✅ 主动关闭Response，释放连接和资源
        response.close()

        // 抛出 Unauthorized 异常
        throw NetworkException.Unauthorized(message)
    }

    /**
     * 解析错误消息
     */
    private fun parseErrorMessage(response: Response): String? {
        return try {
            // peekBody copies up to 4096 bytes without consuming the real body. A larger body is
            // cut off, fails to parse and gives null, as does a body with no "message" string.
            val body = response.peekBody(4096) // 读取最多4KB
            val json = org.json.JSONObject(body.string())
            json.getString("message")
        } catch (e: Exception) {
            Timber.w(e, "Failed to parse error message from response body")
            null
        }
    }

    companion object {
    }
}

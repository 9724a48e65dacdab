/*
 * Classifies failed network requests as subtypes of one sealed IOException, so code that catches
 * IOException still receives them, while a `when` over NetworkException can be checked for
 * exhaustiveness. The transport-failure subtypes (timeout, connection, SSL, stream reset, unknown)
 * can keep the underlying throwable as cause. The HTTP-status subtypes hold only a message, plus
 * retryAfterSeconds for RateLimited and statusCode for ServerError. fromHttpCode turns a response
 * status into the matching subtype.
 */
package com.dratera.biubiuclubchat.data.exception

import java.io.IOException

/**
 * 标准化网络异常
 *
 * 统一所有网络请求失败的错误类型，提供结构化错误处理。
 */
sealed class NetworkException(
    message: String,
    cause: Throwable? = null
) : IOException(message, cause) {

    /**
     * 连接超时
     */
    class Timeout(
        message: String,
        cause: Throwable? = null
    ) : NetworkException(message, cause)

    /**
     * 连接失败
     */
    class ConnectionFailed(
        message: String,
        cause: Throwable? = null
    ) : NetworkException(message, cause)

    /**
     * SSL 异常
     */
    class SslError(
        message: String,
        cause: Throwable? = null
    ) : NetworkException(message, cause)

    /**
     * 401 未授权
     */
    class Unauthorized(
        message: String
    ) : NetworkException(message)

    /**
     * 403 禁止访问
     */
    class Forbidden(
        message: String
    ) : NetworkException(message)

    /**
     * 404 未找到
     */
    class NotFound(
        message: String
    ) : NetworkException(message)

    /**
     * 429 请求过于频繁
     */
    class RateLimited(
        message: String,
        val retryAfterSeconds: Long? = null
    ) : NetworkException(message)

    /**
     * 5xx 服务器错误
     */
    class ServerError(
        message: String,
        val statusCode: Int
    ) : NetworkException(message)

    /**
     * 400 请求参数错误
     */
    class BadRequest(
        message: String
    ) : NetworkException(message)

    /**
     * 响应为空
     */
    class EmptyResponse(
        message: String
    ) : NetworkException(message)

    /**
     * 流重置
     */
    class StreamReset(
        message: String,
        cause: Throwable? = null
    ) : NetworkException(message, cause)

    /**
     * 未知网络错误
     */
    class Unknown(
        message: String,
        cause: Throwable? = null
    ) : NetworkException(message, cause)

    /**
     * 会话已结束
     */
    class SessionEnded : NetworkException("Session ended")

    companion object {
        /**
         * 按 HTTP 状态码映射为对应的异常类型
         */
        fun fromHttpCode(code: Int, message: String): NetworkException {
            // Exact codes are matched before the 5xx range. For example, 503 becomes ServerError
            // with statusCode 503, while 302 or 418 fall through to Unknown with no cause.
            return when (code) {
                400 -> BadRequest(message)
                401 -> Unauthorized(message)
                403 -> Forbidden(message)
                404 -> NotFound(message)
                // retryAfterSeconds stays null here because only the code and message are passed
                // in, so a server-supplied delay needs RateLimited to be built directly.
                429 -> RateLimited(message)
                in 500..599 -> ServerError(message, code)
                else -> Unknown(message)
            }
        }
    }
}

/*
 * Adds the shared headers to each outgoing request, tags the request with its path, and marks it
 * as encrypted when encryption is on. It then blocks the request if it belongs to a session that
 * has ended.
 */
package app.network.interceptor

import app.config.SessionToken
import com.dratera.biubiuclubchat.data.exception.NetworkException
import com.dratera.biubiuclubchat.storage.ApiEncryptionStorage
import com.dratera.biubiuclubchat.storage.UserSessionStore
import com.dratera.biubiuclubchat.utils.RequestHeaders
import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber

/**
 * 公共请求头拦截器
 *
 * 职责：为所有请求注入公共 Header
 * 具体的 Header 生成逻辑委托给 [RequestHeaders.getCommonHeaders]
 */
class CommonHeadersInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val requestUrl = originalRequest.url
        Timber.d("CommonHeadersInterceptor 拦截请求: $requestUrl")

        val commonHeaders = RequestHeaders.getCommonHeaders(originalRequest)
        // The String tag is the encoded path without its leading slash, so "/user/info" becomes
        // "user/info". header() replaces any existing value with the same name, and keys whose
        // value is null are skipped.
        val newRequest = originalRequest.newBuilder()
            .tag(String::class.java, requestUrl.encodedPath.substring(1))
            .apply {
                commonHeaders.forEach { (key, value) ->
                    if (value != null) header(key, value)
                }
                // 加密开启时，除了 /core/config 之外的请求都加上 encrypted=1 表示加密
                if (requestUrl.encodedPath != "/core/config"
                    && ApiEncryptionStorage.isEnabled
                ) addHeader("encrypted", "1")
            }
            .build()

        // SessionGate 检查：阻止 session 结束后的请求到达服务器
        val token = newRequest.tag(SessionToken::class.java)
        // A request without a SessionToken tag skips this check. Throwing here happens before
        // chain.proceed, so nothing is sent for a request from a session that is no longer
        // current.
        if (token != null && !UserSessionStore.sessionGate.isCurrent(token.sessionId)) {
            Timber.tag("SessionGate").d("请求被 SessionGate 拦截: sessionId=${token.sessionId}, url=${requestUrl.encodedPath}")
            throw NetworkException.SessionEnded()
        }

        Timber.d("请求构建完成，准备发送: ${newRequest.url}")
        return chain.proceed(newRequest)
    }
}

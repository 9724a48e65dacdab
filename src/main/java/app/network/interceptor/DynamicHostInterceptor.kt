/*
 * Redirects each request to the API host held in ApiHostCache when a valid one is cached. It
 * changes only the scheme, host and port, so the path, query and headers stay as they were. If no
 * host is cached, or the cached value is not a parsable URL, the request goes out unchanged.
 */
package app.network.interceptor

import com.dratera.biubiuclubchat.storage.ApiHostCache
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import timber.log.Timber

/**
 * 动态域名拦截器
 *
 * 功能：在每次请求时动态替换基础域名
 *
 * ## 工作流程
 * 1. 从 ApiHostCache 获取当前动态域名
 * 2. 如果域名存在，替换请求中的 scheme、host、port
 * 3. 否则使用原始请求的域名
 */
class DynamicHostInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest: Request = chain.request()
        val dynamicHost = ApiHostCache.getValidApiHost()

        if (dynamicHost.isNullOrBlank()) {
            return chain.proceed(originalRequest)
        }

        // toHttpUrl throws IllegalArgumentException for text that is not an http or https URL.
        // That case falls back to the original request instead of failing the call.
        val uri = try {
            dynamicHost!!.toHttpUrl() // Use !! as we checked for isNullOrBlank
        } catch (e: IllegalArgumentException) {
            Timber.tag("DynamicHost").w("动态域名格式错误: $dynamicHost，使用原始域名")
            return chain.proceed(originalRequest)
        }

        // ✅ 检查请求的host是否与动态域名匹配
        val requestHost = originalRequest.url.host
        if (requestHost != uri.host ||
            originalRequest.url.scheme != uri.scheme ||
            originalRequest.url.port != uri.port
        ) {

            // 替换域名
            val newUrl = originalRequest.url.newBuilder()
                .scheme(uri.scheme)
                .host(uri.host)
                .port(uri.port)
                .build()

            val newRequest = originalRequest.newBuilder()
                .url(newUrl)
                .build()

            Timber.tag("DynamicHost")
                .d("域名替换: ${originalRequest.url.host} -> ${newUrl.host}  path= ${newUrl.encodedPath}")

            Timber.tag("DynamicHost")
                .d("Headers: ${originalRequest.headers}")
            return chain.proceed(newRequest)
        }
        Timber.tag("DynamicHost")
            .d("域名替换: ${originalRequest.url.host}   path= ${originalRequest.url.encodedPath}")

        Timber.tag("DynamicHost")
            .d("Headers: ${originalRequest.headers}")
        return chain.proceed(originalRequest)
    }

    companion object {
    }
}

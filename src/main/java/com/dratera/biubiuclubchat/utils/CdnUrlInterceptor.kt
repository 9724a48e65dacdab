package com.dratera.biubiuclubchat.utils

import coil3.intercept.Interceptor
import coil3.request.ImageResult

/**
 * Coil interceptor that turns short String image data into full CDN URLs before loading.
 */
class CdnUrlInterceptor : Interceptor {
    override suspend fun intercept(chain: Interceptor.Chain): ImageResult {
        val request = chain.request
        val data = request.data

        // 只处理 String 类型且不以 "file://" 开头的数据
        if (data is String && data.isNotBlank() && !data.startsWith("file://")) {
            val fullUrl = CdnImageUtils.completeUrl(data)
            // The request is rebuilt only when completion changed the string. Otherwise the
            // original request proceeds untouched.
            if (fullUrl != data && fullUrl.isNotBlank()) {
                return chain.withRequest(
                    request.newBuilder()
                        .data(fullUrl)
                        .build()
                ).proceed()
            }
        }
        return chain.proceed()
    }
}

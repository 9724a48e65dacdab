/*
 * Fails a request at once when NetworkMonitor's online state is false, without opening any
 * connection.
 */
package app.network.interceptor

import app.config.NetworkMonitor
import app.ui.resources.AppLocalizer
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.exception.NetworkException
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 请求前网络可用性检查拦截器
 *
 * - 使用 [app.config.NetworkMonitor.isOnline] 判断网络状态
 * - 网络不可用时立即抛出 [NetworkException.ConnectionFailed]，
 *   不发起 HTTP 请求
 */
class NetworkAvailabilityInterceptor @Inject constructor(
    private val networkMonitor: NetworkMonitor
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // The check reads the current value once per request, so a state change after this point
        // does not stop a request that is already in progress.
        if (!networkMonitor.online.value) {
            throw NetworkException.ConnectionFailed(
                AppLocalizer.getString(R.string.network_connection_failed)
            )
        }
        return chain.proceed(chain.request())
    }
}

/*
 * Publishes whether the device has validated internet access as a StateFlow. The first value comes
 * from querying the active network at construction. After that, a callback registered for networks
 * with INTERNET and VALIDATED updates it: onAvailable sets true, capability changes copy the
 * VALIDATED flag, and a loss re-queries the active network. The callback is never unregistered, so
 * it lasts as long as this singleton.
 */
package app.config

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 网络状态监听器。
 * 监听网络可用性变化。
 */
@Singleton
class NetworkMonitor @Inject constructor(
    @ApplicationContext context: Context,
) {
    private val connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Property initializers run in declaration order, so connectivityManager must already be set
     * when checkCurrentNetwork runs here.
     */
    private val _online = MutableStateFlow(checkCurrentNetwork())

    /**
     * 网络可用性状态。
     */
    val online: StateFlow<Boolean> = _online.asStateFlow()

    init {
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            .build()

        // Callbacks arrive on a system thread; writing a MutableStateFlow value is allowed from
        // any thread.
        connectivityManager.registerNetworkCallback(
            request,
            object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    _online.value = true
                }

                override fun onCapabilitiesChanged(
                    network: Network,
                    capabilities: NetworkCapabilities,
                ) {
                    // Only VALIDATED is checked because the request already limits callbacks to
                    // networks with INTERNET.
                    val hasInternet = capabilities.hasCapability(
                        NetworkCapabilities.NET_CAPABILITY_VALIDATED
                    )
                    _online.value = hasInternet
                }

                override fun onLost(network: Network) {
                    // 某个网络断开后，以当前活动网络的状态为准
                    _online.value = checkCurrentNetwork()
                }
            }
        )
    }

    /**
     * 检查当前网络是否可用。
     */
    private fun checkCurrentNetwork(): Boolean {
        // No active network, or no capabilities for it, means offline.
        val activeNetwork = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }
}

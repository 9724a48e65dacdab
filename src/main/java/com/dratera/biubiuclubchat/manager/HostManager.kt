/*
 * startUpdateLoop launches one endless IO coroutine that repeatedly calls updateHost. updateHost
 * fetches the YAML, parses it, resolves a host for countryCode and verifies it before writing
 * ApiHostCache. Any failed step returns false, which shortens the next wait from an hour to thirty
 * seconds. The loop lasts as long as the caller's scope, and calling startUpdateLoop twice starts
 * two loops.
 */
package com.dratera.biubiuclubchat.manager

import android.content.Context
import android.telephony.TelephonyManager
import app.config.HostConfigParser
import com.dratera.biubiuclubchat.BuildConfig
import com.dratera.biubiuclubchat.storage.ApiHostCache
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import timber.log.Timber

/**
 * Keeps the API host current: reads the host YAML config, picks the host for the device's
 * country and, once the host answers, stores it for DynamicHostInterceptor. With no config
 * address set, the host the app was started with stays in use.
 */
@Singleton
class HostManager @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    /**
     * Its own client with 10-second connect and read timeouts, built here without interceptors.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(10L, TimeUnit.SECONDS)
        .readTimeout(10L, TimeUnit.SECONDS)
        .build()

    fun startUpdateLoop(scope: CoroutineScope) {
        val configUrl = BuildConfig.HOST_CONFIG_URL
        // A blank address ends the call before any coroutine is launched.
        if (configUrl.isBlank()) {
            Timber.tag(TAG).i("host config address not set; keeping the current host")
            return
        }
        scope.launch(Dispatchers.IO) {
            while (true) {
                val updated = updateHost(configUrl)
                // A success waits 3,600,000 ms before the next fetch, while a failure waits only
                // 30,000 ms.
                delay(if (updated) UPDATE_INTERVAL_MS else RETRY_DELAY_MS)
            }
        }
    }

    private fun updateHost(configUrl: String): Boolean {
        val yaml = try {
            // execute blocks, which is why the loop runs on Dispatchers.IO. use closes the
            // response, and a non-2xx status or a missing body yields null.
            client.newCall(Request.Builder().url(configUrl).get().build()).execute().use { response ->
                if (response.isSuccessful) response.body?.string() else null
            }
        } catch (e: Exception) {
            Timber.tag(TAG).w("host config request failed: %s", e.message)
            null
        } ?: return false
        val config = HostConfigParser.parse(yaml) ?: return false
        val host = HostConfigParser.resolveHost(config, countryCode()) ?: return false
        // A parsed and resolved host is still dropped unless verifyHost accepts it, so the cached
        // host changes only to one that passes.
        if (!HostConfigParser.verifyHost(host)) return false
        ApiHostCache.updateApiHost(host)
        Timber.tag(TAG).i("api host updated: %s", host)
        return true
    }

    /** The SIM's country, else the network's, else the locale's. */
    private fun countryCode(): String {
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        // Blank SIM and network values are skipped, and the locale's country may itself be empty.
        return telephony?.simCountryIso?.takeIf { it.isNotBlank() }
            ?: telephony?.networkCountryIso?.takeIf { it.isNotBlank() }
            ?: Locale.getDefault().country
    }

    private companion object {
        const val TAG = "HostManager"
        const val UPDATE_INTERVAL_MS = 60 * 60 * 1000L
        const val RETRY_DELAY_MS = 30 * 1000L
    }
}

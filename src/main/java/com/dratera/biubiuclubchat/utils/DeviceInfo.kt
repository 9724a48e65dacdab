package com.dratera.biubiuclubchat.utils

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber

object DeviceInfo {

    // App version
    val appVersion: String
        get() = "3.2.0"

    // Platform (Android only)
    val platform: String
        get() = "android"

    // Channel configuration
    // Empty value shows as default
    val channel: String
        get() = "official".ifEmpty { "default" }

    // Google Advertising ID (requires call to initialize first)
    // Returns "" if GMS is not available, null during initialization if timed out
    @Volatile
    private var cachedAdvertisingId: String? = null

    /**
     * Reads "" both before initialize finishes and after a timed-out fetch.
     */
    val advertisingId: String
        get() = cachedAdvertisingId ?: ""

    // Device brand
    val phoneBrand: String
        get() = Build.BRAND

    // Device model
    val phoneModel: String
        get() = Build.MODEL

    /**
     * Initialize device information
     * Will fetch Google Advertising ID and cache it
     */
    suspend fun initialize(context: Context) {
        if (cachedAdvertisingId != null) return // Already initialized

        // Only a timeout stores null, so a later initialize call retries; a failure stores "" and
        // is never retried.
        cachedAdvertisingId = fetchAdvertisingId(context)
    }

    /**
     * Get Google Advertising ID
     */
    private suspend fun fetchAdvertisingId(context: Context): String? {
        // getAdvertisingIdInfo blocks and must not run on the main thread.
        return withContext(Dispatchers.IO) {
            try {
                withTimeoutOrNull(3000) {
                    val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                    adInfo.id ?: ""
                }
            } catch (e: GooglePlayServicesNotAvailableException) {
                Timber.w("Google Play Services not available")
                "" // GMS not available
            } catch (e: GooglePlayServicesRepairableException) {
                Timber.w("Google Play Services repairable error")
                ""
            } catch (e: Exception) {
                Timber.e(e, "Failed to get advertising ID")
                ""
            }
        }
    }

    fun isLowEndDevice(context: Context): Boolean {
        return try {
            val activityManager =
                context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

            // 使用官方参数判定
            if (activityManager.isLowRamDevice) return true

            // RAM 小于 4GB
            val info = ActivityManager.MemoryInfo()
            activityManager.getMemoryInfo(info)
            // Integer division truncates: 3,900,000,000 / 1,073,741,824 = 3, so a device just
            // under 4 GiB counts as low-end.
            val totalRamGB = info.totalMem / (1024 * 1024 * 1024)
            if (totalRamGB < 4) return true

            // CPU 核心数不超过 4
            val cores = Runtime.getRuntime().availableProcessors()
            // Reached only with at least 4 GiB; 4 or fewer cores still mark it low-end.
            if (cores <= 4) return true

            false
        } catch (e: Exception) {
            // 发生异常视为低端机保护
            true
        }
    }
}

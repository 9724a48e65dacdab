/*
 * Wraps TradPlus initialization behind a singleton guard so that every caller shares one
 * initializer. The guard runs the block with a success callback, and that callback is fired from
 * the SDK's init listener rather than when initSdk returns.
 */
package com.dratera.biubiuclubchat.ads.rewarded

import android.content.Context
import com.tradplus.ads.open.TradPlusSdk
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/** Initializes the TradPlus SDK with the given app id and signals completion from its init callback. */
@Singleton
class RewardedAdSdkInitializer @Inject constructor(
    @ApplicationContext private val context: Context
) {
    /**
     * Shared by every initialize call, because this class is a singleton.
     */
    private val initGuard = RewardedInitializer()

    suspend fun initialize(appId: String) {
        initGuard.initialize(appId) { success ->
            Timber.tag("RewardedAdSdk").d("event=init_start app_id=%s", appId)
            // The listener is registered before initSdk so the init callback cannot fire before
            // anyone is listening.
            TradPlusSdk.setTradPlusInitListener { onSdkInitialized(appId, success) }
            TradPlusSdk.initSdk(context, appId)
        }
    }

    private fun onSdkInitialized(appId: String, success: () -> Unit) {
        Timber.tag("RewardedAdSdk").d("event=init_callback app_id=%s", appId)
        success()
    }
}

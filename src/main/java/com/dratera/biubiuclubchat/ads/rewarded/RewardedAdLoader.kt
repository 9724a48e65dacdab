/*
 * Implements RewardedAdTaskService on top of the TradPlus SDK, using an Activity for the UI and a
 * callback that decides Pangle consent. requestTask must run first, because it makes sure the SDK
 * is initialized. refreshTask then sets SDK-wide settings, creates one RewardedAdController per
 * call and suspends until the controller settles the load. Cancellation and synchronous failures
 * both end with the controller disposed.
 */
package com.dratera.biubiuclubchat.ads.rewarded

import android.app.Activity
import com.tradplus.ads.open.TradPlusSdk
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

/**
 * Initializes the TradPlus SDK and loads rewarded ads for a unit, disposing the controller
 * when the load is cancelled or fails.
 */
class RewardedAdLoader(
    private val activity: Activity,
    private val initializer: RewardedAdSdkInitializer,
    private val pangleConsentAllowed: () -> Boolean
) : RewardedAdTaskService {

    override suspend fun requestTask(appId: String) {
        Timber.tag("RewardedAdSdk").d("event=init_wait app_id=%s already_initialized=%s", appId, TradPlusSdk.getIsInit())
        // Delegates to the shared initializer, so repeated calls go through its guard instead of
        // calling initSdk directly.
        initializer.initialize(appId)
        RewardedAdStageLogger.logStage("init_success")
    }

    /**
     * The continuation is handed to loadAd, so this call completes only when the controller
     * resumes it with a presenter or an error.
     */
    override suspend fun refreshTask(config: AdConfig, watch: RewardedAdWatch): RewardedAdPresenter = suspendCancellableCoroutine<RewardedAdController> { continuation ->
        TradPlusSdk.setPAConsent(if (pangleConsentAllowed()) 1 else 0)
        TradPlusSdk.setSettingDataParam(mapOf("autoload_close" to arrayOf(config.unitId)))
        val controller = RewardedAdController(activity, config)
        // Disposal is posted to the UI thread, and runCatching keeps a dispose failure from
        // surfacing during cancellation.
        continuation.invokeOnCancellation {
            activity.runOnUiThread {
                runCatching { controller.dispose() }
            }
        }
        try {
            // Only exceptions thrown synchronously by loadAd reach the catch below; asynchronous
            // failures must come back through the continuation.
            controller.loadAd(watch, continuation)
        } catch (error: Exception) {
            Timber.tag("RewardedAdSdk")
                .d(
                    "event=load_exception trace=%s unit_id=%s error_type=%s",
                    watch.traceId,
                    config.unitId,
                    error.javaClass.simpleName
                )
            runCatching { controller.dispose() }
            // The isActive check prevents a second resume if loadAd already resumed or the caller
            // cancelled before it threw.
            if (continuation.isActive) continuation.resumeWithException(
                RewardedAdLoadException("sdk_load_exception")
            )
        }
    }
}

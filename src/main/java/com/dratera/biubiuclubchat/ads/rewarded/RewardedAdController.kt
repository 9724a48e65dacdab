/*
 * Wraps one TradPlus rewarded ad unit in suspendable load and show steps. The caller hands loadAd
 * a continuation, and SDK callbacks arrive through ForwardingRewardAdListener at the inner
 * RewardListener. RewardListener hops to the UI thread and resumes that continuation with this
 * controller or with an exception. showAd then suspends until the ad closes or the video fails,
 * and it calls onReward only while that show is still pending. The pending continuations and the
 * reward callback are shared fields, each cleared as it is consumed; dispose runs its body once,
 * clears them and tears down the SDK object.
 */
package com.dratera.biubiuclubchat.ads.rewarded

import android.app.Activity
import com.tradplus.ads.base.bean.TPAdError
import com.tradplus.ads.base.bean.TPAdInfo
import com.tradplus.ads.open.TradPlusSdk
import com.tradplus.ads.open.reward.RewardAdListener
import com.tradplus.ads.open.reward.TPReward
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

internal class RewardedAdController(
    private val activity: Activity,
    private val placement: AdConfig,
) : RewardedAdPresenter {
    /**
     * Monotonic millisecond baseline for the durationMs log field; for example, a nanoTime of
     * 5_000_000_000 gives a base of 5000.
     */
    private val startTimeMs = System.nanoTime() / 1_000_000
    private var traceId: String = "unassigned"
    private val rewardAd = TPReward(activity, placement.unitId)
    private val listener = RewardListener()
    /**
     * The SDK receives this wrapper rather than RewardListener itself; its listenerId tags every
     * log line, and dispose releases it.
     */
    private val listenerTag = ForwardingRewardAdListener(listener, placement.unitId)
    private var loadContinuation: CancellableContinuation<RewardedAdController>? = null
    private var showContinuation: CancellableContinuation<Unit>? = null
    private var rewardCallback: (() -> Unit)? = null
    private var disposed = false

    private fun logEvent(event: String, info: TPAdInfo? = null) {
        Timber.tag("RewardedAdSdk").i(
            "event=%s trace=%s listener_id=%s unit_id=%s durationMs=%d %s",
            event,
            traceId,
            listenerTag.listenerId,
            placement.unitId,
            System.nanoTime() / 1_000_000 - startTimeMs,
            "",
        )
    }

    // Error details are not reported.
    private fun onLoadError(error: TPAdError?, stage: String = "load_error_detail") {
    }

    /**
     * Logs and swallows any throw from one teardown step, so the remaining steps still run.
     */
    private fun runDisposeStep(stage: String, step: () -> Unit) {
        runCatching { step() }.exceptionOrNull()?.let { error ->
            Timber.tag("RewardedAdSdk").w(
                error,
                "event=dispose_error stage=%s listener_id=%s unit_id=%s",
                stage,
                listenerTag.listenerId,
                placement.unitId,
            )
        }
    }

    /**
     * If the controller is already disposed or the continuation is no longer active, it disposes
     * itself and returns without requesting a load.
     */
    fun loadAd(watch: RewardedAdWatch, continuation: CancellableContinuation<RewardedAdController>) {
        if (disposed || !continuation.isActive) {
            runCatching { dispose() }
            return
        }
        loadContinuation = continuation
        // A blank trace id falls back to "unassigned", so log lines always carry a value.
        traceId = watch.traceId.ifBlank { "unassigned" }
        // The listener is attached before loadAd, so the load result reaches RewardListener.
        rewardAd.setAdListener(listenerTag)
        // Throws IllegalArgumentException before any custom params are set or a load is requested.
        require(RewardedAdRequest.PARSER.isValidTaskId(watch.taskId) && watch.userId.isNotBlank())
        TradPlusSdk.setPrivacyUserAgree(true)
        rewardAd.setCustomParams(watch.toPayload())
        logEvent("custom_data_set")
        logEvent("load_requested")
        rewardAd.loadAd()
    }

    /**
     * Fails immediately with "sdk_not_ready" if the controller is disposed, the activity is
     * finishing or destroyed, or the SDK reports the ad not ready.
     */
    override suspend fun showAd(onReward: () -> Unit) = suspendCancellableCoroutine<Unit> { cont ->
        val sdkReady = run {
            val activityAlive = !activity.isFinishing && !activity.isDestroyed
            !disposed && activityAlive && rewardAd.isReady
        }
        // ready_checked is the same guard without isReady, so sdk_ready=false together with
        // ready_checked=true isolates the SDK's own readiness.
        Timber.tag("RewardedAdSdk").i(
            "event=show_guard trace=%s listener_id=%s disposed=%s finishing=%s destroyed=%s sdk_ready=%s ready_checked=%s",
            traceId,
            listenerTag.listenerId,
            disposed,
            activity.isFinishing,
            activity.isDestroyed,
            sdkReady,
            !disposed && !activity.isFinishing && !activity.isDestroyed,
        )
        if (!sdkReady) {
            cont.resumeWithException(RewardedAdLoadException("sdk_not_ready"))
            return@suspendCancellableCoroutine
        }
        showContinuation = cont
        rewardCallback = onReward
        // Cancellation disposes on the UI thread, where the listener callbacks also touch these
        // fields.
        cont.invokeOnCancellation {
            activity.runOnUiThread {
                runCatching { dispose() }
            }
        }
        // Rechecks after registering the handler, since the coroutine may already be cancelled by
        // this point.
        if (disposed || !cont.isActive) return@suspendCancellableCoroutine
        // Enters the scene only when a scene id is configured; showAd still receives the id even
        // when it is empty.
        if (placement.sceneId.isNotEmpty()) {
            rewardAd.entryAdScenario(placement.sceneId)
        }
        logEvent("show_requested")
        rewardAd.showAd(activity, placement.sceneId)
    }

    override fun dispose() {
        // Makes dispose idempotent; later calls return here.
        if (disposed) return
        disposed = true
        Timber.tag("RewardedAdSdk").i(
            "event=dispose_start listener_id=%s unit_id=%s load_pending=%s show_pending=%s",
            listenerTag.listenerId,
            placement.unitId,
            loadContinuation != null,
            showContinuation != null,
        )
        listenerTag.release()
        // Pending work is cleared before the SDK teardown, so a callback arriving during or after
        // it finds nothing to resume or reward.
        rewardCallback = null
        loadContinuation = null
        showContinuation = null
        // Each SDK call is guarded separately, so a throw in one still lets the cache clear and
        // the destroy run.
        runDisposeStep("remove_listener") { rewardAd.setAdListener(null) }
        runDisposeStep("clear_cache") { rewardAd.clearCacheAd() }
        runDisposeStep("destroy") { rewardAd.onDestroy() }
        logEvent("disposed")
    }

    inner class RewardListener : RewardAdListener {
        override fun onAdLoaded(info: TPAdInfo) {
            activity.runOnUiThread {
                logEvent("loaded", info)
                RewardedAdStageLogger.logStage("loaded")
                // Taking and clearing the continuation ensures at most one resume, even if the SDK
                // reports loaded twice.
                loadContinuation?.let { cont ->
                    loadContinuation = null
                    if (!disposed && cont.isActive) {
                        // Dispose the delivered controller if the caller is cancelled before taking it.
                        cont.resume(this@RewardedAdController) { _, value, _ ->
                            activity.runOnUiThread {
                                runCatching { value.dispose() }
                            }
                        }
                    } else {
                        // If the controller was disposed or the caller is gone, it tears itself
                        // down instead of handing itself out.
                        runCatching { dispose() }
                    }
                }
            }
        }

        override fun onAdFailed(error: TPAdError?) {
            activity.runOnUiThread {
                logEvent("load_failed_${error?.errorCode ?: -1}")
                RewardedAdStageLogger.logStage("load_failed")
                onLoadError(error, "load_error_detail")
                // Disposes before resuming, so the caller gets the exception with the controller
                // already torn down; a null error gives "sdk_load_-1".
                loadContinuation?.let { cont ->
                    loadContinuation = null
                    runCatching { dispose() }
                    if (cont.isActive) {
                        cont.resumeWithException(RewardedAdLoadException("sdk_load_${error?.errorCode ?: -1}"))
                    }
                }
            }
        }

        /**
         * Impression and video start are only logged, directly on the calling thread.
         */
        override fun onAdImpression(info: TPAdInfo) {
            logEvent("impression", info)
        }

        override fun onAdVideoStart(info: TPAdInfo) {
            logEvent("video_start", info)
        }

        override fun onAdVideoError(info: TPAdInfo, error: TPAdError?) {
            activity.runOnUiThread {
                logEvent("video_error_${error?.errorCode ?: -1}", info)
                onLoadError(error, "video_error_detail")
                // A video error ends the show with "sdk_show_<code>" without disposing; clearing
                // rewardCallback drops any later reward.
                showContinuation?.let { cont ->
                    showContinuation = null
                    rewardCallback = null
                    if (cont.isActive) {
                        cont.resumeWithException(RewardedAdLoadException("sdk_show_${error?.errorCode ?: -1}"))
                    }
                }
            }
        }

        override fun onAdVideoEnd(info: TPAdInfo) {
            logEvent("video_end", info)
        }

        override fun onAdClicked(info: TPAdInfo) {
            logEvent("clicked", info)
        }

        override fun onAdReward(info: TPAdInfo) {
            activity.runOnUiThread {
                logEvent("reward_callback", info)
                // A reward counts only while a show is pending, so a reward reported after close
                // or after a video error is ignored.
                if (!disposed && showContinuation?.isActive == true) {
                    rewardCallback?.invoke()
                }
            }
        }

        override fun onAdClosed(info: TPAdInfo) {
            activity.runOnUiThread {
                logEvent("closed", info)
                // Close resumes normally whether or not a reward fired; the caller learns of the
                // reward only through onReward.
                showContinuation?.let { cont ->
                    showContinuation = null
                    rewardCallback = null
                    if (!disposed && cont.isActive) {
                        cont.resume(Unit)
                    }
                }
            }
        }
    }
}

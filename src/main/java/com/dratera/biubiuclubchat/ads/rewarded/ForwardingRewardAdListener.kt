/*
 * Wraps a RewardAdListener so each SDK callback is re-posted through a dispatcher (by default onto
 * the main thread) and then forwarded to a weakly held delegate. Every override goes through
 * dispatchCallback, which hands invokeDelegate to the dispatcher, and invokeDelegate either calls
 * the delegate or logs that the callback was ignored. After release clears the reference, later
 * callbacks are dropped, including ones already queued on the dispatcher.
 */
package com.dratera.biubiuclubchat.ads.rewarded

import com.tradplus.ads.base.bean.TPAdError
import com.tradplus.ads.base.bean.TPAdInfo
import com.tradplus.ads.open.reward.RewardAdListener
import java.lang.ref.WeakReference
import timber.log.Timber

internal class ForwardingRewardAdListener(
    delegate: RewardAdListener,
    private val unitId: String,
    private val dispatcher: (() -> Unit) -> Unit = MainThreadRunner::runOnMainThread,
) : RewardAdListener {
    // Held weakly so callbacks arriving after release are dropped instead of leaking the delegate.
    private val delegateRef = WeakReference(delegate)
    /**
     * The identity hash in hex ties together the created, released and ignored log lines of one
     * wrapper; it is not guaranteed unique.
     */
    val listenerId: String = Integer.toHexString(System.identityHashCode(this))

    init {
        Timber.tag("RewardedAdSdk")
            .i("event=listener_created listener_id=%s unit_id=%s", listenerId, unitId)
    }

    override fun onAdClicked(adInfo: TPAdInfo?) = dispatchCallback("clicked") { onAdClicked(adInfo) }

    override fun onAdClosed(adInfo: TPAdInfo?) = dispatchCallback("closed") { onAdClosed(adInfo) }

    override fun onAdFailed(error: TPAdError?) = dispatchCallback("load_failed") { onAdFailed(error) }

    override fun onAdImpression(adInfo: TPAdInfo?) =
        dispatchCallback("impression") { onAdImpression(adInfo) }

    override fun onAdLoaded(adInfo: TPAdInfo?) = dispatchCallback("loaded") { onAdLoaded(adInfo) }

    override fun onAdReward(adInfo: TPAdInfo?) = dispatchCallback("reward") { onAdReward(adInfo) }

    override fun onAdVideoEnd(adInfo: TPAdInfo?) =
        dispatchCallback("video_end") { onAdVideoEnd(adInfo) }

    override fun onAdVideoError(adInfo: TPAdInfo?, error: TPAdError?) =
        dispatchCallback("video_error") { onAdVideoError(adInfo, error) }

    override fun onAdVideoStart(adInfo: TPAdInfo?) =
        dispatchCallback("video_start") { onAdVideoStart(adInfo) }

    fun release() {
        delegateRef.clear()
        Timber.tag("RewardedAdSdk")
            .i(
                "event=listener_released listener_id=%s unit_id=%s delegate_attached=false",
                listenerId,
                unitId,
            )
    }

    private fun dispatchCallback(callback: String, block: RewardAdListener.() -> Unit) {
        // The delegate is looked up inside the dispatched block rather than here, so a release
        // between posting and running still drops the callback.
        dispatcher { invokeDelegate(callback, block) }
    }

    private fun invokeDelegate(callback: String, block: RewardAdListener.() -> Unit) {
        // Only a cleared or collected delegate reaches the elvis branch, which logs
        // callback_ignored with the event name, such as "reward".
        delegateRef.get()?.block() ?: Timber.tag("RewardedAdSdk")
            .i(
                "event=callback_ignored callback=%s listener_id=%s unit_id=%s",
                callback,
                listenerId,
                unitId,
            )
    }
}

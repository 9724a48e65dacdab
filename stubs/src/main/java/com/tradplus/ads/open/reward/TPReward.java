/*
 * Stand-in for the TradPlus ad SDK's rewarded ad (com.tradplus.ads.open.reward), which is not
 * served. Ads are not rebuilt here: a plain stand-in with no ad network behind it, so every load
 * ends unfilled (onAdFailed with NO_FILL on the main thread), the ad is never ready, and a show
 * reports a video error; no reward is ever granted.
 */
package com.tradplus.ads.open.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import java.util.HashMap;
import java.util.Map;

/** One rewarded ad unit: load, then show when ready. */
public class TPReward {
    /** The error code of a load that found no ad. */
    public static final int NO_FILL = 12;

    private final String adUnitId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Object> customParams = new HashMap<>();
    private RewardAdListener listener;
    private boolean destroyed;

    public TPReward(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(RewardAdListener listener) {
        this.listener = listener;
    }

    public void setCustomParams(Map<String, ?> params) {
        customParams.clear();
        customParams.putAll(params);
    }

    public void loadAd() {
        if (destroyed) {
            return;
        }
        mainHandler.post(() -> {
            RewardAdListener current = listener;
            if (!destroyed && current != null) {
                current.onAdFailed(new TPAdError(NO_FILL, "no fill"));
            }
        });
    }

    public boolean isReady() {
        return false;
    }

    public void entryAdScenario(String sceneId) {
    }

    public void showAd(Activity activity, String sceneId) {
        mainHandler.post(() -> {
            RewardAdListener current = listener;
            if (!destroyed && current != null) {
                current.onAdVideoError(new TPAdInfo(adUnitId), new TPAdError(NO_FILL, "no ad ready"));
            }
        });
    }

    public void clearCacheAd() {
    }

    public void onDestroy() {
        destroyed = true;
        listener = null;
        mainHandler.removeCallbacksAndMessages(null);
    }
}

/*
 * Stand-in for the TradPlus ad SDK's rewarded ad (com.tradplus.ads.open.reward), which is not
 * served. Ads are not rebuilt here: a plain stand-in whose fill is decided by {@link #network},
 * the ad network behind it. While it is null (the default) there is none: every load ends
 * unfilled (onAdFailed with NO_FILL on the main thread), the ad is never ready, and a show reports
 * a video error. When whoever plays the network (a test) sets it, a load fills (onAdLoaded) and a
 * show plays the ad to its end: impression, video start, video end, the network's reward (its
 * server-to-server callback, handed the custom params the app set), onAdReward, then onAdClosed.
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

    /** The ad network's side of a watched ad. */
    public interface AdNetwork {
        /** An ad of adUnitId was watched to its end: the network's reward callback to the app's server. */
        void rewarded(String adUnitId, Map<String, Object> customParams);
    }

    /** The ad network behind every ad unit; null: none, so nothing fills. */
    public static volatile AdNetwork network;

    private final String adUnitId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Object> customParams = new HashMap<>();
    private RewardAdListener listener;
    private boolean destroyed;
    private boolean ready;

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
            if (destroyed || current == null) {
                return;
            }
            ready = network != null;
            if (ready) {
                current.onAdLoaded(new TPAdInfo(adUnitId));
            } else {
                current.onAdFailed(new TPAdError(NO_FILL, "no fill"));
            }
        });
    }

    public boolean isReady() {
        return ready && !destroyed;
    }

    public void entryAdScenario(String sceneId) {
    }

    public void showAd(Activity activity, String sceneId) {
        boolean playing = isReady();
        ready = false;
        mainHandler.post(() -> {
            RewardAdListener current = listener;
            AdNetwork shownBy = network;
            if (destroyed || current == null) {
                return;
            }
            TPAdInfo info = new TPAdInfo(adUnitId);
            if (!playing || shownBy == null) {
                current.onAdVideoError(info, new TPAdError(NO_FILL, "no ad ready"));
                return;
            }
            current.onAdImpression(info);
            current.onAdVideoStart(info);
            current.onAdVideoEnd(info);
            shownBy.rewarded(adUnitId, new HashMap<>(customParams));
            current.onAdReward(info);
            current.onAdClosed(info);
        });
    }

    public void clearCacheAd() {
        ready = false;
    }

    public void onDestroy() {
        destroyed = true;
        listener = null;
        mainHandler.removeCallbacksAndMessages(null);
    }
}

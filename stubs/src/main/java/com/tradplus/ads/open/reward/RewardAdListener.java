/*
 * Stand-in for the TradPlus ad SDK's rewarded ad listener (com.tradplus.ads.open.reward), not served.
 */
package com.tradplus.ads.open.reward;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;

/** Callbacks of one rewarded ad unit. */
public interface RewardAdListener {
    void onAdLoaded(TPAdInfo adInfo);

    void onAdFailed(TPAdError error);

    void onAdImpression(TPAdInfo adInfo);

    void onAdVideoStart(TPAdInfo adInfo);

    void onAdVideoError(TPAdInfo adInfo, TPAdError error);

    void onAdVideoEnd(TPAdInfo adInfo);

    void onAdClicked(TPAdInfo adInfo);

    void onAdReward(TPAdInfo adInfo);

    void onAdClosed(TPAdInfo adInfo);
}

package com.dratera.biubiuclubchat.ads.rewarded;

public abstract class RewardedAdPolicy {
  /**
   * A null region means none is known yet, and shouldShowAd then returns false.
   */
  public static final boolean hasRegion(RewardedAdRegion region) {
    return region != null;
  }

  // Requires ads to be enabled, a known region, and neither the California nor the Brazil flag.
  public static final boolean shouldShowAd(RewardedAdRegion region, boolean adsEnabled) {
    return adsEnabled && region != null && !region.getCalifornia() && !region.getBrazil();
  }
}

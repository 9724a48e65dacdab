/*
 * Stand-in for the TradPlus ad SDK's ad info (com.tradplus.ads.base.bean), not served.
 */
package com.tradplus.ads.base.bean;

/** Which ad unit an ad callback is about. */
public class TPAdInfo {
    public final String tpAdUnitId;

    public TPAdInfo(String tpAdUnitId) {
        this.tpAdUnitId = tpAdUnitId;
    }
}

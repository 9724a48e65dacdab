/*
 * Stand-in for the TradPlus ad SDK's privacy region check (com.tradplus.ads.base.common), not served.
 */
package com.tradplus.ads.base.common;

/** Holds the listener type of TradPlusSdk.checkCurrentArea. */
public final class TPPrivacyManager {
    private TPPrivacyManager() {
    }

    /** Told the privacy region of the device, or that it could not be found. */
    public interface OnPrivacyRegionListener {
        void onSuccess(boolean eu, boolean cn, boolean california, boolean brazil);

        void onFailed();
    }
}

/*
 * Stand-in for the TradPlus ad SDK's ad error (com.tradplus.ads.base.bean), not served.
 */
package com.tradplus.ads.base.bean;

/** Why an ad failed to load or show. */
public class TPAdError {
    private final int errorCode;
    private final String errorMsg;

    public TPAdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}

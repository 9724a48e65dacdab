/*
 * Stand-in for the TradPlus ad SDK's entry point (com.tradplus.ads.open), which is not served.
 * A plain stand-in: it keeps the privacy settings the app gives it, reports initialisation done on
 * the main thread, and answers the privacy region check with "no special region" (not EU, China,
 * California or Brazil), as there is no device location here.
 */
package com.tradplus.ads.open;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.tradplus.ads.base.common.TPPrivacyManager;
import java.util.HashMap;
import java.util.Map;

/** Initialisation and privacy settings of the ad SDK. */
public final class TradPlusSdk {
    /** Told once initialisation is done. */
    public interface TradPlusInitListener {
        void onInitSuccess();
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile boolean initialized;
    private static TradPlusInitListener initListener;
    private static final Map<String, Object> SETTINGS = new HashMap<>();

    private TradPlusSdk() {
    }

    public static synchronized void setTradPlusInitListener(TradPlusInitListener listener) {
        initListener = listener;
    }

    public static void initSdk(Context context, String appId) {
        if (appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("app id is required");
        }
        MAIN.post(() -> {
            initialized = true;
            TradPlusInitListener listener;
            synchronized (TradPlusSdk.class) {
                listener = initListener;
            }
            if (listener != null) {
                listener.onInitSuccess();
            }
        });
    }

    public static boolean getIsInit() {
        return initialized;
    }

    public static void checkCurrentArea(Context context, TPPrivacyManager.OnPrivacyRegionListener listener) {
        MAIN.post(() -> listener.onSuccess(false, false, false, false));
    }

    public static synchronized void setSettingDataParam(Map<String, Object> params) {
        SETTINGS.putAll(params);
    }

    public static synchronized void setPAConsent(int consent) {
        SETTINGS.put("pa_consent", consent);
    }

    public static synchronized void setPrivacyUserAgree(boolean agree) {
        SETTINGS.put("privacy_user_agree", agree);
    }

    public static synchronized void setOpenPersonalizedAd(boolean open) {
        SETTINGS.put("personalized_ad", open);
    }

    public static synchronized void setCOPPAIsAgeRestrictedUser(Context context, boolean restricted) {
        SETTINGS.put("coppa_age_restricted", restricted);
    }

    public static synchronized void setCCPADoNotSell(Context context, boolean doNotSell) {
        SETTINGS.put("ccpa_do_not_sell", doNotSell);
    }

    public static synchronized void setLGPDConsent(Context context, int consent) {
        SETTINGS.put("lgpd_consent", consent);
    }

    /** The settings given so far (for tests of the consent flow). */
    public static synchronized Map<String, Object> settings() {
        return new HashMap<>(SETTINGS);
    }
}

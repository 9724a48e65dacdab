/*
 * Stand-in for the SolarEngine analytics SDK (com.reyun.solar.engine), which is not served.
 * A plain stand-in: it keeps the SDK's state (pre-initialised, initialised, the logged-in account)
 * and the tracked events in memory and sends nothing.
 */
package com.reyun.solar.engine;

import android.content.Context;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/** The process-wide SDK entry point. */
public final class SolarEngineManager {
    private static final SolarEngineManager INSTANCE = new SolarEngineManager();

    private String preInitAppKey;
    private String appKey;
    private String accountId;
    private final String distinctId = UUID.randomUUID().toString();
    private final List<Object> tracked = Collections.synchronizedList(new ArrayList<>());

    private SolarEngineManager() {
    }

    public static SolarEngineManager getInstance() {
        return INSTANCE;
    }

    public synchronized void preInit(Context context, String appKey) {
        if (context == null || appKey == null || appKey.isEmpty()) {
            throw new IllegalArgumentException("context and app key are required");
        }
        preInitAppKey = appKey;
    }

    /** Initialises the SDK; the callback gets 0 when the key matches the pre-initialised one, 1 otherwise. */
    public void initialize(Context context, String appKey, SolarEngineConfig config,
            OnInitializationCallback callback) {
        int code;
        synchronized (this) {
            code = appKey != null && appKey.equals(preInitAppKey) ? 0 : 1;
            if (code == 0) {
                this.appKey = appKey;
            }
        }
        if (callback != null) {
            callback.onInitializationCompleted(code);
        }
    }

    public synchronized boolean isInitialized() {
        return appKey != null;
    }

    public String getDistinctId() {
        return distinctId;
    }

    public synchronized void login(String accountId) {
        this.accountId = accountId;
    }

    public synchronized void logout() {
        accountId = null;
    }

    public synchronized String getAccountId() {
        return accountId;
    }

    public void track(com.reyun.solar.engine.infos.SECustomEventModel model) {
        tracked.add(model);
    }

    public void trackAppRegister(com.reyun.solar.engine.infos.SERegisterEventModel model) {
        tracked.add(model);
    }

    public void trackPurchase(com.reyun.solar.engine.infos.SEPurchaseEventModel model) {
        tracked.add(model);
    }

    /** The event models tracked so far, oldest first. */
    public List<Object> trackedEvents() {
        synchronized (tracked) {
            return new ArrayList<>(tracked);
        }
    }
}

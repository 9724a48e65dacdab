/*
 * Stand-in for the Kochava attribution SDK's tracker (com.kochava.tracker), which is not served.
 * A plain stand-in: it keeps the started state and the identity links in memory and sends nothing.
 */
package com.kochava.tracker;

import android.content.Context;
import java.util.LinkedHashMap;
import java.util.Map;

/** The process-wide tracker: started with an app GUID, it holds the identity links it is given. */
public final class Tracker {
    private static final Tracker INSTANCE = new Tracker();

    private String appGuid;
    private final Map<String, String> identityLinks = new LinkedHashMap<>();

    private Tracker() {
    }

    public static Tracker getInstance() {
        return INSTANCE;
    }

    /** Starts the tracker for the given app. */
    public synchronized void startWithAppGuid(Context context, String appGuid) {
        if (context == null || appGuid == null || appGuid.isEmpty()) {
            throw new IllegalArgumentException("context and app GUID are required");
        }
        this.appGuid = appGuid;
    }

    public synchronized boolean isStarted() {
        return appGuid != null;
    }

    /** Links an identity (e.g. the app's user id) to this install. */
    public synchronized void registerIdentityLink(String name, String value) {
        identityLinks.put(name, value);
    }

    public synchronized Map<String, String> getIdentityLinks() {
        return new LinkedHashMap<>(identityLinks);
    }
}

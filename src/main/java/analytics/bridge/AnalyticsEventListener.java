/*
 * Takes messages from analytics, pulls out the event name and its "params" bundle, and sends the
 * event to one of two listeners chosen by the "_o" origin value. Either listener may be null until
 * its setter is called, and events are dropped in that case.
 */
package analytics.bridge;

import android.os.Bundle;

import ca.a_2;

import ha.g_2;

import ia.b_2;

import java.util.Locale;

class AnalyticsEventListener implements a_2.b_2 {
    private b_2 crashlyticsListener;
    private b_2 defaultListener;

    private static void forwardEvent(b_2 listener, String eventName, Bundle params) {
        if (listener != null) {
            listener.w(eventName, params);
        }
    }

    private void routeEvent(String eventName, Bundle params) {
        // An origin of exactly "clx" goes to the crash listener; a missing or other origin,
        // including null, goes to the default listener.
        forwardEvent("clx".equals(params.getString("_o")) ? this.crashlyticsListener : this.defaultListener, eventName, params);
    }

    @Override
    public void a(int i, Bundle bundle) {
        g_2.f().i(String.format(Locale.US, "Analytics listener received message. ID: %d, Extras: %s", Integer.valueOf(i), bundle));
        // Messages with no bundle or no "name" are ignored after being logged.
        if (bundle == null) {
            return;
        }
        String string = bundle.getString("name");
        if (string == null) {
            return;
        }
        Bundle bundle2 = bundle.getBundle("params");
        // Missing params become an empty bundle, so the origin lookup in routeEvent finds null and
        // picks the default listener.
        if (bundle2 == null) {
            bundle2 = new Bundle();
        }
        routeEvent(string, bundle2);
    }

    public void setDefaultListener(b_2 listener) {
        this.defaultListener = listener;
    }

    public void setCrashlyticsListener(b_2 listener) {
        this.crashlyticsListener = listener;
    }
}

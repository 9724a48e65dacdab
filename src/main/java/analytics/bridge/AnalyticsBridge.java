/*
 * Links a connector that becomes available later to event logging and handler registration. Until
 * the connector's callback fires, events go to the logger passed in and handlers go to the
 * listener passed in, and handlers are also buffered while that listener is a c_2. Once the
 * callback runs, an analytics listener is registered under origin "clx" or "crash". If that works,
 * a receiver is given every buffered handler and replaces the listener, and a logger built from
 * the connector replaces the event logger, both under the instance lock. The wrappers handed out
 * read the volatile fields at call time, so they follow this swap without being fetched again.
 */
package analytics.bridge;

import Ca.a_2;

import ha.g_2;

import ia.f_2;

import ja.b_2;
import ja.c_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AnalyticsBridge {
    private final a_2 connector;
    private volatile ia.a_2 eventLogger;
    private volatile b_2 listener;
    private final List<ja.a_2> pendingListeners;

    /**
     * Starts with a c_2 listener, which turns on buffering in getBufferedListener, and an f_2
     * logger.
     */
    public AnalyticsBridge(a_2 connector) {
        this(connector, new c_2(), new f_2());
    }

    /**
     * Tries origin "clx" first and falls back to "crash", logging a warning if only the fallback
     * succeeds; returns null when both registrations return null.
     */
    private static ca.a_2.a_3 registerCrashlyticsListener(ca.a_2 analyticsConnector, AnalyticsEventListener analyticsEventListener) {
        ca.a_2.a_3 handle = analyticsConnector.c("clx", analyticsEventListener);
        if (handle != null) {
            return handle;
        }
        g_2.f().b("Could not register AnalyticsConnectorListener with Crashlytics origin.");
        ca.a_2.a_3 fallbackHandle = analyticsConnector.c("crash", analyticsEventListener);
        if (fallbackHandle != null) {
            g_2.f().k("A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.");
        }
        return fallbackHandle;
    }

    private void subscribeToAnalytics() {
        // Runs when the connector's provider is ready, which may be after the constructor has
        // returned.
        this.connector.a(provider -> {
            g_2.f().b("AnalyticsConnector now available.");
            ca.a_2 analyticsConnector = (ca.a_2) provider.get();
            ia.e_2 connectorLogger = new ia.e_2(analyticsConnector);
            AnalyticsEventListener analyticsEventListener = new AnalyticsEventListener();
            // A null handle means neither origin was accepted, so the fields keep their initial
            // values and only the warning below is logged.
            if (registerCrashlyticsListener(analyticsConnector, analyticsEventListener) != null) {
                g_2.f().b("Registered Firebase Analytics listener.");
                ia.d_2 receiver = new ia.d_2();
                // The logger passed on wraps the connector logger together with a 500 millisecond
                // value.
                ia.c_2 timeoutLogger = new ia.c_2(connectorLogger, 500, TimeUnit.MILLISECONDS);
                // Uses the same lock as getBufferedListener, so no handler can be added between
                // copying the buffered list and swapping the listener; otherwise it could be
                // buffered but never reach the receiver.
                synchronized (this) {
                    // Hand over handlers that were registered before the connector was available
                    for (ja.a_2 pending : this.pendingListeners) {
                        receiver.a(pending);
                    }
                    analyticsEventListener.setDefaultListener(receiver);
                    analyticsEventListener.setCrashlyticsListener(timeoutLogger);
                    this.listener = receiver;
                    this.eventLogger = timeoutLogger;
                }
                return;
            }
            g_2.f().k("Could not register Firebase Analytics listener; a listener is already registered.");
        });
    }

    public ia.a_2 getEventLogger() {
        // Reads the field on every call instead of capturing the current logger, so callers keep
        // the same wrapper after the swap.
        return (name, bundle) -> this.eventLogger.a(name, bundle);
    }

    public b_2 getBufferedListener() {
        return new b_2() {
            @Override
            public final void a(ja.a_2 handler) {
                synchronized (AnalyticsBridge.this) {
                    // A handler is buffered and still passed to the current listener; the buffered
                    // copy is given to the receiver only when the connector arrives.
                    if (AnalyticsBridge.this.listener instanceof c_2) {
                        AnalyticsBridge.this.pendingListeners.add(handler);
                    }
                    AnalyticsBridge.this.listener.a(handler);
                }
            }
        };
    }

    public AnalyticsBridge(a_2 connector, b_2 listener, ia.a_2 eventLogger) {
        this.connector = connector;
        this.listener = listener;
        this.pendingListeners = new ArrayList<>();
        this.eventLogger = eventLogger;
        // Subscribing comes last so every field is set before the connector callback can run.
        subscribeToAnalytics();
    }
}

/*
 * Keeps one offset between server and device clocks so callers can read device time shifted onto
 * server time; an AtomicLong holds it so threads see each other's updates.
 */
package com.dratera.biubiuclubchat.manager;

import java.util.concurrent.atomic.AtomicLong;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class ServerClock {
    public static final int $stable = 8;
    /**
     * Starts at zero, so corrected time equals device time until updateOffset is first called.
     */
    private final AtomicLong offsetMillis = new AtomicLong(0);

    public final long getOffsetMillis() {
        return offsetMillis.get();
    }

    public final void updateOffset(long serverTimeMillis) {
        long deviceTime = System.currentTimeMillis();
        // Server 1000 and device 900 give an offset of +100, which getCorrectedTimeMillis adds to
        // each later device reading.
        offsetMillis.set(serverTimeMillis - deviceTime);
    }

    public final long getCorrectedTimeMillis() {
        return System.currentTimeMillis() + offsetMillis.get();
    }

    @Inject
    public ServerClock() {
    }
}

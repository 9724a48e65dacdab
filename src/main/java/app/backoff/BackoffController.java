/*
 * Grants at most one acquisition per window: tryAcquire and peek run resolveState under the
 * instance lock, which rolls the window forward through updateWindow before choosing blocked, open
 * or delayed, and only tryAcquire marks the window used.
 */
package app.backoff;

import time.TimeSource;

/**
 * Allows one acquisition per time window. A negative window blocks every
 * request, a zero window disables the limit.
 */
public final class BackoffController implements Backoff {
    private long windowMillis = 0;
    private long windowStart = 0;
    private boolean pending = false;

    private BackoffController() {
    }

    private BackoffResult resolveState(boolean consume) {
        if (isBlocked()) return BackoffState.blocked();
        if (isDisabled()) return BackoffState.open();

        updateWindow();
        // With a window of 1000, a grant at 5000 starts the window; a call at 5300 gets a delay of
        // 700, and one at 6000 resets it.
        if (pending) {
            // The clock is read again here, so the difference may fall below zero; delayed clamps
            // it to 0.
            return BackoffState.delayed(windowStart + windowMillis - TimeSource.now());
        }
        if (consume) {
            pending = true;
        }
        return BackoffState.open();
    }

    private void updateWindow() {
        long now = TimeSource.now();
        if (now >= windowStart + windowMillis) {
            windowStart = now;
            pending = false;
        }
    }

    public static Backoff create() {
        return new BackoffController();
    }

    @Override
    public synchronized BackoffResult tryAcquire() {
        return resolveState(true);
    }

    @Override
    public synchronized void setWindowMillis(long windowMillis) {
        this.windowMillis = windowMillis;
        updateWindow();
    }

    @Override
    public synchronized boolean isDisabled() {
        return windowMillis == 0;
    }

    @Override
    public synchronized BackoffResult peek() {
        return resolveState(false);
    }

    public synchronized boolean isBlocked() {
        return windowMillis < 0;
    }
}

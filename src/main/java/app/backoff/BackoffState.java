/*
 * Immutable BackoffResult made only by three factories: open allows with no delay, delayed refuses
 * but stays retryable, and blocked refuses without retry.
 */
package app.backoff;

public final class BackoffState implements BackoffResult {
    private final boolean allowed;
    private final boolean retryable;
    private final long delay;

    private BackoffState(boolean allowed, boolean retryable, long delay) {
        this.allowed = allowed;
        this.retryable = retryable;
        this.delay = delay;
    }

    public static BackoffResult open() {
        return new BackoffState(true, true, 0);
    }

    public static BackoffResult delayed(long delay) {
        // Negative delays are clamped, so delayed(-15) reports 0 while delayed(700) keeps 700.
        return new BackoffState(false, true, Math.max(0, delay));
    }

    public static BackoffResult blocked() {
        return new BackoffState(false, false, 0);
    }

    @Override
    public boolean isAllowed() {
        return allowed;
    }

    @Override
    public boolean isRetryable() {
        return retryable;
    }

    @Override
    public long getDelay() {
        return delay;
    }
}

/*
 * Outcome of a backoff check: allowed, retryable, and wait time.
 */
package app.backoff;

public interface BackoffResult {
    boolean isAllowed();

    boolean isRetryable();

    long getDelay();
}

/*
 * Contract for a rate limiter: acquire, peek, set window, check disabled.
 */
package app.backoff;

public interface Backoff {
    BackoffResult tryAcquire();

    void setWindowMillis(long windowMillis);

    boolean isDisabled();

    BackoffResult peek();
}

/*
 * Listener with start and finish hooks and a per-item hook taking index, total and Callback.
 */
package app.events;

import callbacks.Callback;

public interface EventListener {
    void start();

    void onItem(int index, int total, Callback callback);

    void finish();
}

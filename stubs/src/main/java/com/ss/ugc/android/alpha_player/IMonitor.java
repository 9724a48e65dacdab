/*
 * Stand-in for ByteDance AlphaPlayer's monitor (com.ss.ugc.android.alpha_player), not served.
 */
package com.ss.ugc.android.alpha_player;

/** Told how each play attempt went: success, the player type, error codes and text. */
public interface IMonitor {
    void monitor(boolean result, String playType, int what, int extra, String errorInfo);
}

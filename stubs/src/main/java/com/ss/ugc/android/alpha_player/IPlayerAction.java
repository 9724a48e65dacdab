/*
 * Stand-in for ByteDance AlphaPlayer's playback listener (com.ss.ugc.android.alpha_player), not served.
 */
package com.ss.ugc.android.alpha_player;

import com.ss.ugc.android.alpha_player.model.ScaleType;

/** Told when a video starts, changes size and ends. */
public interface IPlayerAction {
    void startAction();

    void onVideoSizeChanged(int videoWidth, int videoHeight, ScaleType scaleType);

    void endAction();
}

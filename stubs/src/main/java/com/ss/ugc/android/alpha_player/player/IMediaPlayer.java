/*
 * Stand-in for ByteDance AlphaPlayer's media player interface (com.ss.ugc.android.alpha_player.player), not served.
 */
package com.ss.ugc.android.alpha_player.player;

/** The decoder a PlayerController drives. */
public interface IMediaPlayer {
    String getPlayerType();
}

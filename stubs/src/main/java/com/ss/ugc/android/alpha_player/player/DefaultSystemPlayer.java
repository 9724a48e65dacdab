/*
 * Stand-in for ByteDance AlphaPlayer's system media player (com.ss.ugc.android.alpha_player.player), not served.
 */
package com.ss.ugc.android.alpha_player.player;

/** The platform MediaPlayer as decoder (no decoding here). */
public class DefaultSystemPlayer implements IMediaPlayer {
    @Override
    public String getPlayerType() {
        return "DefaultSystemPlayer";
    }
}

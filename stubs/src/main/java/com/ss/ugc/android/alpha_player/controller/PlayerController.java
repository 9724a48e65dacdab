/*
 * Stand-in for ByteDance AlphaPlayer's controller (com.ss.ugc.android.alpha_player.controller),
 * which is not served. The player is a renderer and is not rebuilt: a plain stand-in with no
 * decoding. start() checks the source file; a missing file is reported to the monitor as a
 * failure, an existing one "plays" at once (startAction, then endAction unless looping), all on
 * the main thread.
 */
package com.ss.ugc.android.alpha_player.controller;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import com.ss.ugc.android.alpha_player.IMonitor;
import com.ss.ugc.android.alpha_player.IPlayerAction;
import com.ss.ugc.android.alpha_player.model.Configuration;
import com.ss.ugc.android.alpha_player.model.DataSource;
import com.ss.ugc.android.alpha_player.player.IMediaPlayer;
import java.io.File;

/** Plays alpha videos into a view it attaches to a container. */
public class PlayerController {
    private final Configuration configuration;
    private final IMediaPlayer mediaPlayer;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private View alphaView;
    private IPlayerAction playerAction;
    private IMonitor monitor;
    private boolean released;
    private boolean playing;

    private PlayerController(Configuration configuration, IMediaPlayer mediaPlayer) {
        this.configuration = configuration;
        this.mediaPlayer = mediaPlayer;
    }

    public static PlayerController get(Configuration configuration, IMediaPlayer mediaPlayer) {
        return new PlayerController(configuration, mediaPlayer);
    }

    public void setPlayerAction(IPlayerAction playerAction) {
        this.playerAction = playerAction;
    }

    public void setMonitor(IMonitor monitor) {
        this.monitor = monitor;
    }

    public void attachAlphaView(ViewGroup parentView) {
        if (alphaView == null) {
            alphaView = new View(configuration.context);
        }
        if (alphaView.getParent() == null) {
            parentView.addView(alphaView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void detachAlphaView(ViewGroup parentView) {
        if (alphaView != null) {
            parentView.removeView(alphaView);
        }
    }

    public void start(DataSource dataSource) {
        mainHandler.post(() -> {
            if (released) {
                return;
            }
            File file = dataSource.getPortraitFile();
            if (file == null || !file.exists()) {
                if (monitor != null) {
                    monitor.monitor(false, mediaPlayer.getPlayerType(), -1, 0, "data source not found: " + file);
                }
                return;
            }
            playing = true;
            if (monitor != null) {
                monitor.monitor(true, mediaPlayer.getPlayerType(), 0, 0, "");
            }
            if (playerAction != null) {
                playerAction.startAction();
                if (!dataSource.isLooping()) {
                    playing = false;
                    playerAction.endAction();
                }
            }
        });
    }

    public void stop() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void release() {
        released = true;
        playing = false;
        mainHandler.removeCallbacksAndMessages(null);
        if (alphaView != null && alphaView.getParent() instanceof ViewGroup) {
            ((ViewGroup) alphaView.getParent()).removeView(alphaView);
        }
        playerAction = null;
        monitor = null;
    }
}

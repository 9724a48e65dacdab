/*
 * Stand-in for the Tencent real-time audio/video SDK's TXAudioEffectManager (com.tencent.liteav.audio):
 * background music. No audio is played here; it keeps each track's state and reports a successful
 * start to the track's observer, on the main thread.
 */
package com.tencent.liteav.audio;

import android.os.Handler;
import java.util.HashMap;
import java.util.Map;

/** Background music playing and publishing. */
public class TXAudioEffectManager {
    /** Callbacks of one music id. */
    public interface TXMusicPlayObserver {
        void onStart(int id, int errCode);

        void onPlayProgress(int id, long curPtsMS, long durationMS);

        void onComplete(int id, int errCode);
    }

    /** One track to play. */
    public static class AudioMusicParam {
        public int id;
        public String path;
        public int loopCount;
        public boolean publish;
        public boolean isShortFile;
        public long startTimeMS;
        public long endTimeMS;

        public AudioMusicParam(int id, String path) {
            this.id = id;
            this.path = path;
        }
    }

    private final Handler handler;
    private final Map<Integer, TXMusicPlayObserver> observers = new HashMap<>();
    private final Map<Integer, AudioMusicParam> playing = new HashMap<>();
    private final Map<Integer, Boolean> paused = new HashMap<>();
    private final Map<Integer, Long> positions = new HashMap<>();
    private final Map<Integer, Integer> playoutVolumes = new HashMap<>();
    private final Map<Integer, Integer> publishVolumes = new HashMap<>();

    public TXAudioEffectManager(Handler handler) {
        this.handler = handler;
    }

    public void setMusicObserver(int id, TXMusicPlayObserver observer) {
        if (observer == null) {
            observers.remove(id);
        } else {
            observers.put(id, observer);
        }
    }

    public boolean startPlayMusic(AudioMusicParam param) {
        playing.put(param.id, param);
        paused.put(param.id, false);
        positions.put(param.id, param.startTimeMS);
        TXMusicPlayObserver observer = observers.get(param.id);
        if (observer != null) {
            handler.post(() -> observer.onStart(param.id, 0));
        }
        return true;
    }

    public void pausePlayMusic(int id) {
        if (playing.containsKey(id)) {
            paused.put(id, true);
        }
    }

    public void resumePlayMusic(int id) {
        if (playing.containsKey(id)) {
            paused.put(id, false);
        }
    }

    public void stopPlayMusic(int id) {
        playing.remove(id);
        paused.remove(id);
        positions.remove(id);
    }

    public void seekMusicToPosInMS(int id, int pts) {
        if (playing.containsKey(id)) {
            positions.put(id, (long) pts);
        }
    }

    public void setMusicPlayoutVolume(int id, int volume) {
        playoutVolumes.put(id, volume);
    }

    public void setMusicPublishVolume(int id, int volume) {
        publishVolumes.put(id, volume);
    }

    /** The local playout volume last set for music [id] (the SDK's 100 before any; for tests). */
    public int getMusicPlayoutVolume(int id) {
        return playoutVolumes.getOrDefault(id, 100);
    }
}

/*
 * Stand-in for the Tencent real-time audio/video SDK's TRTCCloud (com.tencent.trtc), which needs
 * native libraries, a microphone/camera and Tencent's media servers. This plain stand-in carries no
 * media: it keeps the session state the app sets (room, role, volumes, mutes, views) and answers
 * each request with the success callback the SDK would send, on the main thread. remoteUserLeft is the media
 * server's side: the stand-in backend reports a user it took off a seat or out of a room.
 */
package com.tencent.trtc;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONException;
import org.json.JSONObject;

/** The process-wide audio/video engine. */
public class TRTCCloud {
    private static TRTCCloud instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<TRTCCloudListener> listeners = new CopyOnWriteArrayList<>();
    private final TXBeautyManager beautyManager = new TXBeautyManager();
    private final TXDeviceManager deviceManager = new TXDeviceManager();
    private final TXAudioEffectManager audioEffectManager = new TXAudioEffectManager(mainHandler);
    private final Map<String, TXCloudVideoView> remoteViews = new HashMap<>();
    private final Set<String> mutedRemoteAudio = new HashSet<>();

    private boolean inRoom;
    private String roomId = "";
    private String userId = "";
    private int role = TRTCCloudDef.TRTCRoleAudience;
    private int audioCaptureVolume = 100;
    private int audioPlayoutVolume = 100;
    private boolean localAudioStarted;
    private boolean localVideoMuted;
    private boolean allRemoteAudioMuted;
    private TXCloudVideoView localView;
    private TRTCCloudListener.TRTCVideoFrameListener videoFrameListener;
    private TRTCCloudDef.TRTCVideoEncParam videoEncParam;
    private Bitmap videoMuteImage;
    private String lastExperimentalApi;

    protected TRTCCloud() {}

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud();
        }
        return instance;
    }

    /**
     * The media server's news that the remote user [userId] stopped sending in room [roomId] ([reason]: 0 left, 2 kicked
     * out, 3 back to audience): this device hears it while it is in that room as another user.
     */
    public static void remoteUserLeft(String roomId, String userId, int reason) {
        TRTCCloud cloud;
        synchronized (TRTCCloud.class) {
            cloud = instance;
        }
        if (cloud != null && cloud.inRoom && cloud.roomId.equals(roomId) && !userId.equals(cloud.userId)) {
            cloud.post(l -> l.onRemoteUserLeaveRoom(userId, reason));
        }
    }

    public static synchronized void destroySharedInstance() {
        instance = null;
    }

    public void addListener(TRTCCloudListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(TRTCCloudListener listener) {
        listeners.remove(listener);
    }

    /** Enters the room and reports the time the entry took. */
    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        final long start = SystemClock.elapsedRealtime();
        roomId = params.strRoomId != null && !params.strRoomId.isEmpty()
                ? params.strRoomId : String.valueOf(params.roomId);
        userId = params.userId;
        role = params.role;
        inRoom = true;
        post(l -> l.onEnterRoom(Math.max(1L, SystemClock.elapsedRealtime() - start)));
    }

    public void exitRoom() {
        boolean wasInRoom = inRoom;
        inRoom = false;
        localAudioStarted = false;
        remoteViews.clear();
        if (wasInRoom) {
            post(l -> l.onExitRoom(0));
        }
    }

    public void switchRoom(TRTCCloudDef.TRTCSwitchRoomConfig config) {
        roomId = config.strRoomId != null && !config.strRoomId.isEmpty()
                ? config.strRoomId : String.valueOf(config.roomId);
        remoteViews.clear();
        post(l -> l.onSwitchRoom(0, ""));
    }

    public void switchRole(int role) {
        this.role = role;
        post(l -> l.onSwitchRole(0, ""));
    }

    /** Connects to an anchor of another room; the parameter is JSON with strRoomId and userId. */
    public void ConnectOtherRoom(String param) {
        String otherUserId;
        try {
            otherUserId = new JSONObject(param).optString("userId", "");
        } catch (JSONException e) {
            post(l -> l.onConnectOtherRoom("", -1, "invalid param"));
            return;
        }
        post(l -> l.onConnectOtherRoom(otherUserId, 0, ""));
    }

    public void DisconnectOtherRoom() {
        post(l -> l.onDisConnectOtherRoom(0, ""));
    }

    public void startLocalAudio(int quality) {
        localAudioStarted = true;
    }

    public void stopLocalAudio() {
        localAudioStarted = false;
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        deviceManager.switchCamera(frontCamera);
        localView = view;
        post(TRTCCloudListener::onCameraDidReady);
    }

    public void updateLocalView(TXCloudVideoView view) {
        localView = view;
    }

    public void stopLocalPreview() {
        localView = null;
    }

    public void muteLocalVideo(int streamType, boolean mute) {
        localVideoMuted = mute;
    }

    public void startRemoteView(String userId, int streamType, TXCloudVideoView view) {
        remoteViews.put(userId, view);
    }

    public void updateRemoteView(String userId, int streamType, TXCloudVideoView view) {
        remoteViews.put(userId, view);
    }

    public void stopRemoteView(String userId, int streamType) {
        remoteViews.remove(userId);
    }

    public void muteRemoteAudio(String userId, boolean mute) {
        if (mute) {
            mutedRemoteAudio.add(userId);
        } else {
            mutedRemoteAudio.remove(userId);
        }
    }

    public void muteAllRemoteAudio(boolean mute) {
        allRemoteAudioMuted = mute;
    }

    public int getAudioCaptureVolume() {
        return audioCaptureVolume;
    }

    public void setAudioCaptureVolume(int volume) {
        audioCaptureVolume = volume;
    }

    public int getAudioPlayoutVolume() {
        return audioPlayoutVolume;
    }

    public void setAudioPlayoutVolume(int volume) {
        audioPlayoutVolume = volume;
    }

    public void enableAudioVolumeEvaluation(boolean enable, TRTCCloudDef.TRTCAudioVolumeEvaluateParams params) {
        // No audio is captured or received here, so there are no volumes to report.
    }

    public void setLocalVideoProcessListener(int pixelFormat, int bufferType,
            TRTCCloudListener.TRTCVideoFrameListener listener) {
        videoFrameListener = listener;
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
        videoEncParam = param;
    }

    public void setVideoMuteImage(Bitmap image, int fps) {
        videoMuteImage = image;
    }

    public String callExperimentalAPI(String jsonStr) {
        lastExperimentalApi = jsonStr;
        return "";
    }

    public TXBeautyManager getBeautyManager() {
        return beautyManager;
    }

    public TXDeviceManager getDeviceManager() {
        return deviceManager;
    }

    public TXAudioEffectManager getAudioEffectManager() {
        return audioEffectManager;
    }

    private void post(Callback callback) {
        mainHandler.post(() -> {
            for (TRTCCloudListener listener : listeners) {
                callback.call(listener);
            }
        });
    }

    private interface Callback {
        void call(TRTCCloudListener listener);
    }
}

/*
 * Stand-in for the Tencent real-time audio/video SDK's TRTCCloudListener (com.tencent.trtc): the
 * callbacks the app overrides, each doing nothing unless overridden.
 */
package com.tencent.trtc;

import android.os.Bundle;
import java.util.ArrayList;

/** Callbacks of {@link TRTCCloud}; they arrive on the main thread. */
public abstract class TRTCCloudListener {
    /** Receives each local video frame for custom processing (beauty filters). */
    public interface TRTCVideoFrameListener {
        void onGLContextCreated();

        int onProcessVideoFrame(TRTCCloudDef.TRTCVideoFrame srcFrame, TRTCCloudDef.TRTCVideoFrame dstFrame);

        void onGLContextDestory();
    }

    /** result > 0: milliseconds the entry took; result < 0: an error code. */
    public void onEnterRoom(long result) {}

    public void onExitRoom(int reason) {}

    public void onError(int errCode, String errMsg, Bundle extraInfo) {}

    public void onSwitchRoom(int errCode, String errMsg) {}

    public void onSwitchRole(int errCode, String errMsg) {}

    public void onRemoteUserEnterRoom(String userId) {}

    public void onRemoteUserLeaveRoom(String userId, int reason) {}

    public void onUserVideoAvailable(String userId, boolean available) {}

    public void onUserAudioAvailable(String userId, boolean available) {}

    public void onConnectOtherRoom(String userId, int errCode, String errMsg) {}

    public void onDisConnectOtherRoom(int errCode, String errMsg) {}

    public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {}

    public void onStatistics(TRTCStatistics statistics) {}

    public void onCameraDidReady() {}

    public void onFirstVideoFrame(String userId, int streamType, int width, int height) {}
}

/*
 * Stand-in for the Tencent real-time audio/video SDK's TRTCCloudDef (com.tencent.trtc), which needs
 * native libraries, a microphone/camera and Tencent's media servers: the constants and parameter
 * holders the app fills in. Only the members the app uses are declared.
 */
package com.tencent.trtc;

/** Constants and parameter holders passed to {@link TRTCCloud}. */
public class TRTCCloudDef {
    public static final int TRTC_APP_SCENE_VIDEOCALL = 0;
    public static final int TRTC_APP_SCENE_LIVE = 1;

    public static final int TRTCRoleAnchor = 20;
    public static final int TRTCRoleAudience = 21;

    public static final int TRTC_VIDEO_STREAM_TYPE_BIG = 0;
    public static final int TRTC_VIDEO_STREAM_TYPE_SMALL = 1;

    public static final int TRTC_VIDEO_RESOLUTION_MODE_LANDSCAPE = 0;
    public static final int TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT = 1;

    public static final int TRTC_VIDEO_PIXEL_FORMAT_Texture_2D = 2;
    public static final int TRTC_VIDEO_BUFFER_TYPE_TEXTURE = 3;

    /** Parameters of {@link TRTCCloud#enterRoom}. */
    public static class TRTCParams {
        public int sdkAppId;
        public String userId = "";
        public String userSig = "";
        public int roomId;
        public String strRoomId = "";
        public int role = TRTCRoleAnchor;
    }

    /** Parameters of {@link TRTCCloud#switchRoom}. */
    public static class TRTCSwitchRoomConfig {
        public int roomId;
        public String strRoomId = "";
        public String userSig = "";
    }

    /** Encoder settings of the local video. */
    public static class TRTCVideoEncParam {
        public int videoResolution;
        public int videoResolutionMode = TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT;
        public int videoFps = 15;
        public int videoBitrate;
        public boolean enableAdjustRes;
    }

    /** Settings of the volume callbacks. */
    public static class TRTCAudioVolumeEvaluateParams {
        public int interval = 300;
        public boolean enableVadDetection;
        public boolean enablePitchCalculation;
        public boolean enableSpectrumCalculation;
    }

    /** The volume of one user; an empty userId is the local user. */
    public static class TRTCVolumeInfo {
        public String userId = "";
        public int volume;
    }

    /** A texture handed to a video frame listener. */
    public static class TRTCTexture {
        public int textureId;
    }

    /** One video frame handed to a video frame listener. */
    public static class TRTCVideoFrame {
        public int pixelFormat;
        public int bufferType;
        public TRTCTexture texture = new TRTCTexture();
        public int width;
        public int height;
        public long timestamp;
        public int rotation;
    }
}

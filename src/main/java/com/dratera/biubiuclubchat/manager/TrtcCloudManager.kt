/*
 * Wraps the process-wide TRTCCloud shared instance in one injected singleton and fetches it on
 * first access through trtcCloud. Audio, video, room and listener calls are forwarded to it, most
 * of them with a log line. A single off-screen TXCloudVideoView serves as the render target
 * whenever local or remote video is detached from its on-screen view. destroySharedInstance clears
 * the cached reference, so the next trtcCloud access fetches a new shared instance. removeListener
 * only touches the cached reference.
 */
package com.dratera.biubiuclubchat.manager

import android.graphics.Bitmap
import com.dratera.biubiuclubchat.utils.JsonUtils
import com.blankj.utilcode.util.Utils
import com.tencent.liteav.beauty.TXBeautyManager
import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 腾讯云 TRTC 单例入口，集中管理 [TRTCCloud]、渲染视图和常用音视频操作。
 */
@Singleton
class TrtcCloudManager @Inject constructor() {
    /**
     * Null until first access, and null again after destroySharedInstance.
     */
    private var cloud: TRTCCloud? = null
    /**
     * Created from the application context on first detach and reused for every detached local and
     * remote stream.
     */
    private val renderSink: TXCloudVideoView by lazy {
        TXCloudVideoView(Utils.getApp())
    }

    fun sharedInstance(): TRTCCloud {
        if (cloud == null) {
            cloud = TRTCCloud.sharedInstance(Utils.getApp())
        }
        return cloud!!
    }

    /**
     * Exposed to Java as getTRTCCloud; reading it fetches the shared instance when none is cached.
     */
    @get:JvmName("getTRTCCloud")
    val trtcCloud: TRTCCloud
        get() = cloud ?: sharedInstance()

    val beautyManager: TXBeautyManager
        get() = trtcCloud.beautyManager

    fun getAudioCaptureVolume(): Int {
        return trtcCloud.audioCaptureVolume
    }

    fun setAudioCaptureVolume(value: Int) {
        Timber.d("setAudioCaptureVolume: $value")
        trtcCloud.audioCaptureVolume = value
    }

    fun getAudioPlayoutVolume(): Int {
        return trtcCloud.audioPlayoutVolume
    }

    fun setAudioPlayoutVolume(value: Int) {
        Timber.d("setAudioPlayoutVolume: $value")
        trtcCloud.audioPlayoutVolume = value
    }

    /**
     * Frames are delivered as 2D textures; a null listener is passed through unchanged.
     */
    fun setBeautyProcessor(listener: TRTCCloudListener.TRTCVideoFrameListener?) {
        trtcCloud.setLocalVideoProcessListener(
            TRTCCloudDef.TRTC_VIDEO_PIXEL_FORMAT_Texture_2D,
            TRTCCloudDef.TRTC_VIDEO_BUFFER_TYPE_TEXTURE,
            listener
        )
    }

    fun setVideoMuteImage(bitmap: Bitmap?, fps: Int) {
        trtcCloud.setVideoMuteImage(bitmap, fps)
    }

    /**
     * Builds a map with key api and, only when params is non-null, key params. For example,
     * setAudienceLatencyLevel with latencyLevel 3 yields api plus a nested params map holding
     * latencyLevel 3, and JsonUtils serializes that map.
     */
    fun callExperimentalAPI(api: String, params: Map<String, Any>? = null) {
        val parameters = mutableMapOf<String, Any>("api" to api).apply {
            params?.let { put("params", it) }
        }
        trtcCloud.callExperimentalAPI(JsonUtils.toJson(parameters))
    }

    /**
     * Frame rate is fixed at 15, with portrait mode and SDK resolution adjustment; only resolution
     * and bitrate come from the caller.
     */
    fun setVideoEncoderParam(resolution: Int, bitrate: Int) {
        TRTCCloudDef.TRTCVideoEncParam().apply {
            videoResolution = resolution
            videoBitrate = bitrate
            videoFps = 15
            enableAdjustRes = true
            videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT
        }.also {
            Timber.v("setVideoEncoderParam")
            trtcCloud.setVideoEncoderParam(it)
        }
    }

    /**
     * Uses only the cached instance, so with no cloud this does nothing instead of fetching an
     * instance just to remove a listener.
     */
    fun removeListener(listener: TRTCCloudListener) {
        cloud?.removeListener(listener)
    }

    fun addListener(listener: TRTCCloudListener) {
        trtcCloud.addListener(listener)
    }

    fun enableAudioVolumeEvaluation(open: Boolean) {
        Timber.v("enableAudioVolumeEvaluation: $open")
        // The same settings object is sent whether open is true or false: pitch, spectrum and
        // voice-activity calculation, with an interval of 500.
        trtcCloud.enableAudioVolumeEvaluation(open, TRTCCloudDef.TRTCAudioVolumeEvaluateParams().apply {
            enablePitchCalculation = true
            enableSpectrumCalculation = true
            enableVadDetection = true
            interval = 500
        })
    }

    /**
     * Destroys the SDK-wide instance first, then drops the cached reference so later calls fetch a
     * fresh one.
     */
    fun destroySharedInstance() {
        TRTCCloud.destroySharedInstance()
        cloud = null
    }

    fun enterRoom(params: TRTCCloudDef.TRTCParams, scene: Int) {
        Timber.v("enterRoom: $scene, ${params.roomId}")
        trtcCloud.enterRoom(params, scene)
    }

    fun exitRoom() {
        Timber.v("exitRoom")
        trtcCloud.exitRoom()
    }

    fun switchRoom(params: TRTCCloudDef.TRTCSwitchRoomConfig) {
        Timber.v("switchRoom: ${params.roomId}")
        trtcCloud.switchRoom(params)
    }

    fun switchRole(role: Int) {
        Timber.v("switchRole: $role")
        trtcCloud.switchRole(role)
    }

    fun switchCamera() {
        // Negates the current state, so it asks for the front camera when the back one is active
        // and the reverse.
        val cameraDevice = !trtcCloud.deviceManager.isFrontCamera()
        Timber.v("switchCamera: $cameraDevice")
        trtcCloud.deviceManager.switchCamera(cameraDevice)
    }

    fun muteLocalVideo(mute: Boolean) {
        Timber.v("muteLocalVideo: $mute")
        // Only the big stream is muted.
        trtcCloud.muteLocalVideo(TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, mute)
    }

    fun muteRemoteAudio(userId: String, mute: Boolean) {
        Timber.v("muteRemoteAudio, userId: $userId, mute: $mute")
        trtcCloud.muteRemoteAudio(userId, mute)
    }

    fun muteAllRemoteAudio(mute: Boolean) {
        Timber.v("muteAllRemoteAudio: $mute")
        trtcCloud.muteAllRemoteAudio(mute)
    }

    /**
     * No direct SDK method is used here; the value is sent through callExperimentalAPI.
     */
    fun setAudienceLatencyLevel(latencyLevel: Int) {
        callExperimentalAPI(
            "setAudienceLatencyLevel",
            mapOf("latencyLevel" to latencyLevel)
        )
    }

    fun stopLocalAudio() {
        Timber.v("stopLocalAudio")
        trtcCloud.stopLocalAudio()
    }

    fun startLocalAudio(quality: Int) {
        Timber.v("startLocalAudio: $quality")
        trtcCloud.startLocalAudio(quality)
    }

    fun startLocalPreview(isFrontCamera: Boolean, videoView: TXCloudVideoView?) {
        Timber.v("startLocalPreview：$isFrontCamera, $videoView")
        trtcCloud.startLocalPreview(isFrontCamera, videoView)
    }

    fun detachLocalView() {
        Timber.v("detachLocalView")
        // Moves local rendering onto the hidden renderSink instead of calling stopLocalPreview.
        trtcCloud.updateLocalView(renderSink)
    }

    fun startRemoteView(userId: String, view: TXCloudVideoView) {
        Timber.v("startRemote：$userId, $view")
        // Remote views use the small stream, and detachRemoteView and stopRemoteView address the
        // same stream type.
        trtcCloud.startRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SMALL, view)
    }

    fun detachRemoteView(userId: String) {
        Timber.v("detachRemote: ${userId}")
        // Swaps the user's small-stream rendering onto the shared hidden renderSink, so no remote
        // view is stopped.
        trtcCloud.updateRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SMALL, renderSink)
    }

    fun stopRemoteView(userId: String) {
        Timber.v("stopRemote, userId:${userId}")
        trtcCloud.stopRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SMALL)
    }

    fun stopLocalPreview() {
        Timber.v("stopLocalPreview")
        trtcCloud.stopLocalPreview()
    }

    /**
     * paramJson is passed on as given, with no checks or changes here.
     */
    fun connectOtherRoom(paramJson: String) {
        Timber.v("ConnectOtherRoom: $paramJson")
        trtcCloud.ConnectOtherRoom(paramJson)
    }

    fun disconnectOtherRoom() {
        Timber.v("DisconnectOtherRoom")
        trtcCloud.DisconnectOtherRoom()
    }
}

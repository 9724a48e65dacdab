/*
 * Wraps the TRTC engine manager. Most methods log and forward a single call. The facade also keeps
 * its own concurrent listener set, which dispatchToListeners walks with per-listener error
 * isolation. It tracks camera facing so that the beauty manager is told about preview start,
 * preview stop and camera switches. Listeners added through addListener live only in this set,
 * while addGlobalListener hands listeners straight to the engine.
 */
package com.dratera.biubiuclubchat.manager.room

import android.graphics.Bitmap
import com.dratera.biubiuclubchat.manager.TrtcCloudManager
import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * RTC/TRTC 门面：纯委托到 [TrtcCloudManager]，维护本地监听器集合，
 * 并在本地预览启停、切换摄像头时联动 [BeautyEffectManager]。
 */
@Singleton
class RtcFacade @Inject constructor(
    private val rtcEngine: TrtcCloudManager,
    private val beautyManager: BeautyEffectManager,
) {
    /**
     * A concurrent key set lets listeners be added or removed while dispatchToListeners iterates,
     * without a ConcurrentModificationException. Adding the same listener twice keeps one entry.
     */
    private val _listeners: MutableSet<TRTCCloudListener> = ConcurrentHashMap.newKeySet()

    // 本地摄像头朝向，true=前置；默认 true。
    @Volatile
    var isFrontCamera: Boolean = true
        /**
         * Changed only by startLocalPreview and switchCamera. Volatile makes the latest value
         * visible to other threads.
         */
        private set

    /**
     * Returns the live set itself, not a copy, so later additions and removals show through it.
     */
    val listeners: Set<TRTCCloudListener> get() = _listeners

    fun addListener(l: TRTCCloudListener) {
        _listeners.add(l)
    }

    fun removeListener(l: TRTCCloudListener) {
        _listeners.remove(l)
    }

    /** 直接注册到 rtcEngine 的全局监听器 */
    fun addGlobalListener(listener: TRTCCloudListener) {
        // Unlike addListener, this skips the local set, so dispatchToListeners and removeListener
        // never reach such a listener.
        rtcEngine.addListener(listener)
    }

    /** 逐一向本地监听器派发 action，单个监听器异常隔离 */
    fun dispatchToListeners(action: (TRTCCloudListener) -> Unit) {
        for (listener in _listeners) {
            // The try inside the loop means one throwing listener does not stop delivery to the
            // rest. The set's iteration order is not defined.
            try {
                action(listener)
            } catch (e: Exception) {
                Timber.e(e, "[RTC] dispatchToListeners: 监听器处理事件异常 listener=${listener.javaClass.simpleName}")
            }
        }
    }

    /** 获取 TRTCCloud 进程级单例。 */
    fun initialize() {
        rtcEngine.sharedInstance()
    }

    // ========== 委托方法：直接转发到 rtcEngine ==========

    fun enterRoom(params: TRTCCloudDef.TRTCParams, scene: Int) {
        // Only roomId and scene are logged, and the params object is passed on unchanged.
        Timber.d("[RTC] rtcFacade.enterRoom: roomId=${params.roomId} scene=$scene")
        rtcEngine.enterRoom(params, scene)
    }

    fun exitRoom() {
        Timber.d("[RTC] rtcFacade.exitRoom")
        rtcEngine.exitRoom()
    }

    /**
     * 开启/关闭本地视频。
     * - mute=true：关闭
     * - mute=false：恢复
     */
    fun muteLocalVideo(mute: Boolean) {
        Timber.d("[RTC] rtcFacade.muteLocalVideo: mute=$mute")
        rtcEngine.muteLocalVideo(mute)
    }

    /**
     * 设置无画面封面图。
     * @param bitmap 封面图
     * @param fps 图片帧率
     */
    fun setVideoMuteImage(bitmap: Bitmap?, fps: Int) {
        // Unlike most forwards this one is not logged, and a null bitmap goes to the engine as is.
        rtcEngine.setVideoMuteImage(bitmap, fps)
    }

    /**
     * 启动本地视频预览。
     * 同时确保美颜 processor 已注册，并通知 [BeautyEffectManager] 预览已启动。
     */
    fun startLocalPreview(isFrontCamera: Boolean, view: TXCloudVideoView?) {
        Timber.d("[RTC] rtcFacade.startLocalPreview: isFrontCamera=$isFrontCamera view=$view")
        // Stored before the engine call so the flag matches the facing that switchCamera will
        // later flip.
        this.isFrontCamera = isFrontCamera
        // The beauty processor is registered before preview starts, and onLocalPreviewStarted
        // follows the engine call with the same facing.
        beautyManager.ensureProcessorRegistered()
        rtcEngine.startLocalPreview(isFrontCamera, view)
        beautyManager.onLocalPreviewStarted(isFrontCamera)
    }

    fun stopLocalPreview() {
        Timber.d("[RTC] rtcFacade.stopLocalPreview")
        rtcEngine.stopLocalPreview()
        // The beauty manager is told only after the engine has stopped the preview.
        beautyManager.onLocalPreviewStopped()
    }

    fun setAudioCaptureVolume(volume: Int) {
        Timber.d("[RTC] rtcFacade.setAudioCaptureVolume: volume=$volume")
        rtcEngine.setAudioCaptureVolume(volume)
    }

    /**
     * Reads the engine's value on each access, and nothing is cached here.
     */
    val audioCaptureVolume: Int get() = rtcEngine.getAudioCaptureVolume()

    fun setAudioPlayoutVolume(volume: Int) {
        Timber.d("[RTC] rtcFacade.setAudioPlayoutVolume: volume=$volume")
        rtcEngine.setAudioPlayoutVolume(volume)
    }

    val audioPlayoutVolume: Int get() = rtcEngine.getAudioPlayoutVolume()

    fun startRemoteView(userId: String, view: TXCloudVideoView) {
        Timber.d("[RTC] rtcFacade.startRemoteView: userId=$userId renderView=$view")
        rtcEngine.startRemoteView(userId, view)
    }

    fun stopRemoteView(userId: String) {
        Timber.d("[RTC] rtcFacade.stopRemoteView: userId=$userId")
        rtcEngine.stopRemoteView(userId)
    }

    fun detachLocalView() {
        Timber.d("[RTC] rtcFacade.detachLocalView")
        rtcEngine.detachLocalView()
    }

    fun detachRemoteView(userId: String) {
        Timber.d("[RTC] rtcFacade.detachRemoteView: userId=$userId")
        rtcEngine.detachRemoteView(userId)
    }

    fun startLocalAudio(quality: Int) {
        Timber.d("[RTC] rtcFacade.startLocalAudio: quality=$quality")
        rtcEngine.startLocalAudio(quality)
    }

    fun stopLocalAudio() {
        Timber.d("[RTC] rtcFacade.stopLocalAudio")
        rtcEngine.stopLocalAudio()
    }

    /** 静音/取消静音所有远端音频。 */
    fun muteAllRemoteAudio(mute: Boolean) {
        Timber.d("[RTC] rtcFacade.muteAllRemoteAudio: mute=$mute")
        rtcEngine.muteAllRemoteAudio(mute)
    }

    fun muteRemoteAudio(userId: String, mute: Boolean) {
        Timber.d("[RTC] rtcFacade.muteRemoteAudio: userId=$userId mute=$mute")
        rtcEngine.muteRemoteAudio(userId, mute)
    }

    /**
     * params defaults to null, which is forwarded unchanged.
     */
    fun callExperimentalAPI(api: String, params: Map<String, Any>? = null) {
        rtcEngine.callExperimentalAPI(api, params)
    }

    fun connectOtherRoom(paramJson: String) {
        Timber.d("[RTC] rtcFacade.connectOtherRoom: param=$paramJson")
        rtcEngine.connectOtherRoom(paramJson)
    }

    fun disconnectOtherRoom() {
        Timber.d("[RTC] rtcFacade.disconnectOtherRoom")
        rtcEngine.disconnectOtherRoom()
    }

    fun switchCamera() {
        // 先翻转朝向状态，再切换摄像头
        isFrontCamera = !isFrontCamera
        // Example: after startLocalPreview(true, view) the flag is true. One switchCamera makes it
        // false, logs false and passes false to onCameraSwitched.
        Timber.d("[RTC] rtcFacade.switchCamera: isFrontCamera=$isFrontCamera")
        rtcEngine.switchCamera()
        // 通知美颜当前摄像头朝向
        beautyManager.onCameraSwitched(isFrontCamera)
    }

    /**
     * Role, level and size values are passed through as given, with no range check here.
     */
    fun switchRole(role: Int) {
        rtcEngine.switchRole(role)
    }

    fun switchRoom(config: TRTCCloudDef.TRTCSwitchRoomConfig) {
        Timber.d("[RTC] rtcFacade.switchRoom: roomId=${config.roomId}")
        rtcEngine.switchRoom(config)
    }

    fun setAudienceLatencyLevel(level: Int) {
        rtcEngine.setAudienceLatencyLevel(level)
    }

    fun setVideoEncoderParam(width: Int, height: Int) {
        Timber.d("[RTC] rtcFacade.setVideoEncoderParam: width=$width height=$height")
        rtcEngine.setVideoEncoderParam(width, height)
    }

    fun enableAudioVolumeEvaluation(enable: Boolean) {
        Timber.d("[RTC] rtcFacade.enableAudioVolumeEvaluation: enable=$enable")
        rtcEngine.enableAudioVolumeEvaluation(enable)
    }
}

/*
 * Drives the TRTC engine through RtcFacade for a live room. It can enter a room from a stream-open
 * response, exit, switch rooms, and rebuild a session after a drop. A reconnect cycle calls
 * createSnapshot while RoomStateManager still holds the room state. It then calls reconnect with
 * that snapshot, which waits on RtcEventRouter's enterRoomFlow for the engine's answer. Finally
 * restoreFromSnapshot reopens media. On first entry the role comes from the response's mic list; a
 * snapshot takes it from the stored participant role, and enter writes its chosen role back into
 * RoomStateManager.
 */
package com.dratera.biubiuclubchat.manager.room

import app.live.state.RtcSnapshot
import app.rtc.RtcEventRouter
import com.dratera.biubiuclubchat.data.response.stream.StreamOpenResponse
import com.tencent.trtc.TRTCCloudDef
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber

/**
 * RTC 房间管理器 - 封装 RTC 引擎操作和事件路由
 */
@Singleton
class RtcRoomManager @Inject constructor(
	private val rtcController: RtcFacade,
	private val stateManager: RoomStateManager,
	private val rtcCallbackRouter: RtcEventRouter
) {
	
	/**
	 * These are the two TRTC codes that isSigExpiredError reports as a signature problem.
	 */
	companion object {
		// TRTC 错误码常量（避免魔法数字）
		private const val ERR_TRTC_INVALID_USER_SIG = -3320
		private const val ERR_TRTC_USER_SIG_CHECK_FAILED = -100018
	}
	
	/**
	 * 构建 TRTC 参数
	 */
	private fun buildTrtcParams(response: StreamOpenResponse): TRTCCloudDef.TRTCParams {
		// The role is anchor only when some mic-list entry carries the caller's imUserId. An empty
		// mic list or no match gives audience, so an unseated user enters without publishing
		// rights.
		return TRTCCloudDef.TRTCParams().apply {
			sdkAppId = response.rtcAppId
			userSig = response.rtcUserSig
			userId = response.imUserId
			strRoomId = response.liveId
			role = response.roomInfo.micList.firstOrNull { it.userInfo.imUserId == response.imUserId }
				?.let { mic ->
					Timber.d(
						"[RTC] buildTrtcParams: self is mic user at position=${mic.position}, use ROLE_ANCHOR (20), " +
							"roomId=${response.liveId}, imUserId=${response.imUserId}"
					)
					TRTCCloudDef.TRTCRoleAnchor
				}
				?: run {
					Timber.d(
						"[RTC] buildTrtcParams: self not mic user (micCount=${response.roomInfo.micList.size}), " +
							"use ROLE_AUDIENCE (21), roomId=${response.liveId}, imUserId=${response.imUserId}"
					)
					TRTCCloudDef.TRTCRoleAudience
				}
		}
	}
	
	fun createSnapshot(response: StreamOpenResponse): RtcSnapshot {
		// Reads the state value once, so every field below comes from the same moment.
		val cur = stateManager.cloudState.value
		val currentMic = cur.selfMic
		val role = cur.participantRole
		// If the stored role has no TRTC mapping and toTRTCRole returns null, the snapshot falls
		// back to audience.
		val trtcRole = role.toTRTCRole() ?: TRTCCloudDef.TRTCRoleAudience
		// Audio is flagged for restore only when the mic state is NORMAL; any other mic state
		// leaves isAudioEnabled false.
		val micGranted = cur.myMicState == MemberRole.NORMAL
		val videoStarted = cur.isLocalVideoOpen
		
		Timber.i(
			"[RTC-IDLE] RtcConnectionManager.createSnapshot: capturing state — " +
				"micGranted=$micGranted, videoStarted=$videoStarted, " +
				"trtcRole=$trtcRole(${if (trtcRole == TRTCCloudDef.TRTCRoleAnchor) "ANCHOR" else "AUDIENCE"}), " +
				"currentMic=${currentMic?.position}, " +
				"roomId=${response.liveId}, role=$role"
		)
		
		// Credentials and encoder settings come from the response, not from room state. Reconnect
		// reuses exactly this user signature and room id.
		return RtcSnapshot(
			role = role,
			micInfo = currentMic,
			isAudioEnabled = micGranted,
			isVideoEnabled = videoStarted,
			trtcRole = trtcRole,
			rtcAppId = response.rtcAppId,
			liveId = response.liveId,
			imUserId = response.imUserId,
			rtcUserSig = response.rtcUserSig,
			audioQuality = response.trtcConfig.audioQuality,
			videoResolution = response.trtcConfig.resolution.videoResolution,
			videoBitrate = response.trtcConfig.resolution.videoBitrate,
		)
	}
	
	// ==================== Primary Entry ====================
	
	fun enter(response: StreamOpenResponse) {
		val params = buildTrtcParams(response)
		Timber.i(
			"[RTC-IDLE] RtcEventExecutor.executePrimaryEntry: entering RTC room — " +
				"roomId=${response.liveId}, imUserId=${response.imUserId}, " +
				"rtcAppId=${response.rtcAppId}, role=${params.role}"
		)
		// Latency level 2 is set before enterRoom here and in reconnect.
		rtcController.setAudienceLatencyLevel(2)
		// enterRoom does not wait for the engine's result, so enter reports nothing about success.
		// The participant role is recorded right after the call.
		rtcController.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_LIVE)
		// The local role follows the TRTC role entered with (the lifecycle raises a seat-0 owner to HOST).
		stateManager.updateParticipantRole(com.dratera.biubiuclubchat.manager.RoomRole.fromTRTCRole(params.role))
		// 进入房间的同时就启动音频播放
		rtcController.setAudioPlayoutVolume(rtcController.audioPlayoutVolume)
		
		// Volume evaluation is turned on after every entry, because both enter and reconnect call
		// it.
		rtcController.enableAudioVolumeEvaluation(true)
		
		Timber.i(
			"[RTC-IDLE] RtcEventExecutor.executePrimaryEntry: TRTC setup — " +
				"resolution=${response.trtcConfig.resolution.videoResolution}, " +
				"bitrate=${response.trtcConfig.resolution.videoBitrate}"
		)
		// Encoder parameters are applied after entry, using the response's configured resolution
		// and bitrate.
		rtcController.setVideoEncoderParam(
			response.trtcConfig.resolution.videoResolution,
			response.trtcConfig.resolution.videoBitrate
		)
	}
	
	// ==================== Exit ====================
	
	fun exit() {
		Timber.i("[RTC-IDLE] RtcEventExecutor.executeExit: exiting RTC room")
		// Only leaves the room. Unlike silentExit, it does not stop local audio or preview first.
		rtcController.exitRoom()
	}
	
	// ==================== Primary Reconnection ====================
	
	suspend fun reconnect(snapshot: RtcSnapshot): Boolean = coroutineScope {
		Timber.i(
			"[RTC-IDLE] RtcConnectionManager.reconnect: reconnecting — " +
				"roomId=${snapshot.liveId}, imUserId=${snapshot.imUserId}, " +
				"trtcRole=${snapshot.trtcRole}"
		)
		
		val params = TRTCCloudDef.TRTCParams().apply {
			sdkAppId = snapshot.rtcAppId
			userSig = snapshot.rtcUserSig
			userId = snapshot.imUserId
			strRoomId = snapshot.liveId
			role = snapshot.trtcRole
		}
		// UNDISPATCHED runs the collector up to its suspension in first() before enterRoom is
		// called, so it is already waiting when the callback arrives.
		val pendingEnterRoom =
			async(start = CoroutineStart.UNDISPATCHED) { rtcCallbackRouter.enterRoomFlow.first() }
		rtcController.setAudienceLatencyLevel(2)
		rtcController.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_LIVE)
		rtcController.setAudioPlayoutVolume(
			rtcController.audioPlayoutVolume
		)
		rtcController.enableAudioVolumeEvaluation(true)
		rtcController.setVideoEncoderParam(snapshot.videoResolution, snapshot.videoBitrate)
		
		Timber.d("[RTC-IDLE] RtcConnectionManager.reconnect: enterRoom called, waiting for RTC callback...")
		// Waits at most 15 seconds; null means no enter-room callback arrived in time.
		val result: Long? = withTimeoutOrNull(15_000L) {
			pendingEnterRoom.await()
		}
		
		// The async child is still running after a timeout, and coroutineScope would wait for it,
		// so it is cancelled. A positive result is read as elapsed milliseconds. Zero or negative
		// is a failure code; for example, -3320 returns false.
		if (result == null) {
			pendingEnterRoom.cancel()
			Timber.e("[RTC-IDLE] RtcConnectionManager.reconnect: TIMEOUT")
			false
		} else if (result > 0) {
			Timber.i("[RTC-IDLE] RtcConnectionManager.reconnect: re-enter succeeded, elapsed=${result}ms")
			true
		} else {
			Timber.w("[RTC-IDLE] RtcConnectionManager.reconnect: FAILED code=$result")
			false
		}
	}
	
	// ==================== Primary Restore ====================
	
	fun restoreFromSnapshot(snapshot: RtcSnapshot) {
		Timber.i(
			"[RTC-IDLE] RtcConnectionManager.restoreFromSnapshot: restoring — " +
				"audio=${snapshot.isAudioEnabled}, video=${snapshot.isVideoEnabled}, " +
				"quality=${snapshot.audioQuality}"
		)
		
		// Audio is restarted here with the snapshot's quality. Video is only recorded in
		// RoomStateManager; this method does not start the camera itself.
		if (snapshot.isAudioEnabled) {
			rtcController.startLocalAudio(snapshot.audioQuality)
			Timber.i("[RTC-IDLE] RtcConnectionManager.restoreFromSnapshot: audio resumed")
		}
		
		if (snapshot.isVideoEnabled) {
			stateManager.updateLocalVideoOpen(true)
			Timber.i("[RTC-IDLE] RtcConnectionManager.restoreFromSnapshot: video resumed")
		}
		
		if (!snapshot.isAudioEnabled && !snapshot.isVideoEnabled) {
			Timber.d("[RTC-IDLE] RtcConnectionManager.restoreFromSnapshot: no media to restore")
		}
	}
	
	// ==================== Silent Exit ====================
	
	fun silentExit() {
		Timber.i("[RTC-IDLE] RtcEventExecutor.executeSilentExit: exiting RTC room WITHOUT snapshot")
		// Media is stopped before exitRoom, so nothing keeps capturing once the room is left.
		stopAllMedia()
		rtcController.exitRoom()
		Timber.d("[RTC-IDLE] RtcEventExecutor.executeSilentExit: complete, ready for new-room entry later")
	}
	
	// ==================== Media Control ====================
	
	fun stopAllMedia() {
		Timber.d("[RTC-IDLE] RtcEventExecutor.stopAllMedia: stopping audio and video")
		rtcController.stopLocalAudio()
		rtcController.stopLocalPreview()
	}
	
	// ==================== Switch Room ====================
	
	fun switchRoom(response: StreamOpenResponse) {
		Timber.i("[RTC-IDLE] RtcEventExecutor.executeSwitchRoom: switching to roomId=${response.liveId}")
		// The switch config carries only the new room id and signature. Role and encoder settings
		// from the earlier entry are not sent again.
		val config = TRTCCloudDef.TRTCSwitchRoomConfig().apply {
			strRoomId = response.liveId
			userSig = response.rtcUserSig
		}
		rtcController.switchRoom(config)
		// Playout volume is applied again after the switch, with the controller's current value.
		rtcController.setAudioPlayoutVolume(
			rtcController.audioPlayoutVolume
		)
	}
	
	/**
	 * For example, -100018 returns true and 0 returns false; any other code is not treated as a
	 * signature error.
	 */
	fun isSigExpiredError(errorCode: Int): Boolean {
		return errorCode == ERR_TRTC_INVALID_USER_SIG ||
			errorCode == ERR_TRTC_USER_SIG_CHECK_FAILED
	}
}

/*
 * Takes the current user off their mic position. It first checks that a stream id exists and that
 * micRepository.isMicMuted() is true. It then sends the request through sendGift with the user's
 * own id. Unless RTC is already idle, it switches the RTC role to 21 and stops local audio.
 * Finally it marks the participant VIEWER and rebinds the mic repository as a viewer. Only a
 * missing room, the failed precondition or a failed request aborts; a failed role switch is logged
 * and the remaining steps still run.
 */
package com.dratera.biubiuclubchat.domain.usecase.room

import com.dratera.biubiuclubchat.manager.RoomRole
import com.dratera.biubiuclubchat.manager.room.MemberRole
import com.dratera.biubiuclubchat.manager.room.RoleSwitchManager
import com.dratera.biubiuclubchat.manager.room.RoomIdleManager
import com.dratera.biubiuclubchat.manager.room.RtcFacade
import com.dratera.biubiuclubchat.storage.UserSessionStore
import app.rtc.RoomLocalSource
import app.rtc.RtcDataSource
import stream.api.StreamRepository as RoomRepository
import stream.api.RoomStreamRepository
import app.live.state.ConnectionState
import timber.log.Timber
import javax.inject.Inject

/**
 * 下麦（自己下麦）
 *
 * ## 调用序列
 * 1. 调用 micDown API
 * 2. switchRole(Audience) — 切换角色为观众（角色值 21）
 * 3. 停止音频采集 — 取决于 RTC 状态（idle / 非 idle）
 * 4. 更新 roomLocalSource — Role 变 VIEWER
 * 5. micRepository.bindRoom(VIEWER)
 */
class LeaveMicUseCase @Inject constructor(
    private val micRepository: RoomStreamRepository,
    private val roomRepository: RoomRepository,
    private val roomLocalSource: RoomLocalSource,
    /** 停止音频采集 */
    private val rtcDataSource: RtcDataSource,
    /** 切换 RTC 角色 */
    private val rtcController: RtcFacade,
    /** 判断 idle 态，idle 态不需要 stopAudio */
    private val rtcIdleManager: RoomIdleManager,
    /** 切换角色并等待结果 */
    private val roleSwitchManager: RoleSwitchManager
) {
    suspend operator fun invoke(position: Int): Result<Unit> {
        val roomId = roomRepository.getStreamId()
            ?: run {
                Timber.w("[Mic] LeaveMicUseCase: roomId 为空（不在房间内），下麦中止 (position=$position)")
                return Result.failure(IllegalStateException("Not in a room"))
            }

        // 前置检查：当前须在麦上
        if (!micRepository.isMicMuted()) {
            Timber.w("[Mic] LeaveMicUseCase: 当前不在麦上，下麦中止 (roomId=$roomId, position=$position)")
            return Result.failure(IllegalStateException("Not on mic"))
        }

        // The session's own id is passed as the target, so the same request used for removing
        // others serves here for self-removal.
        val userId = UserSessionStore.userId

        // Step 1: 调用 micDown API
        Timber.d("[Mic] LeaveMicUseCase: 调用 micDown (roomId=$roomId, targetUserId=$userId, position=$position)")
        val result = micRepository.sendGift(roomId, userId, position)
        // onFailure is inline, so this return leaves invoke itself, before any RTC or local role
        // change happens.
        result.onFailure { e ->
            Timber.w(e, "[Mic] LeaveMicUseCase: micDown API 失败，下麦中止 (roomId=$roomId, position=$position)")
            return Result.failure(e)
        }

        // Step 2: 切换角色为观众，再停止音频
        //         RTC 已回到 idle 时跳过 switchRole 和 stopAudio
        if (rtcIdleManager.connectionState.value == ConnectionState.IDLE) {
            Timber.d("[Mic] LeaveMicUseCase: RTC 已 idle，跳过 switchRole 和 stopAudio")
        } else {
            // 21：观众角色
            val switchResult = roleSwitchManager.switchRoleAndWait(rtcController, 21)
            // A failed switch does not abort. Audio is still stopped and local state still moves
            // to VIEWER.
            if (!switchResult.success) {
                Timber.w("[Mic] LeaveMicUseCase: switchRole(Audience) 失败（继续停音频）: ${switchResult.errorMessage}")
            }

            // Step 3: 停止音频采集
            rtcDataSource.stopLocalAudio()
        }

        // Step 4: 更新本地 Role 状态
        Timber.d("[Mic] LeaveMicUseCase: 下麦完成，Role=VIEWER")
        // This runs on both the idle and non-idle paths.
        roomLocalSource.updateParticipantRole(RoomRole.VIEWER)

        // Step 5: 以观众身份重绑房间
        val state = roomLocalSource.response.value
        // imUserId comes from the current response state and falls back to an empty string when no
        // response is held; it is set just before bindRoom.
        micRepository.setRoomId(state?.imUserId ?: "")
        micRepository.bindRoom(MemberRole.VIEWER)

        // Returns success even when the role switch failed, since that case is only logged.
        return Result.success(Unit)
    }
}

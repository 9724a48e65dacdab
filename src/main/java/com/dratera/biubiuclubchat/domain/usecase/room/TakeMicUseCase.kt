/*
 * Takes a seat on the mic for the current room. It first checks that a stream id exists and that
 * isMicMuted() is false, then requests the seat through changeSeat and brings RTC and local state
 * in line with the returned seat info. Sound opens only when both personOpenSound and micOpenSound
 * are true and the room's default-mute rule does not apply. When RTC is not idle, the role switch
 * must succeed before local audio starts; when it is idle, both steps are skipped. Participant
 * role, stored mic info and the bound MemberRole are written only after these steps, so every
 * early failure leaves them unchanged.
 */
package com.dratera.biubiuclubchat.domain.usecase.room

import com.dratera.biubiuclubchat.manager.RoomRole
import com.dratera.biubiuclubchat.manager.room.MemberRole
import com.dratera.biubiuclubchat.manager.room.RoleSwitchManager
import com.dratera.biubiuclubchat.manager.room.RoomIdleManager
import com.dratera.biubiuclubchat.manager.room.RtcFacade
import javax.inject.Inject
import stream.api.RoomStreamRepository
import stream.api.StreamRepository
import app.live.state.ConnectionState
import app.rtc.RoomLocalSource
import app.rtc.RtcDataSource
import timber.log.Timber

class TakeMicUseCase @Inject constructor(
    private val micRepository: RoomStreamRepository,
    private val roomRepository: StreamRepository,
    private val roomLocalSource: RoomLocalSource,
    private val rtcDataSource: RtcDataSource,
    private val rtcController: RtcFacade,
    private val rtcIdleManager: RoomIdleManager,
    private val roleSwitchManager: RoleSwitchManager
) {
    /**
     * position defaults to -1 and is passed to changeSeat unchanged; the seat actually used is
     * read back from the returned micInfo.position.
     */
    suspend operator fun invoke(position: Int = -1): Result<Unit> {
        val roomId = roomRepository.getStreamId()

        if (roomId == null) {
            Timber.w("[Mic] TakeMicUseCase: roomId 为空（不在房间内），上麦中止 (position=$position)")
            return Result.failure(IllegalStateException("Not in a room"))
        }
        // checkIfAlreadyOnMic
        if (micRepository.isMicMuted()) {
            Timber.w("[Mic] TakeMicUseCase: 已在麦上，上麦中止 (roomId=$roomId, position=$position)")
            return Result.failure(IllegalStateException("Already on mic"))
        }

        // ==================================================================
        // 2. Call Backend
        // ==================================================================
        Timber.i("[Mic] TakeMicUseCase: 调用 changeSeat 请求上麦 (roomId=$roomId, position=$position)")
        val result = micRepository.changeSeat(
            roomId = roomId,
            position = position
        )

        // onFailure is inline, so this return leaves invoke itself with the backend error, and no
        // local state is touched.
        result.onFailure {
            Timber.e(it, "[Mic] TakeMicUseCase: micUp API 失败，上麦中止 (roomId=$roomId, position=$position)")
            return Result.failure(it)
        }

        // ==================================================================
        // 3. Update RTC & Local Role
        // ==================================================================
        val micInfo = result.getOrThrow()

        // 判断上麦时是否默认静音：
        //   - 麦位声明开声音且房间配置 chatShutMicDefault=1、且不是 0 号麦位 → 默认静音上麦
        //   - 麦位声明开声音且不默认静音 → 开麦
        //   - 其它 → 静音
        val personOpenSound = micInfo.personOpenSound && micInfo.micOpenSound
        // The room response may be null; chatShutMicDefault then counts as off, so default muting
        // cannot apply.
        val currentRoom = roomLocalSource.response.value
        val chatShutMicDefault = currentRoom?.roomInfo?.chatSetting?.chatShutMicDefault == 1
        // Example: with both sound flags true, chatShutMicDefault 1 and seat 3, isDefaultMuted is
        // true and shouldOpenMicSound is false; the same flags on seat 0 give false and true,
        // because the default-mute rule never applies to seat 0.
        val isDefaultMuted =
            personOpenSound && chatShutMicDefault && micInfo.position != 0
        val shouldOpenMicSound = personOpenSound && !isDefaultMuted

        Timber.i("[Mic] TakeMicUseCase: position=${micInfo.position}, personOpenSound=${micInfo.personOpenSound}, micOpenSound=${micInfo.micOpenSound}")
        // RTC 处于空闲连接时跳过 switchRole
        val connectionState = rtcIdleManager.connectionState.value
        if (connectionState == ConnectionState.IDLE) {
            Timber.i("[Mic] TakeMicUseCase: RTC 引擎未就绪，跳过 switchRole (roomId=$roomId)")
        } else {
            // 先 switchRole 切成主播，再按需开麦。
            val switchResult = roleSwitchManager.switchRoleAndWait(rtcController, 20)
            // A failed switch returns here, before the participant role, stored mic info or bound
            // state are written.
            if (!switchResult.success) {
                Timber.w("[Mic] TakeMicUseCase: switchRole(Anchor) 失败，上麦中止: ${switchResult.errorMessage}")
                return Result.failure(RuntimeException(switchResult.errorMessage ?: "switchRole failed"))
            }

            // switchRole 成功后，按需开启本地音频
            if (shouldOpenMicSound) {
                // Falls back to quality 2 when no room response or RTC config is loaded.
                val quality = roomLocalSource.response.value?.trtcConfig?.audioQuality ?: 2
                rtcDataSource.startLocalAudio(quality)
            }
        }

        // 默认静音上麦：调用后台 closeMicSound 同步服务端。
        // 失败仅记录日志，不阻断本地静音流程。
        if (isDefaultMuted) {
            micRepository.leaveRoom(roomId).onFailure {
                Timber.e(it, "[Mic] TakeMicUseCase: 默认静音同步后端 closeMicSound 失败 (roomId=$roomId)")
            }
        }

        // 根据用户角色设置 RtcRole
        val targetRole = if (micInfo.position == 0) RoomRole.HOST else RoomRole.STREAMER
        Timber.i(
            "[Mic] TakeMicUseCase: 设置用户 RtcRole = $targetRole (position=${micInfo.position}, roomId=$roomId)"
        )
        roomLocalSource.updateParticipantRole(targetRole)

        // ==================================================================
        // 4. Update local mic state
        // ==================================================================
        // 默认静音时，本地麦位信息的 personOpenSound 置为 false
        val micInfoForState = if (isDefaultMuted) {
            // Keeps the stored personOpenSound in step with the MUTED bound state set below, so a
            // default-muted seat is not stored as open.
            micInfo.copy(personOpenSound = false)
        } else {
            micInfo
        }
        micRepository.updateMicInfo(micInfoForState)

        // The bound role follows shouldOpenMicSound rather than the raw seat flags; in the seat 3
        // example above it becomes MUTED.
        micRepository.bindRoom(
            if (shouldOpenMicSound) {
                MemberRole.NORMAL
            } else {
                MemberRole.MUTED
            }
        )

        return Result.success(Unit)
    }
}

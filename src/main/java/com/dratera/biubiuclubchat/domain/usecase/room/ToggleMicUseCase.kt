/*
 * Switches the user's own mic sound on or off while seated. invoke needs a stream id, isMicMuted()
 * returning true and a bound state other than DISABLED. From NORMAL it calls leaveRoom, and from
 * MUTED it calls kickUser on the repository. Local audio, the bound MemberRole and the user's own
 * mic entry change only after that call succeeds, with the mic entry updated through
 * updateSelfMicSound. When RTC is idle, local audio is left alone and the sound status is kept
 * local instead of being broadcast to the room's group.
 */
package com.dratera.biubiuclubchat.domain.usecase.room

import com.dratera.biubiuclubchat.data.model.RoomEvent
import com.dratera.biubiuclubchat.manager.room.MemberRole
import com.dratera.biubiuclubchat.manager.room.RoomIdleManager
import com.dratera.biubiuclubchat.manager.room.RoomSignalSender
import javax.inject.Inject
import stream.api.RoomStreamRepository
import stream.api.StreamRepository
import app.live.state.ConnectionState
import app.rtc.RoomLocalSource
import app.rtc.RtcDataSource
import timber.log.Timber

class ToggleMicUseCase @Inject constructor(
    private val micRepository: RoomStreamRepository,
    private val roomRepository: StreamRepository,
    private val roomLocalSource: RoomLocalSource,
    private val rtcDataSource: RtcDataSource,
    private val rtcIdleManager: RoomIdleManager,
    private val messageSender: RoomSignalSender
) {
    /**
     * 把自己麦位的 personOpenSound 同步到本地麦位信息；
     * localOnly 为 false 时再向房间广播 PERSON_SOUND_STATUS。
     */
    private fun updateSelfMicSound(personOpenSound: Boolean, localOnly: Boolean) {
        // Returns without an error when no room response is loaded, so the caller's result does
        // not depend on this sync.
        val currentRoom = roomLocalSource.response.value ?: run {
            Timber.w(
                "[Audio] ToggleMicUseCase.updateSelfMicSound: currentRoom 为空，跳过 UI 图标同步(personOpenSound=$personOpenSound)"
            )
            return
        }
        // The user's own seat is matched by imUserId against the room's imUserId, and the first
        // match wins.
        val selfMic = currentRoom.roomInfo.micList
            .firstOrNull { it.userInfo.imUserId == currentRoom.imUserId }
        if (selfMic == null) {
            Timber.w(
                "[Audio] ToggleMicUseCase.updateSelfMicSound: 麦位列表中找不到自己 imUserId=${currentRoom.imUserId}, micListSize=${currentRoom.roomInfo.micList.size}，跳过 UI 图标同步(personOpenSound=$personOpenSound)"
            )
            return
        }

        Timber.d(
            "[Audio] ToggleMicUseCase.updateSelfMicSound: 同步自己麦位 personOpenSound=$personOpenSound(position=${selfMic.position})"
        )
        // Only personOpenSound changes; position, micOpenSound and the user fields carry over from
        // the stored entry into both the local update and the event.
        val updatedSelfMic = selfMic.copy(personOpenSound = personOpenSound)
        micRepository.updateMicInfo(updatedSelfMic)
        // The local update comes before both early returns below, so idle mode or a blank group id
        // still changes the local entry.
        if (localOnly) return
        val imGroupId = currentRoom.imGroupId
        if (imGroupId.isBlank()) {
            Timber.w("[Audio] ToggleMicUseCase: imGroupId 为空，PERSON_SOUND_STATUS 未广播，房内他人图标不会变")
            return
        }
        Timber.d(
            "[Audio] ToggleMicUseCase: 发送 PERSON_SOUND_STATUS -> position=${updatedSelfMic.position}, micOpenSound=${updatedSelfMic.micOpenSound}, personOpenSound=$personOpenSound"
        )
        // The event carries the seat's stored micOpenSound next to the new personOpenSound, so
        // receivers get both flags and not only the toggled one.
        messageSender.sendPersonSoundStatus(
            imGroupId = imGroupId,
            event = RoomEvent.PersonSoundStatus(
                position = updatedSelfMic.position,
                userId = updatedSelfMic.userInfo.userId,
                imUserId = updatedSelfMic.userInfo.imUserId,
                personOpenSound = personOpenSound,
                micOpenSound = updatedSelfMic.micOpenSound
            )
        )
    }

    suspend operator fun invoke(): Result<Unit> {
        val roomId = roomRepository.getStreamId()

        if (roomId == null) {
            Timber.w("[Audio] ToggleMicUseCase: roomId 为空，未在房间内，放弃开关麦")
            return Result.failure(IllegalStateException("Not in a room"))
        }
        // Check State
        if (!micRepository.isMicMuted()) {
            Timber.w("[Audio] ToggleMicUseCase: 不在麦上，isUserOnMic=false，roomId=$roomId")
            return Result.failure(IllegalStateException("Not on mic"))
        }

        // Read once; both branches act on this snapshot, not on a value read again after the
        // backend call.
        val currentState = micRepository.roomState().value
        Timber.i("[Audio] ToggleMicUseCase: toggleMic 触发，当前状态 currentState=$currentState, roomId=$roomId")

        // 若麦克风已被禁用（全员禁麦/被房主禁麦），拒绝本次开关麦
        if (currentState == MemberRole.DISABLED) {
            Timber.w("[Audio] ToggleMicUseCase: 麦克风已被禁用（全员禁麦或被房主禁麦），忽略本次点击")
            return Result.failure(IllegalStateException("Mic is disabled"))
        }

        // Captured before the backend call and used for both the audio step and the localOnly
        // flag.
        val isIdleMode = rtcIdleManager.connectionState.value == ConnectionState.IDLE

        // Each branch evaluates to the repository's Result itself, because onFailure and onSuccess
        // return their receiver; a backend failure is passed back with no local change.
        return when (currentState) {
            MemberRole.NORMAL -> {
                // Close Mic
                Timber.i("[Audio] ToggleMicUseCase: 当前麦克风可用，执行关麦 mute=true")
                val result = micRepository.leaveRoom(roomId)
                result.onFailure {
                    Timber.e(
                        it,
                        "[Audio] ToggleMicUseCase: closeMicSound 接口失败，关麦未生效，状态保持 NORMAL"
                    )
                }.onSuccess {
                    // Example: in idle mode a successful close skips stopLocalAudio, sets MUTED
                    // and calls updateSelfMicSound with localOnly true, so no PERSON_SOUND_STATUS
                    // is sent.
                    if (!isIdleMode) {
                        rtcDataSource.stopLocalAudio()
                    } else {
                        Timber.d("[Audio] ToggleMicUseCase: RTC 处于空闲连接，跳过本地推流操作")
                    }
                    Timber.d("[Audio] ToggleMicUseCase: 关麦成功，同步更新 bindRoom=MUTED")
                    micRepository.bindRoom(MemberRole.MUTED)
                    // 空闲连接时仅更新本地，否则广播 PERSON_SOUND_STATUS
                    updateSelfMicSound(personOpenSound = false, localOnly = isIdleMode)
                }
            }

            MemberRole.MUTED -> {
                // Open Mic
                Timber.i("[Audio] ToggleMicUseCase: 当前麦克风禁用，执行开麦 mute=false")
                val result = micRepository.kickUser(roomId)
                result.onFailure {
                    Timber.e(
                        it,
                        "[Audio] ToggleMicUseCase: openMicSound 接口失败，开麦未生效，状态保持 MUTED"
                    )
                }.onSuccess {
                    if (!isIdleMode) {
                        // StartPublish
                        val quality = roomLocalSource.response.value?.trtcConfig?.audioQuality ?: 2
                        rtcDataSource.startLocalAudio(quality)
                    } else {
                        Timber.d("[Audio] ToggleMicUseCase: RTC 处于空闲连接，跳过本地推流操作")
                    }
                    Timber.d("[Audio] ToggleMicUseCase: 开麦成功，同步更新 bindRoom=UNMUTED")
                    // bindRoom runs before updateSelfMicSound, so the bound state is NORMAL even
                    // when the mic entry sync is skipped.
                    micRepository.bindRoom(MemberRole.NORMAL)
                    // 空闲连接时仅更新本地，否则广播 PERSON_SOUND_STATUS
                    updateSelfMicSound(personOpenSound = true, localOnly = isIdleMode)
                }
            }

            else -> {
                // Reached for any state other than NORMAL, MUTED and DISABLED; returns a failure
                // without calling the backend.
                Timber.w("[Audio] ToggleMicUseCase: 非法状态，无法开关麦 currentState=$currentState")
                Result.failure(IllegalStateException("Invalid state: $currentState"))
            }
        }
    }
}

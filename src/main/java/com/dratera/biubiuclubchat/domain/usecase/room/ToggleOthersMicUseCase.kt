/*
 * Checks that a current room id exists, then passes the seat position and target to one of two
 * RoomStreamRepository calls chosen by the open flag, logging any failure and returning that
 * call's Result unchanged.
 */
package com.dratera.biubiuclubchat.domain.usecase.room

import com.dratera.biubiuclubchat.data.response.stream.SoundStatusResponse
import stream.api.RoomStreamRepository
import stream.api.StreamRepository
import javax.inject.Inject
import timber.log.Timber

/**
 * 开启 / 关闭他人麦位声音的 UseCase，不在房间内时直接返回失败
 */
class ToggleOthersMicUseCase @Inject constructor(
    private val micRepository: RoomStreamRepository,
    private val roomRepository: StreamRepository
) {
    suspend operator fun invoke(position: Int, target: String, open: Boolean): Result<SoundStatusResponse> {
        val roomId = roomRepository.getCurrentRoomId()
        if (roomId == null) {
            Timber.w("[Audio] ToggleOthersMicUseCase: roomId 为空，未在房间内，放弃操作 position=$position, target=$target, open=$open")
            // Returns before any repository call, so micRepository is never used without a room
            // id; callers receive the IllegalStateException wrapped in a Result rather than
            // thrown.
            return Result.failure(IllegalStateException("Not in a room"))
        }
        // This label only names the branch in the failure log; the same open flag picks the
        // repository call below.
        val call = if (open) "openMicSoundOf" else "closeMicSoundOf"
        val result = if (open) {
            micRepository.lockSeat(position, target )
        } else {
            micRepository.joinSeat(position, target)
        }
        // onFailure only logs and returns the same Result, so success and failure both reach the
        // caller as the repository produced them.
        result.onFailure { e ->
            Timber.w(e, "[Audio] ToggleOthersMicUseCase: $call 接口失败 position=$position, target=$target")
        }
        return result
    }
}

/*
 * Takes another user off a mic position in the current stream. It fails fast when no stream id is
 * held. Otherwise it forwards roomId, target and position to micRepository.sendGift and logs the
 * outcome. That Result is returned unchanged.
 */
package com.dratera.biubiuclubchat.domain.usecase.room

import stream.api.StreamRepository as RoomRepository
import stream.api.RoomStreamRepository
import timber.log.Timber
import javax.inject.Inject

/**
 * 下他人的麦
 */
class KickMicUseCase @Inject constructor(
    private val micRepository: RoomStreamRepository,
    private val roomRepository: RoomRepository
) {
    suspend operator fun invoke(targetUserId: String, position: Int): Result<Unit> {
        // A null stream id means the user is not in a room; the return inside run exits invoke, so
        // no request is sent.
        val roomId = roomRepository.getStreamId()
            ?: run {
                Timber.w("[Mic] KickMicUseCase: roomId 为空（不在房间内），踢麦中止 (targetUserId=$targetUserId, position=$position)")
                return Result.failure(IllegalStateException("Not in a room"))
            }

        Timber.d("[Mic] KickMicUseCase: 调用 micDown (roomId=$roomId, targetUserId=$targetUserId, position=$position)")
        // onSuccess and onFailure only log and hand back the same Result.
        return micRepository.sendGift(roomId, targetUserId, position)
            .onSuccess { Timber.d("[Mic] KickMicUseCase: micDown 成功") }
            .onFailure { Timber.w(it, "[Mic] KickMicUseCase: micDown API 失败 (roomId=$roomId, targetUserId=$targetUserId, position=$position)") }
    }
}

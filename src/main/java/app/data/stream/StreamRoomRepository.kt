package app.data.stream

import app.rtc.MicLocalSource
import app.rtc.RemoteStreamSource
import app.rtc.RoomLocalSource
import com.dratera.biubiuclubchat.data.response.stream.MicInfo
import com.dratera.biubiuclubchat.data.response.stream.SoundStatusResponse
import com.dratera.biubiuclubchat.manager.room.MemberRole
import com.dratera.biubiuclubchat.storage.UserSessionStore
import kotlinx.coroutines.flow.StateFlow
import stream.api.RoomStreamRepository
import javax.inject.Inject

/**
 * Serves RoomStreamRepository by forwarding mic state reads and writes to localSource, and by
 * sending remote requests built from the room identifiers that roomLocalSource currently holds.
 */
class StreamRoomRepository @Inject constructor(
    private val remoteSource: RemoteStreamSource,
    private val localSource: MicLocalSource,
    private val roomLocalSource: RoomLocalSource
) : RoomStreamRepository {
    companion object {
        /**
         * One shared exception instance is returned inside every failure Result when no complete
         * room context exists, so callers receive the same object each time.
         */
        private val notInRoomError = IllegalStateException("Not in a room")
    }

    /**
     * Holds the three identifiers that the remote calls in this class use, taken together from a
     * single read of the open-room response.
     */
    private data class RoomContext(
        val liveId: String,
        val roomUserId: String,
        val imUserId: String
    )

    /**
     * Yields null unless the stored open-room response exists and liveId, roomUserId and imUserId
     * are all non-empty. For example, a response whose liveId is "" yields null, so each remote
     * method returns notInRoomError without sending a request.
     */
    private fun currentRoomContext(): RoomContext? {
        val openResponse = roomLocalSource.response.value ?: return null
        if (openResponse.liveId.isEmpty() ||
            openResponse.roomUserId.isEmpty() ||
            openResponse.imUserId.isEmpty()
        ) {
            return null
        }
        return RoomContext(
            liveId = openResponse.liveId,
            roomUserId = openResponse.roomUserId,
            imUserId = openResponse.imUserId
        )
    }

    override fun bindRoom(state: MemberRole) {
        localSource.updateMyMicState(state)
    }

    /**
     * Reports localSource.isStreamer directly.
     */
    override fun isMicMuted(): Boolean = localSource.isStreamer

    override fun roomState(): StateFlow<MemberRole> = localSource.myMicState

    /**
     * Clears the mic seat held in localSource for this imUserId; nothing is stored in this class.
     */
    override fun setRoomId(imUserId: String) {
        localSource.clearMicSeat(imUserId)
    }

    override fun updateMicInfo(micInfo: MicInfo) {
        localSource.updateMicList(micInfo)
    }

    override suspend fun joinSeat(seat: Int, userId: String): Result<SoundStatusResponse> {
        // Returns a failure before any network call when outside a room; seat and userId go to
        // closeMicSound unchanged.
        val context = currentRoomContext() ?: return Result.failure(notInRoomError)
        return remoteSource.closeMicSound(context.roomUserId, context.liveId, userId, seat)
    }

    override suspend fun kickUser(userId: String): Result<Unit> {
        val context = currentRoomContext() ?: return Result.failure(notInRoomError)
        return remoteSource.openSound(context.roomUserId, context.liveId, context.imUserId)
    }

    override suspend fun sendGift(giftId: String, userId: String, amount: Int): Result<Unit> {
        // Reads roomLocalSource.response a second time below, separately from the read done for
        // the context.
        val context = currentRoomContext() ?: return Result.failure(notInRoomError)

        // 注意 这个id 不存在 默认设置成房间用户
        val targetImUserId = if (userId == UserSessionStore.userId) {
            // 如果是自己,使用自己的 imUserId
            context.imUserId
        } else {
            // 否则在麦位列表中查找该用户
            val micList = roomLocalSource.response.value?.roomInfo?.micList

            // 如果找到了返回该用户的 imUserId,没找到返回房间 imUserId
            val foundUser = micList?.find { it.userInfo.userId == userId }?.userInfo
            // Falls back to the room's imUserId when micList is null or no seat's userInfo matches
            // userId, so a user who holds no seat still gets a target.
            foundUser?.imUserId ?: context.imUserId
        }
        // The micDown Result is returned as is, with the arguments in this order: roomUserId,
        // userId, liveId, target imUserId, amount.
        return remoteSource.micDown(
            context.roomUserId,   // 房间ID
            userId,               // 目标用户ID
            context.liveId,       // 房间liveId
            targetImUserId,       // 目标用户的 imUserId
            amount                // 礼物金额
        )
    }

    override suspend fun changeSeat(roomId: String, position: Int): Result<MicInfo> {
        val context = currentRoomContext() ?: return Result.failure(notInRoomError)
        // The position is sent together with the context's imUserId, and the MicInfo that micUp
        // returns comes back in the Result.
        return remoteSource.micUp(context.roomUserId, context.liveId, context.imUserId, position)
    }

    override suspend fun lockSeat(seat: Int, userId: String): Result<SoundStatusResponse> {
        val context = currentRoomContext() ?: return Result.failure(notInRoomError)
        return remoteSource.openMicSound(context.roomUserId, context.liveId, userId, seat)
    }

    override suspend fun leaveRoom(userId: String): Result<Unit> {
        val context = currentRoomContext() ?: return Result.failure(notInRoomError)
        return remoteSource.closeSound(context.roomUserId, context.liveId, context.imUserId)
    }

}

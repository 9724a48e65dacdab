package stream.api

import com.dratera.biubiuclubchat.data.response.stream.MicInfo
import com.dratera.biubiuclubchat.data.response.stream.SoundStatusResponse
import com.dratera.biubiuclubchat.manager.room.MemberRole
import kotlinx.coroutines.flow.StateFlow

/**
 * 直播间麦位仓库：自己的麦位状态，以及上麦、下麦和麦位声音开关的后端请求。
 */
interface RoomStreamRepository {

    /** 自己的麦位状态流 */
    fun roomState(): StateFlow<MemberRole>

    fun bindRoom(state: MemberRole)

    fun setRoomId(imUserId: String)

    /** Closes own sound on the backend. */
    suspend fun leaveRoom(userId: String): Result<Unit>

    /** Closes the sound of [userId]'s seat. */
    suspend fun joinSeat(seat: Int, userId: String): Result<SoundStatusResponse>

    /** Takes seat [position]; the seat the backend gave comes back. */
    suspend fun changeSeat(roomId: String, position: Int): Result<MicInfo>

    /** Opens the sound of [userId]'s seat. */
    suspend fun lockSeat(seat: Int, userId: String): Result<SoundStatusResponse>

    /**
     * Unlike the suspending calls, this answers synchronously: true while on a seat.
     */
    fun isMicMuted(): Boolean

    /** Opens own sound on the backend. */
    suspend fun kickUser(userId: String): Result<Unit>

    /** Takes [userId] off seat [amount]. */
    suspend fun sendGift(giftId: String, userId: String, amount: Int): Result<Unit>

    fun updateMicInfo(micInfo: MicInfo)
}

package app.rtc

import com.dratera.biubiuclubchat.data.response.stream.StreamOpenResponse
import com.dratera.biubiuclubchat.manager.RoomRole
import kotlinx.coroutines.flow.StateFlow

/**
 * 本地房间数据源：当前进房响应与自己的房间角色。
 */
interface RoomLocalSource {
    /** 当前进房响应，未在房间时为 null。 */
    val response: StateFlow<StreamOpenResponse?>

    /** 自己在房间中的角色。 */
    val participantRole: StateFlow<RoomRole?>

    fun getLiveId(): String

    fun getGroupId(): String?

    fun getRoomId(): String?

    fun updateParticipantRole(role: RoomRole)

    fun updateResponse(response: StreamOpenResponse)

    /** 清空房间状态。 */
    fun clear()
}

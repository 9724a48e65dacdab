package app.rtc

import com.dratera.biubiuclubchat.data.response.stream.MicInfo
import com.dratera.biubiuclubchat.manager.room.MemberRole
import kotlinx.coroutines.flow.StateFlow

/**
 * 本地麦位数据源：自己的麦克风状态与麦位列表写入。
 */
interface MicLocalSource {
    /** 自己的麦克风状态。 */
    val myMicState: StateFlow<MemberRole>

    /** 是否为推流角色（主播 / 上麦用户）。 */
    val isStreamer: Boolean

    fun updateMyMicState(state: MemberRole)

    /** 清空该用户所在麦位。 */
    fun clearMicSeat(imUserId: String)

    /** 用一个麦位的最新信息替换同位置麦位。 */
    fun updateMicList(micInfo: MicInfo)
}

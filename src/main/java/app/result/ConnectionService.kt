package app.result

import app.live.state.ConnectionState
import com.dratera.biubiuclubchat.data.response.stream.StreamOpenResponse
import kotlinx.coroutines.flow.StateFlow

/**
 * 房间连接服务：同时打开 / 切换 / 断开 RTC 频道与 IM 群。
 */
interface ConnectionService {
    /** RTC 连接状态（含待机）。 */
    val connectionState: StateFlow<ConnectionState>

    /** 自己是否为主播或上麦推流者。 */
    fun isHostOrStreamer(): Boolean

    suspend fun connectRoom(stream: StreamOpenResponse): Result

    /** 切换到另一个房间；forceIdle 为 null 时按当前是否待机决定。 */
    suspend fun switchRoom(stream: StreamOpenResponse, forceIdle: Boolean?): Result

    suspend fun disconnect()
}

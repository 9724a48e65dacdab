package app.result

import com.dratera.biubiuclubchat.data.response.stream.StreamOpenResponse

/**
 * 房间生命周期服务：进房后的状态同步与周期任务，切房与退房时的清理。
 */
interface LifecycleService {
    suspend fun enterRoom(response: StreamOpenResponse, isReenter: Boolean)

    suspend fun switchRoom()

    suspend fun exitRoom()
}

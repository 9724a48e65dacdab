package app.rtc

import com.dratera.biubiuclubchat.data.response.stream.StreamOpenResponse

/**
 * RTC 频道数据源：进入 / 切换 / 退出频道与本地音频采集。
 */
interface RtcDataSource {
    /** 进入频道，等待进房回调确认。 */
    suspend fun enter(response: StreamOpenResponse): Result<Unit>

    /** 切换到另一个频道，等待切换回调确认。 */
    suspend fun switch(response: StreamOpenResponse): Result<Unit>

    fun startLocalAudio(quality: Int)

    fun stopLocalAudio()

    /** 退出当前频道。 */
    fun exit()
}

package app.rtc

/**
 * 进入 / 切换房间的回调结果（onSwitchRoom）：errCode 0 为成功。
 */
data class RoomEnterResult(
    val errCode: Int,
    val errMsg: String?
)

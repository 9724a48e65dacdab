package app.rtc

/**
 * RTC 回调结果（如切换角色 onSwitchRole）：0 为成功。
 */
data class RtcCallbackEvent(
    val code: Int,
    val message: String?
)

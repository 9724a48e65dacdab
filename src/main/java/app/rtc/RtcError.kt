package app.rtc

/**
 * RTC 动作（进入 / 切换房间）的失败详情。
 */
data class RtcError(
    /** RTC 错误码。 */
    val errCode: Int,
    /** 可读描述。 */
    val errMsg: String?
)

package app.rtc

/**
 * 远端用户视频可用性变化（TRTCCloudListener.onUserVideoAvailable）。
 */
data class VideoAvailabilityChange(
    /** 远端用户 ID（imUserId）。 */
    val userId: String,
    /** 视频是否可用。 */
    val available: Boolean
)

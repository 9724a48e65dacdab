package rtc

/**
 * 一个用户的实时音量（TRTCCloudListener.onUserVoiceVolume）；userId 为空表示本端。
 */
data class VoiceVolume(
    val userId: String,
    val volume: Int
)

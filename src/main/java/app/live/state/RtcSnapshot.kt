package app.live.state

import com.dratera.biubiuclubchat.data.response.stream.MicInfo
import com.dratera.biubiuclubchat.manager.RoomRole

/**
 * 直播间 RTC 信息快照
 */
data class RtcSnapshot(
    val role: RoomRole,
    val micInfo: MicInfo?,
    val isAudioEnabled: Boolean,
    val isVideoEnabled: Boolean,
    val trtcRole: Int,
    val rtcAppId: Int,
    val liveId: String,
    val imUserId: String,
    val rtcUserSig: String,
    val audioQuality: Int,
    val videoResolution: Int,
    val videoBitrate: Int,
    val timestamp: Long = System.currentTimeMillis(),
)

package com.dratera.biubiuclubchat.manager.room

import com.tencent.rtmp.ui.TXCloudVideoView

/**
 * 视频视图事件
 */
data class VideoViewEvent(
    val userId: String,
    val view: TXCloudVideoView?,
    val isVideoEnabled: Boolean
)

package com.dratera.biubiuclubchat.manager.room

import androidx.compose.ui.geometry.Offset
import com.dratera.biubiuclubchat.data.model.RoomEvent
import com.dratera.biubiuclubchat.data.response.stream.CornerActionsResponse
import com.dratera.biubiuclubchat.data.response.stream.MicInfo
import com.dratera.biubiuclubchat.data.response.stream.StreamOpenResponse
import com.dratera.biubiuclubchat.manager.RoomRole

/**
 * 房间状态数据类
 */
data class RoomState(
    val participantRole: RoomRole = RoomRole.NOT_IN_ROOM,
    val response: StreamOpenResponse? = null,
    val muteAllRemoteAudio: Boolean = false,
    val myMicState: MemberRole = MemberRole.VIEWER,
    val selfMic: MicInfo? = null,
    val speakingUserIds: Set<String> = emptySet(),
    val isLocalVideoOpen: Boolean = false,
    val dynamicEmojis: Map<String, DynamicEmojiState> = emptyMap(),

    val topContributors: List<RoomEvent.TopThreeUser> = emptyList(), // 上麦用户贡献阶梯
    val redPacketRemainCount: Int = 0, // 上麦红包数量
    // 麦位动画相关状态
    val micPositions: Map<String, Offset> = emptyMap(), // 麦位位置 userId -> (x,y)
    // 悬浮窗相关状态
    val isMinimized: Boolean = false,
    val floatingPosition: Offset? = null, // 悬浮窗位置
    // 角落示例与挂件
    val cornerActionsResponse: CornerActionsResponse? = null,

    // 上麦申请人数
    val micApplyCount: Int = 0,
    // 快照时间戳
    val snapshotTimestamp: Long = 0
)

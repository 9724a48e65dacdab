package com.dratera.biubiuclubchat.ui.components.room

import com.dratera.biubiuclubchat.data.response.stream.MicInfo

/**
 * 单个宫格位的数据模型。
 *
 * @property roomId 该格所属的房间 ID
 * @property isMyRoom 是否是本机所在房间的坑位
 * @property mic 当前该格对应麦位的 [MicInfo]；null = 麦位空
 * @property micList 麦位列表
 * @property audioBlock 麦位禁音
 * @property videoOff 麦位关视频
 */
data class PkRoomSlot(
    val roomId: String,
    val isMyRoom: Boolean,
    val mic: MicInfo?,
    val micList: List<MicInfo>? = null,
    val audioBlock: Boolean = false,
    val videoOff: Boolean = false,
)

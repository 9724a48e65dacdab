/*
 * Lays out mic seats in rows of at most columnCount, one RoomMicSeat per MicInfo, in micList
 * order. Speaking flags and name lookups are computed once per input change and read by the same
 * index as the seat. The two callbacks are wrapped in stable lambdas that forward to the latest
 * caller-supplied ones.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.ui.geometry.Offset
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dratera.biubiuclubchat.data.enum_.MicStatus
import com.dratera.biubiuclubchat.data.response.stream.MicInfo

/**
 * 语音房麦位网格布局组件
 *
 * 使用 [MicInfo] 数据结构展示麦位网格。
 * 通过 [RoomMicSeat] 组件渲染每个麦位。
 *
 * @param columnCount 每行显示的麦位数
 * @param seatSize 麦位头像大小
 * @param horizontalSpacing 麦位间水平间距
 * @param verticalSpacing 行间距
 * @param nameFontSize 名字字号
 * @param idFontSize ID字号
 * @param micList 麦位信息列表
 * @param speakingUserIds 正在说话的用户 ID 集合
 * @param userNames userId -> userName 映射表，用于显示麦位名字
 * @param onMicStatusClick 麦位状态点击回调
 * @param onUserSoundChange 用户声音变化回调
 */
@Composable
fun VoiceSeatGrid(
    columnCount: Int,
    seatSize: Dp,
    horizontalSpacing: Dp,
    verticalSpacing: Dp = 6.dp,
    nameFontSize: TextUnit = 11.sp,
    idFontSize: TextUnit = 9.sp,
    micList: List<MicInfo>,
    speakingUserIds: Set<String> = emptySet(),
    userNames: Map<String, String> = emptyMap(),
    onMicStatusClick: ((MicInfo, MicStatus) -> Unit)? = null,
    onUserSoundChange: ((String, Offset) -> Unit)? = null,
) {
    // 始终调用最新传入的回调，而传给麦位的 lambda 保持不变
    val currentOnMicStatusClick by rememberUpdatedState(onMicStatusClick)
    val currentOnUserSoundChange by rememberUpdatedState(onUserSoundChange)
    // Without keys, remember builds this lambda once, so every seat receives the same instance; a
    // null callback makes the call do nothing.
    val micStatusClickHandler: (MicInfo, MicStatus) -> Unit = remember {
        { mic, status -> currentOnMicStatusClick?.invoke(mic, status) }
    }
    val userSoundChangeHandler: (String, Offset) -> Unit = remember {
        { userId, soundPower -> currentOnUserSoundChange?.invoke(userId, soundPower) }
    }

    // 预计算说话状态（只在 micList 或 speakingUserIds 变化时重新计算）
    val speakingStates = remember(speakingUserIds, micList) {
        // A seat counts as speaking only when its imUserId is in speakingUserIds and both
        // micOpenSound and personOpenSound are true.
        micList.map { mic ->
            mic.userInfo.imUserId in speakingUserIds && mic.micOpenSound && mic.personOpenSound
        }
    }

    // 预计算用户名列表（只在 micList 或 userNames 变化时重新计算）
    val userNameList = remember(userNames, micList) {
        // Names are looked up by userId, not imUserId as above; a missing key yields null for that
        // position.
        micList.map { mic ->
            userNames[mic.userInfo.userId]
        }
    }

    // 计算需要多少行
    val rows = (micList.size + columnCount - 1) / columnCount

    // The rows value is ceiling division, so 10 mics with columnCount 4 gives (10+3)/4 = 3 rows
    // and an empty list gives 0. columnCount must be above zero.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(verticalSpacing),
        horizontalAlignment = Alignment.Start,
    ) {
        // The index is shared across all rows and advances once per seat, so micList is walked
        // exactly once, in order.
        var index = 0
        repeat(rows) {
            // With 10 mics and 4 columns, the last row renders minOf(4, 10-8) = 2 seats, which the
            // centered arrangement places mid-row.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(
                    horizontalSpacing,
                    Alignment.CenterHorizontally,
                ),
                verticalAlignment = Alignment.Top,
            ) {
                // 计算当前行应该渲染多少个麦位
                repeat(minOf(columnCount, micList.size - index)) {
                    // Keying by position ties each seat's composition state to its slot rather
                    // than to the user occupying it.
                    key(index) {
                        RoomMicSeat(
                            micSize = seatSize,
                            mic = micList[index],
                            speaking = speakingStates[index],
                            badgeUrl = userNameList[index],
                            nameSize = nameFontSize,
                            giftTextSize = idFontSize,
                            onMicStatusClick = micStatusClickHandler,
                            onMicPositioned = userSoundChangeHandler,
                        )
                    }
                    // Incrementing only after the seat is emitted keeps the key and all three list
                    // reads on the same position.
                    index++
                }
            }
        }
    }
}

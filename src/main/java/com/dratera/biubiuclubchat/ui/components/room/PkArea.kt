/*
 * Picks the chat-area or video-area PK composable based on the PkLayout variant. Both branches
 * receive the same mic, speaking, emoji, slot, battle and room arguments. The extension below
 * turns a raw PkBattleState into the PkBattleUi that both areas display.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dratera.biubiuclubchat.data.response.stream.MicInfo
import com.dratera.biubiuclubchat.manager.room.PkBattleState

/**
 * 统一的 PK 区域组件
 * 根据 pkLayout 选择聊天区 PK 或视频区 PK
 *
 * @param pkLayout PK 布局状态（ChatLayout 或 VideoLayout）
 * @param modifier 修饰符
 * @param micList 麦位列表
 * @param headerContent Header 区域内容
 * @param overlayContent 浮动层内容
 */
@Composable
fun PkArea(
    pkLayout: PkLayout,
    modifier: Modifier = Modifier,
    micList: List<MicInfo> = emptyList(),
    speakingUserIds: Set<String> = emptySet(),
    dynamicEmojis: Map<String, String> = emptyMap(),
    headerContent: (@Composable () -> Unit)? = null,
    bottomContent: (@Composable () -> Unit)? = null,
    overlayContent: (@Composable () -> Unit)? = null,
    pkBattleUi: PkBattleUi? = null,
    pkRooms: PkRoomsUi? = null,
    onPkSeatClick: ((roomId: String, mic: MicInfo) -> Unit)? = null
) {
    // Only the variant and its seat count differ between the branches.
    // The header sits above the PK area and the bottom content below it; the overlay is drawn over
    // all three.
    Box(modifier = modifier) {
        Column {
            headerContent?.invoke()
            when (pkLayout) {
                is PkLayout.ChatLayout -> PkChatArea(
                    seatCount = pkLayout.seatCount,
                    micList = micList,
                    speakingUserIds = speakingUserIds,
                    // The battle countdown shows as in the video area, until the result dialog closes.
                    style = pkBattleUi?.let {
                        PkChatAreaStyle(it.needsResultDialog, it.remainSeconds, it.result, it.endAtElapsedRealtime)
                    },
                    rooms = pkRooms,
                    // a tap on a seat of the other room
                    onExtraClick = onPkSeatClick
                )

                is PkLayout.VideoLayout -> PkVideoArea(
                    seatCount = pkLayout.videoCount,
                    micList = micList,
                    speakingUserIds = speakingUserIds,
                    dynamicEmojis = dynamicEmojis,
                    battleUi = pkBattleUi,
                    roomsUi = pkRooms,
                    onStartSlotClick = onPkSeatClick,
                    onEndSlotClick = onPkSeatClick
                )
            }
            bottomContent?.invoke()
        }
        overlayContent?.invoke()
    }
}

/**
 * Converts battle state into display values, where team 1 is shown as blue and team 2 as red. A
 * null winResult means the round is still running.
 */
fun PkBattleState.buildPkBattleUi(myRoomId: String): PkBattleUi {
    // If a team number is absent, its score falls back to 0.
    val blueScore = teams.firstOrNull { it.teamNum == 1 }?.teamScore ?: 0L
    val redScore = teams.firstOrNull { it.teamNum == 2 }?.teamScore ?: 0L
    // A winResult of 0 means a draw; any other value is read relative to the team that contains
    // myRoomId.
    val result = winResult?.toInt()?.let { winResultValue ->
        when {
            winResultValue == 0 -> PkResult.DRAW

            else -> {
                val myTeamNum = teams.firstOrNull { team ->
                    team.roomList?.any { it.roomId == myRoomId } == true
                }?.teamNum
                // For example, if myRoomId is on team 2 and winResult is -1, blue wins. If no team
                // contains myRoomId, the scores decide, and a tie goes to blue.
                val isBlueWin = when (myTeamNum) {
                    1 -> winResultValue == 1
                    2 -> winResultValue == -1
                    else -> blueScore >= redScore
                }
                if (isBlueWin) PkResult.BLUE_WIN else PkResult.RED_WIN
            }
        }
    }
    // Once a result exists, remainSeconds is forced to 0, so a finished round never shows a
    // countdown.
    return PkBattleUi(
        blueScore = blueScore,
        redScore = redScore,
        remainSeconds = if (result == null) remainingSeconds() else 0,
        result = result
    )
}

/*
 * Lays out one horizontal row of mic seats. The row takes a window of count entries starting at
 * start from micList, speakingStates and emojiStates, and reads all three lists at the same seat
 * index.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.dratera.biubiuclubchat.data.enum_.MicStatus
import com.dratera.biubiuclubchat.data.response.stream.MicInfo

/**
 * 一行麦位：显示 micList 中从 start 开始的 count 个麦位。
 */
@Composable
fun SeatRow(
    micList: List<MicInfo>,
    start: Int,
    count: Int,
    seatSpacing: Dp,
    seatSize: Dp,
    speakingStates: List<Boolean>,
    emojiStates: List<String?>,
    onSeatClick: (MicInfo, MicStatus) -> Unit,
    onPositionChanged: (String, Offset) -> Unit,
) {
    // Seats are spaced by seatSpacing and centered as a group, so a short row sits in the middle.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(seatSpacing, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.Top,
    ) {
        // Each list needs at least start + count entries. For example, start 4 and count 4 read
        // indices 4 to 7.
        repeat(count) { index ->
            val seatIndex = start + index
            // Keying by mic position ties each seat's composition state to that position rather
            // than to its loop slot.
            key(micList[seatIndex].position) {
                RoomMicSeat(
                    micSize = seatSize,
                    mic = micList[seatIndex],
                    speaking = speakingStates[seatIndex],
                    badgeUrl = emojiStates[seatIndex],
                    onMicStatusClick = onSeatClick,
                    onMicPositioned = onPositionChanged,
                )
            }
        }
    }
}

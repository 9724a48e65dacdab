/*
 * Lays out nine video mic seats as a 3×3 grid, reading micList in row-major order through one
 * shared counter. Each seat's speaking flag combines the speaking set with both sound switches,
 * its skinUrl is looked up in nicknames by userId, and the two callbacks pass through unchanged.
 */
package com.dratera.biubiuclubchat.ui.components.room

import com.dratera.biubiuclubchat.data.enum_.MicStatus
import androidx.compose.ui.geometry.Offset
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dratera.biubiuclubchat.data.response.stream.MicInfo
import app.ui.theme.BiuTheme

/**
 * B9 排麦布局：3 行 × 3 个视频麦位。
 * 外层最宽 375dp 居中，各行等宽填满；行与行、麦位与麦位之间均为固定 1dp 间隔。
 */
@Composable
fun ChatTplB9(
    micList: List<MicInfo>,
    speakingUserIds: Set<String> = emptySet(),
    nicknames: Map<String, String> = emptyMap(),
    seatOverlay: ((MicInfo, MicStatus) -> Unit)? = null,
    seatBadge: ((String, Offset) -> Unit)? = null
) {
    // The full-width outer column centres the inner one, so wider screens get equal margins around
    // the grid.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // At 375dp, the two 1dp gaps leave 373dp, so each weighted seat is about 124.33dp wide and
        // equally tall.
        Column(
            modifier = Modifier
                .widthIn(max = 375.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(1.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The counter sits outside both loops so it keeps climbing: row 0 reads 0–2, row 1
            // reads 3–5, and row 2 reads 6–8.
            var index = 0
            repeat(3) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(1.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    repeat(3) {
                        // micList needs at least nine entries, since a shorter list throws here;
                        // entries past the ninth are never read.
                        val micInfo = micList[index]
                        val imUserId = micInfo.userInfo.imUserId
                        // A seat is speaking only if its imUserId is in speakingUserIds and both
                        // sound flags are true; skinUrl is null when nicknames lacks the userId.
                        RoomVideoMicSeat(
                            modifier = Modifier.weight(1f),
                            width = 124.dp,
                            aspectRatio = 1f,
                            mic = micInfo,
                            isSpeaking = imUserId in speakingUserIds &&
                                micInfo.micOpenSound &&
                                micInfo.personOpenSound,
                            skinUrl = nicknames[micInfo.userInfo.userId],
                            onClick = seatOverlay,
                            dispatchPosition = seatBadge
                        )
                        index++
                    }
                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun ChatTplB9Preview() {
    BiuTheme {
        // The layout reads nine seats, the count resolveLayout gives it.
        ChatTplB9(micList = (1..9).map { MicInfo(position = it) })
    }
}

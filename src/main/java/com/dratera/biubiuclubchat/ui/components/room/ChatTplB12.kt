/*
 * Lays out twelve mic seats as a three-by-four grid whose width is capped at 375dp, with 1dp gaps
 * between tiles. Seats are read from micList in order: a counter shared by both loops advances
 * across each row and then down. Each seat is marked speaking only when its IM id is in
 * speakingUserIds and both of its sound flags are on. The overlay and footer callbacks are passed
 * unchanged to every seat.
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

@Composable
fun ChatTplB12(
    micList: List<MicInfo>,
    speakingUserIds: Set<String> = emptySet(),
    nicknames: Map<String, String> = emptyMap(),
    overlay: ((MicInfo, MicStatus) -> Unit)? = null,
    footer: ((String, Offset) -> Unit)? = null
) {
    val gapH = 1.dp
    val gapV = 1.dp

    // Figma 单个容器（w=93, h=124），占位比例 w/h
    val baseW = 93.dp
    val baseH = 124.dp
    // 93/124 gives a width-to-height ratio of 0.75.
    val tileRatio = baseW / baseH

    // 外层承载容器：填满宽度
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // 网格容器 w=375（Figma 容器宽），不足则压缩
        Column(
            modifier = Modifier
                .widthIn(max = 375.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(gapV),
            horizontalAlignment = Alignment.Start
        ) {
            // Declared outside both loops, so row r, column c reads micList[r*4+c]; for example,
            // row 1, column 2 reads entry 6.
            var index = 0
            repeat(3) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(gapH),
                    verticalAlignment = Alignment.Top
                ) {
                    repeat(4) {
                        // micList needs at least twelve entries, or this index throws; entries
                        // past the twelfth are never read.
                        val mic = micList[index]
                        val isSpeaking = mic.userInfo.imUserId in speakingUserIds &&
                                mic.micOpenSound &&
                                mic.personOpenSound
                        // The lookup uses userId rather than imUserId and gives null for a missing
                        // key.
                        val nickname = nicknames[mic.userInfo.userId]
                        // At the full 375dp width, the three 1dp gaps leave (375-3)/4 = 93dp per
                        // weighted tile, which matches baseW.
                        RoomVideoMicSeat(
                            modifier = Modifier.weight(1f),
                            width = baseW,
                            aspectRatio = tileRatio,
                            mic = mic,
                            isSpeaking = isSpeaking,
                            skinUrl = nickname,
                            onClick = overlay,
                            dispatchPosition = footer
                        )
                        index++
                    }
                }
            }
        }
    }
}

/**
 * speakingUserIds keeps its empty default, so no tile is drawn as speaking.
 */
@Preview(showBackground = true)
@Composable
fun ChatTplB12Preview() = BiuTheme {
    // The layout reads twelve seats, the count resolveLayout gives it.
    ChatTplB12(micList = (1..12).map { MicInfo(position = it) })
}

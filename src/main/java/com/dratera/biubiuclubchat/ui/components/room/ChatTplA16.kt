/*
 * Lays out sixteen microphone seats as a top row of three seats followed by three more seat rows.
 * Per-seat speaking flags and nickname lookups are computed once and handed to each seat by list
 * index. Because micList, speakingList and nicknameList are all read at the same index, the two
 * derived lists must follow micList order.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import app.ui.theme.BiuTheme

import com.dratera.biubiuclubchat.data.enum_.MicStatus
import com.dratera.biubiuclubchat.data.response.stream.MicInfo

import androidx.compose.ui.geometry.Offset

/**
 * micList is indexed directly, so the top row needs at least three entries; fewer throws an index
 * exception.
 */
@Composable
fun ChatTplA16(
    micList: List<MicInfo>,
    speakingUserIds: Set<String> = emptySet(),
    nicknames: Map<String, String> = emptyMap(),
    onMicStatusClick: ((MicInfo, MicStatus) -> Unit)? = null,
    onUserClick: ((String, Offset) -> Unit)? = null
) {
    val micAction by rememberUpdatedState(onMicStatusClick)
    val userAction by rememberUpdatedState(onUserClick)
    // These lambdas are remembered once, so they keep the same identity across recompositions
    // while still reading the updated state. Seats therefore get no new callback objects but
    // always reach the newest handler, and a null handler turns the call into a no-op.
    val onMicStatus: (MicInfo, MicStatus) -> Unit = remember { { mic, status -> micAction?.invoke(mic, status) } }
    val onUser: (String, Offset) -> Unit = remember { { userId, position -> userAction?.invoke(userId, position) } }
    // A seat counts as speaking only if its imUserId is in speakingUserIds and both micOpenSound
    // and personOpenSound are true. For example, a listed user with personOpenSound false yields
    // false.
    val speakingList = remember(speakingUserIds, micList) {
        micList.map { mic ->
            speakingUserIds.contains(mic.userInfo.imUserId) &&
                mic.micOpenSound && mic.personOpenSound
        }
    }
    val nicknameList = remember(nicknames, micList) {
        // The lookup uses userId, not imUserId, and a missing key gives null for that seat.
        micList.map { nicknames[it.userInfo.userId] }
    }

    // ── TplA16 按 16 人座位顺序渲染：顶部 3 人，下面三排麦位 ──
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 第一行麦位
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(48.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Keying by position ties each seat's composition state to its mic position. Index 0
            // sits in the middle and is drawn larger, at 78.dp against 58.dp.
            key(micList[1].position) {
                RoomMicSeat(
                    micSize = 58.dp,
                    mic = micList[1],
                    speaking = speakingList[1],
                    badgeUrl = nicknameList[1],
                    onMicStatusClick = onMicStatus,
                    onMicPositioned = onUser
                )
            }
            key(micList[0].position) {
                RoomMicSeat(
                    micSize = 78.dp,
                    mic = micList[0],
                    speaking = speakingList[0],
                    badgeUrl = nicknameList[0],
                    onMicStatusClick = onMicStatus,
                    onMicPositioned = onUser
                )
            }
            key(micList[2].position) {
                RoomMicSeat(
                    micSize = 58.dp,
                    mic = micList[2],
                    speaking = speakingList[2],
                    badgeUrl = nicknameList[2],
                    onMicStatusClick = onMicStatus,
                    onMicPositioned = onUser
                )
            }
        }

        // 第二行麦位
        Spacer(Modifier.height(6.dp))
        // In the number pairs 3 and 3, 6 and 5, and 11 and 5, each pair's sum equals the next
        // pair's first value, and the last sum is 16.
        SeatRow(micList, 3, 3, 59.dp, 58.dp, speakingList, nicknameList, onMicStatus, onUser)
        Spacer(Modifier.height(6.dp))
        SeatRow(micList, 6, 5, 22.dp, 48.dp, speakingList, nicknameList, onMicStatus, onUser)
        Spacer(Modifier.height(6.dp))
        SeatRow(micList, 11, 5, 22.dp, 48.dp, speakingList, nicknameList, onMicStatus, onUser)
        Spacer(Modifier.height(6.dp))
    }
}

@Preview
@Composable
fun ChatTplA16Preview() {
    // Only positions are set, so with the default empty set and map every seat is non-speaking and
    // gets a null nickname.
    BiuTheme {
        ChatTplA16(
            micList = (1..16).map { MicInfo(position = it) }
        )
    }
}

/*
 * Lays out ten mic seats in three centered rows of 2, 4 and 4, taken in order from the first ten
 * entries of micList. Before layout, it builds two lists, index-aligned with micList, that hold
 * each seat's speaking flag and its looked-up name. Every seat gets the same pair of stable click
 * lambdas, which forward to whatever callbacks were passed in the latest composition.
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
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dratera.biubiuclubchat.data.enum_.MicStatus
import com.dratera.biubiuclubchat.data.response.stream.MicInfo
import app.ui.theme.BiuTheme

/**
 * A "10麦（圆头像）" 模板。
 *
 * 10 个位置排成：
 * - 第一行 2 个（头像 58dp）
 * - 第二行 4 个（头像 54dp）
 * - 第三行 4 个（头像 54dp）
 */
@Composable
fun ChatTplA10(
    micList: List<MicInfo>,
    selfIds: Set<String> = emptySet(), // 正在说话的用户 imUserId
    nameMap: Map<String, String> = emptyMap(), // userId → 名称映射
    onMicClick: ((MicInfo, MicStatus) -> Unit)? = null,
    onUserClick: ((String, Offset) -> Unit)? = null,
) {
    // Holding the callbacks as updated state lets the remembered lambdas below call the newest
    // callback without being recreated, so seats keep receiving the same lambda instances across
    // recompositions.
    val currentOnMicClick by rememberUpdatedState(onMicClick)
    val currentOnUserClick by rememberUpdatedState(onUserClick)
    // A null onMicClick makes a seat click do nothing.
    val micClick: (MicInfo, MicStatus) -> Unit =
        remember {
            { mic: MicInfo, status: MicStatus -> currentOnMicClick?.invoke(mic, status) }
        }
    val userClick: (String, Offset) -> Unit =
        remember {
            { userId: String, offset: Offset -> currentOnUserClick?.invoke(userId, offset) }
        }
    // Recomputed only when selfIds or micList change.
    val speakingList =
        remember(selfIds, micList) {
            // A seat counts as speaking only if its imUserId is in selfIds and both micOpenSound
            // and personOpenSound are true; an open mic with a non-speaking user stays false.
            micList.map {
                selfIds.contains(it.userInfo.imUserId) && it.micOpenSound && it.personOpenSound
            }
        }
    val resolvedNames =
        remember(nameMap, micList) {
            // The lookup uses userId, not the imUserId used above, and gives null for users
            // missing from nameMap.
            micList.map { nameMap[it.userInfo.userId] }
        }

    val rowGap = 6.dp
    val topCount = 2
    val topAvatar = 58.dp
    val otherAvatar = 54.dp
    val otherGap = 37.dp

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // 第一行：2 个
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(48.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.Top,
        ) {
            // The rows read micList[0] through micList[9] directly, so a list with fewer than ten
            // entries throws when its row is composed.
            repeat(topCount) { i ->
                val item = micList[i]
                // Keying by position ties each seat's composition state to its position value
                // rather than to its slot in the row.
                key(item.position) {
                    RoomMicSeat(
                        micSize = topAvatar,
                        mic = item,
                        speaking = speakingList[i],
                        badgeUrl = resolvedNames[i],
                        onMicStatusClick = micClick,
                        onMicPositioned = userClick,
                    )
                }
            }
        }

        Spacer(Modifier.height(rowGap))

        // 第二行：4 个
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(otherGap, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.Top,
        ) {
            // The second row covers indices 2 to 5, offset by topCount.
            repeat(4) { i ->
                val index = topCount + i
                val item = micList[index]
                key(item.position) {
                    RoomMicSeat(
                        micSize = otherAvatar,
                        mic = item,
                        speaking = speakingList[index],
                        badgeUrl = resolvedNames[index],
                        onMicStatusClick = micClick,
                        onMicPositioned = userClick,
                    )
                }
            }
        }

        Spacer(Modifier.height(rowGap))

        // 第三行：4 个
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(otherGap, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.Top,
        ) {
            repeat(4) { i ->
                val index = topCount + 4 + i
                val item = micList[index]
                key(item.position) {
                    RoomMicSeat(
                        micSize = otherAvatar,
                        mic = item,
                        speaking = speakingList[index],
                        badgeUrl = resolvedNames[index],
                        onMicStatusClick = micClick,
                        onMicPositioned = userClick,
                    )
                }
            }
        }

        // Adds a rowGap of space below the last row as well.
        Spacer(Modifier.height(rowGap))
    }
}

@Preview(showBackground = true)
@Composable
fun ChatTplA10Preview() {
    BiuTheme {
        ChatTplA10Lambda()
    }
}

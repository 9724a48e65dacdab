/*
 * Arranges 22 mic seats as one centred row of 2 followed by four rows of 5, with the later rows
 * handed to SeatRow at start offsets 2, 7, 12 and 17. The seats therefore map to micList indices
 * 0–1, 2–6, 7–11, 12–16 and 17–21. Speaking flags and nicknames are precomputed into lists
 * parallel to micList, and each seat reads them at its own index. Both callbacks are wrapped once
 * in stable lambdas that forward to the latest caller-supplied function, and every seat receives
 * those same wrappers.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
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
 * Chat Template A22
 *
 * 结构 (22位): 2-5-5-5-5
 * - 第一行: 2个麦位
 * - 第二行至第五行: 各5个麦位
 *
 * @param micList 22个麦位信息列表
 * @param imUserIds IM用户ID集合，用于计算麦位声音状态
 * @param nicknames userId 到昵称的映射
 * @param onMicStatusChange 麦位状态变化回调 (mic, status)
 * @param onUserAction 用户操作回调 (userId, bounds)
 */
@Composable
fun ChatTplA22(
    micList: List<MicInfo>,
    imUserIds: Set<String> = emptySet(),
    nicknames: Map<String, String?> = emptyMap(),
    onMicStatusChange: ((MicInfo, MicStatus) -> Unit)? = null,
    onUserAction: ((String, Offset) -> Unit)? = null
) {
    // rememberUpdatedState always holds the newest callback, including a switch to null, without
    // recreating the wrappers below. A null callback makes its wrapper a no-op.
    val latestOnMicStatusChange = rememberUpdatedState(onMicStatusChange)
    val latestOnUserAction = rememberUpdatedState(onUserAction)
    // Remembered with no keys, so the lambda instance stays the same across recompositions. Seats
    // are then not recomposed just because the parent passed a new lambda.
    val onMicStatusChanged: (MicInfo, MicStatus) -> Unit = remember {
        { mic, status ->
            latestOnMicStatusChange.value?.invoke(mic, status)
        }
    }
    val onUserActionInvoked: (String, Offset) -> Unit = remember {
        { userId, bounds ->
            latestOnUserAction.value?.invoke(userId, bounds)
        }
    }

    // 预计算声音状态和昵称（避免每次重组创建新列表）
    val soundStates = remember(micList, imUserIds) {
        // A seat counts as speaking only if its imUserId is in imUserIds and both micOpenSound and
        // personOpenSound are true. For example, with imUserIds = {"a"}, a seat for "a" whose
        // personOpenSound is false yields false.
        micList.map { it.userInfo.imUserId in imUserIds && it.micOpenSound && it.personOpenSound }
    }
    val userNicknames = remember(micList, nicknames) {
        // Looked up by userId, not imUserId. A missing key or a null value gives null at that
        // index.
        micList.map { nicknames[it.userInfo.userId] }
    }

    // avatarSize also serves as the gap between the two first-row seats.
    val avatarSize = 48.dp
    val verticalSpacing = 6.dp
    val horizontalSpacing = 22.dp

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        // 第一行: 2个麦位
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(avatarSize, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.Top
        ) {
            // micList must hold at least 2 entries here, otherwise micList[i] throws
            // IndexOutOfBoundsException.
            for (i in 0 until 2) {
                // Keying by position ties each seat's remembered state to its mic position rather
                // than to its loop index.
                key(micList[i].position) {
                    RoomMicSeat(
                        58.dp,
                        mic = micList[i],
                        speaking = soundStates[i],
                        badgeUrl = userNicknames[i],
                        onMicStatusClick = onMicStatusChanged,
                        onMicPositioned = onUserActionInvoked
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(verticalSpacing))

        // 第二行: 5个麦位
        SeatRow(
            micList, 2, 5,
            horizontalSpacing, avatarSize,
            soundStates, userNicknames,
            onMicStatusChanged, onUserActionInvoked
        )

        Spacer(modifier = Modifier.height(verticalSpacing))

        // 第三行: 5个麦位
        SeatRow(
            micList, 7, 5,
            horizontalSpacing, avatarSize,
            soundStates, userNicknames,
            onMicStatusChanged, onUserActionInvoked
        )

        Spacer(modifier = Modifier.height(verticalSpacing))

        // 第四行: 5个麦位
        SeatRow(
            micList, 12, 5,
            horizontalSpacing, avatarSize,
            soundStates, userNicknames,
            onMicStatusChanged, onUserActionInvoked
        )

        Spacer(modifier = Modifier.height(verticalSpacing))

        // 第五行: 5个麦位
        SeatRow(
            micList, 17, 5,
            horizontalSpacing, avatarSize,
            soundStates, userNicknames,
            onMicStatusChanged, onUserActionInvoked
        )

        // This trailing spacer leaves verticalSpacing below the last row as well.
        Spacer(modifier = Modifier.height(verticalSpacing))
    }
}

@Preview(showBackground = true, widthDp = 421, device = "spec:width=421dp,height=914dp")
@Composable
fun ChatTplA22Preview() {
    BiuTheme {
        // Builds 22 seats with positions 1 to 22 and every other MicInfo field at its default.
        // Only the mic status callback is supplied, so user actions go through the no-op path.
        ChatTplA22(
            micList = (1..22).map { MicInfo(position = it) },
            imUserIds = setOf("user_1", "user_2", "user_3", "user_4", "user_5"),
            nicknames = mapOf("user_1" to "王小明", "user_2" to "李小花"),
            onMicStatusChange = { _, _ -> }
        )
    }
}

/*
 * Renders a PK seat area as two equal-width seat columns, blue on the left and red on the right,
 * each built from the first room slot of its side. PkChatArea asks buildSeats for each side's seat
 * list, logs both, and hands each list to PkChatSeatColumn. PkChatSeatColumn lays seats out two
 * per row and picks the click behaviour. Countdown overlays are drawn over the row when the style
 * asks for them. The previews feed generated seats through the same entry point.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import app.ui.theme.BiuTheme

import com.dratera.biubiuclubchat.data.model.AvatarFrameConfig
import com.dratera.biubiuclubchat.data.response.stream.MicInfo
import com.dratera.biubiuclubchat.data.response.stream.MicUserInfo

import timber.log.Timber

/**
 * PK 麦位区：左蓝右红两列麦位，倒计时显示在麦位区上方。
 */
@Composable
fun PkChatArea(
    seatCount: Int,
    micList: List<MicInfo>,
    modifier: Modifier = Modifier,
    speakingUserIds: Set<String> = emptySet(),
    frameByUserId: Map<String, String> = emptyMap(),
    onSeatClick: ((micIndex: String, mic: MicInfo) -> Unit)? = null,
    onSeatLongClick: ((micIndex: String, mic: MicInfo) -> Unit)? = null,
    onExtraClick: ((actionId: String, mic: MicInfo) -> Unit)? = null,
    style: PkChatAreaStyle? = null,
    rooms: PkRoomsUi? = null
) {
    // Only the first slot of each side is read and any further slots are ignored; a null rooms
    // value gives null slots, so both sides become all-empty seats.
    val blueSlot = rooms?.blueSlots?.firstOrNull()
    val redSlot = rooms?.redSlots?.firstOrNull()

    val blueMicList = buildSeats(seatCount, micList, blueSlot)
    val redMicList = buildSeats(seatCount, micList, redSlot)

    // Keyed on both lists, so the log is written again whenever either side's seat list changes by
    // equality.
    LaunchedEffect(blueMicList, redMicList) {
        Timber.i(
            "[PKUI按房间] bai=${blueSlot?.roomId} isMine=${blueSlot?.isMyRoom}" +
                " ${formatMics(blueMicList)}" +
                " hong=${redSlot?.roomId} isMine=${redSlot?.isMyRoom}" +
                " ${formatMics(redMicList)}",
        )
    }
    // 自己房间的一侧使用普通点击回调；对方房间的一侧使用 onExtraClick
    val isMyLeft = blueSlot?.isMyRoom == true
    // A missing slot counts as "not mine", but its targetRoomId is then null, so that side's seats
    // get no click handler at all.
    val isMyRight = redSlot?.isMyRoom == true
    Column(modifier = modifier.fillMaxWidth()) {
        Box(modifier = Modifier.fillMaxWidth()) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(5.dp),
                verticalAlignment = Alignment.Top
            ) {
                // sideKey falls back to "blue" when the room id is null or blank, and is combined
                // with each seat's position as the composition key.
                PkChatSeatColumn(
                    modifier = Modifier.weight(1f).applyBackground(true),
                    sideKey = blueSlot?.roomId?.takeIf { it.isNotBlank() } ?: "blue",
                    list = blueMicList,
                    speakingUserIds = speakingUserIds,
                    frameByUserId = frameByUserId,
                    onSeatClick = if (isMyLeft) onSeatClick else null,
                    onSeatLongClick = if (isMyLeft) onSeatLongClick else null,
                    targetRoomId = if (isMyLeft) null else blueSlot?.roomId,
                    onExtraClick = if (isMyLeft) null else onExtraClick
                )
                // The red side checks redSlot == null explicitly where the blue side uses a safe
                // call; both yield a null target when the slot is absent.
                PkChatSeatColumn(
                    modifier = Modifier.weight(1f).applyBackground(false),
                    sideKey = redSlot?.roomId?.takeIf { it.isNotBlank() } ?: "red",
                    list = redMicList,
                    speakingUserIds = speakingUserIds,
                    frameByUserId = frameByUserId,
                    onSeatClick = if (isMyRight) onSeatClick else null,
                    onSeatLongClick = if (isMyRight) onSeatLongClick else null,
                    targetRoomId = if (isMyRight || redSlot == null) null else redSlot.roomId,
                    onExtraClick = if (isMyRight) null else onExtraClick
                )
            }
            // Both overlays sit in the same Box as the seat row, so they draw over the seats: the
            // phase countdown at top centre and the number animation in the middle.
            if (style != null && style.showCountdown) {
                PkCountdown(style.countdownSeconds, Modifier.align(Alignment.TopCenter), style.countdownPhase)
                PkCountdownNumberAnim(style.countdownSeconds, Modifier.align(Alignment.Center), style.countdownTriggerAt)
            }
        }
    }
}

/**
 * 单侧麦位列（蓝/红 各一），每行两个麦位。
 */
@Composable
private fun PkChatSeatColumn(
    modifier: Modifier = Modifier,
    sideKey: String,
    list: List<MicInfo>,
    speakingUserIds: Set<String>,
    frameByUserId: Map<String, String>,
    onSeatClick: ((micIndex: String, mic: MicInfo) -> Unit)?,
    onSeatLongClick: ((micIndex: String, mic: MicInfo) -> Unit)?,
    targetRoomId: String? = null,
    onExtraClick: ((actionId: String, mic: MicInfo) -> Unit)? = null
) {
    // topPadding is the file-level constant shared by both columns.
    Column(
        modifier = modifier
            .padding(start = 0.dp, top = topPadding, end = 0.dp, bottom = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        // With an odd seat count the last row holds one seat; 5 seats give rows of 2, 2 and 1.
        list.chunked(2).forEach { fila ->
            Row(
                horizontalArrangement = Arrangement.spacedBy(24.dp, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.Top
            ) { fila.forEach { mic -> key(sideKey, mic.position) {
                // 只有对方房间里有人的麦位可点击
                val seatAction = if (onExtraClick != null && targetRoomId != null && mic.userInfo.userId.isNotBlank()) onExtraClick else null
                // Click precedence: an opponent seat with a user gets a plain click, an own seat
                // gets click plus long click, and anything else gets no click modifier.
                Box(
                    modifier = if (seatAction != null) Modifier.clickable {
                        Timber.tag("PK").i("[PKUI点击] userId=${mic.userInfo.userId} imUserId=${mic.userInfo.imUserId}")
                        // The non-null assertion holds because seatAction is only set when
                        // targetRoomId is non-null; the room id is passed as the actionId
                        // argument.
                        seatAction(targetRoomId!!, mic)
                    } else if (onSeatClick != null || onSeatLongClick != null) Modifier.combinedClickable(
                        // Own seats report the seat's position as the mic index.
                        onLongClick = onSeatLongClick?.let { { it(mic.position.toString(), mic) } },
                        onClick = { onSeatClick?.invoke(mic.position.toString(), mic) }
                    ) else Modifier,
                    contentAlignment = Alignment.TopStart
                ) {
                    // The speaking ring needs the imUserId in speakingUserIds and both sound flags
                    // on, while the frame is looked up by userId rather than imUserId.
                    PkChatSeat(
                        54.dp,
                        mic,
                        speakingUserIds.contains(mic.userInfo.imUserId) && mic.micOpenSound && mic.personOpenSound,
                        frameByUserId[mic.userInfo.userId]
                    )
                }
            } } }
        }
    }
}

/**
 * Preview helper: position is one-based while the ids use the zero-based index, so
 * createMicInfo(0) gives position 1 and userId "u0".
 */
private fun createMicInfo(position: Int): MicInfo { return MicInfo(
        position = position + 1,
        status = 1,
        userInfo = createMicUserInfo(position),
        personOpenSound = true
    ) }

private fun createMicUserInfo(position: Int): MicUserInfo { return MicUserInfo(
        userId = "u$position",
        imUserId = "im_$position",
        nickname = "U$position",
        avatarFrame = AvatarFrameConfig(),
        pkContribute = "1"
    ) }

/**
 * 生成一侧的 seatCount 个麦位：无房间信息时全是空麦；
 * 自己的房间取合并后的麦位列表；对方房间按房间麦位补齐空麦。
 */
private fun buildSeats(seatCount: Int, micList: List<MicInfo>, slot: PkRoomSlot?): List<MicInfo> {
    // With no slot, positions are zero-based (0 until seatCount), unlike the preview helper's
    // one-based positions.
    if (slot == null) {
        return List(seatCount) { index -> MicInfo(position = index) }
    }
    if (slot.isMyRoom) {
        // The own room's list is only truncated, never padded, so fewer local seats than seatCount
        // yields a shorter column.
        return resolveSlotMics(micList, slot.micList).take(seatCount)
    }
    // The opponent's listed seats are used first, cut to seatCount.
    val first = (slot.micList ?: emptyList()).take(seatCount)
    if (first.isNotEmpty()) {
        // 在最大 position 之后补齐空麦
        val missing = seatCount - first.size
        val padding = ArrayList<MicInfo>(missing)
        for (i in 0 until missing) {
            padding.add(MicInfo(position = first.maxOf { it.position } + i + 1))
        }
        return first + padding
    }
    // Used when the slot has no listed seats: slot.mic is kept even if seatCount is 0, then
    // positions count up from its max plus one (or from 0); a mic at position 2 with seatCount 3
    // gives 2, 3, 4.
    return buildList {
        slot.mic?.let { add(it) }
        while (size < seatCount) {
            val next = (maxOfOrNull { it.position } ?: -1) + 1
            add(MicInfo(position = next))
        }
    }
}

/**
 * The own room's seats: the live local seats, each user's PK contribution taken from the slot's
 * seats (the round's scores).
 */
private fun resolveSlotMics(micList: List<MicInfo>, slotMics: List<MicInfo>?): List<MicInfo> =
    micList.applyPkContributions(slotMics)

private fun formatMics(mics: List<MicInfo>): String {
    // Builds a one-line log form such as "[1:u0(U0,pkc=1), 2:u1(U1,pkc=1)]".
    return mics.joinToString(prefix = "[", postfix = "]") { describeMic(it) }
}

/**
 * The nickname is cut to its first six characters to keep log lines short.
 */
private fun describeMic(mic: MicInfo): String { return "${mic.position}:${mic.userInfo.userId}(${mic.userInfo.nickname.take(6)},pkc=${mic.userInfo.pkContribute})" }

/**
 * With rooms left null, buildSeats ignores micList, so this preview draws only empty seats.
 */
@Preview(showBackground = true, backgroundColor = 0xFF081641)
@Composable
private fun PkChatArea4v4Preview() {
    BiuTheme {
        PkChatArea(
            seatCount = 4,
            micList = List(4) { createMicInfo(it) }
        )
    }
}

@Preview(showBackground = true, backgroundColor = 0xFF081641)
@Composable
private fun PkChatArea6v6Preview() {
    BiuTheme {
        PkChatArea(
            seatCount = 6,
            micList = List(6) { createMicInfo(it) }
        )
    }
}

@Preview(showBackground = true, backgroundColor = 0xFF081641)
@Composable
private fun PkChatArea8v8Preview() {
    BiuTheme {
        PkChatArea(
            seatCount = 8,
            micList = List(8) { createMicInfo(it) }
        )
    }
}

@Preview(showBackground = true, backgroundColor = 0xFF081641)
@Composable
private fun PkChatAreaResultPreview() {
    BiuTheme {
        // Passing rooms = null explicitly gives the same empty-seat layout as the other previews.
        PkChatArea(seatCount = 4, rooms = null, micList = List(4) { createMicInfo(it) })
    }
}

/**
 * Top inset applied to each seat column.
 */
private val topPadding = 34.dp

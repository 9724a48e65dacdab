/*
 * Lays out the top video area of a PK battle between two rooms, with blue seats on the left and
 * red seats on the right inside a fixed 374dp box. It also overlays a countdown while a result
 * dialog is pending. PkVideoArea picks one of three layouts from the seat count. For each seat, it
 * resolves the mic through resolveMicInfo and the click key through getSeatText, using the same
 * slot list and index. PkVideoRegion draws each seat and attaches a click handler only when the
 * seat has a user, a room id and a callback for its side. onSeatClick logs each click and then
 * forwards it.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dratera.biubiuclubchat.data.response.stream.MicInfo
import com.dratera.biubiuclubchat.data.response.stream.MicRoom

import app.ui.theme.BiuTheme

import timber.log.Timber

// PK 顶部区域总高度
private val PkVideoAreaHeight = 374.dp

/**
 * PK 模式视频区域：在固定高度的区域内按座位数排布左（蓝）右（红）两方的视频座位，并叠加 PK 倒计时
 *
 * @param seatCount 座位数量：2（1v1）、3（1v2）或 4（2v2），超出范围时按边界处理
 * @param modifier 外部修饰符
 * @param micList 麦位列表，首个麦位用作本方房间座位的默认信息
 * @param speakingUserIds 说话用户 ID 集合
 * @param dynamicEmojis 动态表情 Map
 */
@Composable
fun PkVideoArea(
    /** 座位数量：2 = 1v1, 3 = 1v2, 4 = 2v2 */
    seatCount: Int,
    modifier: Modifier = Modifier,
    micList: List<MicInfo> = emptyList(),
    speakingUserIds: Set<String> = emptySet(),
    dynamicEmojis: Map<String, String> = emptyMap(),
    onStartSlotClick: ((String, MicInfo) -> Unit)? = null,
    onEndSlotClick: ((String, MicInfo) -> Unit)? = null,
    onTrailingSlotClick: ((String, MicInfo) -> Unit)? = null,
    battleUi: PkBattleUi? = null,
    roomsUi: PkRoomsUi? = null
) {
    // Only slots marked isMyRoom read this value, because resolveMicInfo rebuilds the local room's
    // seat from it. With an empty micList it falls back to MicInfo(0).
    val hostMicState = micList.firstOrNull() ?: MicInfo(0)
    // Without roomsUi both lists are empty, so every seat resolves to a null mic and no seat text,
    // and no seat can be clicked; the preview functions render exactly this state.
    val blueSlots = roomsUi?.blueSlots ?: emptyList()
    val redSlots = roomsUi?.redSlots ?: emptyList()
    // PK 进行中（尚无结果）
    val isActive = battleUi != null && battleUi.result == null
    // A single state object is shared by every seat, and PkVideoRegion reads startSlot or endSlot
    // from it depending on side. The arguments are positional, so their order must match the
    // RoomSpeakingState constructor.
    val roomSpeakingState = RoomSpeakingState(
        speakingUserIds,
        dynamicEmojis,
        onStartSlotClick,
        onEndSlotClick,
        isActive,
        onTrailingSlotClick
    )

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Seats split this fixed height: each side gets half the width through weight(1f), and
        // stacked seats share the 374dp, so each stacked seat is 187dp tall.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(PkVideoAreaHeight),
            contentAlignment = Alignment.TopStart
        ) {
            // A seatCount outside 2..4 is clamped: 0 or 1 gives the 1v1 layout and 5 or more gives
            // 2v2, so the else branch is reached only for 4.
            when (seatCount.coerceIn(2, 4)) {
                /** 1v1：一行，左=蓝，右=红 */
                2 -> {
                    Row(
                        modifier = Modifier.fillMaxSize()
                    ) {
                        // Blue seats omit side and get the default Side.LEFT, so they report
                        // through the start callback. Mic, video flag and seat text for a seat all
                        // read the same index of blueSlots.
                        PkVideoRegion(
                            Modifier.weight(1f).fillMaxHeight(),
                            resolveMicInfo(
                                defaultMic = hostMicState,
                                pkRoomSlots = blueSlots,
                                rowIndex = 0
                            ),
                            roomSpeakingState,
                            videoOn = isVideoOn(blueSlots, 0),
                            seatText = getSeatText(blueSlots, 0)
                        )
                        // Red seats pass Side.RIGHT positionally, followed by videoOn and
                        // seatText, so this order must follow PkVideoRegion's parameter list.
                        // isVideoOn is true only when the slot exists and is the local room.
                        // getSeatText returns the slot's roomId, or null when the index is past
                        // the end of the list.
                        PkVideoRegion(
                            Modifier.weight(1f).fillMaxHeight(),
                            resolveMicInfo(
                                defaultMic = hostMicState,
                                pkRoomSlots = redSlots,
                                rowIndex = 0
                            ),
                            roomSpeakingState,
                            Side.RIGHT,
                            isVideoOn(redSlots, 0),
                            getSeatText(redSlots, 0)
                        )
                    }
                }

                /** 1v2：左侧蓝方 1 位，右侧红方 2 位上下排列 */
                3 -> {
                    // In 1v2 the single blue seat spans the full 374dp height, while the two red
                    // seats share the right half at 187dp each.
                    Row(
                        modifier = Modifier.fillMaxSize()
                    ) {
                        PkVideoRegion(
                            Modifier.weight(1f).fillMaxHeight(),
                            resolveMicInfo(
                                defaultMic = hostMicState,
                                pkRoomSlots = blueSlots,
                                rowIndex = 0
                            ),
                            roomSpeakingState,
                            videoOn = isVideoOn(blueSlots, 0),
                            seatText = getSeatText(blueSlots, 0)
                        )
                        // Red index 0 sits on top and index 1 below. If redSlots has one element,
                        // the lower seat gets a null mic and no seat text, so it stays empty and
                        // unclickable.
                        Column(
                            modifier = Modifier.weight(1f).fillMaxHeight()
                        ) {
                            PkVideoRegion(
                                Modifier.weight(1f).fillMaxWidth(),
                                resolveMicInfo(
                                    defaultMic = hostMicState,
                                    pkRoomSlots = redSlots,
                                    rowIndex = 0
                                ),
                                roomSpeakingState,
                                Side.RIGHT,
                                isVideoOn(redSlots, 0),
                                getSeatText(redSlots, 0)
                            )
                            PkVideoRegion(
                                Modifier.weight(1f).fillMaxWidth(),
                                resolveMicInfo(
                                    defaultMic = hostMicState,
                                    pkRoomSlots = redSlots,
                                    rowIndex = 1
                                ),
                                roomSpeakingState,
                                Side.RIGHT,
                                isVideoOn(redSlots, 1),
                                getSeatText(redSlots, 1)
                            )
                        }
                    }
                }

                /** 2v2：两行，每行左=蓝，右=红 */
                else -> {
                    // Row 0 pairs blue and red index 0, and row 1 pairs index 1; each row's
                    // weight(1f) gives it half of the height.
                    Column(
                        modifier = Modifier.fillMaxSize()
                    ) {
                        Row(
                            modifier = Modifier.weight(1f)
                        ) {
                            PkVideoRegion(
                                Modifier.weight(1f).fillMaxHeight(),
                                resolveMicInfo(
                                    defaultMic = hostMicState,
                                    pkRoomSlots = blueSlots,
                                    rowIndex = 0
                                ),
                                roomSpeakingState,
                                videoOn = isVideoOn(blueSlots, 0),
                                seatText = getSeatText(blueSlots, 0)
                            )
                            PkVideoRegion(
                                Modifier.weight(1f).fillMaxHeight(),
                                resolveMicInfo(
                                    defaultMic = hostMicState,
                                    pkRoomSlots = redSlots,
                                    rowIndex = 0
                                ),
                                roomSpeakingState,
                                Side.RIGHT,
                                isVideoOn(redSlots, 0),
                                getSeatText(redSlots, 0)
                            )
                        }
                        Row(
                            modifier = Modifier.weight(1f)
                        ) {
                            PkVideoRegion(
                                Modifier.weight(1f).fillMaxHeight(),
                                resolveMicInfo(
                                    defaultMic = hostMicState,
                                    pkRoomSlots = blueSlots,
                                    rowIndex = 1
                                ),
                                roomSpeakingState,
                                videoOn = isVideoOn(blueSlots, 1),
                                seatText = getSeatText(blueSlots, 1)
                            )
                            PkVideoRegion(
                                Modifier.weight(1f).fillMaxHeight(),
                                resolveMicInfo(
                                    defaultMic = hostMicState,
                                    pkRoomSlots = redSlots,
                                    rowIndex = 1
                                ),
                                roomSpeakingState,
                                Side.RIGHT,
                                isVideoOn(redSlots, 1),
                                getSeatText(redSlots, 1)
                            )
                        }
                    }
                }
            }

            // PK 倒计时及数字动画
            if (battleUi != null && battleUi.needsResultDialog) {
                // The overlay is drawn after the seats in the same Box, so it sits on top of them.
                // It is gated by needsResultDialog, not isActive, so it can still show once a
                // result exists; that result is handed to PkCountdown.
                PkCountdown(
                    seconds = battleUi.remainSeconds,
                    modifier = Modifier.align(Alignment.TopCenter),
                    result = battleUi.result
                )
                // The centred number animation uses the same remaining seconds and takes
                // endAtElapsedRealtime as its start time.
                PkCountdownNumberAnim(
                    seconds = battleUi.remainSeconds,
                    modifier = Modifier.align(Alignment.Center),
                    startTime = battleUi.endAtElapsedRealtime
                )
            }
        }
    }
}

@Composable
private fun PkVideoArea1v1HostPreview() {
    // Only default arguments are passed, so no slots exist and both seats render empty and
    // unclickable.
    BiuTheme {
        PkVideoArea(seatCount = 2)
    }
}

@Composable
private fun PkVideoArea1v1Preview() {
    BiuTheme {
        PkVideoArea(seatCount = 2)
    }
}

@Composable
private fun PkVideoArea1v2Preview() {
    BiuTheme {
        // A seat count of 3 selects the 1v2 layout: one blue seat and two stacked red seats, all
        // empty here.
        PkVideoArea(seatCount = 3)
    }
}

@Composable
private fun PkVideoArea2v2Preview() {
    BiuTheme {
        // A seat count of 4 selects the two-row 2v2 layout with four empty seats.
        PkVideoArea(seatCount = 4)
    }
}

/**
 * 单个 PK 视频槽位；有用户、槽位文本和点击回调时可点击
 */
@Composable
fun PkVideoRegion(
    modifier: Modifier = Modifier,
    micInfo: MicInfo?,
    scope: RoomSpeakingState,
    side: Side = Side.LEFT,
    videoOn: Boolean = false,
    seatText: String? = null
) {
    // 无用户（空 userId）的槽位不响应点击
    val clickableMic = if (micInfo == null || micInfo.userInfo.userId.isBlank()) null else micInfo
    // Blue seats report through the start callback, red seats through the end one.
    val onSlotClick = if (side == Side.LEFT) scope.startSlot else scope.endSlot
    // A click handler is attached only when three things hold: a mic with a non-blank userId, a
    // non-null seatText (the slot's roomId), and a callback for this side. If any is missing, the
    // incoming modifier passes through unchanged.
    val regionModifier = if (clickableMic != null && seatText != null && onSlotClick != null) {
        // The lambda captures the non-null clickableMic and the seat text, so the callback always
        // receives a mic that has a user.
        modifier.clickable { onSeatClick(seatText, clickableMic, onSlotClick) }
    } else {
        modifier
    }
    PkVideoSeat(regionModifier, micInfo, side)
}

/**
 * 解析麦位信息
 */
private fun resolveMicInfo(
    defaultMic: MicInfo,
    pkRoomSlots: List<PkRoomSlot>,
    rowIndex: Int
): MicInfo? {
    // An index past the end of the slot list yields null, which PkVideoRegion treats as an empty,
    // unclickable seat.
    val slot = pkRoomSlots.getOrNull(rowIndex) ?: return null
    // A slot for the local room ignores slot.mic. It rebuilds the seat from the local first mic
    // plus the slot's roomId.
    return if (slot.isMyRoom) {
        // For example, with an empty micList this returns MicInfo(0) with its room replaced by
        // MicRoom(slot.roomId). The user info comes from defaultMic, so the local seat is
        // clickable only if the first mic has a non-blank userId.
        defaultMic.copy(room = MicRoom(slot.roomId))
    } else {
        // A seat of another room shows the mic carried by its slot as it is, and that mic may be
        // null.
        slot.mic
    }
}

/**
 * 判断是否有视频
 */
private fun isVideoOn(pkRoomSlots: List<PkRoomSlot>, index: Int): Boolean =
    pkRoomSlots.getOrNull(index)?.isMyRoom == true

/**
 * 获取座位文本
 */
private fun getSeatText(pkRoomSlots: List<PkRoomSlot>, index: Int): String? =
    pkRoomSlots.getOrNull(index)?.roomId

/** PK 单槽位点击：记录日志后派发 */
private fun onSeatClick(seatText: String, info: MicInfo, onClick: (String, MicInfo) -> Unit) {
    // Logs under the PK tag the seat text, then the user's userId and imUserId, in that argument
    // order.
    Timber.tag("PK").d("onSeatClick: roomId=%s seat=%s user=%s", seatText, info.userInfo.userId, info.userInfo.imUserId)
    // The callback receives the same seat text and mic that were just logged.
    onClick(seatText, info)
}

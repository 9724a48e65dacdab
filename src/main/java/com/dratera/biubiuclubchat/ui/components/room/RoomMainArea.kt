/*
 * Lays out a room's main content in a Box with three layers: an optional full-screen single live
 * seat at the back, a column of seats and public chat, and a bottom-end column of corner entries.
 * The seat area is chosen on each composition from cateInfo. resolvePkLayout wins when it returns
 * a layout; otherwise resolveSeatLayout picks a live video layout, or null for the seat template.
 * The seat column and the corner column both read offsetProvider inside graphicsLayer, so they
 * slide sideways together while the full-screen seat stays still. Seat, chat and corner taps go
 * straight up to the caller's callbacks.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import com.dratera.biubiuclubchat.data.enum_.MicStatus
import com.dratera.biubiuclubchat.data.model.JumpModel
import com.dratera.biubiuclubchat.data.response.stream.CateInfo
import com.dratera.biubiuclubchat.data.response.stream.CornerActionsResponse
import com.dratera.biubiuclubchat.data.response.stream.MicInfo
import com.dratera.biubiuclubchat.viewmodel.room.RocketState
import ui.components.NormalImage

/**
 * The room's main area under the HUD: the seats (the PK area while the category is a PK one, the
 * live video layouts in live rooms, else the seat template), the public chat below them, and the
 * corner entries (boxes, games, activities and the rocket) at the bottom end. Everything but a
 * full-screen live seat follows offsetProvider, so clear mode slides it away with the HUD.
 */
@Composable
fun RoomMainArea(
    modifier: Modifier = Modifier,
    micList: List<MicInfo>,
    cateInfo: CateInfo?,
    speakingUserIds: Set<String>,
    dynamicEmojis: Map<String, String>,
    cornerActionsResponse: CornerActionsResponse?,
    onSeatClick: (MicInfo, MicStatus) -> Unit,
    onMicPositionChanged: (String, Offset) -> Unit,
    onExpandPublicChat: () -> Unit,
    onOpenProfileCard: (userId: String, imUserId: String?) -> Unit,
    onCornerActionClick: (JumpModel) -> Unit,
    rocket: RocketState?,
    onRocketClick: () -> Unit,
    offsetProvider: () -> Float = { 0f },
    onDoubleTap: ((Offset) -> Unit)? = null,
    pkBattle: PkBattleUi? = null,
    pkRooms: PkRoomsUi? = null,
    onPkSeatClick: ((roomId: String, mic: MicInfo) -> Unit)? = null,
) {
    val pkLayout = resolvePkLayout(cateInfo)
    val liveLayout = resolveSeatLayout(cateInfo, micList)
    // pointerInput is keyed on the callback, so a new lambda restarts the gesture detector.
    // Without a callback, no pointer handler is added to the Box at all.
    val tapModifier = if (onDoubleTap != null) {
        Modifier.pointerInput(onDoubleTap) { detectTapGestures(onDoubleTap = onDoubleTap) }
    } else {
        Modifier
    }
    Box(modifier = modifier.then(tapModifier)) {
        // A single live seat fills the screen behind everything and stays put in clear mode.
        if (pkLayout == null && liveLayout == MicLayout.Single) {
            LiveVideoArea(
                modifier = Modifier.fillMaxSize(),
                micList = micList,
                seatOverlay = onSeatClick,
                extraOverlay = onMicPositionChanged,
            )
        }
        // offsetProvider is read inside the graphicsLayer block, so a changing offset updates only
        // the layer's translation at draw time, without recomposing the column. Below the status
        // bar, the top 96dp and the bottom 64dp are kept free of seats and chat.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer { translationX = offsetProvider() }
                .statusBarsPadding()
                .padding(top = 96.dp, bottom = 64.dp),
        ) {
            // Branch order sets priority: a PK layout beats any live layout, and the template is
            // used only when resolveSeatLayout returns null. Any other layout, including Single
            // (drawn full-screen above), adds nothing to this column.
            when {
                pkLayout != null -> PkArea(
                    pkLayout = pkLayout,
                    micList = micList,
                    speakingUserIds = speakingUserIds,
                    dynamicEmojis = dynamicEmojis,
                    pkBattleUi = pkBattle,
                    pkRooms = pkRooms,
                    onPkSeatClick = onPkSeatClick,
                )
                liveLayout == MicLayout.HeroFloat6 -> LiveVideoHeroFloat6(
                    micList = micList,
                    speaking = speakingUserIds,
                    names = dynamicEmojis,
                    seatOverlay = onSeatClick,
                    extraOverlay = onMicPositionChanged,
                )
                liveLayout == MicLayout.Grid9 -> LiveVideoGrid9(
                    micList = micList,
                    speaking = speakingUserIds,
                    names = dynamicEmojis,
                    seatOverlay = onSeatClick,
                    extraOverlay = onMicPositionChanged,
                )
                liveLayout == null -> RoomTemplateArea(
                    micUserList = micList,
                    cateInfo = cateInfo,
                    activeMicIndices = speakingUserIds,
                    speakingMuteState = dynamicEmojis,
                    onMicStatusClick = onSeatClick,
                    onUserClick = onMicPositionChanged,
                )
                else -> Unit
            }
            // Takes 75% of the width and, through weight(1f), all the height left below the seat
            // area. A taller seat layout therefore leaves less room for the chat.
            PublicChatList(
                modifier = Modifier.fillMaxWidth(0.75f).weight(1f),
                onNicknameCompare = onOpenProfileCard,
                onFilterClick = onExpandPublicChat,
            )
        }
        // Aligned to the Box's bottom end and moved by the same offset as the seat column, so the
        // corner entries slide out and back together with it.
        Column(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .graphicsLayer { translationX = offsetProvider() }
                .padding(end = 12.dp, bottom = 72.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Box entries come first, then game, then active. A null response gives an empty list,
            // leaving only the rocket, if there is one.
            val entries = cornerActionsResponse?.let { it.box + it.game + it.active }.orEmpty()
            entries.forEach { item ->
                val jump = item.toJumpModel()
                // An entry whose toJumpModel returns null still shows its image but ignores taps.
                NormalImage(
                    modifier = Modifier
                        .size(48.dp)
                        .clickable(enabled = jump != null) { jump?.let(onCornerActionClick) },
                    model = item.img,
                    showPlaceholder = false,
                )
            }
            // The rocket sits below the corner entries and is shown only while a RocketState is
            // present.
            if (rocket != null) {
                RocketWidget(rocket = rocket, modifier = Modifier.size(56.dp), onClick = onRocketClick)
            }
        }
    }
}

/*
 * Composes the room content layer. A seat layout is resolved from the category info and mic list.
 * For layouts other than Single and HeroFloat6, a full-size background with a dark scrim is drawn.
 * RoomMainArea is then laid on top, with every callback and PK input forwarded. The category tag
 * decides whether the PK arena drawable replaces the background URL.
 */
package ui.screen.room

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.MicStatus
import com.dratera.biubiuclubchat.data.model.JumpModel
import com.dratera.biubiuclubchat.data.response.stream.MicInfo
import com.dratera.biubiuclubchat.ui.components.room.MicLayout
import com.dratera.biubiuclubchat.ui.components.room.PkBattleUi
import com.dratera.biubiuclubchat.ui.components.room.PkRoomsUi
import com.dratera.biubiuclubchat.ui.components.room.RoomMainArea
import com.dratera.biubiuclubchat.ui.components.room.resolveSeatLayout
import com.dratera.biubiuclubchat.viewmodel.room.MainAreaState
import com.dratera.biubiuclubchat.viewmodel.room.RocketState
import timber.log.Timber
import ui.components.NormalImage
import ui.components.VideoBackground

/** 内容层:房间主体 + 麦位 */
@Composable
internal fun ContentLayer(
    mainState: MainAreaState,
    onSeatClick: (MicInfo, MicStatus) -> Unit,
    onMicPositionChanged: (String, Offset) -> Unit,
    onExpandPublicChat: () -> Unit,
    onOpenProfileCard: (userId: String, imUserId: String?) -> Unit,
    onCornerActionClick: (JumpModel) -> Unit,
    rocket: RocketState?,
    onRocketClick: () -> Unit,
    offsetProvider: () -> Float = { 0f },
    onDoubleTap: ((Offset) -> Unit)? = null,
    pkConnected: Boolean = false,
    pkBattle: PkBattleUi? = null,
    pkRooms: PkRoomsUi? = null,
    onPkSeatClick: ((roomId: String, mic: MicInfo) -> Unit)? = null,
) {
    // The layout is used here only to decide whether this layer draws a background.
    val layout = resolveSeatLayout(mainState.cateInfo, mainState.micList)
    // A null category or tag becomes an empty string, which counts as non-PK, while "PK_duel" and
    // "pk_x" both count as PK.
    val isPk = (mainState.cateInfo?.tag ?: "").startsWith("pk_", ignoreCase = true)
    // Keyed on isPk, the log runs on first composition and again only when the PK state flips;
    // pkConnected is only logged, never forwarded.
    LaunchedEffect(isPk) {
        Timber.d("[PK] 房间背景 → ${if (isPk) "PK 竞技场" else "原背景"} (tag=${mainState.cateInfo?.tag}, pkConnected=$pkConnected)")
    }
    // PK 房专属背景图在内容层铺满。
    if (layout != MicLayout.Single && layout != MicLayout.HeroFloat6) {
        // Drawn first so it sits beneath the main area; in a PK room the drawable wins over
        // backgroundUrl.
        RoomBackground(
            url = mainState.backgroundUrl,
            modifier = Modifier.fillMaxSize(),
            drawableRes = if (isPk) R.mipmap.bg_pk_room else null,
        )
        // This scrim is drawn even when RoomBackground emits nothing, and it stacks on
        // RoomBackground's own overlay.
        Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.2f)))
    }
    RoomMainArea(
        modifier = Modifier.fillMaxSize(),
        micList = mainState.micList,
        cateInfo = mainState.cateInfo,
        speakingUserIds = mainState.speakingUserIds,
        dynamicEmojis = mainState.dynamicEmojis,
        cornerActionsResponse = mainState.cornerActionsResponse,
        onSeatClick = onSeatClick,
        onMicPositionChanged = onMicPositionChanged,
        onExpandPublicChat = onExpandPublicChat,
        onOpenProfileCard = onOpenProfileCard,
        onCornerActionClick = onCornerActionClick,
        rocket = rocket,
        onRocketClick = onRocketClick,
        offsetProvider = offsetProvider,
        onDoubleTap = onDoubleTap,
        pkBattle = pkBattle,
        pkRooms = pkRooms,
        onPkSeatClick = onPkSeatClick,
    )
}

/**
 * 房间背景渲染器.
 *
 * 接受 URL 或 drawable 资源:
 * - drawable 资源优先显示;
 * - URL 以 `.mp4` 结尾时播放视频背景, 否则显示图片背景.
 */
@Composable
internal fun RoomBackground(url: String?, modifier: Modifier = Modifier, drawableRes: Int? = null) {
    // With no drawable and a null or blank URL, nothing is emitted, so url is non-null in the
    // branches below.
    if (drawableRes == null && url.isNullOrBlank()) return
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // 层 0:背景图片或视频
        if (drawableRes != null) {
            // The caller's modifier is reused on the Box and on each layer, so its size rules
            // apply to all of them.
            NormalImage(
                modifier = modifier,
                model = drawableRes,
                contentScale = ContentScale.Crop,
                showPlaceholder = false,
                crossfade = false,
            )
        } else if (url!!.endsWith(".mp4", ignoreCase = true)) {
            // MP4 视频背景
            VideoBackground(url = url, modifier = modifier)
        } else {
            // Any URL not ending in .mp4 (in any letter case) loads as a cropped image, with no
            // placeholder or fade.
            NormalImage(
                modifier = modifier,
                model = url,
                contentScale = ContentScale.Crop,
                showPlaceholder = false,
                crossfade = false,
            )
        }

        // 层 1:半透明暗色遮罩
        Box(modifier.background(Color(0x4D000000)))
    }
}

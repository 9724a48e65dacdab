/*
 * Draws one PK-room seat card. An empty seat shows a translucent tile with a placeholder image. An
 * occupied seat stacks the video layer, an optional video-off overlay, an audio-blocked badge and
 * a bottom row with the gift value and the mic state. PkVideoSeat picks the overlays from its
 * flags and passes the seat data to PkSeatVideoLayer and PkSeatBottomInfo. PkSeatVideoLayer
 * creates a TXCloudVideoView, registers it with the manager from LocalVideoViewManager, and
 * reports its destruction through a per-user flag that a DisposableEffect and a LaunchedEffect
 * share.
 */
package com.dratera.biubiuclubchat.ui.components.room

import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView

import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.response.stream.MicInfo
import com.dratera.biubiuclubchat.data.response.stream.MicUserInfo
import com.dratera.biubiuclubchat.manager.room.LocalVideoViewManager
import com.dratera.biubiuclubchat.storage.UserSessionStore
import com.tencent.rtmp.ui.TXCloudVideoView

import app.ui.theme.BiuTheme

import timber.log.Timber

import ui.components.FormattedNumber
import ui.components.NormalImage

/**
 * PK 房间麦位视频卡片。
 *
 * @param info 麦位信息，为 null 时显示占位
 * @param side 左右位置（决定禁音标识的位置和底部信息的顺序）
 * @param isAudioBlocked 音频是否被禁用
 * @param isVideoOff 视频是否关闭（默认取 userInfo.videoOff）
 * @param showGift 是否显示礼物贡献值
 * @param onPositioned 布局完成后回调用户 id 和卡片中心位置
 */
@Composable
fun PkVideoSeat(
    modifier: Modifier = Modifier,
    info: MicInfo?,
    side: Side = Side.LEFT,
    isAudioBlocked: Boolean = info?.userInfo?.audioBlock == 1,
    isVideoOff: Boolean = info?.userInfo?.videoOff == 1,
    showGift: Boolean = false,
    onPositioned: ((userId: String, globalCenter: Offset) -> Unit)? = null,
) {
    // With no seat data the function returns right after the placeholder, so the effects, the
    // position callback and the video layer below are not composed; when info turns non-null they
    // enter composition fresh.
    if (info == null) {
        // 空麦位：半透明背景 + 占位图
        Box(
            modifier = modifier
                .fillMaxSize()
                .background(Color(0x26FFFFFF)),
            contentAlignment = Alignment.Center,
        ) {
            NormalImage(
                modifier = Modifier.size(width = 45.dp, height = 50.dp),
                resId = R.drawable.icon_pk_seat_placeholder,
                contentDescription = null,
            )
        }
        return
    }

    // This is userInfo.userId, used for the log keys and the position callback; the video layer
    // keys on imUserId instead.
    val userId = info.userInfo.userId
    // Modifier.blur has no effect below Android 12 (S), so the blurred look is chosen only there;
    // on older devices the overlay below uses a nearly opaque black instead.
    val useBlurBackground = isVideoOff && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

    // Only logs. Because it is keyed on all three values, a line is written each time any of them
    // changes while video is off or audio is blocked; a seat with both on logs nothing.
    LaunchedEffect(userId, isVideoOff, isAudioBlocked) {
        if (isVideoOff || isAudioBlocked) {
            Timber.i("PkVideoSeat with userId=${info.userInfo.userId}, video=${isVideoOff}, audio=$isAudioBlocked")
        }
    }

    // The position callback is attached only when a listener exists and userId is not blank. It
    // fires after layout passes that position the card and reports the center of its window
    // bounds: a card spanning x 0..200 and y 100..300 reports (100, 200).
    Box(
        modifier = modifier
            .fillMaxSize()
            .then(
                if (onPositioned != null && userId.isNotBlank()) {
                    Modifier.onGloballyPositioned { coordinates ->
                        val globalCenter = coordinates.boundsInWindow().center
                        onPositioned(info.userInfo.userId, globalCenter)
                    }
                } else Modifier,
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // 视频画面：独立图层，模糊只作用于视频本身
        Box(
            modifier = Modifier
                .fillMaxSize()
                .then(if (useBlurBackground) Modifier.blur(16.dp) else Modifier),
            contentAlignment = Alignment.TopStart,
        ) {
            // The video layer is always composed, even when isVideoOff is true; whether a video
            // view exists is decided inside PkSeatVideoLayer from info alone, and this wrapper
            // only adds the blur.
            PkSeatVideoLayer(info = info)
        }
        if (isVideoOff) {
            // The overlay alpha follows the blur choice: 0x4D (about 30% black) over a blurred
            // frame, 0xE6 (about 90% black) where no blur applies, so an unblurred frame is mostly
            // hidden.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        if (useBlurBackground) Color(0x4D000000)
                        else Color(0xE6000000),
                    ),
                contentAlignment = Alignment.Center,
            ) {
                Box(
                    modifier = Modifier
                        .size(48.dp)
                        .clip(CircleShape)
                        .background(Color(0x4D000000)),
                    contentAlignment = Alignment.Center,
                ) {
                    NormalImage(
                        modifier = Modifier.size(width = 30.dp, height = 31.dp),
                        resId = R.drawable.icon_pk_pull_video_off,
                        contentDescription = null,
                    )
                }
            }
        }

        // 禁音标识：按 side 放在左上角或右上角
        if (isAudioBlocked) {
            // TopStart for LEFT, TopEnd for RIGHT; Start and End follow layout direction, so the
            // corners swap in right-to-left locales.
            Box(
                modifier = Modifier
                    .align(
                        if (side == Side.LEFT) Alignment.TopStart else Alignment.TopEnd,
                    )
                    .padding(8.dp)
                    .size(24.dp)
                    .clip(CircleShape)
                    .background(Color(0x4D000000)),
                contentAlignment = Alignment.Center,
            ) {
                NormalImage(
                    modifier = Modifier.size(16.dp),
                    resId = R.drawable.icon_pk_pull_audio_off,
                    contentDescription = null,
                )
            }
        }

        // Drawn last so the bottom row sits above both the video and the video-off overlay.
        PkSeatBottomInfo(
            info = info,
            side = side,
            showGift = showGift,
            modifier = Modifier.align(Alignment.BottomCenter),
        )
    }
}

// ─── PkSeatVideoLayer ─────────────────────────────────────────
/**
 * 视频画面层，独立于模糊/关闭视频的覆盖层。
 * AndroidView 以 videoTimestamp 和 userId 为 key，任一变化时重建 VideoView；
 * 视频关闭后通知管理器销毁对应的 VideoView。
 */
@Composable
private fun PkSeatVideoLayer(info: MicInfo) {
    // In previews the layer draws and registers nothing, so no TXCloudVideoView is created and the
    // manager is never called.
    if (LocalInspectionMode.current) return
    val context = LocalContext.current

    // 使用注入方式获取全局 VideoViewManager
    val videoViewManager = LocalVideoViewManager.current

    // Holds info.isVideoEnabled; everywhere below, true means a video view should be shown and
    // registered.
    val videoOff = info.isVideoEnabled
    // Selects between the manager's local and remote callbacks by comparing imUserId with the
    // session's imUserId.
    val isSelf = info.userInfo.imUserId == UserSessionStore.imUserId
    val userId = info.userInfo.imUserId
    // Keyed on userId, so a different user in the seat starts with the flag cleared. The flag
    // records that a view was registered for this user, so the manager is told about destruction
    // at most once per registration, on an on-to-off change or when the user or layer goes away.
    val capturedVideoFlag = remember(userId) { mutableStateOf(false) }
    // onDispose closes over the flag, isSelf and userId from the composition that started this
    // effect. When the seat switches users, it reports the previous user's view, and the new user
    // starts with a fresh flag.
    DisposableEffect(userId) {
        onDispose {
            if (capturedVideoFlag.value) {
                capturedVideoFlag.value = false
                when {
                    isSelf -> videoViewManager.onLocalVideoViewDestroyed()
                    userId.isNotEmpty() -> videoViewManager.onRemoteVideoViewDestroyed(userId)
                }
            }
        }
    }

    // 视频开启时记下标志；关闭时若曾显示过，则通知管理器销毁 VideoView
    LaunchedEffect(videoOff, userId) {
        val hasVideo = videoOff
        val effectUserId = userId
        // Example: isVideoEnabled going from true to false runs this effect twice. The first run
        // sets the flag; the second finds it set, clears it and reports destruction. A seat that
        // starts with video disabled never sets the flag, so nothing is reported for it.
        if (hasVideo && effectUserId.isNotEmpty()) {
            capturedVideoFlag.value = true
        } else {
            // The flag is cleared before the manager is called, so the onDispose above does not
            // report the same view again when the layer later leaves composition.
            if (capturedVideoFlag.value) {
                capturedVideoFlag.value = false
                Timber.i("PkSeatVideo userId=${info.userInfo.imUserId}, videoOff=$videoOff")
                // A self seat always goes to the local callback; a remote seat with an empty id is
                // skipped, since no view could have been registered for it.
                when {
                    isSelf -> videoViewManager.onLocalVideoViewDestroyed()
                    effectUserId.isNotEmpty() -> videoViewManager.onRemoteVideoViewDestroyed(effectUserId)
                }
            }
        }
    }

    // 只有视频可见且 userId 有效时，才创建 AndroidView
    if (videoOff && userId.isNotEmpty()) {
        // videoTimestamp 或 userId 变化时重建 AndroidView，让管理器绑定新的 VideoView
        key(info.videoTimestamp, userId) {
            // The factory runs once per key. When videoTimestamp changes for the same user, the
            // old view is dropped and only the created callback fires for the new one, because the
            // destruction paths above depend on userId and video state, not on the timestamp.
            AndroidView(
                factory = { ctx ->
                    TXCloudVideoView(ctx).also { videoView ->
                        Timber.i("PkSeatVideo toComposeerUserId=${info.userInfo.imUserId}, surfaceUserId=$userId, isSelf=$isSelf")
                        // Registration happens inside the factory, as the view is built and before
                        // it is attached or laid out.
                        if (isSelf) {
                            videoViewManager.onLocalVideoViewCreated(videoView)
                        } else {
                            videoViewManager.onRemoteVideoViewCreated(info.userInfo.imUserId, videoView)
                        }
                    }
                },
                modifier = Modifier.fillMaxSize(),
            )
        }
    }
}

// ─── Preview ────────────────────────────────────────────────
private fun createMicInfo(nickname: String, micOpenSound: Boolean = true, personOpenSound: Boolean = true): MicInfo = MicInfo(
    position = 0,
    status = 1,
    micOpenSound = micOpenSound,
    personOpenSound = personOpenSound,
    userInfo = MicUserInfo(
        userId = "1",
        imUserId = "im_1",
        nickname = nickname,
    ),
)

/**
 * The previews pass isAudioBlocked and isVideoOff explicitly instead of relying on the userInfo
 * defaults. The video layer draws nothing in preview, so each card shows only its overlays and
 * bottom row.
 */
@Composable
@Preview(showBackground = true, name = "PK 视频列 - 正常")
private fun PkVideoSeatPreview() {
    BiuTheme {
        PkVideoSeat(
            info = createMicInfo("预览用户"),
            side = Side.LEFT,
        )
    }
}

@Composable
@Preview(showBackground = true, name = "PK 视频列 - 静音")
private fun PkVideoSeatMutedPreview() {
    BiuTheme {
        PkVideoSeat(
            info = createMicInfo("预览用户", personOpenSound = false),
            isAudioBlocked = true,
            side = Side.LEFT,
        )
    }
}

@Composable
@Preview(showBackground = true, name = "PK 视频列 - 停止拉取音频")
private fun PkVideoSeatPullAudioStoppedPreview() {
    BiuTheme {
        PkVideoSeat(
            info = createMicInfo("预览用户", micOpenSound = false),
            isAudioBlocked = true,
            side = Side.RIGHT,
        )
    }
}

@Composable
@Preview(showBackground = true, name = "PK 视频列 - 停止拉取视频")
private fun PkVideoSeatPullVideoStoppedPreview() {
    // Both sound flags are false here, and the bottom icon shows the mic-disabled image because
    // micOpenSound is checked first.
    BiuTheme {
        PkVideoSeat(
            info = createMicInfo("预览用户", micOpenSound = false, personOpenSound = false),
            isAudioBlocked = true,
            isVideoOff = true,
            side = Side.RIGHT,
        )
    }
}

@Composable
@Preview(showBackground = true, name = "PK 视频列 - 占位")
private fun PkVideoSeatPlaceholderPreview() {
    BiuTheme {
        // Exercises the empty-seat branch, which returns before any effect is set up.
        PkVideoSeat(
            info = null,
            side = Side.LEFT,
        )
    }
}

@Composable
@Preview(showBackground = true, name = "PK 视频列 - 麦克风被禁用")
private fun PkVideoSeatMicDisabledPreview() {
    BiuTheme {
        PkVideoSeat(
            info = createMicInfo("预览用户", micOpenSound = false),
            side = Side.RIGHT,
        )
    }
}

@Composable
@Preview(showBackground = true, name = "PK 视频列 - 右侧")
private fun PkVideoSeatRightSidePreview() {
    BiuTheme {
        PkVideoSeat(
            info = createMicInfo("预览用户", personOpenSound = false),
            isAudioBlocked = true,
            side = Side.RIGHT,
        )
    }
}

// ─── 私有辅助 ──────────────────────────────────────────────
@Composable
private fun PkSeatBottomInfo(info: MicInfo, side: Side, showGift: Boolean, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 8.dp, end = 8.dp, bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weighted Spacer takes all free width and pushes the two items to opposite edges.
        // LEFT puts the gift value at the start and the mic icon at the end; RIGHT mirrors this.
        // With showGift false, the icon alone stays pinned to its edge.
        if (side == Side.LEFT) {
            if (showGift) PkSeatGiftValue(info)
            Spacer(modifier = Modifier.weight(1f))
            PkSeatMicStatusIcon(info)
        } else {
            PkSeatMicStatusIcon(info)
            Spacer(modifier = Modifier.weight(1f))
            if (showGift) PkSeatGiftValue(info)
        }
    }
}

@Composable
private fun PkSeatGiftValue(info: MicInfo) {
    // A 20dp-high pill whose corner radius equals its height, so both ends are fully round.
    Row(
        modifier = Modifier
            .height(20.dp)
            .clip(RoundedCornerShape(20.dp))
            .background(Color(0x4D000000))
            .padding(horizontal = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        NormalImage(modifier = Modifier.size(12.dp), resId = R.mipmap.icon_gift, contentScale = ContentScale.Fit)
        // pkContribute is passed unchanged; FormattedNumber decides how it is written.
        FormattedNumber(info.userInfo.pkContribute, fontSize = 12.sp, color = Color.White)
    }
}

// ─── 麦位声音状态图标 ──────────────────────────────────────
@Composable
private fun PkSeatMicStatusIcon(info: MicInfo) {
    // The icon shows only when at least one sound flag is false. With both true nothing is drawn,
    // and the bottom row keeps only the gift value.
    if (!info.micOpenSound || !info.personOpenSound) {
        Box(
            modifier = Modifier
                .size(24.dp)
                .clip(CircleShape)
                .background(Color(0x4D000000)),
            contentAlignment = Alignment.Center,
        ) {
            // A disabled mic wins over a personal mute: micOpenSound=false gives
            // icon_room_mic_disable whatever personOpenSound is, while micOpenSound=true with
            // personOpenSound=false gives icon_room_mic_mute.
            val iconRes = when {
                !info.micOpenSound -> R.drawable.icon_room_mic_disable
                else -> R.drawable.icon_room_mic_mute
            }
            NormalImage(
                modifier = Modifier.size(16.dp),
                resId = iconRes,
                contentScale = ContentScale.Crop,
                colorFilter = ColorFilter.tint(Color.White),
            )
        }
    }
}

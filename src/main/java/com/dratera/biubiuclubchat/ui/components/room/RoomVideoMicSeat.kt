/*
 * Renders one mic seat of a room as a Compose box and picks empty or occupied content from the
 * status parsed out of the MicInfo. RoomVideoMicSeat builds the outer modifiers: a click handler,
 * a tap handler that reports root coordinates, and a callback that reports the seat's center. It
 * then overlays the seat-number badge. OccupiedMicSeatContent keeps one TXCloudVideoView in
 * remembered state, creates it in a LaunchedEffect, registers it with LocalVideoViewManager as
 * local or remote, and embeds it with AndroidView. When the camera is off it falls back to a mic
 * animation or an avatar with frame and skin, with nickname, exp and mic icons along the bottom.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import ui.components.user.AvatarImage
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.MicStatus
import com.dratera.biubiuclubchat.data.response.stream.MicInfo
import com.dratera.biubiuclubchat.manager.room.LocalVideoViewManager
import com.dratera.biubiuclubchat.storage.UserSessionStore
import com.tencent.rtmp.ui.TXCloudVideoView
import ui.components.FormattedNumber
import ui.components.NormalImage
import ui.components.SVGAPlayer
import app.ui.marquee.MarqueeText
import app.ui.resources.safeStringResource
import app.ui.theme.BiuTheme
import timber.log.Timber

@Composable
fun RoomVideoMicSeatPreview() {
    BiuTheme {
    }
}

/**
 * 房间内视频麦位组件
 *
 * 核心功能：
 * - 视频通话状态展示
 * - 本地/远程视频预览
 * - 麦位状态管理（锁定、空闲、占用）
 * - 动态头像框、礼物经验展示
 * - 麦克风开关状态指示
 */
@Composable
fun RoomVideoMicSeat(
    modifier: Modifier = Modifier,
    width: Dp = 0.dp,
    aspectRatio: Float = 1f,
    isFullScreen: Boolean = false,
    mic: MicInfo,
    isSpeaking: Boolean,
    skinUrl: String? = null,
    showSeatLabel: Boolean = true,
    cornerRadius: Dp = 4.dp,
    onClick: ((MicInfo, MicStatus) -> Unit)? = null,
    dispatchPosition: ((String, Offset) -> Unit)? = null,
    onTap: ((Offset) -> Unit)? = null
) {
    // The parsed status picks the content branch below and is also passed to onClick, so the
    // caller learns whether an empty or an occupied seat was clicked.
    val micStatus = MicStatus.from(mic.status)
    // indication = null turns off the ripple. The interaction source is remembered so the same
    // instance survives recomposition.
    val clickableModifier = if (onClick != null) {
        Modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null
        ) { onClick(mic, micStatus) }
    } else {
        Modifier
    }
    // Holds the seat's latest layout coordinates, written by onGloballyPositioned and read when a
    // tap arrives. Before the first layout pass it is null, and the raw local offset is passed to
    // onTap unchanged.
    var layoutCoordinates by remember { mutableStateOf<LayoutCoordinates?>(null) }

    val tapModifier = if (onTap != null) {
        Modifier
            .onGloballyPositioned { layoutCoordinates = it }
            .pointerInput(Unit) {
                detectTapGestures(onTap = { offset ->
                    // 将点击位置转换为根布局坐标
                    val rootOffset = layoutCoordinates?.localToRoot(offset) ?: offset
                    Timber.d("点击麦位：local=(${offset.x}, ${offset.y})；root=(${rootOffset.x}, ${rootOffset.y})")
                    onTap(rootOffset)
                })
            }
    } else {
        Modifier
    }
    // Position reporting runs only when a listener exists and the seat has a non-blank userId. It
    // fires on every layout change with the center of the seat's bounds in root coordinates. For
    // example, a seat spanning x 100..200 and y 0..100 in the root reports (150, 50).
    val dispatchModifier = if (dispatchPosition != null && mic.userInfo.userId.isNotBlank()) {
        Modifier.onGloballyPositioned { coordinates ->
            val offset = coordinates.boundsInRoot().center
            dispatchPosition(mic.userInfo.userId, offset)
        }
    } else {
        Modifier
    }
    // Full-screen mode fills the parent and attaches the dispatch and tap modifiers but not the
    // click. Normal mode uses the given width and aspect ratio, clips the corners, adds a
    // translucent dark background, and attaches dispatch and click but not tap.
    val contentModifier = if (isFullScreen) {
        modifier.fillMaxSize().then(dispatchModifier).then(tapModifier)
    } else {
        modifier.width(width)
            .aspectRatio(aspectRatio)
            .clip(RoundedCornerShape(cornerRadius))
            .background(Color(0x26000000))
            .then(dispatchModifier)
            .then(clickableModifier)
    }

    Box(modifier = contentModifier) {

        // Locked and Idle share the placeholder content. Only Occupied shows the user's video,
        // animation or avatar.
        when (micStatus) {
            MicStatus.Locked, MicStatus.Idle -> {
                EmptyMicSeatContent(mic, micStatus, aspectRatio)
            }

            MicStatus.Occupied -> {
                OccupiedMicSeatContent(width, aspectRatio, mic, isSpeaking, skinUrl, isFullScreen, cornerRadius)
            }
        }

        // 左上角座位号标签
        if (!isFullScreen && showSeatLabel) {
            // The badge is a fixed 18x16 dp with only the top-left and bottom-right corners
            // rounded, so it sits in the seat's top-left corner. It is skipped in full screen.
            Box(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .size(width = 18.dp, height = 16.dp)
                    .background(Color(0x7D000000), RoundedCornerShape(topStart = 4.dp, bottomEnd = 8.dp)),
                contentAlignment = Alignment.Center
            ) {
                // A non-empty remark replaces the seat number. For example, position 3 with an
                // empty remark shows "3".
                Text(
                    text = if (mic.remark.isEmpty()) "${mic.position}" else mic.remark,
                    color = Color.White,
                    fontSize = 10.sp,
                    lineHeight = 10.sp
                )
            }
        }
    }
}

/**
 * 渲染占用麦位
 *
 * 功能：
 * - 显示用户头像/视频预览
 * - 动态头像框展示
 * - 麦克风开关状态指示
 * - 用户昵称和经验显示
 * - 说话状态 SVGA 动画
 *
 * @param width 麦位宽度
 * @param aspectRatio 麦位宽高比
 * @param micInfo 麦位信息
 * @param isSpeaking 是否正在说话
 * @param skinUrl 麦位皮肤 URL
 * @param isFullScreen 是否全屏显示视频
 * @param cornerRadius 圆角半径
 */
@Composable
private fun OccupiedMicSeatContent(
    width: Dp,
    aspectRatio: Float,
    micInfo: MicInfo,
    isSpeaking: Boolean,
    skinUrl: String?,
    isFullScreen: Boolean = false,
    cornerRadius: Dp = 4.dp
) {
    val context = LocalContext.current
    val videoViewManager = LocalVideoViewManager.current
    // The seat's video flag drives both whether a video view is created and which visual branch is
    // drawn below.
    val localCameraState = micInfo.isVideoEnabled
    // Compares the seat occupant with the signed-in session user to choose between the local and
    // remote calls on the video view manager.
    val isLocalUser = micInfo.userInfo.imUserId == UserSessionStore.imUserId

    Timber.d("OccupiedMicSeatContent: position=${micInfo.position};imUserId=${micInfo.userInfo.imUserId};videoTimestamp=${micInfo.videoTimestamp};localCameraState=${localCameraState}")

    // The one video view owned by this seat. It stays null until the effect below creates it, and
    // the AndroidView branches render only while it is non-null.
    var videoView by remember { mutableStateOf<TXCloudVideoView?>(null) }

    // Runs again whenever the video timestamp, the video flag or the occupant changes. With video
    // on, a timestamp change alone builds a brand-new view and registers it again. The view is
    // stored in state first, so the next composition can embed it.
    LaunchedEffect(micInfo.videoTimestamp, localCameraState, micInfo.userInfo.imUserId) {
        Timber.d("刷新预览：position=${micInfo.position}；imUserId=${micInfo.userInfo.imUserId}；videoTimestamp=${micInfo.videoTimestamp}")
        // A preview starts only if video is enabled and the occupant has a non-empty IM id. In
        // every other case the view is torn down.
        if (localCameraState && micInfo.userInfo.imUserId.isNotEmpty()) {
            val view = TXCloudVideoView(context)
            videoView = view
            Timber.i("开始预览：isLocalUser=${isLocalUser}；imUserId=${micInfo.userInfo.imUserId}")
            if (isLocalUser) {
                videoViewManager.onLocalVideoViewCreated(view)
            } else {
                videoViewManager.onRemoteVideoViewCreated(micInfo.userInfo.imUserId, view)
            }
        } else {
            // The manager is notified only if a view existed. A remote teardown also needs a
            // non-empty IM id, because the remote view is identified by that id.
            videoView?.let {
                Timber.i("结束预览：isLocalUser=${isLocalUser}；imUserId=${micInfo.userInfo.imUserId}")
                if (isLocalUser) {
                    videoViewManager.onLocalVideoViewDestroyed()
                } else {
                    if (micInfo.userInfo.imUserId.isNotEmpty()) {
                        videoViewManager.onRemoteVideoViewDestroyed(micInfo.userInfo.imUserId)
                    }
                }
            }
            // Cleared in every teardown, so both AndroidView branches stop drawing the old view on
            // the next composition.
            videoView = null
            Timber.i("结束预览：view 已释放")
        }
    }
    // When the seat leaves composition or its occupant changes, onDispose drops the remembered
    // view. It makes no call to the video view manager.
    DisposableEffect(micInfo.userInfo.imUserId) {
        onDispose { // 麦位被移除时释放 view
            Timber.d("onDispose：imUserId=${micInfo.userInfo.imUserId};videoView=${videoView}")
            videoView = null
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
    ) {
        // Full screen draws only the video, and only while video is on and a view exists.
        // Otherwise this box stays empty, with no avatar or nickname.
        if (isFullScreen) {
            val view = videoView
            if (localCameraState && view != null) {
                // An AndroidView runs its factory once per node. Keying on the view instance
                // forces a new node when the effect swaps in a new view, so the replacement is
                // actually attached.
                key(view) {
                AndroidView(
                    factory = {
                        view
                    },
                    modifier = Modifier
                        .fillMaxSize()
                    ,
                )
                }
            }
        } else {
                // Square seats use a 64 dp avatar area and all other ratios use 58 dp. The check
                // is exact equality with 1f.
                val layoutSize = if (aspectRatio == 1f) 64.dp else 58.dp
                // The mic animation is used only with the camera off, a non-blank micGif URL and
                // micGifSwitch equal to 1.
                val showMicGif = !localCameraState && micInfo.userInfo.micGif.isNotBlank() && micInfo.userInfo.micGifSwitch == 1

                // Visuals are chosen in priority order: live video, then the mic animation, then
                // the avatar with its frame.
                if (localCameraState && videoView != null) {
                    val view = videoView
                    if (view != null) {
                        key(view) {
                        AndroidView(
                            factory = {
                                view
                            },
                            modifier = Modifier
                                .fillMaxSize()
                                .clip(RoundedCornerShape(cornerRadius))
                            ,
                        )
                        }
                    }
                    // The speaking indicator sits top-right at a quarter of the seat width. For
                    // example, a 100 dp seat gives a 25 dp icon, reduced further by its 4 dp
                    // padding.
                    if (isSpeaking) {
                        SVGAPlayer(
                            modifier = Modifier.size(width / 4).align(Alignment.TopEnd).padding(4.dp),
                            asset = "svga/mic_speak.svga",
                            autoStart = true
                        )
                    }
                } else if (showMicGif) {
                    // 显示麦位动图
                    NormalImage(
                        modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(cornerRadius)),
                        url = micInfo.userInfo.micGif,
                        contentScale = ContentScale.Crop
                    )

                    if (isSpeaking) {
                        SVGAPlayer(
                            modifier = Modifier.size(width / 4).align(Alignment.TopEnd).padding(4.dp),
                            asset = "svga/mic_speak.svga",
                            autoStart = true
                        )
                    }
                } else {
                    // 显示头像及头像框
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopCenter)
                            .padding(top = 16.dp)
                            .size(layoutSize)
                            .graphicsLayer { clip = false }
                    ) {
                        // Layers are stacked in declaration order: the speaking ring, then the
                        // avatar, then the frame, then the small speaking badge. The ring uses the
                        // user's micImage, loops with loops = 0, and is scaled 1.5x so it shows
                        // around the avatar.
                        if (isSpeaking) {
                            SVGAPlayer(
                                modifier = Modifier.size(layoutSize).align(Alignment.Center).scale(1.5f),
                                asset = micInfo.userInfo.micImage,
                                loops = 0,
                                autoStart = true
                            )
                        }
                        // The avatar is drawn above the speaking ring and below any dynamic frame,
                        // all at the same layoutSize.
                        AvatarImage(
                            modifier = Modifier.size(layoutSize).align(Alignment.Center),
                            avatarUrl = micInfo.userInfo.avatarUrl
                        )
                        if (micInfo.userInfo.avatarFrame.dynamicUrl.isNotBlank()) {
                            // 显示 动态头像框
                            val dynamicUrl = micInfo.userInfo.avatarFrame.dynamicUrl
                            // The format check is cached per frame URL and ignores case, so
                            // "frame.SVGA" plays as an SVGA animation while a ".png" or ".webp"
                            // frame goes to the image loader.
                            val isSvga = remember(dynamicUrl) {
                                micInfo.userInfo.avatarFrame.dynamicUrl.endsWith(
                                    ".svga",
                                    ignoreCase = true
                                )
                            }
                            if (isSvga) {
                                // frameRatio enlarges the frame past the avatar bounds. The parent
                                // box sets clip = false in its graphics layer, so a frame scaled
                                // beyond 64 dp is not cut off.
                                SVGAPlayer(
                                    modifier = Modifier
                                        .size(layoutSize)
                                        .align(Alignment.Center)
                                        .scale(micInfo.userInfo.avatarFrame.frameRatio),
                                    asset = micInfo.userInfo.avatarFrame.dynamicUrl,
                                    loops = 0,
                                    autoStart = true
                                )
                            } else {
                                NormalImage(
                                    modifier = Modifier
                                        .size(layoutSize)
                                        .align(Alignment.Center)
                                        .scale(micInfo.userInfo.avatarFrame.frameRatio),
                                    url = micInfo.userInfo.avatarFrame.dynamicUrl,
                                    contentScale = ContentScale.Fit,
                                    crossfade = false
                                )
                            }
                        }

                        // The small speaking badge is a quarter of layoutSize at bottom-right. For
                        // example, 64 dp gives 16 dp and 58 dp gives 14.5 dp.
                        if (isSpeaking) {
                            SVGAPlayer(
                                modifier = Modifier.size(layoutSize / 4).align(Alignment.BottomEnd),
                                asset = "svga/mic_speak.svga",
                                autoStart = true
                            )
                        }
                    }

                }

                // The skin is drawn only in the avatar branch and only when skinUrl is non-empty.
                // It is centered at 1.2x the seat width and declared after the avatar, so it draws
                // on top of it.
                if (!localCameraState && !showMicGif && skinUrl != null && skinUrl.isNotEmpty()) {
                    // 麦位皮肤
                    NormalImage(
                        modifier = Modifier.size(width * 1.2f).align(Alignment.Center),
                        url = skinUrl,
                        contentScale = ContentScale.Fit,
                        crossfade = false
                    )
                }

                // The gradient appears only over video or the mic animation, where light content
                // could hide the white text. Over the avatar the seat's own dark background is
                // enough.
                val showGradient = localCameraState || showMicGif
                Box(
                    modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth()
                ) {
                    // 视频或动图时底部加渐变遮罩
                    if (showGradient) {
                        // A 48 dp strip fading from transparent to half-opaque black behind the
                        // nickname and stats.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(48.dp)
                                .background(
                                    Brush.verticalGradient(listOf(Color.Transparent, Color(0x80000000)))
                                )
                        )
                    }
                    Column(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .padding(start = 4.dp, end = 4.dp, bottom = 4.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The nickname is a single-line marquee, so long names scroll instead of
                        // wrapping.
                        MarqueeText(
                            text = micInfo.userInfo.nickname,
                            color = Color(0xFFFFFFFF),
                            fontSize = 12.sp,
                            lineHeight = 12.sp,
                            overflow = TextOverflow.Clip,
                            maxLines = 1
                        )
                        Spacer(modifier = Modifier.height(2.dp))
                        // The row is the seat width minus 8 dp, matching the 4 dp start and end
                        // padding of the column. The gift count then sits at the left edge and the
                        // mic icon at the right edge.
                        Row(
                            modifier = Modifier.width(width - 8.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(2.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // 礼物图标
                                NormalImage(
                                    modifier = Modifier.size(10.dp),
                                    resId = R.mipmap.icon_gift,
                                    contentScale = ContentScale.Fit
                                )
                                // The occupant's exp value, shown beside the gift icon.
                                FormattedNumber(
                                    number = micInfo.userInfo.exp,
                                    fontSize = 10.sp,
                                    color = Color(0xFFFFFFFF),
                                    maxLines = 1
                                )
                            }

                            // The icon appears when either sound flag is off. A closed seat mic
                            // takes precedence and shows the disabled icon. If only the person's
                            // own sound is off, the mute icon is shown.
                            if (!micInfo.micOpenSound || !micInfo.personOpenSound) {
                                val res = if (!micInfo.micOpenSound) {
                                    R.drawable.icon_room_mic_disable
                                } else {
                                    R.drawable.icon_room_mic_mute
                                }
                                // 麦克风状态图标
                                NormalImage(
                                    modifier = Modifier.size(16.dp),
                                    resId = res,
                                    contentScale = ContentScale.Crop,
                                    colorFilter = ColorFilter.tint(Color(0xFFBABAB9))
                                )
                            }
                        }
                    }
                }

        }

    }
    }

/**
 * 渲染非占用麦位（锁定/空闲）
 *
 * 功能：
 * - 显示占位图片或麦位占位图
 * - 显示"上麦"文字
 *
 * @param micInfo 麦位信息
 * @param micStatus 麦位状态
 * @param aspectRatio 麦位宽高比
 */
@Composable
private fun EmptyMicSeatContent(
    micInfo: MicInfo,
    micStatus: MicStatus,
    aspectRatio: Float
) {
    // Uses the same size rule as the occupied avatar, so an empty seat lines up with an occupied
    // one.
    val layoutSize = if (aspectRatio == 1f) 64.dp else 58.dp
    // The seat's own placeholder URL is used when non-empty, otherwise the bundled placeholder
    // image. The same resource also serves as the loading placeholder. Locked and Idle seats are
    // drawn identically here.
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // 占位图区域
        NormalImage(
            modifier = Modifier.size(layoutSize),
            model = micInfo.placeholder.takeIf { it.isNotEmpty() } ?: R.mipmap.img_mic_placeholder,
            contentScale = ContentScale.Crop,
            placeholderRes = R.mipmap.img_mic_placeholder)

        // A 12 dp gap separates the placeholder image from the join label.
        Spacer(modifier = Modifier.height(12.dp))

        // The join label is shown on every empty seat, whether locked or idle.
        Text(
            text = safeStringResource(R.string.room_mic_join),
            color = Color(0xFFFFFFFF),
            fontSize = 14.sp,
            lineHeight = 14.sp
        )
    }
}

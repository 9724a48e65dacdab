/*
 * Draws one square seat tile for a video room's floating seat strip from a MicInfo. An empty
 * userId gives a join placeholder. Any other userId gives an occupied tile showing, in order of
 * preference, a live video view, the user's mic GIF, or the avatar with its frames. A name,
 * gift-count and mute overlay sits along the bottom. VideoFloatSeat picks the branch and wires the
 * optional click and position callbacks. VideoFloatSeatOccupied creates a TXCloudVideoView and
 * hands it to LocalVideoViewManager as local or remote by comparing imUserId with the session,
 * then reports its destruction when video stops or the seat leaves composition. createMicInfo
 * builds the sample data the preview composables render.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import app.ui.marquee.MarqueeText
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.MicStatus
import com.dratera.biubiuclubchat.data.model.AvatarFrameConfig
import com.dratera.biubiuclubchat.data.response.stream.MicInfo
import com.dratera.biubiuclubchat.data.response.stream.MicUserInfo
import com.dratera.biubiuclubchat.manager.room.LocalVideoViewManager
import com.dratera.biubiuclubchat.storage.UserSessionStore
import app.ui.theme.BiuTheme
import app.ui.resources.safeStringResource
import com.tencent.rtmp.ui.TXCloudVideoView
import timber.log.Timber
import ui.components.FormattedNumber
import ui.components.NormalImage
import ui.components.SVGAPlayer
import ui.components.user.AvatarImage

/**
 * Seat geometry shared by all three composables. Each tile is a fixed 76dp square, and the avatar
 * and placeholder are 40dp inside it.
 */
private val SeatWidth = 76.dp
private val PlaceholderSize = 40.dp
private val EmptyTopPadding = 11.dp
private val Spacing = 3.dp
private val AvatarSize = 40.dp
private val AvatarTopPadding = 8.dp
private val InfoPadding = 4.dp
private val GradientHeight = 32.dp
/**
 * Translucent black fill drawn behind every seat, whether empty or occupied.
 */
private val BackgroundColor = Color(0x40000000)

@Composable
fun VideoFloatSeat(
    mic: MicInfo,
    modifier: Modifier = Modifier,
    isSpeaking: Boolean = false,
    frameRes: String? = null,
    onSeatClick: ((MicInfo, MicStatus) -> Unit)? = null,
    onSeatPositioned: ((userId: String, center: Offset) -> Unit)? = null,
) {
    // Parsed once per composition and passed to onSeatClick, so callers get the typed status
    // instead of the raw code.
    val status = MicStatus.from(mic.status)
    Box(
        modifier = modifier
            .size(SeatWidth)
            .background(BackgroundColor)
            .then(
                if (onSeatPositioned != null && mic.userInfo.userId.isNotBlank()) {
                    // Reports the center of the seat's bounds in root coordinates each time layout
                    // places it. It is only attached when a callback exists and the userId is not
                    // blank, so a blank but non-empty userId renders as occupied yet reports no
                    // position.
                    Modifier.onGloballyPositioned { coords ->
                        onSeatPositioned(mic.userInfo.userId, coords.boundsInRoot().center)
                    }
                } else {
                    Modifier
                },
            )
            .then(
                if (onSeatClick != null) {
                    // Click without a ripple indication; the callback receives the same MicInfo
                    // this composition drew plus its parsed status.
                    Modifier.clickable(
                        indication = null,
                        interactionSource = remember { MutableInteractionSource() },
                    ) { onSeatClick(mic, status) }
                } else {
                    Modifier
                },
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // isEmpty alone decides the branch, so only an exactly empty userId shows the join
        // placeholder.
        if (mic.userInfo.userId.isEmpty()) {
            VideoFloatSeatEmpty()
        } else {
            VideoFloatSeatOccupied(info = mic, isSpeaking = isSpeaking, frameRes = frameRes)
        }
    }
}

@Composable
private fun VideoFloatSeatEmpty() {
    Column(
        modifier = Modifier.fillMaxSize().padding(top = EmptyTopPadding),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Placeholder icon, the same size as the occupied avatar, so both states line up inside
        // the 76dp tile.
        Image(
            painter = painterResource(id = R.mipmap.img_mic_placeholder),
            contentDescription = null,
            modifier = Modifier.size(PlaceholderSize),
        )
        Spacer(modifier = Modifier.height(Spacing))
        // Join prompt scrolls as a marquee when the localized text is wider than the tile.
        MarqueeText(
            text = safeStringResource(id = R.string.room_video_link_join),
            modifier = Modifier.fillMaxWidth(),
            fontSize = 10.sp,
            color = Color.White,
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
private fun VideoFloatSeatOccupied(
    info: MicInfo,
    isSpeaking: Boolean,
    frameRes: String?,
) {
    val context = LocalContext.current
    val videoManager = LocalVideoViewManager.current
    val videoEnabled = info.isVideoEnabled
    // Decides whether the view created below is registered as the local camera view or as a remote
    // user's view.
    val isSelfUser = info.userInfo.imUserId == UserSessionStore.imUserId
    // The mic GIF shows only while video is off, the URL is not blank and micGifSwitch is exactly
    // 1. For example, switch 0 or 2 with a valid URL falls back to the avatar.
    val showMicGif = !videoEnabled &&
        info.userInfo.micGif.isNotBlank() &&
        info.userInfo.micGifSwitch == 1
    // Holds the view created by the effect below; being state, setting it recomposes the Box so
    // the video branch can appear.
    val videoView = remember { mutableStateOf<TXCloudVideoView?>(null) }
    // Restarts whenever the timestamp, the video flag or the imUserId changes. A new timestamp
    // with video still on creates a fresh view and registers it in place of the one on screen.
    LaunchedEffect(info.videoTimestamp, videoEnabled, info.userInfo.imUserId) {
        Timber.tag("VideoRoomFloat")
            .d(
                "Seat updated, imUserId=${info.userInfo.imUserId}, isSelfUser=$isSelfUser, " +
                    "videoEnabled=$videoEnabled, videoTimestamp=${info.videoTimestamp}",
            )
        // A view is only created when video is on and there is an IM id to bind a remote stream
        // to.
        if (videoEnabled && info.userInfo.imUserId.isNotEmpty()) {
            val view = TXCloudVideoView(context)
            videoView.value = view
            Timber.tag("VideoRoomFloat")
                .d("Video view created, imUserId=${info.userInfo.imUserId}, isSelfUser=$isSelfUser")
            // Self seats go to the local-view hook with no id; other seats are keyed by their
            // imUserId.
            if (isSelfUser) {
                videoManager.onLocalVideoViewCreated(view)
            } else {
                videoManager.onRemoteVideoViewCreated(info.userInfo.imUserId, view)
            }
        } else {
            // The manager is only told about a destruction when a view was actually held, so a
            // seat that starts with video off sends no destroy call.
            if (videoView.value != null) {
                Timber.tag("VideoRoomFloat")
                    .d("Video view destroyed, imUserId=${info.userInfo.imUserId}, isSelfUser=$isSelfUser")
                if (isSelfUser) {
                    videoManager.onLocalVideoViewDestroyed()
                } else if (info.userInfo.imUserId.isNotEmpty()) {
                    videoManager.onRemoteVideoViewDestroyed(info.userInfo.imUserId)
                }
            }
            videoView.value = null
        }
    }
    // When the seat leaves composition or changes user, a view still held is released through
    // the manager for the user it belonged to, and the local reference is dropped.
    DisposableEffect(info.userInfo.imUserId) {
        // Captured at effect start, like isSelfUser, so onDispose releases the user that owned the
        // view even after info has moved on to a new user.
        val heldImUserId = info.userInfo.imUserId
        onDispose {
            if (videoView.value != null) {
                if (isSelfUser) {
                    videoManager.onLocalVideoViewDestroyed()
                } else if (heldImUserId.isNotEmpty()) {
                    videoManager.onRemoteVideoViewDestroyed(heldImUserId)
                }
            }
            videoView.value = null
        }
    }
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // Branch order is video, then GIF, then avatar. While video is enabled but the effect has
        // not yet produced a view, showMicGif is false, so the avatar shows until the view
        // arrives.
        when {
            videoEnabled && videoView.value != null -> {
                val view = videoView.value
                // Re-read into a local so the nullable state value can be used as a non-null view.
                if (view != null) {
                    // Keying on the instance makes a newly created view get a fresh AndroidView;
                    // without it, the factory would keep the first view it was given.
                    key(view) {
                        AndroidView(
                            factory = { view },
                            modifier = Modifier.fillMaxSize(),
                        )
                    }
                }
            }

            showMicGif -> {
                NormalImage(
                    model = info.userInfo.micGif,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
            }

            else -> {
                // Clipping is off so overlays scaled past 40dp, such as the speaking ring and
                // avatar frame, can draw outside the avatar box.
                Box(
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .padding(top = AvatarTopPadding)
                        .size(AvatarSize)
                        .graphicsLayer { clip = false },
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Speaking ring drawn beneath the avatar and scaled 1.5x, so a 40dp slot
                    // appears about 60dp wide, looping indefinitely with loops = 0.
                    if (isSpeaking && info.userInfo.micImage.isNotBlank()) {
                        SVGAPlayer(
                            asset = info.userInfo.micImage,
                            modifier = Modifier
                                .size(AvatarSize)
                                .align(Alignment.Center)
                                .scale(1.5f),
                            loops = 0,
                            autoPlay = true,
                        )
                    }
                    AvatarImage(
                        avatarUrl = info.userInfo.avatarUrl,
                        modifier = Modifier.size(AvatarSize).align(Alignment.Center),
                    )
                    if (info.userInfo.avatarFrame.dynamicUrl.isNotBlank()) {
                        // The extension check is remembered per URL, so it is not repeated on
                        // every recomposition. For example, "frame.SVGA" matches because case is
                        // ignored.
                        val isSvga = remember(info.userInfo.avatarFrame.dynamicUrl) {
                            info.userInfo.avatarFrame.dynamicUrl.endsWith(".svga", ignoreCase = true)
                        }
                        if (isSvga) {
                            // Animated frames are scaled by frameRatio around the avatar's center,
                            // so a ratio of 1.3 draws a 40dp frame at about 52dp.
                            SVGAPlayer(
                                asset = info.userInfo.avatarFrame.dynamicUrl,
                                modifier = Modifier
                                    .size(AvatarSize)
                                    .align(Alignment.Center)
                                    .scale(info.userInfo.avatarFrame.frameRatio),
                                loops = 0,
                                autoPlay = true,
                            )
                        } else {
                            // Non-SVGA frame URLs go through the ordinary image loader with
                            // crossfade off, so the frame does not fade in over the avatar.
                            NormalImage(
                                model = info.userInfo.avatarFrame.dynamicUrl,
                                modifier = Modifier
                                    .size(AvatarSize)
                                    .align(Alignment.Center)
                                    .scale(info.userInfo.avatarFrame.frameRatio),
                                contentScale = ContentScale.Fit,
                                crossfade = false,
                            )
                        }
                    }
                    if (isSpeaking) {
                        // Small speaking badge in the avatar's bottom-end corner, 40 / 4 = 10dp.
                        SVGAPlayer(
                            asset = "svga/mic_speak.svga",
                            modifier = Modifier
                                .size(AvatarSize / 4)
                                .align(Alignment.BottomEnd),
                            autoPlay = true,
                        )
                    }
                }
                // The seat frame covers the whole 76dp tile but is only drawn in the avatar
                // branch, never over video or the GIF.
                if (!frameRes.isNullOrEmpty()) {
                    NormalImage(
                        model = frameRes,
                        modifier = Modifier.size(SeatWidth).align(Alignment.Center),
                        contentScale = ContentScale.Fit,
                        crossfade = false,
                    )
                }
            }
        }
        // Dark bottom gradient keeps the white name and count readable over video or GIF content;
        // the plain avatar tile does not get it.
        if (videoEnabled || showMicGif) {
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(GradientHeight)
                    .background(
                        brush = Brush.verticalGradient(
                            colors = listOf(
                                Color.White.copy(alpha = 0f),
                                Color.Black.copy(alpha = 0.7f),
                            ),
                        ),
                    ),
            )
        }
        // With the avatar hidden, the speaking badge moves to the tile's top-end corner at 76 / 4
        // = 19dp, inset by 4dp of padding.
        if (isSpeaking && (videoEnabled || showMicGif)) {
            SVGAPlayer(
                asset = "svga/mic_speak.svga",
                modifier = Modifier
                    .size(SeatWidth / 4)
                    .align(Alignment.TopEnd)
                    .padding(4.dp),
                autoPlay = true,
            )
        }
        // Drawn last so the name row sits above the video, GIF, gradient and frame layers.
        VideoFloatSeatInfo(info = info)
    }
}

@Composable
private fun BoxScope.VideoFloatSeatInfo(info: MicInfo) {
    Box(
        modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
    ) {
        // Anchored to the bottom with 4dp side and bottom insets, so it lands over the gradient
        // band.
        Column(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .fillMaxWidth()
                .padding(start = InfoPadding, end = InfoPadding, bottom = 4.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Nickname scrolls as a marquee instead of wrapping; the line height is matched to the
            // 10sp font to keep the row compact.
            MarqueeText(
                text = info.userInfo.nickname,
                modifier = Modifier.fillMaxWidth(),
                fontSize = 10.sp,
                color = Color.White,
                textAlign = TextAlign.Start,
                lineHeight = 10.sp,
            )
            Spacer(modifier = Modifier.height(2.dp))
            // Gift count is pushed to the start and the mute icon to the end by SpaceBetween.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(2.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    NormalImage(
                        model = R.mipmap.icon_gift,
                        modifier = Modifier.size(10.dp),
                        contentScale = ContentScale.Fit,
                    )
                    // exp is passed as given, and compact formatting keeps large totals short
                    // enough for the 76dp width.
                    FormattedNumber(
                        value = info.userInfo.exp,
                        fontSize = 8.sp,
                        color = Color.White,
                        compact = true,
                        maxLines = 1,
                    )
                }
                // A closed mic takes precedence. If micOpenSound is false, the disable icon shows
                // whatever personOpenSound is. If only personOpenSound is false, the mute icon
                // shows. If both are true, no icon is drawn.
                if (!info.micOpenSound || !info.personOpenSound) {
                    NormalImage(
                        model = if (!info.micOpenSound) {
                            R.drawable.icon_room_mic_disable
                        } else {
                            R.drawable.icon_room_mic_mute
                        },
                        modifier = Modifier.size(14.dp),
                        colorFilter = ColorFilter.tint(Color(0xFFBABAB9)),
                        contentScale = ContentScale.Crop,
                    )
                }
            }
        }
    }
}

/**
 * Builds a seat at position 1 with empty avatar, frame, GIF and mic-image fields. For example,
 * userId "10001" gives status Occupied and imUserId "im_10001", while "" gives Idle and an empty
 * imUserId, so no video view is ever created for it.
 */
internal fun createMicInfo(
    userId: String,
    nickname: String,
    exp: String = "0",
    micOpenSound: Boolean = true,
    personOpenSound: Boolean = true,
): MicInfo {
    return MicInfo(
        position = 1,
        status = if (userId.isEmpty()) MicStatus.Idle.code else MicStatus.Occupied.code,
        micOpenSound = micOpenSound,
        personOpenSound = personOpenSound,
        userInfo = MicUserInfo(
            userId = userId,
            imUserId = if (userId.isEmpty()) "" else "im_$userId",
            avatarUrl = "",
            nickname = nickname,
            avatarFrame = AvatarFrameConfig(
                frameUrl = "",
                staticUrl = "",
                dynamicUrl = "",
                imageRatio = 1.0f,
            ),
            micGif = "",
            micImage = "",
            exp = exp,
        ),
    )
}

/**
 * Stacks the empty, occupied and mic-disabled states so they can be compared side by side.
 */
@Composable
private fun VideoFloatSeatColumnPreview() {
    BiuTheme {
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            VideoFloatSeat(mic = createMicInfo(userId = "", nickname = ""))
            VideoFloatSeat(mic = createMicInfo(userId = "10001", nickname = "Guest"))
            VideoFloatSeat(mic = createMicInfo(userId = "10002", nickname = "Guest", micOpenSound = false))
        }
    }
}

@Composable
private fun VideoFloatSeatEmptyPreview() {
    BiuTheme {
        VideoFloatSeat(mic = createMicInfo(userId = "", nickname = ""))
    }
}

/**
 * A nine-digit exp exercises the compact number formatting in the info row.
 */
@Composable
private fun VideoFloatSeatHighGiftPreview() {
    BiuTheme {
        VideoFloatSeat(mic = createMicInfo(userId = "10001", nickname = "Guest", exp = "123456789"))
    }
}

/**
 * A nickname much wider than the tile exercises the marquee scrolling.
 */
@Composable
private fun VideoFloatSeatLongNamePreview() {
    BiuTheme {
        VideoFloatSeat(mic = createMicInfo(userId = "10001", nickname = "A very very long guest nickname"))
    }
}

@Composable
private fun VideoFloatSeatMicMutedPreview() {
    BiuTheme {
        VideoFloatSeat(mic = createMicInfo(userId = "10001", nickname = "Guest", micOpenSound = false))
    }
}

@Composable
private fun VideoFloatSeatOccupiedPreview() {
    BiuTheme {
        VideoFloatSeat(mic = createMicInfo(userId = "10001", nickname = "Guest"))
    }
}

/**
 * personOpenSound false with the mic open shows the mute icon, not the disable icon.
 */
@Composable
private fun VideoFloatSeatPersonMutedPreview() {
    BiuTheme {
        VideoFloatSeat(mic = createMicInfo(userId = "10001", nickname = "Guest", personOpenSound = false))
    }
}

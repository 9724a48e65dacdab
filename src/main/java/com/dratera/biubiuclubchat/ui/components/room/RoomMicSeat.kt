package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.MicStatus
import com.dratera.biubiuclubchat.data.response.stream.MicInfo
import app.ui.theme.BiuTheme
import ui.components.FormattedNumber
import ui.components.NormalImage
import ui.components.SVGAPlayer
import ui.components.user.AvatarImage
import app.ui.marquee.MarqueeText

/**
 * 麦位
 * @param mic 麦位信息
 * @param speaking 是否在讲话
 * @param badgeUrl 麦位徽标
 * @param nameColor 麦位名称颜色
 * @param giftIconSize exp 前面的图标大小
 * @param onMicStatusClick 点击事件，说明见 [MicStatus]
 */
@Composable
fun RoomMicSeat(
    micSize: Dp = 58.dp,
    mic: MicInfo,
    // 是否在讲话
    speaking: Boolean,
    badgeUrl: String? = null,
    // 麦位名称
    nameColor: Color = Color(0xFFFFFFFF),
    nameSize: TextUnit = 11.sp,
    // exp
    giftIconSize: Dp = 10.dp,
    giftColor: Color = Color(0xFFFFFFFF),
    giftTextSize: TextUnit = 9.sp,
    onMicStatusClick: ((MicInfo, MicStatus) -> Unit)? = null,
    onMicPositioned: ((String, Offset) -> Unit)? = null,
) {
    // The status is parsed once from the raw mic.status. It then picks the seat body, the name
    // text and whether the gift pill appears, and it is passed back unchanged to the click
    // callback.
    val status = MicStatus.from(mic.status)

    // With no callback, the seats get a plain Modifier, so neither the empty nor the occupied seat
    // becomes clickable. Either seat body applies the same modifier.
    val mod = if (onMicStatusClick != null) {
        Modifier.clickable {
            onMicStatusClick(mic, status)
        }
    } else {
        Modifier
    }

    // Position is reported only when a callback exists and the seat holds a non-blank userId. The
    // callback gets the center of the seat's bounds in window coordinates, so a seat spanning x
    // 100..158 reports x 129. It can fire again whenever layout changes.
    val positionModifier = if (onMicPositioned != null && mic.userInfo.userId.isNotBlank()) {
        Modifier.onGloballyPositioned { coordinates ->
            onMicPositioned(mic.userInfo.userId, coordinates.boundsInWindow().center)
        }
    } else {
        Modifier
    }

    // The column is fixed at micSize wide, with the seat body, name row and gift row stacked 2dp
    // apart.
    Column(
        modifier = Modifier
            .width(micSize)
            // 允许内容绘制到麦位范围之外
            .graphicsLayer {
                // Clipping is turned off so the scaled wave, frame and badge of an occupied seat
                // can draw past the column's bounds.
                clip = false
            },
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(2.dp)
    ) {
        when (status) {
            // Idle and Locked share one empty layout, and Locked is shown in grayscale. Empty
            // seats never get positionModifier, so they never report a position.
            MicStatus.Idle, MicStatus.Locked -> EmptyMicSeat(
                micSize = micSize,
                info = mic,
                status = status,
                modifier = mod,
            )

            // Only this branch receives positionModifier. A seat that becomes occupied therefore
            // starts reporting its position once it has a non-blank userId.
            MicStatus.Occupied -> OccupiedMicSeat(
                micSize = micSize,
                info = mic,
                speaking = speaking,
                badgeUrl = badgeUrl,
                positionModifier = positionModifier,
                clickModifier = mod,
            )
        }

        // The name row is drawn for every status, so every seat keeps the same 16dp row under its
        // body.
        MicSeatNameRow(
            status = status,
            info = mic,
            color = nameColor,
            textSize = nameSize
        )

        // For non-occupied seats the gift row still takes 22dp of height, which keeps every seat
        // in a row the same total height.
        MicSeatGiftRow(
            status = status,
            info = mic,
            iconSize = giftIconSize,
            color = giftColor,
            textSize = giftTextSize,
        )
    }
}

@Composable
private fun EmptyMicSeat(
    micSize: Dp,
    info: MicInfo,
    status: MicStatus,
    modifier: Modifier,
) {
    // The click modifier comes after size, so the touch area is the micSize square.
    Box(
        modifier = Modifier
            .size(micSize)
            .then(modifier),
        contentAlignment = Alignment.TopStart
    ) {
        // A non-empty placeholder string is loaded as the model; an empty one falls back to the
        // bundled mipmap. The same mipmap is also passed as the loading placeholder.
        NormalImage(
            modifier = Modifier.size(micSize),
            model = info.placeholder.ifEmpty { R.mipmap.img_mic_placeholder },
            contentScale = ContentScale.Crop,
            placeholderRes = R.mipmap.img_mic_placeholder,
            grayscale = status == MicStatus.Locked,
        )
    }
}

@Composable
private fun OccupiedMicSeat(
    micSize: Dp,
    info: MicInfo,
    speaking: Boolean,
    badgeUrl: String?,
    positionModifier: Modifier,
    clickModifier: Modifier,
) {
    // Children are drawn in the order written: speaking wave, avatar, frame, speaking indicator,
    // badge. Each later one covers the earlier ones. The position and click modifiers both measure
    // the micSize square, not the scaled overflow.
    Box(
        modifier = Modifier
            .size(micSize)
            // 麦浪、头像框等放大后的内容可绘制到麦位范围之外
            .graphicsLayer { clip = false }
            .then(positionModifier)
            .then(clickModifier),
        contentAlignment = Alignment.TopStart
    ) {
        if (speaking) {
            // The speaking animation from the user's micImage is scaled by 1.5, so a 58dp seat
            // gives an 87dp animation centered behind the avatar.
            SVGAPlayer(
                modifier = Modifier
                    .size(micSize)
                    .align(Alignment.Center)
                    .scale(1.5f),
                url = info.userInfo.micImage,
                clearsOnStop = true,
                loops = 0,
                autoPlay = true,
            )
        }

        // 头像
        AvatarImage(
            avatarUrl = info.userInfo.avatarUrl,
            modifier = Modifier
                .size(micSize)
                .align(Alignment.Center)
        )

        // 会员功能带入 如果有才会显示
        // 头像框URL
        if (info.userInfo.avatarFrame.dynamicUrl.isNotBlank()) {
            val dynamicUrl = info.userInfo.avatarFrame.dynamicUrl
            // The suffix check is keyed on dynamicUrl, so it reruns only when the URL changes. The
            // match ignores case, so ".SVGA" also counts.
            val isSvga = remember(dynamicUrl) {
                info.userInfo.avatarFrame.dynamicUrl.endsWith(".svga", ignoreCase = true)
            }
            // An svga frame goes to the animation player and any other URL is loaded as an image.
            // Both are scaled by frameRatio, so a ratio of 1.2 on a 58dp seat gives about 69.6dp.
            if (isSvga) {
                SVGAPlayer(
                    modifier = Modifier
                        .size(micSize)
                        .align(Alignment.Center)
                        .scale(info.userInfo.avatarFrame.frameRatio),
                    url = info.userInfo.avatarFrame.dynamicUrl,
                    clearsOnStop = true,
                    loops = 0,
                    autoPlay = true,
                )
            } else {
                NormalImage(
                    modifier = Modifier
                        .size(micSize)
                        .align(Alignment.Center)
                        .scale(info.userInfo.avatarFrame.frameRatio),
                    model = info.userInfo.avatarFrame.dynamicUrl,
                    contentScale = ContentScale.Fit,
                    crossfade = false,
                )
            }
        }

        if (speaking) {
            // A second indicator, a quarter of the seat size (58dp gives 14.5dp), plays from a
            // bundled asset path in the bottom-end corner while speaking.
            SVGAPlayer(
                modifier = Modifier
                    .size(micSize / 4)
                    .align(Alignment.BottomEnd),
                url = "svga/mic_speak.svga",
            )
        }

        // A null or empty badge is skipped. Otherwise the badge is drawn last at 1.5 times the
        // seat size, covering everything below it.
        if (!badgeUrl.isNullOrEmpty()) {
            NormalImage(
                modifier = Modifier
                    .size(micSize * 1.5f)
                    .align(Alignment.Center),
                model = badgeUrl,
                contentScale = ContentScale.Fit,
                crossfade = false,
            )
        }
    }
}

@Composable
private fun MicSeatNameRow(
    status: MicStatus,
    info: MicInfo,
    color: Color,
    textSize: TextUnit,
) {
    // The row height is fixed at 16dp, matching the mute icon size, so long names scroll in the
    // marquee instead of wrapping.
    Row(
        modifier = Modifier
            .height(16.dp)
            .padding(horizontal = 2.dp),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon appears only on an occupied seat where at least one of the two sound flags is
        // off.
        if (status == MicStatus.Occupied && (!info.micOpenSound || !info.personOpenSound)) {
            NormalImage(
                modifier = Modifier
                    .size(16.dp)
                    .background(Color(0x80000000), RoundedCornerShape(16.dp))
                    .padding(1.dp),
                colorFilter = ColorFilter.tint(Color(0xFFBABAB9)),
                model = if (!info.micOpenSound) {
                    R.drawable.icon_room_mic_disable
                } else {
                    R.drawable.icon_room_mic_mute
                },
                contentScale = ContentScale.Crop,
            )
        }

        MarqueeText(
            text = when (status) {
                // Empty seats show their remark, or the position number when the remark is empty;
                // for example, an empty remark at position 3 shows "3".
                MicStatus.Occupied -> info.userInfo.nickname
                else -> info.remark.ifEmpty { "${info.position}" }
            },
            color = color,
            fontSize = textSize,
            lineHeight = textSize,
            overflow = TextOverflow.Clip,
            maxLines = 1,
        )
    }
}

@Composable
private fun MicSeatGiftRow(
    status: MicStatus,
    info: MicInfo,
    iconSize: Dp,
    color: Color,
    textSize: TextUnit,
) {
    if (status == MicStatus.Occupied) {
        // The pill holds a gift icon and the user's exp, drawn on a translucent black rounded
        // background.
        Row(
            modifier = Modifier
                .height(22.dp)
                .wrapContentWidth(unbounded = true)
                .background(Color(0x4D000000), RoundedCornerShape(22.dp))
                .padding(horizontal = 6.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            NormalImage(
                modifier = Modifier.size(iconSize),
                model = R.mipmap.icon_gift,
                contentScale = ContentScale.Fit,
            )

            Spacer(Modifier.width(4.dp))

            // The exp value is shown in compact form on one line, using the caller's text size and
            // color.
            FormattedNumber(
                info.userInfo.exp,
                fontSize = textSize,
                color = color,
                compact = true,
                maxLines = 1,
            )
        }
    } else {
        // This spacer matches the pill's 22dp height so empty and occupied seats line up.
        Spacer(Modifier.height(22.dp))
    }
}

@Preview
@Composable
fun RoomMicSeatPreview() {
    BiuTheme {
    }
}

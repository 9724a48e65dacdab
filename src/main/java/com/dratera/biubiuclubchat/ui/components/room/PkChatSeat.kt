/*
 * Draws one seat of a PK room as a fixed-width column with a seat image area, a name row and a
 * contribution row, each chosen by the seat's status. PkChatSeat turns the raw status into a
 * MicStatus and builds an optional click modifier and an optional position-reporting modifier. It
 * then hands them to PkChatEmptySeat or PkChatOccupiedSeat. The click modifier reaches both kinds
 * of seat, but position reporting is attached only to occupied seats. The name row and gift row
 * follow for every status, and the gift row keeps its height when empty so seats in different
 * states line up.
 */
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.components.FormattedNumber
import ui.components.NormalImage
import ui.components.SVGAPlayer
import ui.components.user.AvatarImage
import app.ui.marquee.MarqueeText
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.MicStatus
import com.dratera.biubiuclubchat.data.response.stream.MicInfo

/**
 * PK 对战房麦位。
 * - 头像 + 昵称 + 贡献值
 * - speaking 为 true 时显示说话特效
 * - pkScore 非空时在头像上叠加 PK 分数图片
 * - onSeatClick 非空：点击麦位时回调麦位及其状态
 * - onSeatPositioned 非空：上报头像中心的窗口坐标
 */
@Composable
fun PkChatSeat(
    modifier: Dp = 58.dp,
    mic: MicInfo,
    speaking: Boolean,
    pkScore: String? = null,
    titleColor: Color = Color(0xFFFFFFFF),
    titleSize: TextUnit = 11.sp,
    giftIconSize: Dp = 10.dp,
    giftColor: Color = Color(0xFFFFFFFF),
    giftSize: TextUnit = 9.sp,
    onSeatClick: ((MicInfo, MicStatus) -> Unit)? = null,
    onSeatPositioned: ((userId: String, center: Offset) -> Unit)? = null
) {
    // This one status value decides which seat branch is drawn below, which icon and label the
    // name row uses, and whether the gift row shows a pill or a blank spacer.
    val status = MicStatus.from(mic.status)

    // 禁麦监听
    val blocked = mic.userInfo.audioBlock == 1

    // 点击麦位
    val posModifier =
        if (onSeatClick != null) Modifier.clickable(
            enabled = true,
            onClick = { onSeatClick(mic, status) }
        ) else Modifier

    // 挂在头像 Box 上，上报头像中心的窗口坐标
    val boundsModifier =
        if (onSeatPositioned != null && !mic.userInfo.userId.isBlank()) Modifier.onGloballyPositioned {
            // This can run again whenever the box's global position changes, so the callback may
            // fire repeatedly with the same user id. The center is the middle of the window-space
            // bounds: a 58dp box at density 2 whose left edge is at 100px spans 100..216px and
            // reports x = 158.
            val center = it.boundsInWindow().center
            onSeatPositioned(mic.userInfo.userId, center)
        } else Modifier

    // The column width equals the seat size passed as modifier. Layer clipping is off, so the 1.5×
    // speaking effect, the frame and the PK score image can grow past the seat without being cut
    // at the column edge.
    Column(
        modifier = Modifier.width(modifier).graphicsLayer { clip = false },
        verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Idle and Locked share the empty-seat drawing, which gets only the click modifier.
        // Occupied also receives the position reporter, the speaking flag, the PK score and the
        // block state.
        when (status) {
            MicStatus.Idle, MicStatus.Locked -> {
                PkChatEmptySeat(modifier, mic, status, posModifier)
            }

            MicStatus.Occupied -> {
                PkChatOccupiedSeat(modifier, mic, speaking, pkScore, boundsModifier, posModifier, blocked)
            }
        }

        // The name row is drawn for every status. The gift row below keeps a 22dp height even for
        // empty seats.
        PkChatSeatNameRow(status, mic, titleColor, titleSize)

        PkChatSeatGiftRow(status, mic, giftIconSize, giftColor, giftSize)
    }
}

/**
 * The click modifier sits on the outer box, so a tap anywhere in the seat reports the seat and its
 * Idle or Locked status.
 */
@Composable
private fun PkChatEmptySeat(
    seatSize: Dp,
    mic: MicInfo,
    status: MicStatus,
    clickModifier: Modifier,
) {
    Box(
        modifier = Modifier.size(seatSize).then(clickModifier),
        contentAlignment = Alignment.TopStart
    ) {
        // An empty placeholder falls back to the bundled image. Locked seats are drawn in grey.
        NormalImage(
            modifier = Modifier.size(seatSize),
            model = mic.placeholder.ifEmpty { R.mipmap.img_mic_placeholder },
            placeholderRes = R.mipmap.img_mic_placeholder,
            contentScale = ContentScale.Crop,
            grayscale = status == MicStatus.Locked,
            )
    }
}

/**
 * Children are stacked in one box in drawing order, so later ones paint over earlier ones: the
 * speaking effect first, so the avatar paints over its middle, then the avatar, frame, volume bar
 * and PK score image, with the block overlay on top.
 */
@Composable
private fun PkChatOccupiedSeat(
    seatSize: Dp,
    mic: MicInfo,
    speaking: Boolean,
    pkScore: String?,
    boundsModifier: Modifier,
    clickModifier: Modifier,
    blocked: Boolean = false,
) {
    // 头像
    Box(
        modifier = Modifier.size(seatSize).graphicsLayer { clip = false }.then(boundsModifier).then(clickModifier),
        contentAlignment = Alignment.TopStart
    ) {
        // 特效
        if(speaking) {
            // This plays the user's micImage animation at 1.5× the seat, e.g. 87dp for a 58dp
            // seat, looping for as long as speaking stays true.
            SVGAPlayer(
                url = mic.userInfo.micImage,
                modifier = Modifier.size(seatSize).align(Alignment.Center).scale(1.5f),
                autoPlay = true,
                loopCount = 0,
                loop = true,
            )
        }
        // 头像
        AvatarImage(
            modifier = Modifier.size(seatSize).align(Alignment.Center),
            avatarUrl = mic.userInfo.avatarUrl,
        )
        // 头像框
        if(!mic.userInfo.avatarFrame.dynamicUrl.isBlank()) {
            // The check is keyed on the URL, so the suffix test reruns only when the frame URL
            // changes. The match ignores case, so a name ending in ".SVGA" also goes to the SVGA
            // player.
            val isSvga = remember(mic.userInfo.avatarFrame.dynamicUrl) {
                mic.userInfo.avatarFrame.dynamicUrl.endsWith(".svga", ignoreCase = true)
            }
            // Both branches scale the frame by frameRatio relative to the seat and centre it over
            // the avatar; a ratio of 1.2 on a 58dp seat draws it at about 69.6dp.
            if(isSvga) {
                SVGAPlayer(
                    url = mic.userInfo.avatarFrame.dynamicUrl,
                    modifier = Modifier.size(seatSize).align(Alignment.Center).scale(mic.userInfo.avatarFrame.frameRatio),
                    autoPlay = true,
                    loopCount = 0,
                    loop = true,
                )
            } else {
                NormalImage(
                    model = mic.userInfo.avatarFrame.dynamicUrl,
                    modifier = Modifier.size(seatSize).align(Alignment.Center).scale(mic.userInfo.avatarFrame.frameRatio),
                    contentScale = ContentScale.Fit,
                    crossfade = false,
                )
            }

        }
        // 音量条
        if(speaking) {
            // The volume bar is a quarter of the seat (14.5dp for a 58dp seat), pinned to the
            // bottom-right corner and loaded from a bundled asset rather than a URL.
            SVGAPlayer(
                asset = "svga/mic_speak.svga",
                modifier = Modifier.size(seatSize.div(4)).align(Alignment.BottomEnd),
            )
        }

        // PK 分数
        if(!pkScore.isNullOrEmpty()) {
            // pkScore is passed as an image model, not shown as text. At 1.5× the seat (87dp for
            // 58dp) and centred, it spills past all four edges of the avatar box.
            NormalImage(
                model = pkScore,
                modifier = Modifier.size(seatSize * 1.5f).align(Alignment.Center),
                contentScale = ContentScale.Fit,
                crossfade = false,
            )
        }
        // 禁麦状态
        if(blocked) {
            // The overlay is clipped to a circle, so the black tint at alpha 0x4D (about 30%)
            // covers only the round avatar area, with a 16dp audio-off icon centred on it.
            Box(
                modifier = Modifier.size(seatSize).align(Alignment.Center).clip(CircleShape).background(Color(0x4D000000)),
                contentAlignment = Alignment.Center
            ) {
                NormalImage(
                    model = R.drawable.icon_pk_pull_audio_off,
                    modifier = Modifier.size(16.dp),
                    contentDescription = null,
                )
            }
        }
    }
}

@Composable
private fun PkChatSeatNameRow(
    status: MicStatus,
    mic: MicInfo,
    titleColor: Color,
    titleSize: TextUnit,
) {
    // 昵称行
    Row(modifier = Modifier.height(16.dp).padding(horizontal = 2.dp), horizontalArrangement = Arrangement.spacedBy(2.dp),verticalAlignment = Alignment.CenterVertically) {
        // 静音/闭麦
        if(status == MicStatus.Occupied) {
            // Either flag being false is enough to show an icon. With micOpenSound true and
            // personOpenSound false, the icon is the mute one.
            if((!mic.micOpenSound) || (!mic.personOpenSound)) {
                // 麦克风关闭状态, 如果都关闭闭麦状态优先
                val iconMic = if(!mic.micOpenSound) R.drawable.icon_room_mic_disable else R.drawable.icon_room_mic_mute
                NormalImage(
                    model = iconMic,
                    modifier = Modifier.size(16.dp)
                        .background(Color(0x80000000), shape = RoundedCornerShape(16.dp)).padding(1.dp),
                    colorFilter = ColorFilter.Companion.tint(Color(0xFFBABAB9)),
                    contentScale = ContentScale.Crop
                )
            }
        }
        // Seats that are not occupied show the remark, or the position number when the remark is
        // empty; position 3 with remark "" shows "3". Occupied seats show the nickname even when
        // it is empty.
        val nickname = when (status) {
            MicStatus.Occupied -> mic.userInfo.nickname
            else -> mic.remark.ifEmpty { mic.position.toString() }
        }
        // The line height equals the font size and the text is held to one clipped line, so it
        // fits the fixed 16dp row at the default 11sp.
        MarqueeText(
            text = nickname,
            color = titleColor,
            fontSize = titleSize,
            lineHeight = titleSize,
            overflow = TextOverflow.Clip,
            maxLines = 1,
        )
    }
}

/**
 * Occupied seats get a rounded translucent pill with a gift icon and the pkContribute value. Every
 * other status gets a plain 22dp spacer, so empty and occupied columns have the same height.
 */
@Composable
private fun PkChatSeatGiftRow(
    status: MicStatus,
    mic: MicInfo,
    giftIconSize: Dp,
    giftColor: Color,
    giftSize: TextUnit,
) {
    // 贡献值
    if(status == MicStatus.Occupied) {
        // The unbounded wrap width lets the pill measure wider than the seat column for long
        // numbers. It then overflows both sides evenly instead of being squeezed.
        Row(modifier = Modifier
            .height(22.dp)
            .wrapContentWidth(unbounded = true)
            .background(Color(0x4D000000), shape = RoundedCornerShape(22.dp))
            .padding(horizontal = 6.dp),
            verticalAlignment = Alignment.CenterVertically
        ){
            NormalImage(
                model = R.mipmap.icon_gift,
                modifier = Modifier.size(giftIconSize),
                contentScale = ContentScale.Fit,
            )
            Spacer(modifier = Modifier.Companion.width(4.dp))
            FormattedNumber(
                number = mic.userInfo.pkContribute,
                color = giftColor,
                fontSize = giftSize,
                bold = true,
                maxLines = 1,
            )
        }
    }else{
        // 预留位置, 保持布局高度
        Spacer(modifier = Modifier.Companion.height(22.dp))
    }
}

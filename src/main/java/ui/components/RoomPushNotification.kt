/*
 * Shows a room push as a card that slides down from the top of a full-screen dialog and leaves by
 * itself after a ten-second countdown. RoomPushDialog owns the countdown and a
 * MutableTransitionState and feeds both into RoomPushCard. The timer and the card's close button
 * both only set the transition target to false. The dialog calls onDismiss once that slide-out has
 * finished, while the Go button calls onGoClick straight away. RoomPushCard lays out the avatar
 * with its frame and live badge, the nickname with badges, the room name, the location, the viewer
 * count, and the close and Go buttons.
 */
package ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.AvatarFrameConfig
import com.dratera.biubiuclubchat.data.response.home.RoomPushResponse
import com.dratera.biubiuclubchat.data.response.home.RoomPushUser
import app.ui.marquee.MarqueeText
import ui.components.user.GenderBadge
import ui.components.user.LevelBadge
import ui.components.user.RegionBadge
import app.ui.theme.BiuTheme
import kotlinx.coroutines.delay

/**
 * The caller must still remove this dialog after onDismiss. Until then it stays composed with the
 * card hidden, and the dismiss branch stays active.
 */
@Composable
fun RoomPushDialog(
    room: RoomPushResponse,
    onGoClick: () -> Unit,
    onDismiss: () -> Unit
) {
    // 0. 10秒自动消失
    var countdown by remember { mutableStateOf(10) }
    // Starting at false with target true makes AnimatedVisibility play the enter animation on
    // first composition instead of showing the card already in place.
    val visibleState = remember { MutableTransitionState(false).apply { targetState = true } }
    // Keyed on Unit so recomposition does not restart the timer: ten one-second ticks take
    // countdown from 10 to 0, then the card slides out and onDismiss is called. Leaving composition earlier cancels the
    // loop, so a dialog removed before zero never gets the timer's call.
    LaunchedEffect(Unit) {
        // The countdown is state the card reads, so each decrement recomposes the Go label. After
        // ten ticks it reads 0 and the loop ends.
        while (countdown > 0) {
            delay(1000)
            countdown--
        }
        // Setting the target instead of leaving composition lets the exit slide and fade run
        // before anything is dismissed.
        visibleState.targetState = false
    }
    // At start currentState is false but the target is true, so isIdle is false and this branch is
    // skipped. It only becomes true once a slide-out has fully finished.
    if (visibleState.isIdle && !visibleState.currentState) {
        // This is keyed on Unit inside the if. It fires once when the branch enters composition,
        // so onDismiss is not repeated on later recompositions while the card stays hidden.
        LaunchedEffect(Unit) { onDismiss() }
    }

    // 1. Dialog 窗口
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        // 2. 顶部居中的 Box（占满屏幕）
        Box(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding(),
            contentAlignment = Alignment.TopCenter
        ) {
            // 3. 从顶部滑入 / 滑出
            AnimatedVisibility(
                visibleState = visibleState,
                enter = slideInVertically(initialOffsetY = { -it }) + fadeIn(),
                exit = slideOutVertically(targetOffsetY = { -it }) + fadeOut()
            ) {
                // The 40dp top padding is added on top of the status bar inset, so the card sits
                // below the bar with a gap.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .padding(top = 40.dp), // 水平充满 + 左右 padding + 顶部 padding
                    contentAlignment = Alignment.TopStart
                ) {
                    // Close only hides the card through the shared transition, so it reaches
                    // onDismiss by the same path as the timer. Go is passed through untouched and
                    // does not hide the card itself.
                    RoomPushCard(
                        response = room,
                        countdown = countdown,
                        onGoClick = onGoClick,
                        onDismiss = { visibleState.targetState = false },
                    )
                }
            }
        }
    }
}


/**
 * This holds no state. The countdown and both callbacks come from the caller, so the preview can
 * render it without a timer.
 */
@Composable
private fun RoomPushCard(
    response: RoomPushResponse, countdown: Int,
    onGoClick: () -> Unit,
    onDismiss: () -> Unit
) {
    // The user may be null. Every piece built from it is guarded, so a null user gives an empty
    // nickname, no badges, no location and null avatar URLs.
    val target = response.user
    val cardShape = RoundedCornerShape(16.dp)
    // The shadow and the white background use the same rounded shape, and clip comes before
    // padding. The 12dp padding insets the content inside the clipped card.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .shadow(8.dp, cardShape)
            .background(Color.White, cardShape) // 白色背景
            .clip(cardShape)
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 左侧头像
        Box(
            modifier = Modifier.size(60.dp),
            contentAlignment = Alignment.Center
        ) {
            val avatarUrl = target?.avatarUrl
            val avatarFrame = target?.avatarFrame
            // A blank frame URL becomes null, so the frame view gets null instead of an empty
            // string.
            val dynamicUrl = avatarFrame?.dynamicUrl?.takeIf { it.isNotBlank() }
            // A missing ratio, or one of zero or less, becomes null. A usable value such as 2.85
            // is passed through as frameScale.
            val imageRatio = avatarFrame?.imageRatio?.takeIf { it > 0F }
            AvatarFrameWithAvatar(
                frameUrl = dynamicUrl,
                avatarUrl = avatarUrl,
                frameScale = imageRatio,
                size = 56.dp
            )

            // 头像底部的直播标志
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .offset(y = 6.dp)
                    .background(
                        brush = Brush.horizontalGradient(
                            colors = listOf(
                                Color(0xFFFF6B9D),
                                Color(0xFFFF4081)
                            )
                        ),
                        shape = RoundedCornerShape(8.dp)
                    )
                    .padding(horizontal = 4.dp, vertical = 2.dp) // 自动适应子内容大小
            ) {
                // The badge's parent is aligned bottom-center in the 60dp box and offset 6dp down,
                // so it hangs over the avatar's lower edge.
                LiveWaveIcon(
                    size = 12.dp,
                    color = Color.White
                )
            }
        }
        Spacer(modifier = Modifier.width(10.dp))
        // 中间区域
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(3.dp)
        ) {
            // 第一行：昵称 + 徽章
            val nickname = target?.nickname ?: ""
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight with fill = false lets a long nickname shrink to leave room for the
                // badges. A short one keeps its own width instead of stretching.
                MarqueeText(
                    modifier = Modifier.weight(1f, fill = false),
                    text = nickname,
                    color = Color(0xFF333333),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold
                )
                // A gender badge is drawn only for a value above zero. Null, zero or negative
                // values hide it.
                target?.gender?.takeIf { it > 0 }?.let { gender ->
                    GenderBadge(gender = gender, size = 16.dp)
                }

                /*目标用户的等级*/
                target?.let {
                    // Wealth and charm badges are composed whenever a user exists, whatever their
                    // config holds.
                    LevelBadge(
                        config = it.wealthLevel,
                        height = 14.dp
                    )
                }
                target?.let {
                    LevelBadge(
                        config = it.charmLevel,
                        height = 14.dp
                    )
                }
                target?.let {
                    // The region badge also appears for any non-null user and receives countryInfo
                    // as it is.
                    RegionBadge(
                        regionConfig = it.countryInfo
                    )
                }
            }
            // The room name is limited to one line with an ellipsis and passed to MarqueeText.
            MarqueeText(
                text = response.roomName,
                color = Color(0xFF999999),
                fontSize = 13.sp,
                lineHeight = 13.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Spacer(modifier = Modifier.width(6.dp))
            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 地址显示
                target?.localeInfo?.let { locale ->
                    if (locale.title.isNotBlank()) {
                        // The location row appears only when localeInfo exists and its title is
                        // not blank, so an empty title leaves no stray icon.
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(2.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                painter = painterResource(id = R.drawable.icon_info_ip),
                                contentDescription = null,
                                modifier = Modifier.size(12.dp),
                                tint = Color(0xFFBBBBBB)
                            )
                            Text(
                                text = locale.title,
                                color = Color(0xFFBBBBBB),
                                fontSize = 11.sp,
                                lineHeight = 11.sp
                            )
                        }
                    }
                }
                // 观看人数
                if (response.count > 0) {
                    // The viewer count row is shown only for a positive count. A count of zero
                    // hides both the eye icon and the number.
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(2.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.icon_eye_open),
                            contentDescription = null,
                            modifier = Modifier.size(12.dp),
                            tint = Color(0xFFBBBBBB)
                        )
                        // Formatting of the count is left to FormattedNumber. The colour and size
                        // match the location text beside it.
                        FormattedNumber(response.count, fontSize = 11.sp, color = Color(0xFFBBBBBB))
                    }
                }
            }
        }

        Spacer(modifier = Modifier.width(8.dp))

        // 右侧按钮
        Column(
            horizontalAlignment = Alignment.End
        ) {
            // 关闭按钮
            IconButton(
                onClick = onDismiss,
                modifier = Modifier.size(24.dp)
            ) {
                // The close icon carries a spoken content description, while the location and eye
                // icons pass null as decorative.
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = "关闭",
                    tint = Color(0xFF9FA6B9)
                )
            }
            // This places the Go button 8dp below the close button. Its label reads the countdown,
            // so it shows "Go (7s)" three ticks after opening and "Go (0s)" while the card slides
            // out.
            Spacer(modifier = Modifier.height(8.dp))
            // 去看看按钮
            CustomButton(
                text = "Go ($countdown" + "s)",
                onClick = onGoClick,
                modifier = Modifier
                    .widthIn(min = 80.dp)
                    .height(30.dp),
                size = ButtonSize.SMALL,
                color = Color.White,
            )
        }
    }
}

/**
 * The preview renders only the card, with no dialog, animation or timer.
 */
@Preview
@Composable
private fun RoomPushCardPreview() {
    // Only the avatar, nickname, frame, count and room name are set here. The badges and location
    // rows render from whatever the model leaves unset.
    val sampleUser = RoomPushResponse(
        user = RoomPushUser(
            avatarUrl = "https://avatars.githubusercontent.com/u/example",
            nickname = "Explorer",
            avatarFrame = AvatarFrameConfig(
                dynamicUrl = "https://img.example/frames/sample.gif",
                staticUrl = "https://img.example/frames/sample.png",
                imageRatio = 2.85f,
            )
        ),
        count = 4521231298,
        roomName = "Gamign",
    )
    // BiuTheme wraps the card so the preview uses the app theme. The countdown of 11 simply shows
    // "Go (11s)".
    BiuTheme {
        RoomPushCard(sampleUser, 11, {}, {})
    }
}

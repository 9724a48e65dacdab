/*
 * Shows a fixed-size popup that ranks up to three rocket reward users, with a confirm button that
 * stays locked while a countdown runs. RocketTop3Dialog owns the countdown state and passes the
 * seconds left down to RocketTop3Content. RocketTop3Content lays out the background, title, three
 * Top3Slot entries and RocketConfirmButton. Users are looked up by the string keys "1", "2" and
 * "3" in the given map, so a missing key yields an empty slot. The private preview functions only
 * call RocketTop3Content with sample data.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.Image
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.dratera.biubiuclubchat.R
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.data.model.RoomEvent
import ui.components.FormattedNumber
import ui.components.user.AvatarImage
import kotlinx.coroutines.delay

/**
 * 火箭 Top3 确认弹窗。
 *
 * 展示顺序为 2 号、1 号、3 号，重点保持 1 号位突出。
 */
/** Rocket Top3 dialog width. */
private val RocketTop3DialogWidth = 290.dp
/** Rocket Top3 dialog height. */
private val RocketTop3DialogHeight = 327.dp

/** Vertical offset shared by the side ranked slots. */
private val RocketTop3SideSlotTopOffset = 21.dp
/** Horizontal spacing between rank slots. */
private val RocketTop3SlotHorizontalSpacing = 21.dp

@Composable
/**
 * 显示 Rocket Top3 Content。
 *
 * @param rewardUsers 奖励用户。
 * @param confirmCountdownSeconds 展示状态。
 * @param onConfirm 事件回调。
 * @param onUserClick 事件回调。
 */
private fun RocketTop3Content(
    rewardUsers: Map<String, RoomEvent.RocketUser>,
    confirmCountdownSeconds: Int,
    onConfirm: () -> Unit,
    onUserClick: (String) -> Unit,
) {
    // The absolute paddings below (60, 107 and 25 dp) are measured from this fixed 290 by 327 dp
    // box. The background is stretched with FillBounds to exactly that size, so text, slots and
    // button keep the same place on it on any screen.
    Box(
        modifier = Modifier.size(RocketTop3DialogWidth, RocketTop3DialogHeight),
        contentAlignment = Alignment.TopStart,
    ) {
        Image(
            painter = painterResource(R.mipmap.img_rocket_top3_bg),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds,
        )

        // Padding comes before fillMaxWidth and again after it, so the title starts 60 dp down and
        // wraps within the box width less 12 dp on each side, up to two lines.
        Text(
            text = safeStringResource(R.string.rocket_top3_title),
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 60.dp)
                .fillMaxWidth()
                .padding(horizontal = 12.dp),
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            maxLines = 2,
        )

        Row(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 107.dp),
            horizontalArrangement = Arrangement.spacedBy(RocketTop3SlotHorizontalSpacing, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.Top,
        ) {
            // Slots run 2, 1, 3 from left to right. Only the two side slots get the extra 21 dp
            // top padding, so the centre rank 1 slot, which is also larger, sits higher than its
            // neighbours.
            Top3Slot(
                user = rewardUsers["2"],
                rank = 2,
                onUserClick = onUserClick,
                modifier = Modifier.padding(top = RocketTop3SideSlotTopOffset),
            )
            Top3Slot(
                user = rewardUsers["1"],
                rank = 1,
                onUserClick = onUserClick,
            )
            Top3Slot(
                user = rewardUsers["3"],
                rank = 3,
                onUserClick = onUserClick,
                modifier = Modifier.padding(top = RocketTop3SideSlotTopOffset),
            )
        }

        // The button is anchored 25 dp above the bottom edge of the fixed box, independent of how
        // tall the slot row grows.
        RocketConfirmButton(
            countdownSeconds = confirmCountdownSeconds,
            onConfirm = onConfirm,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 25.dp),
        )
    }
}

@Composable
/**
 * 展示 Rocket Top3 Countdown Preview。
 */
private fun RocketTop3CountdownPreview() {
    // Sample with a 5 second countdown and no key "3", so the right slot renders empty with the
    // placeholder avatar. The long nickname exercises the marquee in the centre slot.
    RocketTop3Content(
        rewardUsers = mapOf(
            "1" to RoomEvent.RocketUser(userId = "1", energy = 1_280_000, nickname = "超长昵称测试LongNickname"),
            "2" to RoomEvent.RocketUser(userId = "2", energy = 96_500, nickname = "Bob"),
        ),
        confirmCountdownSeconds = 5,
        onConfirm = {},
        onUserClick = {},
    )
}

@Composable
/**
 * 展示 Rocket Top3 Dialog。
 *
 * @param rewardUsers 奖励用户。
 * @param onDismiss 事件回调。
 * @param onUserClick 事件回调。
 */
fun RocketTop3Dialog(
    rewardUsers: Map<String, RoomEvent.RocketUser>,
    onDismiss: () -> Unit,
    onUserClick: (String) -> Unit = {},
) {
    /** 当前倒计时值。 */
    var confirmCountdownSeconds by remember { mutableIntStateOf(5) }
    /** 最新关闭回调引用。 */
    val currentOnDismiss by rememberUpdatedState(onDismiss)
    // Keyed on Unit, this coroutine starts once when the dialog enters composition and is not
    // restarted by recomposition. Starting at 5, it waits one second per step: 5, 4, 3, 2, 1, 0,
    // so the loop ends after about five seconds.
    LaunchedEffect(Unit) {
        while (confirmCountdownSeconds > 0) {
            delay(1_000)
            confirmCountdownSeconds -= 1
        }
        // Reading through rememberUpdatedState calls the newest onDismiss passed by the caller,
        // even though the effect itself was launched with the first one. Dismissal fires
        // automatically as soon as the count reaches 0.
        currentOnDismiss()
    }

    // Back press and outside taps are turned off, so the dialog closes only through the confirm
    // button or the finished countdown. usePlatformDefaultWidth = false lets the full-size box
    // below centre the fixed-size content.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false,
        ),
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            // Confirm reuses onDismiss directly, so a tap and the countdown end call the same
            // callback.
            RocketTop3Content(
                rewardUsers = rewardUsers,
                confirmCountdownSeconds = confirmCountdownSeconds,
                onConfirm = onDismiss,
                onUserClick = onUserClick,
            )
        }
    }
}

@Composable
/**
 * 展示 Rocket Top3 Full Preview。
 */
private fun RocketTop3FullPreview() {
    // Sample with all three ranks filled and the countdown already at 0, so the button shows the
    // plain label and is clickable.
    RocketTop3Content(
        rewardUsers = mapOf(
            "1" to RoomEvent.RocketUser(userId = "1", energy = 128_000, nickname = "Alice"),
            "2" to RoomEvent.RocketUser(userId = "2", energy = 96_500, nickname = "Bob"),
            "3" to RoomEvent.RocketUser(userId = "3", energy = 47_200, nickname = "Charlie"),
        ),
        confirmCountdownSeconds = 0,
        onConfirm = {},
        onUserClick = {},
    )
}

@Composable
/**
 * 展示 Rocket Top3 Only Gold Preview。
 */
private fun RocketTop3OnlyGoldPreview() {
    // Sample with only key "1" present; both side slots show the placeholder avatar and no name or
    // energy.
    RocketTop3Content(
        rewardUsers = mapOf(
            "1" to RoomEvent.RocketUser(userId = "1", energy = 5_000, nickname = "Solo"),
        ),
        confirmCountdownSeconds = 0,
        onConfirm = {},
        onUserClick = {},
    )
}

@Composable
/**
 * 展示 Top3 Slot。
 *
 * @param user 用户信息。
 * @param rank 排行排名。
 * @param onUserClick 事件回调。
 * @param modifier Compose 修饰符。
 */
private fun Top3Slot(
    user: RoomEvent.RocketUser?,
    rank: Int,
    onUserClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    /** 当前展示尺寸。 */
    val slotSize = if (rank == 1) 66.dp else 54.dp
    /** 目标描边颜色。 */
    val borderColor = when (rank) {
        // Any rank other than 1 or 2, not only 3, falls into the else branches and gets the rank 3
        // colour and badge.
        1 -> Color(0xFF7890FA)
        2 -> Color(0xFFF97875)
        else -> Color(0xFF7C5BD1)
    }
    /** 目标资源 ID。 */
    val rankRes = when (rank) {
        1 -> R.mipmap.img_rocket_rank1
        2 -> R.mipmap.img_rocket_rank2
        else -> R.mipmap.img_rocket_rank3
    }
    /** 当前展示尺寸。 */
    val rankWidth = if (rank == 1) 28.dp else 25.dp
    /** 当前展示尺寸。 */
    val rankHeight = if (rank == 1) 32.dp else 29.dp
    /** 当前展示尺寸。 */
    val rankTopOffset = if (rank == 1) 58.dp else 47.dp

    // The column is exactly as wide as the avatar, which bounds the nickname width below.
    Column(
        modifier = modifier.width(slotSize),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The badge overhangs the avatar: for rank 1 it spans 58 to 90 dp against a 66 dp circle,
        // and for ranks 2 and 3 it spans 47 to 76 dp against 54 dp. This box grows to hold it, so
        // the nickname starts below the badge.
        Box(contentAlignment = Alignment.TopCenter) {
            // Clip comes before border and clickable, so the border is drawn inside the circle and
            // the press ripple is circular.
            Box(
                modifier = Modifier
                    .size(slotSize)
                    .clip(CircleShape)
                    .border(width = 1.dp, color = borderColor, shape = CircleShape)
                    .then(
                        if (user != null) {
                            // Only a present user makes the avatar clickable, and it passes that
                            // user's userId. An empty slot ignores taps.
                            Modifier.clickable { onUserClick(user.userId) }
                        } else {
                            Modifier
                        },
                    ),
                contentAlignment = Alignment.TopStart,
            ) {
                // A null user, a null avatarUrl or a blank avatarUrl all fall back to the
                // img_no_tou placeholder.
                AvatarImage(
                    modifier = Modifier.fillMaxSize(),
                    model = user?.avatarUrl?.takeIf { it.isNotBlank() } ?: R.mipmap.img_no_tou,
                )
            }

            Image(
                painter = painterResource(rankRes),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = rankTopOffset)
                    .size(width = rankWidth, height = rankHeight),
            )
        }

        // Empty slots stop after the avatar and badge, with no spacer, name or energy row.
        if (user != null) {
            Spacer(Modifier.height(4.dp))
            // Limited to one line at the slot width, a name that does not fit scrolls
            // horizontally, effectively without end because iterations is Int.MAX_VALUE.
            Text(
                text = user.nickname,
                modifier = Modifier
                    .fillMaxWidth()
                    .basicMarquee(iterations = Int.MAX_VALUE),
                color = Color.White,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                maxLines = 1,
            )
            // The unbounded wrap lets the coin and number measure wider than the 54 or 66 dp
            // column, so large energy values overflow the slot centred instead of being cut off.
            Row(
                modifier = Modifier.wrapContentWidth(unbounded = true),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(2.dp),
            ) {
                Image(
                    painter = painterResource(R.mipmap.wallet_icon_coin),
                    contentDescription = null,
                    modifier = Modifier.size(11.dp),
                )
                FormattedNumber(
                    number = user.energy,
                    fontSize = 10.sp,
                    color = Color(0xFFDEDEDE),
                )
            }
        }
    }
}

@Composable
/**
 * 展示火箭确认按钮。
 *
 * @param countdownSeconds 展示状态。
 * @param onConfirm 事件回调。
 * @param modifier Compose 修饰符。
 */
private fun RocketConfirmButton(
    countdownSeconds: Int,
    onConfirm: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Taps are ignored while countdownSeconds is above 0, and the button only becomes clickable
    // when it reaches exactly 0.
    Box(
        modifier = modifier
            .size(172.dp, 47.dp)
            .clickable(enabled = countdownSeconds == 0, onClick = onConfirm),
        contentAlignment = Alignment.Center,
    ) {
        Image(
            painter = painterResource(R.mipmap.img_rocket_top3_confirm),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds,
        )

        // While counting, the confirm label gets the remaining seconds appended in brackets, for
        // example (3s). At 0 only the label is shown.
        Text(
            text = if (countdownSeconds > 0) {
                "${safeStringResource(R.string.common_confirm)}(${countdownSeconds}s)"
            } else {
                safeStringResource(R.string.common_confirm)
            },
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
        )
    }
}

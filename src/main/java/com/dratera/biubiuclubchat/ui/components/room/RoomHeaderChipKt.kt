/*
 * Draws a translucent pill-shaped room header holding an avatar, a one-line room name over a
 * rotating second line, and a follow image shown only while the room is not followed.
 * RoomHeaderChip lays out the pill and passes roomCode, hotText, likeCount and showHotPage to
 * RoomHeaderSecondLine. That function owns a page counter and a 3-second timer that cycles the ID,
 * heat and like pages with a slide-and-fade transition. HeaderStatRow draws the icon-plus-label
 * pages, and two previews render the chip and a stat row inside BiuTheme.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.marquee.MarqueeText
import app.ui.theme.BiuTheme
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.utils.formatCompact
import kotlinx.coroutines.delay
import ui.components.NormalImage
import ui.components.user.AvatarImage

/**
 * Avatar and follow clicks go straight to the callbacks with indication set to null, so presses
 * show no ripple; isFollowed decides whether the follow image is composed at all.
 */
@Composable
fun RoomHeaderChip(
    modifier: Modifier = Modifier,
    avatarUrl: String?,
    roomName:String,
    roomCode: String,     // ← 房号/外显号
    isFollowed: Boolean,
    onFollowClick: () -> Unit,
    onAvatarClick: () -> Unit = {},
    hotText: String = "",
    likeCount: Int = 0,
    showHotPage: Boolean = false
) {
    // The caller's modifier comes first in the chain, so the fixed 36dp height, clip and
    // background apply after it. A 36dp corner radius on a 36dp-high row gives fully round ends,
    // and 4dp vertical padding leaves 28dp inside, matching the avatar and follow image heights.
    // The 0x4D alpha is about 30% opaque black.
    Row(
        modifier
            .height(36.dp)
            .clip(RoundedCornerShape(36.dp))
            .background(Color(0x4D000000))
            .padding(horizontal = 4.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Avatar
        AvatarImage(
            url = avatarUrl,
            modifier = Modifier
                .size(28.dp).clickable (
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ){onAvatarClick()}
        )

        // 主信息 + 副信息(房号/热度/点赞)
        Column(horizontalAlignment = Alignment.Start, modifier = Modifier.weight(1f)) {

            // The weighted Column takes whatever width the avatar and follow image leave, so the
            // name is limited to one line within that space.
            MarqueeText(
                text = roomName,
                color = Color.White,
                fontSize = 12.sp,
                lineHeight = 12.sp,
                maxLines = 1
            )
            // Receives all three values on every recomposition and picks which one to show on its
            // own timer.
            RoomHeaderSecondLine(
                roomCode = roomCode,
                hotText = hotText,
                likeCount = likeCount,
                showHotPage = showHotPage
            )
        }

        // 关注按钮，仅未关注时显示
        if (!isFollowed) {
            // FillHeight at a fixed 28dp height lets the drawable's aspect ratio set the width.
            NormalImage(
                resId = R.mipmap.icon_room_follow,
                contentScale = ContentScale.FillHeight,
                modifier = Modifier
                    .height(28.dp).clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) { onFollowClick() }
            )
        }
    }
}

@Composable
private fun RoomHeaderSecondLine(
    roomCode: String,
    hotText: String,
    likeCount: Int,
    showHotPage: Boolean
) {
    // With showHotPage false the cycle is 0, 1, 0, 1, so index 2 is never reached.
    val pageCount = if (showHotPage) 3 else 2
    // The page index survives recomposition and is not keyed on pageCount; the effect below resets
    // it instead.
    var page by remember { mutableIntStateOf(0) }
    // 每3秒切换到下一页，页数变化时从第一页重新开始
    LaunchedEffect(pageCount) {
        // A new pageCount cancels the old loop and restarts here, so a page such as 2 left over
        // from a count of 3 does not carry into a count of 2.
        page = 0
        while (true) {
            delay(3000)
            // With pageCount 3 the sequence is 0 → 1 → 2 → 0, one step every 3000 ms, for as long
            // as the composable stays in composition.
            page = (page + 1) % pageCount
        }
    }

    // coerceIn covers the frame between a pageCount change and the effect's reset; for example,
    // page 2 with count 2 displays index 1.
    AnimatedContent(
        targetState = page.coerceIn(0, pageCount - 1),
        transitionSpec = {
            (slideInHorizontally(initialOffsetX = { it }) + fadeIn()) togetherWith
                (slideOutHorizontally(targetOffsetX = { -it }) + fadeOut())
        },
        label = "roomHeaderCarousel"
    ) { pageIndex ->
        when (pageIndex) {
            // An empty hotText shows "0" rather than a blank label.
            1 -> HeaderStatRow(
                iconRes = R.drawable.icon_hot,
                label = hotText.ifEmpty { "0" }
            )
            // likeCount is converted to text by formatCompact with 0 as its second argument before
            // display.
            2 ->HeaderStatRow(
                iconRes = R.drawable.icon_room_like,
                label = formatCompact(likeCount, 0)
            )
            else -> Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Page 0, and any index outside 1 and 2, shows the room code after a fixed "ID"
                // label; a long code is ellipsized.
                Text(
                    text = "ID",
                    color = Color(0xFFBCBCBC),
                    fontSize = 10.sp,
                    lineHeight = 10.sp
                )
                Spacer(Modifier.width(6.dp))
                Text(
                    text = roomCode,
                    color = Color(0xFFBCBCBC),
                    fontSize = 10.sp,
                    lineHeight = 10.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}

/**
 * Shared by the heat and like pages. The icon is 12dp high with contentDescription null, and the
 * label keeps to one ellipsized line in the same grey and size as the ID page.
 */
@Composable
internal fun HeaderStatRow(
    iconRes: Int,
    label: String
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier.height(12.dp)
        )
        Spacer(Modifier.width(4.dp))
        Text(
            text = label,
            color = Color(0xFFBCBCBC),
            fontSize = 10.sp,
            lineHeight = 10.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}
/**
 * showHotPage is true here, so the preview cycles through all three pages.
 */
@Preview
@Composable
fun RoomHeaderChipPreview(){
    BiuTheme(
        content = {
            RoomHeaderChip(
                avatarUrl = "https://images.example/avatar.jpg",
                roomName="testtt",
                roomCode = "10086",
                isFollowed = false,
                hotText = "88.5w",
                likeCount = 90172,
                onFollowClick = {},
                onAvatarClick = {},
                showHotPage = true
            )
        }
    )
}

/**
 * Renders a like-style stat row alone with a fixed label.
 */
@Preview
@Composable
private fun HeaderStatRowLikePreview() {
    BiuTheme(
        content = {
            HeaderStatRow(
                iconRes = R.drawable.icon_room_like,
                label = "20.5w"
            )
        }
    )
}

/*
 * Renders a tappable pill that shows up to three overlapping circular avatars, followed by a badge
 * with the online count. The stack's width and each avatar's offset come from the file-level size
 * constants. Earlier avatars are drawn above later ones. The badge shows totalCount as given, with
 * no link to the length of the users list.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import com.dratera.biubiuclubchat.data.model.RoomEvent.TopThreeUser
import app.ui.theme.BiuTheme
import ui.components.user.AvatarImage

private val AvatarSize = 28.dp
/**
 * How far each avatar slides under the previous one. It must stay below AvatarSize, or the step
 * becomes zero or negative.
 */
private val AvatarOverlap = 10.dp
private val ChipSpacing = 4.dp

@Composable
fun RoomOnlineUsersChip(
    users: List<TopThreeUser>,
    totalCount: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Extra users are dropped. An empty list skips the stack entirely and leaves only the count
    // badge.
    val displayUsers = users.take(3)

    val chipHeight = 36.dp
    val chipPadding = 6.dp
    // With the current values the step is 28 - 10 = 18dp. Three avatars then need 18 * 2 + 28 =
    // 64dp, and one avatar needs just 28dp.
    val avatarStep = AvatarSize - AvatarOverlap

    // Clipping comes before clickable, so the press ripple stays inside the rounded shape. Padding
    // comes after clickable, so the padded area is tappable too.
    Row(
        modifier =
            modifier
                .height(chipHeight)
                .clip(RoundedCornerShape(chipHeight))
                .clickable { onClick() }
                .padding(horizontal = chipPadding, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(ChipSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (displayUsers.isNotEmpty()) {
            // Compute the overlapping avatar width to know how much horizontal space the stack needs.
            val avatarStackWidth = avatarStep * (displayUsers.size - 1) + AvatarSize
            Box(
                modifier = Modifier.width(avatarStackWidth).height(AvatarSize),
                contentAlignment = Alignment.TopStart,
            ) {
                // zIndex falls as index rises (3, 2, 1 for three users), so the first user's
                // avatar sits on top of the ones it overlaps.
                displayUsers.forEachIndexed { index, user ->
                    AvatarImage(
                        modifier =
                            Modifier.size(AvatarSize)
                                .offset(x = avatarStep * index)
                                .zIndex((displayUsers.size - index).toFloat())
                                .clip(CircleShape)
                                .border(1.5.dp, Color(0x33000000), CircleShape),
                        avatarUrl = user.avatarUrl,
                    )
                }
            }
        }

        // Dark badge background behind the online count for contrast.
        Box(
            modifier =
                Modifier
                    .heightIn(min = AvatarSize)
                    .widthIn(min = AvatarSize)
                    .clip(RoundedCornerShape(AvatarSize))
                    .background(Color(0x4D000000))
                    .padding(horizontal = chipPadding),
            contentAlignment = Alignment.Center,
        ) {
            // The badge's 28dp minimum size keeps a one-digit count in a circle. Longer counts
            // widen it into a pill.
            Text(
                text = totalCount.toString(),
                color = Color.White,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * The black background matches the chip's translucent dark fills and its white text.
 */
@Preview(name = "在线人数", showBackground = true, backgroundColor = 0xFF000000)
@Composable
fun RoomOnlineUsersChipPreview() {
    BiuTheme {
        // The preview shows three users with a count of 12, which renders the full stack next to a
        // count larger than the list.
        RoomOnlineUsersChip(
            users =
                listOf(
                    TopThreeUser(
                        userId = "1",
                        avatarUrl = "https://api.dicebear.com/7.x/notionists/png?seed=user1",
                    ),
                    TopThreeUser(
                        userId = "2",
                        avatarUrl = "https://api.dicebear.com/7.x/notionists/png?seed=user2",
                    ),
                    TopThreeUser(
                        userId = "3",
                        avatarUrl = "https://api.dicebear.com/7.x/notionists/png?seed=user3",
                    ),
                ),
            totalCount = 12,
            onClick = {},
        )
    }
}

/*
 * Draws a user avatar clipped to a circle and, for ranks "1" to "3", layers a gold, silver or
 * bronze frame image over a slightly enlarged avatar. Both layers sit in a centered Box, and every
 * frame dimension is derived from the size parameter relative to a 42.dp base. Three previews at
 * the end show the gold, silver and plain cases.
 */
package com.dratera.biubiuclubchat.ui.components.guild

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dratera.biubiuclubchat.R
import ui.components.user.AvatarImage

/** 榜单头像：1-3名带光环。 */
@Composable
fun RankAvatar(
    avatarUrl: String,
    rank: String,
    modifier: Modifier = Modifier,
    size: Dp = 42.dp,
) {
    // Rank is matched as an exact string, so any other text, such as "01" or "4", falls to null
    // and gets no frame.
    val ringRes = when (rank) {
        "1" -> R.mipmap.ic_rank_frame_gold
        "2" -> R.mipmap.ic_rank_frame_silver
        "3" -> R.mipmap.ic_rank_frame_bronze
        else -> null
    }

    // Ring and container dimensions scale with the avatar size (base 42.dp)
    val ringWidth = size * 48 / 42
    val ringHeight = size * 60 / 42
    // A negative y offset moves the frame upward: at the default 42.dp this is -6.dp.
    val ringBottomOffset = -(size * 6 / 42)
    // At the default size this gives 44.dp, and it scales proportionally for other sizes.
    val avatarContainerSize = size * 44 / 42

    // Without a frame, the avatar keeps exactly the requested size.
    if (ringRes == null) {
        AvatarImage(
            modifier
                .size(size)
                .clip(CircleShape),
            avatarUrl,
        )
    } else {
        Box(
            modifier = modifier.size(avatarContainerSize),
            contentAlignment = Alignment.Center,
        ) {
            AvatarImage(
                Modifier
                    .size(avatarContainerSize)
                    .clip(CircleShape),
                avatarUrl,
            )
            // Drawn after the avatar, so the frame paints on top. An aspect ratio of 0.8 turns a
            // 48.dp width into a 60.dp height.
            Image(
                painter = painterResource(id = ringRes),
                contentDescription = null,
                modifier = Modifier
                    .width(ringWidth)
                    .aspectRatio(0.8f)
                    .offset(y = ringBottomOffset),
                contentScale = ContentScale.Fit,
            )
        }
    }
}

@Composable
private fun RankAvatarGoldPreview() {
    Box(modifier = Modifier.size(80.dp), contentAlignment = Alignment.Center) {
        RankAvatar(avatarUrl = "", rank = "1")
    }
}

@Composable
private fun RankAvatarSilverPreview() {
    Box(modifier = Modifier.size(80.dp), contentAlignment = Alignment.Center) {
        RankAvatar(avatarUrl = "", rank = "2")
    }
}

@Composable
private fun RankAvatarNormalPreview() {
    Box(modifier = Modifier.size(80.dp), contentAlignment = Alignment.Center) {
        // Rank "4" takes the else branch, so this preview shows the plain avatar.
        RankAvatar(avatarUrl = "", rank = "4")
    }
}

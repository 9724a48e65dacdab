/*
 * Renders one scrollable profile card for the discover stack from a single UserInfoResponse. A top
 * Box layers the user's header under the base info and tag badges, then a padded column adds
 * stats, an optional about-me text, optional life images, basic info, an optional gift wall and a
 * like/dislike button row. Taps are passed to the caller's lambdas, and the card's only own state
 * is its scroll position. The preview at the end builds a minimal user and renders the card inside
 * BiuTheme.
 */
package app.discover

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.Gender
import com.dratera.biubiuclubchat.data.response.user.UserInfoResponse

import app.ui.resources.safeStringResource

import com.dratera.biubiuclubchat.ui.components.BasicInfoTags
import com.dratera.biubiuclubchat.ui.components.GiftWallCard
import com.dratera.biubiuclubchat.ui.components.LifeImagesGrid
import ui.components.NormalImage
import com.dratera.biubiuclubchat.ui.components.SectionTitle
import com.dratera.biubiuclubchat.ui.components.UserBaseInfo
import com.dratera.biubiuclubchat.ui.components.UserHeader
import com.dratera.biubiuclubchat.ui.components.UserStatsRow
import com.dratera.biubiuclubchat.ui.components.UserTagBadge

import app.ui.theme.BiuTheme

/**
 * Draws the card for one user and keeps no user data of its own. disableScroll turns off vertical
 * scrolling without dropping the saved offset. A null onLikeClick or onDislikeClick leaves that
 * button tappable, but the tap does nothing.
 */
@Composable
fun DiscoverStackCardContent(
    user: UserInfoResponse,
    listItemKey: String,
    disableScroll: Boolean = false,
    onLikeClick: (() -> Unit)? = null,
    onDislikeClick: (() -> Unit)? = null,
    onInfoChange: ((UserInfoResponse) -> Unit)? = null,
    onImageClick: (images: List<String>, selectedIndex: Int) -> Unit = { _, _ -> },
    onUserClick: ((UserInfoResponse) -> Unit)? = null
) {
    // Scroll position is kept separately for each list item
    val scrollState = key(listItemKey) { rememberScrollState() }
    // Border and background come before verticalScroll, so the rounded frame stays fixed while the
    // content scrolls inside it. The gradient border is solid white over the top tenth, fades out
    // by 30%, and shows a faint white from 98% to the bottom edge.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .border(
                0.5.dp,
                Brush.verticalGradient(
                    0f to Color.White,
                    0.1f to Color.White,
                    0.3f to Color.Transparent,
                    0.9f to Color.Transparent,
                    0.98f to Color(0x4CFFFFFF),
                    1f to Color(0x4CFFFFFF)
                ),
                RoundedCornerShape(25.dp)
            )
            .background(Color(0xFF193B34), RoundedCornerShape(25.dp))
            .verticalScroll(scrollState, enabled = !disableScroll)
    ) {
        // Only the top corners are clipped, matching the card's 25dp radius, so header content
        // cannot draw past the rounded top edge.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(topStart = 25.dp, topEnd = 25.dp)),
            contentAlignment = Alignment.Center
        ) {
            // Box children draw in order, so the header sits behind the info column that follows
            // it.
            UserHeader(Modifier.align(Alignment.TopCenter), user.avatarUrl)

            Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
                // Keeps the first 255dp of the column empty, so the base info starts at that
                // offset and draws over any part of the header that extends below it.
                Spacer(Modifier.height(255.dp))
                // The frame URL prefers the dynamic image and falls back to the static one, or
                // null when both are blank. For example, dynamic "" and static "a.png" gives
                // "a.png". A ratio of 0 or less becomes null. The noble badge uses the same
                // fallback. A micPosition of -1 gives isVoiceRoom false. The avatar and both
                // buttons get empty handlers, so they do nothing on this card.
                UserBaseInfo(
                    avatarUrl = user.avatarUrl,
                    userNo = user.nickname,
                    number = user.userCode,
                    fancyNo = user.fancyCodeConfig,
                    avatarSize = 59.dp,
                    avatarFrameUrl = user.avatarFrame.dynamicUrl.ifBlank { null }
                        ?: user.avatarFrame.staticUrl.ifBlank { null },
                    avatarFrameAspectRatio = user.avatarFrame.imageRatio.takeIf { it > 0f },
                    nobleUrl = user.userNoble.badgeDynamicImg.ifBlank { null }
                        ?: user.userNoble.badgeImg.ifBlank { null },
                    onlineState = user.getOnlineStatus(),
                    isSelf = false,
                    isVoiceRoom = user.nowRoomInfo.micPosition >= 0,
                    onVoiceRoomClick = null,
                    onAvatarClick = {},
                    onFirstButtonClick = {},
                    onSecondButtonClick = {}
                )
                Spacer(Modifier.height(14.dp))
                // The raw gender value is mapped with Gender.fromValue. Wealth and charm images
                // are null when their level object is null.
                UserTagBadge(
                    modifier = Modifier.fillMaxWidth(),
                    gender = Gender.fromValue(user.gender),
                    age = user.age,
                    wealthLevelImg = user.wealthLevel?.url,
                    charmLevelImg = user.charmLevel?.url,
                    // The official anchor background shows only when it is not blank.
                    officialLevelImgs = listOfNotNull(user.officialAnchorLevel.img.bg.ifBlank { null }),
                    tags = user.userTags,
                    onGuildClick = null,
                    onTagClick = null
                )
            }
        }

        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
            Spacer(Modifier.height(16.dp))
            UserStatsRow(
                friends = user.friendCount,
                following = user.followingCount,
                followers = user.fansCount,
                visitors = user.visitors
            )

            // Shown only when the signature has at least one non-whitespace character.
            if (!user.signature.isBlank()) {
                Spacer(Modifier.height(24.dp))
                SectionTitle(title = safeStringResource(R.string.discover_about_me))
                Spacer(Modifier.height(8.dp))
                Text(text = user.signature, color = Color(0xFFBCBCBC), fontSize = 12.sp)
            }

            // Recomputed on every recomposition. The whole "my life" section, including its
            // spacers, is skipped when the list is empty.
            val allImages = user.information.getAllImages()
            if (allImages.isNotEmpty()) {
                Spacer(Modifier.height(24.dp))
                SectionTitle(title = safeStringResource(R.string.discover_my_life))
                Spacer(Modifier.height(8.dp))
                // The tapped URL is mapped back to its position to open the viewer. indexOfFirst
                // returns -1 for an unknown URL, which falls back to 0. With duplicate URLs, the
                // first match wins, so tapping the second copy of the same image opens index 0.
                LifeImagesGrid(
                    images = allImages,
                    onImageClick = { imageUrl ->
                        val index = allImages.indexOfFirst { it == imageUrl }.takeIf { it >= 0 } ?: 0
                        onImageClick(allImages, index)
                    }
                )
                Spacer(Modifier.height(16.dp))
            }

            Spacer(Modifier.height(24.dp))
            SectionTitle(title = safeStringResource(R.string.discover_basic_info))
            Spacer(Modifier.height(8.dp))
            BasicInfoTags(user)
            // The gift wall and its spacers appear only when getGiftList has entries.
            if (user.giftWall.getGiftList.isNotEmpty()) {
                Spacer(Modifier.height(24.dp))
                GiftWallCard(giftWall = user.giftWall)
                Spacer(Modifier.height(16.dp))
            }
            Spacer(Modifier.height(24.dp))
            // Each button takes weight 1f, so both share the width left after the 15dp spacer
            // equally. Each is at least 148dp wide, and its height comes from the fixed aspect
            // ratio.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                Box(
                    modifier = Modifier
                        .widthIn(min = 148.dp)
                        .aspectRatio(2.9019608f)
                        .weight(1f)
                        .clickable { onLikeClick?.invoke() },
                    contentAlignment = Alignment.Center
                ) {
                    // The image is drawn first so the label sits on top of it. The same string
                    // serves as its content description.
                    NormalImage(
                        Modifier.fillMaxSize(),
                        R.mipmap.discover_btn_like,
                        safeStringResource(R.string.discover_like)
                    )
                    // The 45dp start padding shifts the centred label to the right of the button's
                    // centre.
                    Text(
                        text = safeStringResource(R.string.discover_like),
                        modifier = Modifier.padding(start = 45.dp),
                        color = Color(0xFFFFACB4),
                        fontSize = 15.sp
                    )
                }

                // This spacer is the only fixed gap between the two buttons. SpaceEvenly has no
                // free space left to spread because the weights fill the row.
                Spacer(Modifier.width(15.dp))
                Box(
                    modifier = Modifier
                        .widthIn(min = 148.dp)
                        .aspectRatio(2.9019608f)
                        .weight(1f)
                        .clickable { onDislikeClick?.invoke() },
                    contentAlignment = Alignment.Center
                ) {
                    // Drawn the same way as the like button, using the dislike image and string.
                    NormalImage(
                        Modifier.fillMaxSize(),
                        R.mipmap.discover_btn_dislike,
                        safeStringResource(R.string.discover_dislike)
                    )
                    Text(
                        text = safeStringResource(R.string.discover_dislike),
                        modifier = Modifier.padding(start = 45.dp),
                        color = Color(0xFF9FC6FF),
                        fontSize = 15.sp
                    )
                }
            }

            // Bottom padding so the buttons do not touch the card's lower edge when scrolled to
            // the end.
            Spacer(Modifier.height(16.dp))
        }
    }
}

/**
 * Builds a user from a few named fields, so every other field uses its constructor default. The
 * blank avatar URL and the missing optional sections exercise the card's empty branches.
 */
@Composable
private fun DiscoverStackCardContentPreview() {
    val user = UserInfoResponse(
        userId = "123",
        nickname = "Alex",
        avatarUrl = "",
        userCode = "888888",
        gender = 1,
        signature = "Hello world"
    )
    BiuTheme {
        // The list key comes from the same user, so the remembered scroll state belongs to that
        // user's card.
        DiscoverStackCardContent(user, user.getListItemKey())
    }
}

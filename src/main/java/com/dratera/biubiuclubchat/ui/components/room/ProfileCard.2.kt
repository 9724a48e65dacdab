package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.components.user.GenderBadge
import badges.LevelBadge
import badges.NobleBadge
import ui.components.user.RegionBadge
import ui.components.user.UserCodeBadge
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.response.user.UserInfoResponse
import ui.components.BiuIcon
import ui.components.NormalImage
import app.ui.marquee.MarqueeText
import app.ui.resources.safeStringResource
import app.ui.theme.BiuTheme

/** 资料卡预览 */
@Composable
fun ProfileCardDialogPreview() {
    // The preview renders a default UserInfoResponse and default actions.
    BiuTheme {
        ProfileContent(
            response = UserInfoResponse(),
            isCompact = false,
            useDressColor = false,
            actions = ProfileCardActions(),
        )
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun ProfileContent(
    response: UserInfoResponse,
    isCompact: Boolean,
    useDressColor: Boolean,
    actions: ProfileCardActions,
) {
    // Starts expanded so the first layout measures every tag. The positioning callback below then
    // collapses the row if the tags wrapped.
    var tagsExpanded by remember { mutableStateOf(true) }
    val fullWidthModifier = Modifier.fillMaxWidth()

    Column(
        modifier = fullWidthModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
        ) {
            // Prefers the dynamic badge and falls back to the static one. If both are blank, null
            // is passed.
            NobleBadge(
                badgeDynamicImg = response.userNoble.badgeDynamicImg.ifBlank { null } ?: response.userNoble.badgeImg.ifBlank { null },
                badgeHeight = 24.dp,
            )
            MarqueeText(
                text = response.nickname,
                color = getColorByDress(useDressColor, normalColor = Color(0xFF212121)),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
        ) {
            RegionBadge(regionInfo = response.regionInfo)
            GenderBadge(response.gender)
            UserCodeBadge(
                userCode = response.userCode,
                fancyCodeConfig = response.fancyCodeConfig,
                showFrame = true,
            )
        }
        Spacer(modifier = Modifier.height(4.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
        ) {
            LevelBadge(url = response.wealthLevel?.url, badgeHeight = 30.dp)
            LevelBadge(url = response.charmLevel?.url, badgeHeight = 30.dp)
            // The anchor-level badge is shown only when its background image is non-blank.
            response.officialAnchorLevel.img.bg.ifBlank { null }?.let { badgeImg ->
                NormalImage(
                    modifier = Modifier.height(18.dp),
                    data = badgeImg,
                    contentScale = ContentScale.FillHeight,
                    crossfade = false,
                )
            }
            // A blank guildId hides the guild tag. Tapping it does nothing when onGuildClick is
            // null.
            response.guildId.ifBlank { null }?.let { guildId ->
                NormalImage(
                    modifier = Modifier
                        .height(18.dp)
                        .aspectRatio(2.764706f)
                        .clickable { actions.onGuildClick?.invoke(guildId) },
                    data = R.mipmap.tag_profile_guild,
                    contentScale = ContentScale.FillHeight,
                )
            }
        }

        if (response.userTags.isNotEmpty()) {
            // This is a one-way latch: once overflow is seen, it stays true for as long as this
            // state is remembered.
            var showExpand by remember { mutableStateOf(false) }
            val density = LocalDensity.current
            // Tags are 20.dp tall. One line measures 20dp, which is under 22dp. Two lines measure
            // about 40dp, which reaches the threshold, so any wrap is detected.
            val maxHeightPx = with(density) { 22.dp.toPx() }
            Box(modifier = fullWidthModifier, contentAlignment = Alignment.Center) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center,
                ) {
                    FlowRow(
                        modifier = Modifier
                            .onGloballyPositioned { coordinates ->
                                // Tags wrapped past one line: offer the arrow and collapse them
                                if (coordinates.size.height >= maxHeightPx && !showExpand) {
                                    // This runs at most once, because showExpand latches true
                                    // here. When the user later expands the tags, the taller
                                    // height does not collapse them again.
                                    tagsExpanded = false
                                    showExpand = true
                                }
                            },
                        horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
                        verticalArrangement = Arrangement.Center,
                        maxLines = if (tagsExpanded) Int.MAX_VALUE else 1,
                    ) {
                        response.userTags.forEach { tag ->
                            NormalImage(
                                modifier = Modifier
                                    .height(20.dp)
                                    .let { base ->
                                        if (tag.attr.isNotBlank() && actions.onTagClick != null) {
                                            base.clickable { actions.onTagClick?.invoke(tag.attr) }
                                        } else base
                                    },
                                data = tag.bgImg,
                                contentDescription = safeStringResource(R.string.cd_tag),
                                contentScale = ContentScale.FillHeight,
                                crossfade = false,
                            )
                        }
                    }
                    // The arrow appears only after the tags were found to overflow. It is rotated
                    // 180° while expanded.
                    if (showExpand) {
                        BiuIcon(
                            icon = R.drawable.ic_profile_tags_arrow,
                            contentDescription = safeStringResource(R.string.cd_collapse),
                            iconModifier = Modifier.rotate(if (tagsExpanded) 180f else 0f),
                            size = 20.dp,
                            tint = Color(0xFF666666),
                            onClick = { tagsExpanded = !tagsExpanded },
                        )
                    }
                }
            }
        }

        Spacer(modifier = Modifier.height(20.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {
            StatItem(response.fansCount, safeStringResource(R.string.common_fans), useDressColor)
            StatItem(response.followingCount, safeStringResource(R.string.common_follow), useDressColor)
            StatItem(response.giftExp.gain, safeStringResource(R.string.common_points), useDressColor)
            StatItem(response.giftExp.send, safeStringResource(R.string.coins), useDressColor)
        }
        Spacer(modifier = Modifier.height(15.dp))
        ProfileStatTileGrid(response, actions)
        Spacer(modifier = Modifier.height(12.dp))
        // The bottom menu is not shown on the viewer's own profile.
        if (!response.isMyself) {
            ProfileBottomMenu(Modifier, response, isCompact, useDressColor, actions)
        }
    }
}

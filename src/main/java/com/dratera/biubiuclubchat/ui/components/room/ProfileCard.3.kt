package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.BagItemType
import com.dratera.biubiuclubchat.data.response.user.UserInfoResponse
import app.ui.resources.AppLocalizer
import app.ui.marquee.MarqueeText
import ui.components.FormattedNumber

@Composable
private fun StatItem(value: Any?, label: String, isDress: Boolean) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // When isDress is set, both the value and the label switch to dressColor, which is white
        // by default.
        FormattedNumber(target = value, color = getColorByDress(isDress, color = Color(0xFF212121)), fontSize = 16.sp, fontWeight = FontWeight.Bold, singleLine = true)
        Spacer(modifier = Modifier.height(4.dp))
        MarqueeText(text = label, color = getColorByDress(isDress, color = Color(0xFF9D9D9D)), fontSize = 10.sp, lineHeight = 10.sp, maxLines = 1)
    }
}

@Composable
private fun ProfileStatTileGrid(
    response: UserInfoResponse,
    actions: ProfileCardActions
) {
    // The tile list is rebuilt only when response changes. Order of addition is the left-to-right
    // order on screen.
    val statsTileData = remember(response) {
        mutableListOf<TileData>().apply {
            // 财富等级
            response.wealthLevel?.badge?.takeIf { it.isNotBlank() }?.let { badge ->
                add(TileData(
                    avatar = badge,
                    top = AppLocalizer.getString(R.string.profile_stat_wealth_level),
                    topColor = Color(0xFFFFFFFF),
                    bottom = "Lv." + (response.wealthLevelNum.takeIf { it.isNotBlank() } ?: "0"),
                    bottomColor = Color(0xFFFFFFFF),
                    background = R.mipmap.bg_profile_wealth_level,
                    onClick = { actions.onLevelClick?.invoke(response.levelRule) }
                ))
            }

            // The charm tile is skipped when the badge is null or blank. A blank level number
            // shows as "Lv.0".
            response.charmLevel?.badge?.takeIf { it.isNotBlank() }?.let { badge ->
                add(TileData(
                    avatar = badge,
                    top = AppLocalizer.getString(R.string.profile_stat_charm_level),
                    topColor = Color(0xFFFFFFFF),
                    bottom = "Lv." + (response.charmLevelNum.takeIf { it.isNotBlank() } ?: "0"),
                    bottomColor = Color(0xFFFFFFFF),
                    background = R.mipmap.bg_profile_charm_level,
                    onClick = { actions.onLevelClick?.invoke(response.levelRule) }
                ))
            }

            // The ranking and gift wall tiles are always added, so the row never has fewer than
            // two tiles.
            add(TileData(
                avatar = R.mipmap.icon_profile_ranking,
                top = AppLocalizer.getString(R.string.profile_stat_ranking),
                topColor = Color(0xFF176559),
                bottom = "No.${response.wealthRank}",
                bottomColor = Color(0xFF176559),
                background = R.mipmap.bg_profile_ranking,
                onClick = { actions.onRankingClick?.invoke(response.userId) }
            ))

            // The avatar is either the first gift's image or a local mipmap resource id when the
            // gift list is empty, so TileData.avatar has to accept both kinds.
            val giftAvatar =
                if (response.giftWall.getGiftList.isNotEmpty()) response.giftWall.getGiftList.firstOrNull()?.img else R.mipmap.icon_profile_gift_wall
            add(TileData(
                avatar = giftAvatar,
                top = AppLocalizer.getString(R.string.profile_stat_gift_wall),
                topColor = Color(0xFFA61738),
                bottom =  "${response.giftWall.getGiftNum}/${response.giftWall.total}",
                bottomColor = Color(0xFFA61738),
                background = R.mipmap.bg_profile_gift_wall,
                onClick = { actions.onGiftWallClick?.invoke(response.userId) }
            ))

            // 头像框
            response.decorShowWall[BagItemType.AVATAR_FRAME.value]?.takeIf { it.list.isNotEmpty() }?.let { frameWall ->
                add(TileData(
                    avatar = frameWall.list.firstOrNull()?.staticImg,
                    top = AppLocalizer.getString(R.string.profile_stat_avatar_frame),
                    topColor = Color(0xFF2A17A6),
                    bottom = frameWall.total.toString(),
                    bottomColor = Color(0xFF2A17A6),
                    background = R.mipmap.bg_profile_avatar_frame,
                    onClick = { actions.onGiftClick?.invoke(response.userId) }
                ))
            }

            // The badge tile shows the first medal as its image and the medal count below it, and
            // it is skipped when there are no medals.
            response.medals.firstOrNull()?.let {
                add(TileData(
                    avatar = it,
                    top = AppLocalizer.getString(R.string.profile_stat_badge),
                    topColor = Color(0xFFA65717),
                    bottom = response.medals.size.toString(),
                    bottomColor = Color(0xFFA65717),
                    background = R.mipmap.bg_profile_badge,
                    onClick = { actions.onBadgeClick?.invoke(response.userId) }
                ))
            }
        }.toList()
    }

    // More than three tiles are laid out in columns of two
    val isDoubleRow = statsTileData.size > 3
    // Tiles are chunked into columns: with more than three tiles each column holds two, so five
    // tiles give three columns of 2, 2 and 1. With three or fewer, each column holds one tile.
    val rowCount = if (isDoubleRow) 2 else 1

    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(7.dp)
    ) {
        // Each chunk is one column, and isDoubleRow tells the items whether a column has two rows.
        this.populateLazyRowItems(statsTileData.chunked(rowCount), isDoubleRow)
    }
}

@Composable
private fun getColorByDress(isDress: Boolean, dressColor: Color = Color.White, color: Color): Color {
    return if (isDress) dressColor else color
}

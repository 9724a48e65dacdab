/*
 * Draws a centred row of two fixed-size image tiles, each passing its tap to a callback from the
 * caller. MemberRankActionBar gives each tile a localized title, a background image and a shadow
 * tint, and RankHeaderTile draws each tile from those values. No state is kept. Both callbacks
 * default to empty lambdas, so a tile with no handler can still be clicked but does nothing.
 */
package ui.components.guild

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dratera.biubiuclubchat.R

import app.ui.resources.safeStringResource

/**
 * 公会「人数」榜顶部的两枚入口瓦片：奖励配置与历史记录，
 * 每枚为带彩色阴影的背景图 + 靠右白色文字。
 */
@Composable
fun MemberRankActionBar(
    modifier: Modifier = Modifier,
    onBonusConfigClick: () -> Unit = {},
    onHistoryClick: () -> Unit = {},
) {
    // The two 166.dp tiles plus the 11.dp gap take 343.dp. In a wider row, CenterHorizontally
    // splits the spare width evenly, so a 385.dp row gets 21.dp on each side.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(11.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.Top,
    ) {
        // Declaration order sets screen order: the bonus-config tile is on the left and the
        // history tile is on the right.
        RankHeaderTile(
            title = safeStringResource(R.string.guild_rank_bonus_config),
            imageRes = R.mipmap.bg_rank_bonus_config,
            borderStrokeColor = Color(0xFF32BDA8),
            onClick = onBonusConfigClick,
        )
        RankHeaderTile(
            title = safeStringResource(R.string.guild_rank_history),
            imageRes = R.mipmap.bg_rank_history,
            borderStrokeColor = Color(0xFFE54A77),
            onClick = onHistoryClick,
        )
    }
}

/**
 * borderStrokeColor is used only as the tint of the shadow's ambient and spot light. It is never
 * drawn as a stroke.
 */
@Composable
private fun RankHeaderTile(
    title: String,
    imageRes: Int,
    borderStrokeColor: Color,
    onClick: () -> Unit,
) {
    // shadow comes before clickable, and with a non-zero elevation it clips what follows to the
    // 12.dp rounded shape. That rounds the image corners and keeps the touch ripple inside the
    // same outline.
    Box(
        modifier = Modifier
            .width(166.dp)
            .height(71.dp)
            .shadow(
                elevation = 4.dp,
                shape = RoundedCornerShape(12.dp),
                ambientColor = borderStrokeColor,
                spotColor = borderStrokeColor,
            )
            .clickable(onClick = onClick),
        contentAlignment = Alignment.CenterEnd,
    ) {
        // Crop scales the image to cover the whole 166x71 area while keeping its aspect ratio, and
        // trims the overflow.
        Image(
            painter = painterResource(imageRes),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
        // The padding leaves the text at most 166 - 81 - 21 = 64.dp of width. CenterEnd pins the
        // text to the right, and longer titles wrap within that width.
        Text(
            text = title,
            modifier = Modifier.padding(start = 81.dp, end = 21.dp),
            color = Color.White,
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}

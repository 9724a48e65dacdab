/*
 * Draws a square, clickable game card: a cropped, round-cornered cover image fills the card, and a
 * strip along the bottom shows the title over a blurred copy of the same image, darkened by a
 * translucent black layer. The blurred copy is as wide as the card and is shifted up, so the slice
 * that shows in the strip lines up with the bottom of the cover beneath it. An optional hot badge
 * is drawn in the top-start corner, outside the rounded clip.
 */
package app.ui.game

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.marquee.MarqueeText
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.response.game.GameItem
import ui.components.NormalImage

/**
 * Height of the bottom title strip. It also sets how far the blurred copy is shifted up, so
 * changing it keeps the strip and its background aligned.
 */
private val titleHeight = 22.dp

/**
 * 游戏网格项（方形卡片）
 *
 * 结构：
 * - 外层 BoxWithConstraints 宽高比 1:1，内部圆角大图 + 底部标题区
 * - 标题区背景图尺寸为 maxWidth，并上移 (maxWidth - titleHeight)，与大图底部对齐
 */
@Composable
fun GameGridItem(
    modifier: Modifier = Modifier,
    game: GameItem,
    onClick: () -> Unit,
    isHot: Boolean = false // 是否显示热门标识
) {
    // BoxWithConstraints exposes maxWidth for the offset below. aspectRatio(1f) keeps the card
    // square, so the card's height equals maxWidth, which that offset depends on.
    BoxWithConstraints(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // 主容器：圆角大图 + 底部标题区（依赖外层 maxWidth 与 titleHeight 计算偏移）
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(16.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            // 大图（底层，铺满）
            NormalImage(
                url = game.img,
                contentDescription = game.title,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )

            // 底部标题区：背景图 + 标题叠加，压在大图之上
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .height(titleHeight)
                    .clipToBounds()
            ) {
                // The blurred copy matches the cover's size and crop, then moves up so only its
                // bottom band shows. For a 160dp card, the copy is 160x160dp and moves up 160 - 22
                // = 138dp, so the strip shows rows 138 to 160dp, the same band the cover shows
                // beneath it. clipToBounds hides the rest.
                NormalImage(
                    url = game.img,
                    contentDescription = null,
                    modifier = Modifier
                        .size(this@BoxWithConstraints.maxWidth)
                        .offset(y = -(this@BoxWithConstraints.maxWidth - titleHeight)),
                    contentScale = ContentScale.Crop,
                    enableBlur = true,
                    blurRadius = 8.dp
                )

                // 半透明黑色遮罩层
                Box(
                    Modifier
                        .fillMaxSize()
                        .background(Color(0x66000000))
                )

                // 游戏标题文字（居中，单行，支持过长时横向循环）
                MarqueeText(
                    text = game.title,
                    color = Color.White,
                    fontSize = 12.sp,
                    lineHeight = 12.sp,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.Center)
                        .padding(horizontal = 4.dp)
                )
            }
        }

        // 热门标识（top-start，叠加 3dp 边距；不影响标题区位置）
        if (isHot) {
            // The badge is a child of the outer box, not the clipped container, so the rounded
            // corners don't clip it. Padding comes before size, so the 36x17dp badge sits 3dp in
            // from the corner.
            Image(
                painter = painterResource(id = R.drawable.icon_game_hot),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(3.dp)
                    .size(width = 36.dp, height = 17.dp)
            )
        }
    }
}

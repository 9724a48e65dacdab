/*
 * Renders one fixed 89×114 dp gift tile out of stacked layers: a clickable rounded background, a
 * column holding the icon with its count and music badges, a marquee name and a coin price, then a
 * top-left "new" badge and a border overlay. The selected flag drives the gradient, the icon
 * scale, the text colours and the border. showLevelLock only turns the icon grey. Later Box
 * children draw on top of earlier ones, so the order of the layers sets what overlays what.
 */
package gift

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.marquee.MarqueeText
import app.ui.theme.BiuTheme
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.response.gift.GiftListItem
import ui.components.CurrencyDisplay
import ui.components.FormattedNumber
import ui.components.NormalImage

/**
 * Holds no state of its own. The caller owns selection and passes onClick, which is attached only
 * to the background layer.
 */
@Composable
fun GiftItem(
    gift: GiftListItem,
    selected: Boolean,
    onClick: () -> Unit,
    showLevelLock: Boolean = false
) {
    // Keyed on selected, so the value is recomputed only when selection flips: 1.5 when selected
    // and 1 otherwise. No animation is applied, so the icon jumps between sizes.
    val selectScale = remember(selected) { if (selected) 1.5f else 1f }
    val backgroundColor = if (selected) {
        // The alpha runs from 0x00 (fully transparent) at the top to 0xB3 (about 70% opaque) at
        // the bottom, so the glow sits behind the name and price.
        Brush.verticalGradient(listOf(Color(0x00AA6825), Color(0xB3AA6825)))
    } else {
        // The unselected case still builds a Brush, so both branches have the same type for
        // background().
        Brush.verticalGradient(listOf(Color.Transparent, Color.Transparent))
    }

    Box(
        Modifier
            .width(89.dp)
            .height(114.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The clip comes before clickable, so the press indication stays inside the 6 dp rounded
        // corners.
        Box(
            Modifier
                .fillMaxSize()
                .background(backgroundColor, RoundedCornerShape(6.dp))
                .clip(RoundedCornerShape(6.dp))
                .clickable(onClick = onClick)
        )

        val textColor = when (selected) {
            true -> Color(0xFF91714B)
            false -> Color(0xFF979797)
        }
        val priceColor = when (selected) {
            true -> Color(0xFFD5AF81)
            false -> Color(0xFF606060)
        }

        Column(
            Modifier.fillMaxHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(14.dp))

            // weight(1f) gives the icon box whatever height the 114 dp column has left after the
            // spacers, name and price. At 0.7 of 89 dp it is about 62 dp wide.
            Box(
                Modifier
                    .fillMaxWidth(0.7f)
                    .weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                NormalImage(
                    model = gift.icon,
                    contentDescription = gift.name,
                    modifier = Modifier.fillMaxWidth().graphicsLayer {
                        // Scaling inside graphicsLayer changes only drawing, not layout, so the
                        // name and price do not shift when the icon grows.
                        scaleX = selectScale
                        scaleY = selectScale
                        // The origin is the bottom-centre, so a selected icon grows upward and
                        // sideways from its base.
                        transformOrigin = TransformOrigin(0.5f, 1f)
                        // Without this, the enlarged icon would be cut off at the edges of its
                        // box.
                        clip = false
                    },
                    contentScale = ContentScale.Fit,
                    crossfade = false,
                    showPlaceholder = true,
                    grayscale = showLevelLock
                )

                // Zero or negative counts hide the badge entirely.
                if (gift.count > 0) {
                    Box(
                        Modifier.align(Alignment.TopEnd)
                            .background(Color(0xFF49E4FF), RoundedCornerShape(6.dp))
                            .padding(horizontal = 4.dp, vertical = 2.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Shown at 8 sp bold in the top-right corner, over the icon.
                        FormattedNumber(
                            value = gift.count,
                            fontSize = 8.sp,
                            color = Color.White,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }

                if (gift.isMusic) {
                    NormalImage(
                        modifier = Modifier.size(10.dp).align(Alignment.BottomStart),
                        model = R.drawable.icon_gift_music,
                        contentDescription = "Music"
                    )
                }
            }


            Spacer(modifier = Modifier.height(4.dp))

            // The name is limited to one line, so a long gift name scrolls instead of wrapping and
            // pushing the price down.
            MarqueeText(
                text = gift.name,
                color = textColor,
                fontSize = 10.sp,
                textAlign = TextAlign.Center,
                lineHeight = 10.sp,
                maxLines = 1,
                style = MaterialTheme.typography.bodySmall,
            )

            Spacer(modifier = Modifier.height(2.dp))

            // The price is passed through exactly as stored, and the icon and text colours follow
            // selection.
            CurrencyDisplay(
                amount = gift.price,
                modifier = Modifier,
                iconRes = R.mipmap.wallet_icon_coin,
                iconSize = 12.dp,
                fontSize = 10.sp,
                textColor = priceColor,
                spacing = 2.dp
            )
        }

        // Declared after the content column, so the badge draws over the icon's top-left corner.
        Column( // 新品标签
            Modifier.align(Alignment.TopStart),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            if (gift.isNew) {
                NormalImage(
                    model = R.drawable.icon_gift_new,
                    contentDescription = "New"
                )
            }
        }

        // This layer is declared last so the border is drawn above every other layer. Its width is
        // 0 dp when the tile is not selected.
        Box(
            Modifier
                .fillMaxSize()
                .border(
                    width = if (selected) 0.5.dp else 0.dp,
                    color = if (selected) Color(0xFFEABE69) else Color.Transparent,
                    shape = RoundedCornerShape(6.dp)
                )
        )
    }
}

/**
 * Composes two tiles side by side, one selected and one not, to check both looks. The first is a
 * new gift with a count of 556. The second is locked and has a seven-digit price.
 */
@Composable
fun GiftItemPreview() {
    BiuTheme {
        Column {
            Row(Modifier.height(120.dp)) {
                GiftItem(
                    gift = remember {
                        GiftListItem(
                            id = "1",
                            name = "长${"字".repeat(3)}的名字",
                            price = "10",
                            icon = "https://img.example/gift/icon.png",
                            audioType = 1,
                            count = 556,
                            isNew = true
                        )
                    },
                    selected = true,
                    onClick = {}
                )
                Spacer(modifier = Modifier.width(25.dp))
                GiftItem(
                    gift = remember {
                        GiftListItem(
                            id = "1",
                            name = "长名字",
                            price = "1111100",
                            icon = "https://img.example/gift/icon.png",
                            audioType = 2,
                            count = 200,
                            isNew = false
                        )
                    },
                    selected = false,
                    onClick = {},
                    showLevelLock = true
                )
            }
        }
    }
}

/*
 * Draws one selectable gift-prop card for a picker grid and animates its icon when the selection
 * changes. PropItem turns isSelected into two animations: a 300 ms scale between 1 and 1.5, and a
 * short left-right wobble driven by an Animatable in a coroutine. Both values go to
 * applyGiftGraphicsLayer, which sets them on the icon's graphics layer. The same flag also picks
 * the background brush, text colours and border. The card stacks three layers in one fixed-size
 * Box: a clickable background, the content column, and a border on top.
 */
package ui.components.gift

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.response.gift.GiftPropItem
import ui.components.CurrencyDisplay
import ui.components.FormattedNumber
import ui.components.NormalImage
import app.ui.marquee.MarqueeText
import app.ui.theme.BiuTheme

/**
 * 道具选项组件
 *
 * 礼物道具选择卡片。
 *
 * @param item 道具数据
 * @param isSelected 是否选中
 * @param onClick 点击回调
 * @param isSendingGiftAnim 是否发送礼物动画中
 */
@Composable
fun PropItem(
    item: GiftPropItem,
    isSelected: Boolean,
    onClick: () -> Unit,
    isSendingGiftAnim: Boolean = false,
    isSendGiftWithVibrator: Boolean = false
) {
    // 选中时放大
    val scaleTarget = if (isSelected) 1.5f else 1f
    // Changing isSelected only moves the target, and the animation carries on from its current
    // value, so a quick toggle reverses smoothly instead of jumping to 1 or 1.5.
    val scale by animateFloatAsState(
        targetValue = scaleTarget,
        animationSpec = tween(durationMillis = 300),
        label = "scale"
    )

    // 选中时左右摆动一次，取消选中时复位
    val giftVibrator = remember { Animatable(0f) }
    // Keyed on isSelected, so each change cancels any running wobble coroutine and starts a new
    // one. remember keeps the same Animatable across recompositions.
    LaunchedEffect(isSelected) {
        if (!isSelected) {
            // snapTo resets the angle with no animation, so a card deselected mid-wobble never
            // stays tilted.
            giftVibrator.snapTo(0f)
        } else {
            // Each animateTo suspends until it finishes, so the steps run in order: 0 to 10
            // degrees in 50 ms, then to -10 in 100 ms, then back to 0 in 50 ms, 200 ms in all. The
            // middle step covers twice the angle in twice the time, so the turning speed stays
            // even.
            giftVibrator.animateTo(10f, animationSpec = tween(50))
            giftVibrator.animateTo(-10f, animationSpec = tween(100))
            giftVibrator.animateTo(0f, animationSpec = tween(50))
        }
    }

    // The card is a fixed 89 by 114 dp. Its children stack in declaration order, so later layers
    // draw above earlier ones.
    Box(
        modifier = Modifier
            .width(89.dp)
            .height(114.dp)
    ) {
        // 卡片背景
        val bgBrush = if (isSelected) {
            // A selected card gets a vertical gradient between two shades. An unselected card gets
            // a fully transparent brush, so the same background call serves both states.
            Brush.verticalGradient(
                colors = listOf(
                    Color(0x00AA6825),
                    Color(0xB3AA6825)
                )
            )
        } else {
            Brush.verticalGradient(
                colors = listOf(
                    Color.Transparent,
                    Color.Transparent
                )
            )
        }

        // The order of these modifiers matters. The background is drawn with the rounded shape,
        // then clip keeps the clickable's press indication inside the 6 dp corners. This is the
        // only layer here given a click handler.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(brush = bgBrush, shape = RoundedCornerShape(6.dp))
                .clip(RoundedCornerShape(6.dp))
                .clickable(onClick = onClick)
        )

        // 内容区
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            // The spacers and text rows take their natural heights, and the icon box has weight 1,
            // so it fills whatever is left of the 114 dp card height.
            Spacer(modifier = Modifier.height(14.dp))

            // 道具图标
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.7f)
                    .weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                NormalImage(
                    modifier = Modifier
                        .fillMaxSize()
                        .graphicsLayer {
                            // Scale and rotation apply to the icon only. The icon box is 70
                            // percent of 89 dp, about 62.3 dp wide. At scale 1.5 the icon grows to
                            // about 93.5 dp, wider than the card itself.
                            applyGiftGraphicsLayer(
                                giftVibrator = giftVibrator,
                                scale = scale,
                                scope = this
                            )
                        },
                    imageUrl = item.icon,
                    contentDescription = item.name,
                    contentScale = ContentScale.Fit
                )

                // 数量角标
                if (item.count > 0) {
                    // The badge is drawn only when the count is positive, so zero or negative
                    // counts show none. It sits at the top right of the icon box and lies outside
                    // the icon's graphics layer, so it neither scales nor rotates.
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .background(
                                color = Color(0xFF49E4FF),
                                shape = RoundedCornerShape(6.dp)
                            )
                            .padding(horizontal = 4.dp, vertical = 2.dp)
                    ) {
                        FormattedNumber(
                            number = item.count,
                            color = Color.White,
                            fontSize = 8.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.height(4.dp))

            // 名称
            MarqueeText(
                text = item.name,
                color = if (isSelected) Color(0xFF91714B) else Color(0xFF979797),
                fontSize = 10.sp,
                style = MaterialTheme.typography.bodyMedium,
                textAlign = TextAlign.Center,
                lineHeight = 10.sp,
                maxLines = 1
            )

            Spacer(modifier = Modifier.height(2.dp))

            // Price + CurrencyDisplay
            CurrencyDisplay(
                value = item.price,
                modifier = Modifier,
                iconResId = R.mipmap.wallet_icon_coin,
                iconSize = 12.dp,
                textSize = 10.sp,
                textColor = if (isSelected) Color(0xFFD5AF81) else Color(0xFF606060),
                spacing = 2.dp,
                showIcon = true
            )
        }

        // 边框（仅选中时可见）
        Box(
            modifier = Modifier
                .fillMaxSize()
                .border(
                    width = if (isSelected) 0.5.dp else 0.dp,
                    color = if (isSelected) Color(0xFFEABE69) else Color.Transparent,
                    shape = RoundedCornerShape(6.dp)
                )
        )
    }
}

@Preview(widthDp = 360, heightDp = 640, name = "PropItem", showBackground = true, backgroundColor = 0xFF000000L)
@Composable
fun PropItemPreview() {
    BiuTheme {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black),
            contentAlignment = Alignment.Center
        ) {
            androidx.compose.foundation.lazy.grid.LazyVerticalGrid(
                columns = androidx.compose.foundation.lazy.grid.GridCells.Fixed(4),
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalArrangement = Arrangement.spacedBy(2.dp)
            ) {
                // Eight items in four fixed columns make two rows. count = idx % 2 gives each odd
                // index a badge of 1 and each even index none, and only index 2 is selected.
                items(count = 8, key = { it }) { idx ->
                    PropItem(
                        item = GiftPropItem(
                            id = "$idx",
                            name = "道具$idx",
                            price = "99",
                            icon = "",
                            count = idx % 2
                        ),
                        isSelected = idx == 2,
                        onClick = {},
                        isSendingGiftAnim = idx == 3,
                        isSendGiftWithVibrator = idx == 5
                    )
                }
            }
        }
    }
}

/**
 * Writes the current scale and wobble angle onto the icon's layer. It is called from inside the
 * graphicsLayer block, so the values are read there whenever the layer updates.
 */
private fun applyGiftGraphicsLayer(
    giftVibrator: Animatable<Float, *>,
    scale: Float,
    scope: GraphicsLayerScope
) {
    scope.scaleX = scale
    scope.scaleY = scale
    // The pivot is the horizontal centre of the bottom edge. Scaling grows the icon upward and out
    // to both sides while its base stays in place, and the wobble swings it around that same
    // point.
    scope.transformOrigin = TransformOrigin(0.5f, 1f)
    // rotationZ is in degrees, so the Animatable's range of -10 to 10 tilts the icon at most ten
    // degrees either way.
    scope.rotationZ = giftVibrator.value
    // Kept false so the layer does not cut the enlarged or tilted icon down to its own bounds.
    scope.clip = false
}

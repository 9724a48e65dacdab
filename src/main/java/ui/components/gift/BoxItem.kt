/*
 * Draws one selectable gift cell: a fixed 89 by 114 dp box holding a clickable background layer, a
 * column with the gift icon, an optional count badge, the name and the price, and a border layer
 * on top. The caller owns selection and clicks. Each change of isSelected animates the icon's
 * scale, runs or resets a short shake, and switches the gradient, text colors and border.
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
import com.dratera.biubiuclubchat.data.response.gift.GiftBoxItem
import ui.components.CurrencyDisplay
import ui.components.FormattedNumber
import ui.components.NormalImage

/**
 * No state lives here apart from the animations, so the visuals change only when the caller flips
 * isSelected after onClick.
 */
@Composable
fun BoxItem(
    item: GiftBoxItem,
    isSelected: Boolean,
    onClick: () -> Unit,
    isSilent: Boolean = false,
    isHasJoinMarry:Boolean= false,
) {
    val size = Modifier.width(89.dp).height(114.dp)
    // The scale eases between 1 and 1.5 over 300 ms. It is applied in graphicsLayer, so the
    // enlarged icon never changes the layout size of the cell.
    val scale by animateFloatAsState(
        targetValue = if (isSelected) 1.5f else 1f,
        animationSpec = tween(300),
        label = "scale"
    )
    val shakeProgress = remember { Animatable(0f) }
    // Keyed on isSelected, so every change cancels any running shake and restarts this block.
    // Selecting rotates the icon to 10, then -10, then 0 degrees over 50 + 100 + 50 = 200 ms.
    LaunchedEffect(isSelected) {
        if (isSelected) {
            // 摇晃动画
            shakeProgress.animateTo(targetValue = 10f, animationSpec = tween(50))
            shakeProgress.animateTo(targetValue = -10f, animationSpec = tween(100))
            shakeProgress.animateTo(targetValue = 0f, animationSpec = tween(50))
        } else {
            // Snapping straight to 0 on deselect means an interrupted shake never leaves the icon
            // tilted.
            shakeProgress.snapTo(0f)
        }
    }
    // Layers are drawn in order: the background, which carries the click, then the content column,
    // then the border, so the border paints over the scaled icon.
    Box(
        modifier = size,
        contentAlignment = Alignment.TopStart
    ) {
        // 背景层：选中状态下的高亮背景
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = if (isSelected) {
                        // A selected cell gets a vertical gradient between these two colors. An
                        // unselected cell gets a fully transparent brush with the same shape, so
                        // the clickable area stays the same.
                        Brush.verticalGradient(
                            listOf(Color(0xAA6825),Color(0xB3AA6825))
                        )
                    } else Brush.verticalGradient(
                        listOf(Color.Transparent,Color.Transparent)
                    ),
                    shape = RoundedCornerShape(6.dp)
                )
                .clip(RoundedCornerShape(6.dp))
                .clickable(onClick = onClick)
        )
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 图标区域：缩放与摇晃动画
            Spacer(Modifier.height(14.dp))
            // This box takes 70% of the cell width and, through weight, whatever height remains
            // after the spacers, name and price rows.
            Box(
                modifier = Modifier.fillMaxWidth(0.7f).weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                NormalImage(
                    url = item.icon,
                    modifier = Modifier.fillMaxSize().graphicsLayer {
                        this.scaleX = scale
                        this.scaleY = scale
                        // The pivot is the bottom center, so at scale 1.5 the icon grows upward
                        // and outward from its base. With clip turned off, it may draw past this
                        // box.
                        transformOrigin = TransformOrigin(0.5f, 1f)
                        this.rotationZ = shakeProgress.value
                        this.clip = false
                    },
                    contentDescription = item.name,
                    contentScale = ContentScale.Fit,
                )
                // The badge appears only for a positive count, so a count of zero or below hides
                // it.
                if(item.count > 0) {
                    Box(
                        modifier = Modifier.align(Alignment.TopEnd)
                            .background(Color(0xFF49E4FF),RoundedCornerShape(6.dp))
                            .padding(horizontal = 4.dp, vertical = 2.dp),
                        contentAlignment = Alignment.TopStart){
                        FormattedNumber( number = item.count, fontSize = 8.sp, color = Color.White, fontWeight = FontWeight.Bold)
                    }
                }
            }

            Spacer(modifier = Modifier.height(4.dp))
            // Limited to one line so the name row keeps a constant height and the icon box's
            // weighted share stays the same.
            MarqueeText(
                text = item.name,
                color = if(isSelected) Color(0xFF91714B)  else Color(0xFF979797),
                style = MaterialTheme.typography.bodyMedium,
                fontSize = 10.sp,
                textAlign= TextAlign.Center,
                lineHeight = 10.sp,
                maxLines = 1,
            )
            Spacer(modifier = Modifier.height(2.dp))
            // Shows the price next to the coin icon, with the text color switching on selection
            // just like the name.
            CurrencyDisplay(
                item.price,
                modifier = Modifier,
                iconRes = R.mipmap.wallet_icon_coin,
                iconSize = 12.dp,
                fontSize = 10.sp,
                textColor = if(isSelected) Color(0xFFD5AF81) else Color(0xFF606060),
                spacing = 2.dp,
            )
        }
        // 边框层：选中状态下额外的边框，浮在上层
        Box(
            modifier = Modifier
                .fillMaxSize()
                .border(if(isSelected) 0.5.dp else 0.dp, if(isSelected) Color(0xFFEABE69) else Color.Transparent, RoundedCornerShape(6.dp))
        )
    }
}

@Composable
fun BoxItemPreview() {
    BiuTheme {
    }
}

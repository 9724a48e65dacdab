/*
 * Shows a remote image with a number string drawn over it in bold italic text. The text uses a
 * diagonal two-color gradient when both color strings are set, a single color when only startColor
 * is set, and white otherwise. Hex colors go through ColorUtils with "#FFFFFF" as the default. The
 * string's length decides which horizontal bias places the text.
 */
package ui.components.wares

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dratera.biubiuclubchat.utils.ColorUtils
import ui.components.NormalImage

/**
 * shortWidth, longWidth and height are BiasAlignment fractions where -1 is one edge, 0 is the
 * center and 1 is the other edge. For example, "1234567" (length 7) is placed at horizontal 0.3,
 * "12345" at 0.22, and both at vertical 0.18, a little below center.
 */
@Composable
fun LuckyNumberItemImage(
    imageUrl: String,
    goodNumber: String,
    modifier: Modifier = Modifier,
    imageSize: Dp = 30.dp,
    textSize: TextUnit = 14.sp,
    shortWidth: Float = 0.22f,
    longWidth: Float = 0.3f,
    height: Float = 0.18f,
    startColor: String = "",
    endColor: String = "",
) {
    // The Box sizes to the caller's modifier and the image. The image is imageSize tall, and its
    // width follows its aspect ratio under ContentScale.Fit.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // 背景图片
        NormalImage(
            url = imageUrl,
            modifier = Modifier.height(imageSize),
            contentScale = ContentScale.Fit,
            isCircle = false,
            crossfade = true
        )

        // 靓号文本
        if (goodNumber.isNotBlank()) {
            // 使用颜色或渐变色
            val textStyle = if (startColor.isNotBlank() && endColor.isNotBlank()) {
                // 渐变色
                TextStyle(
                    brush = Brush.linearGradient(
                        colors = listOf(
                            Color(ColorUtils.parseColorToInt(startColor, "#FFFFFF")),
                            Color(ColorUtils.parseColorToInt(endColor, "#FFFFFF"))
                        ),
                        start = Offset.Zero,
                        end = Offset.Infinite
                    ),
                    fontSize = textSize,
                    fontWeight = FontWeight.Bold,
                    fontStyle = FontStyle.Italic,
                )
            } else {
                // 使用单一颜色或默认白色
                TextStyle(
                    color = if (startColor.isNotBlank()) {
                        // Only startColor counts here, because the gradient branch needs both
                        // colors.
                        Color(ColorUtils.parseColorToInt(startColor, "#FFFFFF"))
                    } else {
                        // This branch is also taken when only endColor is set, so that color is
                        // ignored and the text is white.
                        Color.White
                    },
                    fontSize = textSize,
                    fontWeight = FontWeight.Bold,
                    fontStyle = FontStyle.Italic,
                )
            }

            // Horizontal bias: long numbers use longWidth, short ones shortWidth; vertical bias is height
            val widthFraction = if (goodNumber.length >= 7) longWidth else shortWidth
            // The text is aligned inside the Box, which takes its size from the image. A long
            // number is kept to one line and cut off with an ellipsis.
            Text(
                text = goodNumber,
                modifier = Modifier
                    .align(BiasAlignment(widthFraction, height)),
                style = textStyle,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

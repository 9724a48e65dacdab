/*
 * Draws one clickable row: the current level badge, a thin gradient progress bar with a line of
 * text beneath it, and the next level badge. Both badges have a fixed 24dp height and the same
 * aspect ratio. The middle column takes the remaining width through weight, so only the bar
 * stretches as the row gets wider. The caller passes in the progress value and the text, and the
 * component shows them as given without computing anything.
 */
package ui.components.gift

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.BiuTheme
import ui.components.CustomLinearProgress
import com.dratera.biubiuclubchat.data.model.UserLevelConfig
import ui.components.user.LevelBadge

/**
 * 等级进度条组件
 * 左侧显示当前等级徽章，中间显示进度条，右侧显示下一等级徽章
 *
 * @param currentLevelUrl 当前等级图标URL
 * @param nextLevelUrl 下一等级图标URL
 * @param progress 进度值
 * @param xpDifferenceText 经验差值文本，如"还需要0经验升级"
 * @param modifier 修饰符
 * @param onClick 点击回调
 */
@Composable
fun LevelProgressBar(
    modifier: Modifier = Modifier,
    currentLevelUrl: String,
    nextLevelUrl: String,
    progress: Float,
    xpDifferenceText: String,
    onClick: () -> Unit = {}
) {
    // The 56dp height minus the 16dp top padding leaves 40dp for content, which is centred
    // vertically. Padding comes before clickable in the chain, so the padded strip is not part of
    // the click target.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(56.dp)
            .padding(start = 12.dp, top = 16.dp, end = 12.dp)
            .clickable(
                indication = null,  // 禁用水波纹
                interactionSource = remember { androidx.compose.foundation.interaction.MutableInteractionSource() },
                onClick = onClick
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 左侧当前等级徽章
        LevelBadge(
            modifier = Modifier
                .height(24.dp)
                .aspectRatio(163f / 95f), // 保持徽章图片的原始宽高比
            config = UserLevelConfig(url = currentLevelUrl),
            height = 24.dp
        )

        // Equal 8dp gaps on both sides of the middle column keep the bar evenly spaced between the
        // two badges.
        Spacer(modifier = Modifier.width(8.dp))

        // 中间进度条和经验差值文本
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.Start
        ) {
            // 进度条
            CustomLinearProgress(
                modifier = Modifier.fillMaxWidth(),
                progress = progress,
                height = 3.dp,
                trackColor = Color(0x26FFFFFF), // 白色15%透明度
                gradientProgress = Brush.horizontalGradient(
                    colors = listOf(
                        Color(0xFF96DDD2),  // #96DDD2
                        Color(0xFFF4B9B9)   // #F4B9B9
                    )
                )
            )

            // The column stacks the 3dp bar, this 2dp gap and a single 10sp line of text.
            Spacer(modifier = Modifier.height(2.dp))

            // 差值文本
            Text(
                text = xpDifferenceText,
                color = Color(0xFFB1967F), // #B1967F
                fontSize = 10.sp,
                textAlign = TextAlign.Start,
                lineHeight = 10.sp
            )
        }

        Spacer(modifier = Modifier.width(8.dp))

        // 右侧下一等级徽章
        LevelBadge(
            modifier = Modifier
                .height(24.dp)
                .aspectRatio(163f / 95f), // 保持徽章图片的原始宽高比
            config = UserLevelConfig(url = nextLevelUrl),
            height = 24.dp
        )
    }
}

/**
 * 预览
 */
@Preview
@Composable
fun LevelProgressBarPreview() {
    // The preview is wrapped in the app theme so it renders with the same theme as the app.
    BiuTheme {
        // Only the required parameters are passed here, so modifier and onClick keep their
        // defaults.
        LevelProgressBar(
            currentLevelUrl = "",
            nextLevelUrl = "",
            progress = 20f,
            xpDifferenceText = "还需要0经验升级"
        )
    }
}

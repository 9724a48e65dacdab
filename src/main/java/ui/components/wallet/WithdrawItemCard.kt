/*
 * Draws one tappable withdrawal option from a WithdrawItem as a rounded lavender card: an optional
 * image, an optional dollar amount, and a point count with its icon, stacked in a centred column.
 * The caller decides the look and behaviour through the selected and enabled flags and receives
 * taps through onClick. When selected, the card gets a purple border. When not enabled, it is
 * drawn at half opacity and ignores taps. A preview renders one selected card with sample values.
 */
package ui.components.wallet

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.resources.safeStringResource
import app.ui.theme.BiuTheme
import com.dratera.biubiuclubchat.R
import ui.components.FormattedNumber
import ui.components.NormalImage

/**
 * 提现项卡片组件
 * 
 * @param modifier 修饰符
 * @param item 提现项数据
 * @param selected 是否选中
 * @param enabled 是否可选
 * @param onClick 点击事件
 */
@Composable
fun WithdrawItemCard(
    modifier: Modifier = Modifier,
    item: WithdrawItem,
    selected: Boolean = false,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // The same fill is used in every state, so selection is shown only by the border added below.
    val backgroundColor = Color(0xFFF0E6FF)
    // The purple matches the amount and point text colours.
    val borderColor = if (selected) Color(0xFF9C27B0) else Color.Transparent
    // A disabled card is drawn at 0.5 opacity.
    val alpha = if (enabled) 1.0f else 0.5f
    
    // Order matters here: clip before background keeps the fill inside the rounded corners.
    // Putting padding after clickable makes the padded edge tappable too. The clickable sets
    // indication to null, so there is no ripple, and passes enabled so a disabled card does not
    // react.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(backgroundColor)
            .then(
                if (selected) {
                    // The border uses the same 12 dp shape as the clip, so it follows the rounded
                    // outline.
                    Modifier.border(2.dp, borderColor, RoundedCornerShape(12.dp))
                } else {
                    // An empty Modifier adds nothing to the chain, so an unselected card has no
                    // border.
                    Modifier
                }
            )
            .alpha(alpha)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = enabled,
                onClick = onClick
            )
            .padding(12.dp),
        contentAlignment = Alignment.Center
    ) {
        // The 8 dp spacing applies only between children that are present, so a skipped image or
        // amount leaves no empty gap.
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // 图标
            if (item.img.isNotBlank()) {
                // Shown only for a non-blank URL, at 48 dp with Fit scaling so the whole image
                // stays visible.
                NormalImage(
                    url = item.img,
                    contentDescription = safeStringResource(R.string.wallet_withdraw),
                    modifier = Modifier.size(48.dp),
                    contentScale = ContentScale.Fit
                )
            }
            
            // 金额
            if (item.dollar.isNotBlank()) {
                // The amount string is shown as given with a literal dollar sign in front, so "10"
                // reads "$10" and no number formatting is applied.
                Text(
                    text = "$${item.dollar}",
                    color = Color(0xFF9C27B0),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            
            // 积分
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(12.dp))
                    .background(Color.White)
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Tint is Unspecified, so the icon keeps its own colours. The null description
                // marks it as decorative next to the number.
                Icon(
                    painter = painterResource(id = R.mipmap.wallet_icon_point),
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                    tint = Color.Unspecified
                )
                // The point row has no condition, so it always shows, even for zero. useGrouping
                // asks for digit grouping, for example on 100000.
                FormattedNumber(
                    number = item.point,
                    fontSize = 14.sp,
                    color = Color(0xFF9C27B0),
                    fontWeight = FontWeight.Normal,
                    useGrouping = true
                )
            }
        }
    }
}

/**
 * 单个提现卡片预览
 */
@Preview(name = "单个提现卡片", showBackground = true)
@Composable
fun WithdrawItemCardPreview() {
    // BiuTheme wraps the preview so it renders inside the app's theme.
    BiuTheme {
        Column(modifier = Modifier.padding(16.dp)) {
            // The sample has an empty img, so the image branch is skipped and the preview shows
            // only the amount and the points inside the selected border.
            WithdrawItemCard(
                item = WithdrawItem(
                    id = "1",
                    dollar = "10",
                    point = 100000,
                    img = "",
                    enabled = 1
                ),
                selected = true,
                enabled = true,
                onClick = {}
            )
        }
    }
}

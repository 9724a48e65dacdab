/*
 * Draws a white header block: a quota label with a formatted balance and a tappable refresh icon,
 * a right-hand slot, and a full-width tab row underneath. The parent owns all state (balance,
 * refresh flag, points, selected tab), and this composable only reports taps through the
 * callbacks. The isRefreshing flag drives both the icon's spin and whether the icon can be tapped.
 * The right-hand slot shows the points display when showPoints is true and points is non-null, and
 * the top-up button when showPoints is false. When showPoints is true but points is null, the slot
 * stays empty.
 */
package ui.components.agent

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import ui.components.BiuTabRow
import ui.components.CurrencyDisplay
import ui.components.FormattedNumber

/**
 * 代理配额和标签组件
 * 此组件仅负责：
 * 1. 显示代理配额和充值按钮
 * 2. 显示标签页
 * 3. 接收回调函数处理用户交互
 */
@Composable
fun AgentQuotaAndTabs(
    modifier: Modifier = Modifier,
    balance: String,
    isRefreshing: Boolean,
    onRefreshQuota: () -> Unit,
    onRechargeClick: () -> Unit,
    selectedTab: Int,
    tabs: List<String>,
    onTabClick: (Int) -> Unit,
    points: String? = null,
    showPoints: Boolean = false
) {
    // 刷新图标旋转角度
    val rotationAngle = remember { Animatable(0f) }
    
    // 当isRefreshing为true时开始旋转动画
    LaunchedEffect(isRefreshing) {
        // The effect is keyed on isRefreshing, so each change cancels the running coroutine and
        // starts a new one. When the flag turns false, cancelling the coroutine stops the endless
        // animation, and this branch then snaps the angle back to 0.
        if (isRefreshing) {
            // Because the animation is infinite, animateTo never returns while refreshing. With
            // linear easing and Restart mode the angle climbs from 0 to 360 in 1000 ms and jumps
            // back to 0, so at 250 ms it reads 90. The jump is invisible because 360 and 0 show
            // the same orientation.
            rotationAngle.animateTo(
                targetValue = 360f,
                animationSpec = infiniteRepeatable(
                    animation = tween(1000, easing = LinearEasing),
                    repeatMode = RepeatMode.Restart
                )
            )
        } else {
            // 刷新完成后重置角度
            rotationAngle.snapTo(0f)
        }
    }
    
    // The caller's modifier is applied first, and fillMaxWidth and the white background are
    // chained after it.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 代理配额和充值按钮行
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 左侧：代理配额标签和余额
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // No spacer sits between the label and the balance, so they render right next to
                // each other. The balance string is handed unchanged to FormattedNumber.
                Text(
                    text = safeStringResource(R.string.agent_quota),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    color = Color.Black
                )
                
                // 显示格式化的余额数字，但不添加币种后缀
                FormattedNumber(
                    value = balance,
                    fontSize = 16.sp,
                    color = Color.Black,
                    fontWeight = FontWeight.Bold
                )
                
                // The refresh icon reads rotationAngle.value during composition, so it recomposes
                // on every animation frame. Its clickable is disabled while isRefreshing is true,
                // so taps during a refresh never reach onRefreshQuota. Setting indication to null
                // removes the ripple.
                Spacer(modifier = Modifier.width(4.dp))

                // 刷新图标 - 添加可点击功能和旋转动画
                Icon(
                    painter = painterResource(id = R.drawable.icon_refresh),
                    contentDescription = safeStringResource(R.string.common_refresh),
                    tint = Color.Gray,
                    modifier = Modifier
                        .size(16.dp)
                        .rotate(rotationAngle.value)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null, // 移除点击效果
                            onClick = onRefreshQuota,
                            enabled = !isRefreshing // 刷新过程中禁用
                        )
                )
            }
            
            // 根据类型显示右侧内容（充值按钮或积分余额）
            if (showPoints && points != null) {
                // 显示积分余额
                CurrencyDisplay(
                    value = points,
                    iconRes = R.mipmap.wallet_icon_point,
                    fontSize = 16.sp,
                    textColor = Color.Black,
                    fontWeight = FontWeight.Bold
                )
            } else if (!showPoints) {
                // 显示充值按钮
                Box(
                    modifier = Modifier
                        .width(63.dp)
                        .height(32.dp)
                        .background(
                            color = Color(0xFF0FDF7E),
                            shape = RoundedCornerShape(16.dp)
                        )
                        .testTag("quota_topup_button") // 添加充值按钮的测试标签
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null, // 移除点击效果
                            role = Role.Button,
                            onClick = onRechargeClick
                        )
                        .padding(horizontal = 6.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // The button box is a fixed 63 by 32 dp with 6 dp of horizontal padding, which
                    // leaves about 51 dp for the label. MarqueeText keeps the label on one line
                    // within that width. The test tag and Role.Button sit on the same box, so
                    // tests and accessibility services both target the tappable area.
                    app.ui.marquee.MarqueeText(
                        text = safeStringResource(R.string.seller_quota_topup_button),
                        color = Color.White,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                        lineHeight = 18.sp,
                        maxLines = 1
                    )
                }
            }
        }
        
        // BiuTabRow receives its arguments by position, so this order (index, titles, callback,
        // modifier, then three colours) must match its parameter list. The highlight moves only if
        // the parent updates selectedTab inside onTabClick.
        Spacer(modifier = Modifier.height(16.dp))

        // 标签行 - 放置在配额区域下方，全宽度
        BiuTabRow(
            selectedTab,
            tabs,
            onTabClick,
            Modifier.fillMaxWidth(),
            Color(0xFF212121),
            Color(0xFF989898),
            Color(0xFF00C853)
        )
        // 此处仅显示UI，状态管理由父组件处理
    }
}

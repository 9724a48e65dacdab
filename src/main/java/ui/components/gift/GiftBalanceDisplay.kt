/*
 * Draws a compact capsule with the balance text beside a coin icon, followed by a recharge icon
 * that passes taps to onClick. The balance string is shown exactly as given, so any formatting is
 * up to the caller. A preview shows it inside BiuTheme with a sample amount.
 */
package ui.components.gift

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.ui.theme.BiuTheme

import com.dratera.biubiuclubchat.R

import ui.components.CurrencyDisplay

/**
 * 礼物余额显示组件
 * 显示用户当前的余额和充值按钮
 * 
 * @param balance 余额
 * @param onClick 充值按钮点击回调
 * @param modifier Modifier修饰符
 */
@Composable
fun GiftBalanceDisplay(
    balance: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
){
    // The 13dp corner radius is half of the 26dp height, so both ends come out fully round. The
    // background colour has alpha 0x1A, about 10%, so it shows as a faint translucent pill.
    Row(
        modifier = modifier
            .height(26.dp)
            .clip(RoundedCornerShape(13.dp))
            .background(
                color = Color(0x1AFAFAFA)
            )
            .padding(horizontal = 6.dp, vertical = 0.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The "$balance" template produces the same string, so the value is passed through
        // unchanged.
        CurrencyDisplay(
            value="$balance",
            iconRes=R.mipmap.wallet_icon_coin,
            iconSize=18.dp,
            textSize=14.sp,
            textColor=Color.White,
            spacing=3.dp,
        )

        // This gap separates the amount from the recharge icon. That icon uses clickable with
        // indication = null, so a tap shows no ripple. Its tint of Color.Unspecified keeps the
        // image's own colours.
        Spacer(modifier = Modifier.width(8.dp))

        // 充值按钮（纯图标，无背景，无点击效果）
        Icon(
            painter = painterResource(R.mipmap.icon_recharge),
            contentDescription = "Recharge",
            modifier = Modifier
                .size(18.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onClick
                ),
            tint = Color.Unspecified
        )
    }
}
/**
 * showBackground is false, so the translucent pill is drawn over the preview's default canvas.
 */
@Preview(
    showBackground = false)
@Composable
fun GiftBalanceDisplayPreview() {
    BiuTheme {
        // The click handler is empty, so tapping the icon in the preview does nothing.
        GiftBalanceDisplay(
            balance = "2024000",
            onClick = {  }
        )
    }
}

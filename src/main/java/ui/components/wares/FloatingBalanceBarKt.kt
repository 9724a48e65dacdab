/*
 * Draws a full-width white bar, padded above the system navigation bar, that holds a rounded pill
 * showing a coin balance next to a recharge icon. The balance is handed untyped to
 * CurrencyDisplay, and tapping only the icon invokes onClick. A preview renders the bar with a
 * sample balance.
 */
package ui.components.wares

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dratera.biubiuclubchat.R
import ui.components.CurrencyDisplay

/**
 * balance is Any? and goes to CurrencyDisplay unchanged except that null becomes 0. onClick
 * defaults to a no-op, so the icon stays tappable but does nothing unless a handler is given.
 */
@Composable
fun FloatingBalanceBar(
    modifier: Modifier = Modifier,
    balance:Any?=null,
    onClick: () -> Unit={}
) {

    // remember keeps the same interaction source across recompositions. It exists only so the
    // icon's clickable can be given indication = null, which removes the ripple.
    val interactionSource = remember { MutableInteractionSource() }

    // background comes before navigationBarsPadding, so the white fills the inset area too.
    // height(40.dp) comes after it, so the content row is 40dp tall above the inset, not 40dp in
    // total.
    Row(
        modifier = modifier
                .fillMaxWidth()
                .background(Color.White)
                .navigationBarsPadding()
            .height(40.dp)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The corner radius of 26dp is more than half the 26dp height, so the ends are fully
        // round. The pill's width wraps its content.
        Row(
            modifier = Modifier
                .height(26.dp)
                .background(
                    color = Color(0xFFFAFAFA),
                    shape = RoundedCornerShape(26.dp),
                ).padding(horizontal = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            // 金币图标 (左侧)

            CurrencyDisplay(
                value=balance?:0,
                iconRes = R.mipmap.wallet_icon_coin,
                iconSize = 18.dp,
                fontSize = 14.sp,
                textColor = Color(0xFF212121),
                fontWeight = FontWeight.Medium,
                spacing = 3.dp
            )


            // tint = Color.Unspecified keeps the drawable's own colors. The 18dp icon is the only
            // tap target; the rest of the bar does not react to taps.
            Icon(
                painter = painterResource(id = R.mipmap.icon_recharge),
                contentDescription = "Recharge",
                modifier = Modifier
                    .size(18.dp)
                    .clickable(
                        interactionSource = interactionSource, // 传入自定义源
                        indication = null, // 禁用水波纹效果
                        onClick = onClick
                    ),
                tint = Color.Unspecified
            )
        }
    }
}

@Preview
@Composable
private fun PreviewFloatingBalanceBar(){

        FloatingBalanceBar(
            modifier = Modifier
                .fillMaxWidth() // Fill the available width
                .height(40.dp), // Fixed height for the bar
            balance = 88888
        )
}

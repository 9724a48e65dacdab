/*
 * Holds four composable lambdas, each drawing HtmlText samples on a full-width dark purple panel
 * with 12 dp padding. They share no state and need no call order, so any host composable can
 * invoke one on its own. The markup strings mix bold, italic, underline and font-color tags with
 * bracketed tokens, and how those render is up to HtmlText.
 */
package ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object HtmlTextSamples {

    val boldItalicUnderlineLambda: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color(0xFF2D1B4E))
                .padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            HtmlText(
                html = "<b>粗体</b> <i>斜体</i> <u>下划线</u>",
                color = Color.White,
                fontSize = 14.sp
            )
            HtmlText(
                html = "<font color='#FF5252'>红色文字</font> <font color='#4CAF50'>绿色文字</font>",
                color = Color.White,
                fontSize = 14.sp
            )
        }
    }

    /**
     * A Box is enough here because only one HtmlText is shown; its lineHeight of 16 sp is 2 sp
     * more than the 14 sp font size.
     */
    val rewardMessageLambda: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color(0xFF2D1B4E))
                .padding(12.dp),
            contentAlignment = Alignment.TopStart
        ) {
            HtmlText(
                html = "恭喜获得 [point_icon] 100 积分 和 [coin_icon] 50 金币",
                color = Color.White,
                fontSize = 14.sp,
                lineHeight = 16.sp
            )
        }
    }

    val rewardBonusLambda: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color(0xFF2D1B4E))
                .padding(12.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Here lineHeight equals fontSize at 14 sp, unlike the 16 sp used in
            // rewardMessageLambda.
            HtmlText(
                html = "<b>奖励</b>: [point_icon] <font color='#FFD700'>x100</font>",
                color = Color.White,
                fontSize = 14.sp,
                lineHeight = 14.sp
            )
        }
    }

    val winBannerLambda: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color(0xFF2D1B4E))
                .padding(12.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The outer font tag wraps three inner font tags with a different color, so the markup
            // has nested color spans; the double space after win is part of the string.
            HtmlText(
                html = "<font color='#ffffff'><font color='#FFEF76'>SAMPLE PLAYER</font> win  [coin_icon]<font color='#FFEF76'>85000</font> from <font color='#FFEF76'>sweet feast</font></font>",
                color = Color.White,
                fontSize = 14.sp,
                lineHeight = 14.sp
            )
        }
    }
}

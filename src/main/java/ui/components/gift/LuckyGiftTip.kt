/*
 * Draws a 58dp-tall banner by stacking three layers in a Box: a stretched background image, the
 * FallingCoins overlay, then a row with a logo, one line of HTML text and a "Check" image button.
 * Children are drawn in declaration order, so the row sits above the coins and stays readable. A
 * preview renders the banner with sample HTML and no click handler.
 */
package ui.components.gift

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dratera.biubiuclubchat.R

import ui.components.HtmlText
import ui.components.NormalImage

/**
 * 幸运礼物提示组件
 * 
 * 功能：
 * 1. 展示中奖信息
 * 2. 包含背景图片和金币飘落动画
 * 
 * @param text 展示的HTML文本内容
 * @param modifier 组件的Modifier
 * @param onCheckClick 点击"Check"的回调
 */
@Composable
fun LuckyGiftTip(
    text: String,
    modifier: Modifier = Modifier,
    onCheckClick: (() -> Unit)? = null
) {
    // contentAlignment TopStart only matters for children smaller than the Box. Every child here
    // fills it.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(58.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // 背景图片
        NormalImage(
            modifier=Modifier.fillMaxSize(),
            resId= R.mipmap.img_lucky_gift,
            contentDescription="Lucky Gift Background",
            contentScale=ContentScale.FillBounds
        )

        // 使用独立的金币飘落组件
        FallingCoins(Modifier.fillMaxSize())

        // 内容区域
        Row(
            modifier = Modifier.fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Logo
            NormalImage(
                modifier=Modifier.height(58.dp),
                resId= R.mipmap.img_lucky_gift_logo,
                contentDescription="Logo",
                contentScale=ContentScale.FillHeight
            )
            
            // This adds a 3dp gap between the logo and the text.
            Spacer(modifier = Modifier.width(3.dp))

            // weight(1f) gives the text only the width left after the logo, the spacers and the
            // 53dp Check button. Together with singleLine, this keeps long text from pushing the
            // button off the row.
            HtmlText(
                html=text,
                modifier=Modifier
                    .fillMaxWidth()
                    .weight(1f),
                color=Color.White,
                fontSize=13.sp,
                singleLine=true,
            )

            // Check按钮
            NormalImage(
                modifier=Modifier
                    .width(53.dp)
                    .height(20.dp)
                    .clickable {
                        // onCheckClick defaults to null. In that case the image still takes taps,
                        // but they do nothing.
                        onCheckClick?.invoke()
                    },
                resId=R.mipmap.img_lucky_gift_check,
                contentDescription="Check",
                contentScale=ContentScale.Fit
            )
            
            // The trailing 19dp gap keeps the Check button away from the right edge of the
            // background.
            Spacer(modifier = Modifier.width(19.dp))
        }


    }
}
/**
 * showBackground is true, so the preview draws the banner on a plain backdrop.
 */
@Preview(
    showBackground = true
)
@Composable
fun LuckyGiftTipPreview() {
    // No onCheckClick is passed, so tapping Check here is a no-op. The font tag colours only the
    // word "User" in the HTML.
    LuckyGiftTip(text="<font color='#FFD700'>User</font> won a big prize!")
}

/*
 * Holds ready-made composable lambdas, each drawing a padded dark purple Box around one RichText
 * sample or a small pill-shaped button. The samples differ in how the RichText string gets its
 * inserts. Some use only bracketed tokens. Others pair braced keys with a contents map of text or
 * image items. One binds a braced key to a slot that hosts another composable. rewardMessage
 * reuses claimButton as that slot's content.
 */
package ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Private, so these lambdas are reachable only from this file; as an object, its properties are
 * created once and shared by every caller.
 */
private object RichTextSingletons {
    val pointsMessage: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .background(Color(0xFF2D1B4E))
                .padding(horizontal = 12.dp, vertical = 12.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The string uses bracketed tokens with no contents map, and its second line places a
            // token directly after digits with no space between them.
            RichText(
                text = "恭喜获得 [point_icon] 100 积分 和 [coin_icon] 50 金币\n紧凑测试: 1050[crystal_icon]",
                fontSize = 14.sp,
                color = Color.White,
                iconSize = 16.dp
            )
        }
    }

    val giftMessage: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .background(Color(0xFF2D1B4E))
                .padding(horizontal = 12.dp, vertical = 12.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Each braced name in the text has a same-named key in contents; the gift image sets
            // only its 20 dp size and passes data = null.
            RichText(
                text = "赠送 {gift} x{count} 给 {nickname}",
                contents = mapOf(
                    "gift" to ItemContent.ImageContent(data = null, size = 20.dp),
                    "count" to ItemContent.TextContent("99", color = Color(0xFFFFD700)),
                    "nickname" to ItemContent.TextContent("主播", color = Color(0xFFFFD700))
                ),
                fontSize = 14.sp,
                color = Color.White
            )
        }
    }

    /**
     * The 9 dp corner radius is half the 18 dp height, so both ends come out fully rounded.
     */
    val claimButton: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .size(40.dp, 18.dp)
                .background(Color(0xFFFF6B6B), RoundedCornerShape(9.dp))
                .clickable { },
            contentAlignment = Alignment.Center
        ) {
            // Setting lineHeight equal to fontSize keeps the label from adding extra line spacing
            // inside the 18 dp box.
            Text(
                text = "领取",
                color = Color.White,
                fontSize = 10.sp,
                textAlign = TextAlign.Center,
                lineHeight = 10.sp
            )
        }
    }

    val rewardMessage: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .background(Color(0xFF2D1B4E))
                .padding(horizontal = 12.dp, vertical = 12.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The slot is declared with the same 40 by 18 dp size as claimButton, so the button
            // matches the space described for it.
            RichText(
                text = "恭喜获得奖励 {button}",
                contents = mapOf(
                    "button" to ItemContent.SlotContent(
                        width = 40.dp,
                        height = 18.dp,
                        content = claimButton
                    )
                ),
                fontSize = 14.sp,
                color = Color.White
            )
        }
    }

    val boxMessage: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .background(Color(0xFF2D1B4E))
                .padding(horizontal = 12.dp, vertical = 12.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Mixes both forms: nickname and count come from contents, while [point_icon] has no
            // map entry; count follows a literal x to read as a multiplier.
            RichText(
                text = "{nickname} 开启宝箱获得 [point_icon] x{count}",
                contents = mapOf(
                    "nickname" to ItemContent.TextContent("小明", color = Color(0xFFBCEEFF)),
                    "count" to ItemContent.TextContent("100", color = Color(0xFFFFD700))
                ),
                fontSize = 14.sp,
                color = Color.White
            )
        }
    }
}

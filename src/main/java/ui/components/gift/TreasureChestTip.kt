/*
 * Draws a fixed-height tip bar: a rounded translucent strip holding an auto-scrolling row of
 * reward images, with a tappable chest icon and caption layered over its left end. The strip
 * starts with a 90 dp gap, so the 82 dp chest column drawn afterwards in the same Box covers that
 * gap and not the rewards. The list state, the endless item count and a coroutine started by
 * LaunchedEffect work together. The coroutine jumps to the middle of a huge index range and then
 * nudges the list one pixel at a time, while the item builder maps each index back into rewards
 * with a modulo.
 */
package ui.components.gift

import modifiers.brushBackground
import ui.components.NormalImage
import ui.components.CurrencyDisplay
import app.ui.resources.safeStringResource
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dratera.biubiuclubchat.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Each string in rewards is passed to NormalImage as an image URL; onClick is optional, and a null
 * value leaves taps on the chest without effect.
 */
@Composable
fun TreasureChestTip(
    rewards: List<String>,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null
) {
    // Children of this Box are drawn in order, so the reward strip is painted first and the chest
    // column lands on top of it; both are aligned to the bottom of the 100 dp height.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(100.dp)
            .padding(horizontal = 6.dp),
        contentAlignment = Alignment.BottomCenter
    ) {
        // 下层：带奖励展示框的背景
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    Color(0x806C05BA),
                    RoundedCornerShape(topStart = 41.dp, topEnd = 41.dp, bottomEnd = 41.dp, bottomStart = 0.dp)
                )
                .padding(vertical = 4.dp)
                .align(Alignment.BottomCenter),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 为宝箱图标留出空间
            Spacer(modifier = Modifier.width(90.dp))
            // 奖励滚动列表
            val listState = rememberLazyListState()
            // Using Int.MAX_VALUE as the item count makes the row practically endless; LazyRow
            // composes only the items on screen, so the huge count costs little.
            val infiniteItems = Int.MAX_VALUE
            // 自动无限向右滚动
            if (rewards.isNotEmpty()) {
                // Keyed on rewards, so a new list cancels the running loop and restarts it from a
                // re-centered position. It is skipped when rewards is empty, which keeps the
                // modulo below from dividing by zero.
                LaunchedEffect(rewards) {
                    // 初始中点偏移
                    val start = infiniteItems / 2
                    // Rounds the midpoint down to a multiple of rewards.size, so scrolling starts
                    // on the first reward with plenty of room either way. Example with 4 rewards:
                    // start = 1073741823, remainder 3, so item 1073741820 shows rewards[0].
                    listState.scrollToItem(start - (start % rewards.size))
                    // 平滑滚动
                    while (isActive) {
                        // Advances the list by one pixel every 16 ms, about 60 pixels a second;
                        // the loop stops once the effect's coroutine is cancelled.
                        listState.scrollBy(1f)
                        delay(16)
                    }
                }
            }
            LazyRow(
                state = listState,
                modifier = Modifier
                    .weight(1f)
                    .brushBackground(RoundedCornerShape(52.dp)),
                contentPadding = PaddingValues(end = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Zero items when rewards is empty, so the modulo in the item builder never runs
                // with a zero divisor. Otherwise index idx shows rewards[idx % size]; for example,
                // idx 6 with 4 rewards shows rewards[2].
                items(if (rewards.isEmpty()) 0 else infiniteItems) { idx ->
                    val reward = rewards[idx % rewards.size]
                    // The bubble background, the 48 dp reward icon and the price label stack
                    // inside this 52 dp box, with the label pinned to its bottom edge over the
                    // icon.
                    Box(
                        modifier = Modifier.size(52.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // 背景图
                        NormalImage(
                            modifier = Modifier.fillMaxSize(),
                            resId = R.mipmap.icon_bubble,
                            contentDescription = "Bubble"
                        )
                        // 奖励图标
                        NormalImage(
                            modifier = Modifier.size(48.dp),
                            url = reward,
                            contentDescription = "Reward"
                        )
                        // 价格标签，居底部居中
                        Box(
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .height(15.dp)
                                .background(Color.Black.copy(alpha = 0.5f), RoundedCornerShape(15.dp))
                                .padding(horizontal = 6.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            // Every item shows the same fixed value "1000" with a coin icon,
                            // whichever reward it holds.
                            CurrencyDisplay(
                                value = "1000",
                                modifier = Modifier,
                                iconRes = R.mipmap.wallet_icon_coin,
                                iconSize = 10.dp,
                                fontSize = 10.sp,
                                color = Color.White,
                                spacing = 0.dp,
                                fontWeight = FontWeight.Bold,
                            )
                        }
                    }
                }
            }
        }
        // 上层：宝箱图标
        Column(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .width(82.dp)
                .padding(start = 8.dp)
                .clickable { onClick?.invoke() },
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The chest image and caption make up the clickable column; because clickable comes
            // after the 8 dp start padding, the tap area is the 74 dp inside it.
            NormalImage(Modifier.size(82.dp),"", "Treasure Icon")
            Text(
                text = safeStringResource(R.string.gift_random_reward),
                color = Color.White,
                fontSize = 10.sp,
                fontWeight = FontWeight.W500,
                lineHeight = 10.sp,
                modifier = Modifier.padding(top = 0.dp)
            )

        }
    }
}

/**
 * Previews the tip with four rewards and no click handler.
 */
@Preview
@Composable
fun TreasureChestTipPreview() {
    TreasureChestTip(
        rewards = listOf("1", "2", "3", "4"),
    )
}

/*
 * Renders a guild member-ranking reward-pool header from a MemberRankPoolResponse.
 * MemberRankHeader chooses between two layouts inside MemberRankHeaderBackground. One is a single
 * status message for statuses outside 1..4. The other is the pool layout: pool amount row,
 * top-three crowns and a two-column grid for the remaining ranks, with a countdown and a status
 * tag placed over the top corners. Data flows one way from the response down into the private
 * composables. The only mutable state is the per-timer seconds counter in CountdownTimer.
 */
package ui.components.guild

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.response.guild.MemberRankPoolResponse
import com.dratera.biubiuclubchat.data.response.guild.RankRewardItem
import com.dratera.biubiuclubchat.utils.DateUtils
import app.ui.resources.safeStringResource
import ui.components.CurrencyDisplay
import kotlinx.coroutines.delay

/**
 * Shows a ticking countdown badge with a flat left edge and rounded right end, for use at the
 * header's top-left corner.
 */
@Composable
private fun CountdownTimer(
    seconds: Long,
    modifier: Modifier = Modifier
) {
    // remember uses seconds only on first composition, so a later value for seconds does not reach
    // this state by itself.
    var currentSeconds by remember { mutableLongStateOf(seconds) }
    
    // Keying on seconds restarts the effect whenever the caller passes a new value: any running
    // loop is cancelled and the counter is reset before ticking resumes.
    LaunchedEffect(seconds) {
        currentSeconds = seconds
        // The loop stops at zero, so the display never goes below 0 after counting down; a zero or
        // negative input never enters the loop and is shown as given. Example: 3 goes 3, 2, 1, 0
        // over about three seconds, then the coroutine ends.
        while (currentSeconds > 0) {
            delay(1000)
            currentSeconds--
        }
    }
    
    // The Long is narrowed with toInt because the formatter takes an Int; the text is recomputed
    // on each recomposition triggered by the counter changing.
    val timeText = DateUtils.formatCountdown(currentSeconds.toInt())

    Row(
        modifier = modifier
            .defaultMinSize(minWidth = 88.dp)
            .height(25.dp)
            .clip(RoundedCornerShape(topStart = 0.dp, topEnd = 25.dp, bottomEnd = 25.dp, bottomStart = 0.dp))
            .background(Color(0xFFFFFBF0))
            .padding(start = 8.dp, end = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(R.drawable.icon_time),
            contentDescription = null,
            tint = Color(0xFFF28F21),
            modifier = Modifier.size(12.dp)
        )
        Spacer(modifier = Modifier.width(3.dp))
        Text(
            text = timeText,
            color = Color(0xFF6F3600),
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

/**
 * One podium column: a crown image above a gradient amount chip whose colours depend on the item's
 * rank. The caller supplies the crown icon and the vertical offset.
 */
@Composable
private fun CrownRewardItem(
    item: RankRewardItem,
    iconRes: Int,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier
                .width(71.dp)
                .height(58.dp),
            contentScale = ContentScale.Fit
        )
        Spacer(modifier = Modifier.height(4.dp))
        RewardAmountChip(
            amount = item.amount,
            rank = item.rank
        )
    }
}

/**
 * Passing compact = true forces the pool layout for every status and suppresses status tags.
 * onHelpClick receives the response's helpJumpUrl as it is, with no check for an empty value.
 */
@Composable
fun MemberRankHeader(
    response: MemberRankPoolResponse?,
    modifier: Modifier = Modifier,
    alternateBackground: Boolean = false,
    showCountdown: Boolean = true,
    compact: Boolean = false, // 为true时不论状态都显示奖池内容，且不显示状态标签
    onHelpClick: (String) -> Unit = {}
) {
    // A null response renders nothing at all, not even the background.
    if (response == null) return

    // Children use two-dimensional align (Center, TopStart, TopEnd), so the background's content
    // is laid out as overlapping layers. The countdown and tag therefore sit over the pool column
    // instead of following it.
    MemberRankHeaderBackground(modifier, alternateBackground) {
        when {
            // 非进行中状态（状态0、5及以上）：只显示提示信息
            !compact && response.status !in 1..4 -> {
                Column(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(top = 40.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    when (response.status) {
                        0 -> {
                            // 未开始
                            Image(
                                painter = painterResource(id = R.mipmap.ic_member_rank_upcoming),
                                contentDescription = null,
                                contentScale = ContentScale.Fit
                            )
                            // The start-time line and its spacer appear only when startTime is
                            // non-empty; otherwise just the upcoming image is shown.
                            if (response.startTime.isNotEmpty()) {
                                Spacer(modifier = Modifier.height(8.dp))
                                Text(
                                    text = safeStringResource(
                                        R.string.member_rank_start_time,
                                        response.startTime
                                    ),
                                    color = Color(0xFF6F3600),
                                    fontSize = 13.sp
                                )
                            }
                        }

                        5 -> {
                            // 获取榜单奖励信息错误
                            Image(
                                painter = painterResource(id = R.mipmap.ic_member_rank_empty),
                                contentDescription = null,
                                contentScale = ContentScale.Fit
                            )
                            Spacer(modifier = Modifier.height(8.dp))
                            Text(
                                text = safeStringResource(R.string.member_rank_reward_error),
                                color = Color(0xFF6F3600),
                                fontSize = 13.sp
                            )
                        }

                        else -> {
                            // 其他状态：无活动
                            Image(
                                painter = painterResource(id = R.mipmap.ic_member_rank_empty),
                                contentDescription = null,
                                contentScale = ContentScale.Fit
                            )
                            Spacer(modifier = Modifier.height(8.dp))
                            Text(
                                text = safeStringResource(R.string.member_rank_no_activity),
                                color = Color(0xFF6F3600),
                                fontSize = 13.sp
                            )
                        }
                    }
                }
            }

            else -> {
                // 进行中、结算中、待领取、已领取
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 40.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    // 奖池（Pool amount）
                    PoolAmountRow(
                        amount = response.poolAmount,
                        onHelpClick = { onHelpClick(response.helpJumpUrl) }
                    )


                    // 前三名皇冠（仅当有前三名数据时显示）
                    val top3 = response.rewards.filter { it.rank in 1..3 }
                    // The crown row is always emitted, even for an empty list; with no rank 1 to 3
                    // items it contributes only its padding.
                    TopThreeRewards(top3)

                    Spacer(modifier = Modifier.height(19.dp))

                    // 其他名次网格
                    val others = response.rewards.filter { it.rank > 3 }
                    // A grid is built only when some reward has rank above 3; each reward's rank
                    // field alone decides whether it goes to the crowns or the grid.
                    if (others.isNotEmpty()) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 18.dp),
                            verticalArrangement = Arrangement.spacedBy(9.dp),
                            horizontalAlignment = Alignment.Start
                        ) {
                            // Rewards are paired in list order, not sorted. Example: ranks 4, 5, 8
                            // give rows [4, 5] and [8].
                            others.chunked(2).forEach { rowItems ->
                                Row(
                                    modifier = Modifier.fillMaxWidth(),
                                    horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally),
                                    verticalAlignment = Alignment.Top
                                ) {
                                    rowItems.forEach { item ->
                                        OtherRankRewardChip(item)
                                    }
                                    // A lone chip in the last row is followed by a 134 dp spacer,
                                    // equal to the chip's minimum width. This keeps the chip in
                                    // the left column position instead of centring it on its own.
                                    if (rowItems.size == 1) {
                                        Spacer(modifier = Modifier.width(134.dp))
                                    }
                                }
                            }
                        }
                    }
                }

                // 左上角倒计时
                if (showCountdown && (response.status in 1..2)) {
                    // The timer appears only for status 1 or 2 and when showCountdown is true;
                    // compact does not affect it. Its 81 dp top padding matches the status tag so
                    // both sit on the same line.
                    CountdownTimer(
                        seconds = response.countdown,
                        modifier = Modifier
                            .align(Alignment.TopStart)
                            .padding(top = 81.dp)
                    )
                }

                // compact模式不显示状态标签
                if (!compact) {
                    // Status 1 has no tag, and only 2, 3 and 4 map to a label. All three use the
                    // same top-right placement, so at most one tag is shown at a time.
                    when (response.status) {
                        2 -> {
                            // 结算中
                            StatusTag(
                                text = safeStringResource(R.string.member_rank_status_settling),
                                modifier = Modifier
                                    .align(Alignment.TopEnd)
                                    .padding(top = 81.dp, end = 8.dp)
                            )
                        }

                        3 -> {
                            // 待领取
                            StatusTag(
                                text = safeStringResource(R.string.member_rank_status_pending_reward),
                                modifier = Modifier
                                    .align(Alignment.TopEnd)
                                    .padding(top = 81.dp, end = 8.dp)
                            )
                        }

                        4 -> {
                            // 已领取
                            StatusTag(
                                text = safeStringResource(R.string.member_rank_status_rewarded),
                                modifier = Modifier
                                    .align(Alignment.TopEnd)
                                    .padding(top = 81.dp, end = 8.dp)
                            )
                        }
                    }

                }
            }
        }
    }
}


/**
 * Sample data for status 2: it shows the settling tag and a running countdown. Ranks 1 to 3 become
 * crowns, and ranks 4, 5 and 8 form grid rows [4, 5] and [8].
 */
@Composable
private fun MemberRankHeaderPreview() {
    MemberRankHeader(
        response = MemberRankPoolResponse(
            status = 2,
            poolAmount = "12005465674500",
            countdown = 30817,
            helpJumpUrl = "",
            rewards = listOf(
                RankRewardItem("NO.1", 1, "34300345234200"),
                RankRewardItem("NO.2", 2, "12002342343200"),
                RankRewardItem("NO.3", 3, "91204234235200"),
                RankRewardItem("NO.4", 4, "8069812347900"),
                RankRewardItem("NO.5~7", 5, "801618763200"),
                RankRewardItem("NO.8~10", 8, "524342721100")
            )
        )
    )
}

/**
 * A pill for a non-podium rank. It shows the item's rankLabel text as given, followed by the
 * amount with the point icon. Its minimum width of 134 dp is the width the grid's placeholder
 * spacer copies.
 */
@Composable
private fun OtherRankRewardChip(item: RankRewardItem) {
    Row(
        modifier = Modifier
            .widthIn(min = 134.dp)
            .height(29.dp)
            .clip(RoundedCornerShape(29.dp))
            .background(Color(0xFFFFEBC7))
            .padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = item.rankLabel,
            color = Color(0xFF6F3600),
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium
        )
        Spacer(modifier = Modifier.width(8.dp))
        CurrencyDisplay(
            amount = item.amount,
            iconRes = R.mipmap.wallet_icon_point,
            iconSize = 16.dp,
            textSize = 12.sp,
            textColor = Color(0xFF6F3600),
            fontWeight = FontWeight.SemiBold
        )
    }
}

@Composable
private fun PoolAmountRow(
    amount: String,
    onHelpClick: () -> Unit
) {
    // The amount row is centred in the Box while the help icon is pinned to the right end. Being
    // siblings in a Box, they are positioned independently rather than flowing side by side.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(32.dp)
            .padding(horizontal = 20.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier.align(Alignment.Center),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = safeStringResource(R.string.member_rank_pool_label),
                color = Color(0xFF6F3600),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.width(8.dp))
            CurrencyDisplay(
                amount = amount,
                iconRes = R.mipmap.wallet_icon_coin,
                iconSize = 20.dp,
                textSize = 14.sp,
                textColor = Color(0xFF5C3A1E),
                fontWeight = FontWeight.Bold
            )
        }


        // Only the 20 dp help icon is clickable; it calls onHelpClick, which the header wires to
        // forward helpJumpUrl.
        Icon(
            painter = painterResource(R.drawable.ic_help_outline),
            contentDescription = safeStringResource(R.string.member_rank_help),
            tint = Color(0xFF999999),
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .size(20.dp)
                .clickable { onHelpClick() }
        )
    }
}

/**
 * 奖励金额胶囊（渐变背景）
 */
@Composable
private fun RewardAmountChip(
    amount: String,
    rank: Int
) {
    // Ranks 1, 2 and 3 each get their own two-colour vertical gradient. Any other rank falls back
    // to the rank 1 colours; in this file only ranks 1 to 3 reach this chip through the crowns.
    val gradient = when (rank) {
        1 -> Brush.verticalGradient(
            listOf(Color(0xFFF88C2E), Color(0xFFDE682D))
        )
        2 -> Brush.verticalGradient(
            listOf(Color(0xFFC1CEE2), Color(0xFF8399CF))
        )
        3 -> Brush.verticalGradient(
            listOf(Color(0xFFFABC79), Color(0xFFF69953))
        )
        else -> Brush.verticalGradient(
            listOf(Color(0xFFF88C2E), Color(0xFFDE682D))
        )
    }

    // The chip has a fixed width of 74 dp, slightly wider than the 71 dp crown image above it, so
    // the amount is centred under the crown.
    Box(
        modifier = Modifier
            .width(74.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(gradient)
            .padding(horizontal = 6.dp, vertical = 2.dp),
        contentAlignment = Alignment.Center
    ) {
        CurrencyDisplay(
            amount = amount,
            iconRes = R.mipmap.wallet_icon_point,
            iconSize = 16.dp,
            textSize = 12.sp,
            textColor = Color.White,
            fontWeight = FontWeight.SemiBold
        )
    }
}

/**
 * 右上角状态标签
 */
@Composable
private fun StatusTag(
    text: String,
    modifier: Modifier = Modifier
) {
    // A mirror of the countdown badge: rounded on the left and flat on the right, with at least 72
    // dp of width so short labels keep a consistent size.
    Box(
        modifier = modifier
            .defaultMinSize(minWidth = 72.dp)
            .height(25.dp)
            .clip(RoundedCornerShape(topStart = 25.dp, topEnd = 0.dp, bottomEnd = 0.dp, bottomStart = 25.dp))
            .background(Color(0xFFFFFBF0))
            .padding(horizontal = 12.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = Color(0xFF6F3600),
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

/**
 * 前三名皇冠布局：2 1 3 顺序
 */
@Composable
private fun TopThreeRewards(list: List<RankRewardItem>) {
    // If several items share a rank, only the first match in list order is shown; a missing rank
    // is simply skipped.
    val first = list.firstOrNull { it.rank == 1 }
    val second = list.firstOrNull { it.rank == 2 }
    val third = list.firstOrNull { it.rank == 3 }

    // The row centres its children with 30 dp gaps, so when a rank is absent the remaining crowns
    // close up around the centre instead of leaving a hole.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(30.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.Top
    ) {
        // 2 - 左
        if (second != null) {
            // Silver is placed first, so it appears on the left, giving the 2-1-3 podium order.
            // Its 32 dp top padding lowers it relative to the winner.
            CrownRewardItem(
                item = second,
                iconRes = R.mipmap.ic_rank_crown_silver,
                modifier = Modifier.padding(top = 32.dp)
            )
        }
        // 1 - 中
        if (first != null) {
            // The gold crown gets 9 dp of top padding against 32 dp for the others, which raises
            // the winner 23 dp above the runners-up.
            CrownRewardItem(
                item = first,
                iconRes = R.mipmap.ic_rank_crown_gold,
                modifier = Modifier.padding(top = 9.dp)
            )
        }
        // 3 - 右
        if (third != null) {
            // Bronze takes the right position with the same 32 dp drop as silver, so the two side
            // crowns line up with each other.
            CrownRewardItem(
                item = third,
                iconRes = R.mipmap.ic_rank_crown_bronze,
                modifier = Modifier.padding(top = 32.dp)
            )
        }
    }
}

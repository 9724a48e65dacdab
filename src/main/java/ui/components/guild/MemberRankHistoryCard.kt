/*
 * Renders one past competition entry as a fixed-width card. A header image sits under a centered
 * column holding the prize pool, the period and a podium of the top three, with an optional status
 * pill in the top-end corner and a clickable bar along the bottom. MemberRankHistoryCard reads a
 * CompetitionHistoryItem and passes parts of it down to private composables. Nothing is stored
 * between recompositions, so every value is recomputed from the item each time. Clicks leave only
 * through the lambdas: user ids go out as strings and the item id as an Int.
 */
package ui.components.guild

import com.dratera.biubiuclubchat.ui.components.guild.RankAvatar
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.response.guild.CompetitionHistoryItem
import com.dratera.biubiuclubchat.data.response.guild.CompetitionHistoryTop3
import app.ui.resources.safeStringResource
import ui.components.CurrencyDisplay

/**
 * Pill rounded only on its start side, so it reads as a tab attached to the right edge, where the
 * card aligns it. The highlighted flag switches the background and text colors together. widthIn
 * keeps short labels at least 72dp wide and lets longer ones grow.
 */
@Composable
private fun HistoryStatusTag(
    text: String,
    highlighted: Boolean = false,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .widthIn(min = 72.dp)
            .height(25.dp)
            .clip(RoundedCornerShape(topStart = 25.dp, bottomStart = 25.dp))
            .background(if (highlighted) Color(0xFFFFF0F0) else Color(0xFFFFFBF0))
            .padding(horizontal = 12.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = if (highlighted) Color(0xFFE04040) else Color(0xFF6F3600),
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}

/**
 * showDetail picks the bottom bar: true shows the detail entry, false shows the viewer's own rank
 * from historyItem.myRank.
 */
@Composable
fun MemberRankHistoryCard(
    historyItem: CompetitionHistoryItem,
    modifier: Modifier = Modifier,
    showDetail: Boolean = false,
    onTitleClick: (String) -> Unit = {},
    onUserClick: (String) -> Unit = {},
    onItemClick: (Int) -> Unit = {},
) {
    // The width is fixed at 373dp whatever the caller's modifier allows. Children stack in
    // declaration order, so the image is drawn underneath and the column, pill and bottom bar draw
    // over it.
    Box(
        modifier = modifier.width(373.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // FillWidth scales the header art to the card width inside a 288dp-tall slot.
        Image(
            painter = painterResource(R.mipmap.bg_member_rank_header),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .height(288.dp)
                .align(Alignment.TopCenter),
            contentScale = ContentScale.FillWidth,
        )

        // The 40dp top padding lowers the pool row onto the header art. The status pill uses 44dp
        // of top padding, so it sits at roughly the same height.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 40.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The pool value is turned into a string here, and any number formatting is left to
            // CurrencyDisplay.
            PoolAmountRow(amount = historyItem.prizePool.toString(), onHelpClick = { })
            Spacer(modifier = Modifier.height(8.dp))
            // The two raw fields are joined with " - " and not reformatted, so they appear exactly
            // as the item carries them.
            val period = "${historyItem.startAt} - ${historyItem.endAt}"
            Text(
                text = period,
                color = Color(0xFFC19761),
                fontSize = 10.sp,
            )
            Spacer(modifier = Modifier.height(16.dp))
            TopThreeUsers(top3 = historyItem.top3, onUserClick = onUserClick)
        }

        // status pill
        val statusText = when (historyItem.status) {
            // Only status values 3, 4 and 5 map to a label. Any other value leaves statusText
            // null, and no pill is drawn.
            3 -> safeStringResource(R.string.member_rank_status_pending_reward)
            4 -> safeStringResource(R.string.member_rank_status_rewarded)
            5 -> safeStringResource(R.string.member_rank_reward_error)
            else -> null
        }
        if (statusText != null) {
            // Only status 5 is highlighted, so that label alone gets the alternate colors.
            HistoryStatusTag(
                text = statusText,
                highlighted = historyItem.status == 5,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 44.dp, end = 8.dp),
            )
        }

        // 底部：showDetail 时展示详情入口，否则展示我的排名
        val sectionModifier = Modifier
            .align(Alignment.BottomCenter)
            .fillMaxWidth()
            .padding(horizontal = 14.dp)
            .clickable { onItemClick(historyItem.id) }

        // Both branches receive the same sectionModifier. The bar is pinned to the bottom of the
        // Box, whose height comes from its tallest child, and is inset 14dp on each side. Tapping
        // it calls onItemClick with the item id in either mode. Because clickable comes after
        // padding, the side insets are outside the tap area.
        if (showDetail) {
            RankDetailSection(modifier = sectionModifier)
        } else {
            // A missing myRank, or a rank of 0 or below, yields null, which MyRankSection shows as
            // the no-rank text. For example, rank 7 becomes "7" and rank 0 becomes null.
            val rankText = historyItem.myRank?.takeIf { it.rank > 0 }?.rank?.toString()
            MyRankSection(rank = rankText, modifier = sectionModifier)
        }
    }
}

@Composable
private fun PoolAmountRow(
    amount: String,
    onHelpClick: () -> Unit,
) {
    // The label-and-amount row is centered in this Box while the help icon is aligned to the end
    // on its own, so the amount stays centered regardless of the icon.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(32.dp)
            .padding(horizontal = 20.dp),
    ) {
        Row(
            modifier = Modifier.align(Alignment.Center),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = safeStringResource(R.string.member_rank_pool_label),
                color = Color(0xFF6F3600),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
            )
            Spacer(modifier = Modifier.width(8.dp))
            CurrencyDisplay(
                value = amount,
                iconRes = R.mipmap.wallet_icon_coin,
                iconSize = 20.dp,
                textSize = 14.sp,
                textColor = Color(0xFF5C3A1E),
                fontWeight = FontWeight.Bold,
            )
        }
        // Only this 20dp icon is clickable in the row, and it forwards taps to onHelpClick.
        Icon(
            painter = painterResource(R.drawable.ic_help_outline),
            contentDescription = safeStringResource(R.string.member_rank_help),
            tint = Color(0xFF999999),
            modifier = Modifier
                .size(20.dp)
                .align(Alignment.CenterEnd)
                .clickable { onHelpClick() },
        )
    }
}

@Composable
private fun TopThreeUsers(
    top3: List<CompetitionHistoryTop3>,
    onUserClick: (String) -> Unit,
) {
    // An empty list draws three placeholders plus an explanatory line and returns early, skipping
    // the lookups below.
    if (top3.isEmpty()) {
        TopThreeEmptyPlaceholder()
        return
    }
    // Entries are matched by their rank field, not by list position, so list order doesn't matter.
    // If two entries share a rank, firstOrNull keeps the first. A rank with no entry, or with null
    // userInfo, falls back to a numbered placeholder.
    val rank1 = top3.firstOrNull { it.rank == 1 }
    val rank2 = top3.firstOrNull { it.rank == 2 }
    val rank3 = top3.firstOrNull { it.rank == 3 }
    // Slots are laid out second, first, third from left to right. The center slot has 9dp of top
    // padding against 32dp on the sides, which raises first place 23dp above the others to form a
    // podium.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(30.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.Top,
    ) {
        // 第2名（左）
        if (rank2 != null && rank2.userInfo != null) {
            UserRewardItem(rank2, modifier = Modifier.padding(top = 32.dp), onUserClick = onUserClick)
        } else {
            PlaceholderRewardItem(placeholderText = "2", modifier = Modifier.padding(top = 32.dp))
        }
        // 第1名（中）
        if (rank1 != null && rank1.userInfo != null) {
            UserRewardItem(rank1, modifier = Modifier.padding(top = 9.dp), onUserClick = onUserClick)
        } else {
            PlaceholderRewardItem(placeholderText = "1", modifier = Modifier.padding(top = 9.dp))
        }
        // 第3名（右）
        if (rank3 != null && rank3.userInfo != null) {
            UserRewardItem(rank3, modifier = Modifier.padding(top = 32.dp), onUserClick = onUserClick)
        } else {
            PlaceholderRewardItem(placeholderText = "3", modifier = Modifier.padding(top = 32.dp))
        }
    }
}

@Composable
private fun TopThreeEmptyPlaceholder() {
    // Uses the same row spacing and top paddings as TopThreeUsers, so the empty state lines up
    // with a filled podium.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(30.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.Top,
        ) {
            PlaceholderRewardItem(placeholderText = "2", modifier = Modifier.padding(top = 32.dp))
            PlaceholderRewardItem(placeholderText = "1", modifier = Modifier.padding(top = 9.dp))
            PlaceholderRewardItem(placeholderText = "3", modifier = Modifier.padding(top = 32.dp))
        }
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = safeStringResource(R.string.rank_history_top3_empty),
            color = Color(0xFFBBBBBB),
            fontSize = 12.sp,
        )
    }
}

@Composable
private fun PlaceholderRewardItem(
    placeholderText: String,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The grey 54dp circle is declared first in this Box, so RankAvatar, at the same size, is
        // layered over it.
        Box(
            contentAlignment = Alignment.TopStart,
        ) {
            // 灰色圆形底
            Box(
                modifier = Modifier
                    .size(54.dp)
                    .clip(CircleShape)
                    .background(Color(0xFFE8E8E8)),
            )
            RankAvatar(
                avatarUrl = "",
                rank = placeholderText,
                size = 54.dp,
            )
        }
        Spacer(modifier = Modifier.height(5.dp))
        // Has the same 74dp width, shape and padding as RewardAmountChip, so placeholder columns
        // match filled ones in width. The text is always a dash.
        Box(
            modifier = Modifier
                .width(74.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(Color(0xFFE0E0E0))
                .padding(horizontal = 6.dp, vertical = 2.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = "-",
                color = Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}

@Composable
private fun UserRewardItem(
    top: CompetitionHistoryTop3,
    modifier: Modifier = Modifier,
    onUserClick: (String) -> Unit,
) {
    val user = top.userInfo
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Only the avatar Box is clickable, not the reward chip below it. Callers pass only
        // entries with non-null userInfo, but the let still guards the call, so a null user turns
        // the tap into a no-op.
        Box(
            modifier = Modifier.clickable {
                user?.let { onUserClick(it.id.toString()) }
            },
            contentAlignment = Alignment.TopStart,
        ) {
            RankAvatar(
                avatarUrl = user?.headimgurl ?: "",
                rank = top.rank.toString(),
                size = 54.dp,
            )
        }
        Spacer(modifier = Modifier.height(5.dp))
        // The rank is passed as a string, and RewardAmountChip picks its gradient by comparing it
        // with "1", "2" and "3".
        RewardAmountChip(amount = top.reward.toString(), rank = top.rank.toString())
    }
}

@Composable
private fun RewardAmountChip(
    amount: String,
    rank: String,
) {
    // Any rank other than those three falls back to the same gradient as rank 1.
    val bg = when (rank) {
        "1" -> Brush.verticalGradient(listOf(Color(0xFFF88C2E), Color(0xFFDE682D)))
        "2" -> Brush.verticalGradient(listOf(Color(0xFFC1CEE2), Color(0xFF8399CF)))
        "3" -> Brush.verticalGradient(listOf(Color(0xFFFABC79), Color(0xFFF69953)))
        else -> Brush.verticalGradient(listOf(Color(0xFFF88C2E), Color(0xFFDE682D)))
    }
    Box(
        modifier = Modifier
            .width(74.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(bg)
            .padding(horizontal = 6.dp, vertical = 2.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The reward amount uses the point icon, while the prize pool above uses the coin icon.
        CurrencyDisplay(
            value = amount,
            iconRes = R.mipmap.wallet_icon_point,
            iconSize = 16.dp,
            textSize = 12.sp,
            textColor = Color.White,
            fontWeight = FontWeight.SemiBold,
        )
    }
}

@Composable
private fun RankDetailSection(
    modifier: Modifier = Modifier,
) {
    // Shares its height, bottom-only rounded corners and background with MyRankSection, so
    // switching showDetail swaps only the label. Clicks come from the modifier the card passes in.
    Box(
        modifier = modifier
            .height(37.dp)
            .clip(RoundedCornerShape(bottomEnd = 12.dp, bottomStart = 12.dp))
            .background(Color(0xFFFFF0CF))
            .padding(horizontal = 12.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Row(
            modifier = Modifier.align(Alignment.CenterStart),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = safeStringResource(R.string.rank_history_detail),
                color = Color(0xFFF28F21),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
            )
        }
        // The arrow is aligned to the end independently of the start-aligned label row, so long
        // labels don't push it.
        Icon(
            painter = painterResource(R.drawable.icon_arrow_right),
            contentDescription = null,
            tint = Color(0xFFF28F21),
            modifier = Modifier
                .size(9.dp)
                .align(Alignment.CenterEnd),
        )
    }
}

@Composable
private fun MyRankSection(
    rank: String?,
    modifier: Modifier = Modifier,
) {
    // A null or empty rank shows the no-rank string. Otherwise the rank is supplied as the format
    // argument of the rank string resource.
    val text = if (rank.isNullOrEmpty()) {
        safeStringResource(R.string.rank_history_my_rank_none)
    } else {
        safeStringResource(R.string.rank_history_my_rank, rank)
    }
    Box(
        modifier = modifier
            .height(37.dp)
            .clip(RoundedCornerShape(bottomEnd = 12.dp, bottomStart = 12.dp))
            .background(Color(0xFFFFF0CF))
            .padding(horizontal = 12.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Row(
            modifier = Modifier.align(Alignment.CenterStart),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = text,
                color = Color(0xFFF28F21),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
            )
        }

        // 箭头用 res icon
        Icon(
            painter = painterResource(R.drawable.icon_arrow_right),
            contentDescription = null,
            tint = Color(0xFFF28F21),
            modifier = Modifier.size(9.dp).align(Alignment.CenterEnd),
        )
    }
}

@Preview(showBackground = false)
@Composable
private fun MemberRankHistoryCardPreview() {
    // Builds the item with positional constructor arguments and leaves showDetail at its default,
    // so the bottom bar renders the my-rank variant.
    MemberRankHistoryCard(
        historyItem = CompetitionHistoryItem(
            1,
            3,
            120000,
            10,
            "2026.01.10",
            "2026.01.16",
            listOf(
                CompetitionHistoryTop3(rank = 1, reward = 30000),
                CompetitionHistoryTop3(rank = 2, reward = 20000),
                CompetitionHistoryTop3(rank = 3, reward = 12000),
            ),
            null,
        ),
    )
}

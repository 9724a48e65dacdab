/*
 * Draws one competition leaderboard row: rank number, avatar, nickname, and a right-aligned column
 * holding the exp and reward amounts. Two inputs pick the colors: highlight turns the primary text
 * white, and ranks 1 to 3 get their own rank color. Only the avatar is clickable, and it passes
 * the user id as a string to onSelect. Missing userInfo fields become empty strings, so no null
 * reaches the child composables.
 */
package ui.components.guild

import com.dratera.biubiuclubchat.ui.components.guild.RankAvatar
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.response.guild.CompetitionRankListItem
import ui.components.CurrencyDisplay

/**
 * 比赛排行榜条目：名次、头像、昵称、经验与奖励。
 */
@Composable
fun CompetitionRankItem(
    item: CompetitionRankListItem,
    highlight: Boolean = false,
    onSelect: (String) -> Unit = {}
) {
    // The nickname and the exp amount share this color, so highlight changes both; the reward
    // amount keeps its own fixed color.
    val textPrimary = if (highlight) Color.White else Color(0xFF212121)
    // The range is inclusive: ranks 1, 2 and 3 get the first color, while 0, negative ranks and
    // rank 4 or higher get the second.
    val rankColor = if (item.rank in 1..3) Color(0xFFFEC537) else Color(0xFF979797)
    // If userInfo or its id is null, tapping the avatar still calls onSelect, passing an empty
    // string.
    val userId = item.userInfo?.id?.toString().orEmpty()

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The fixed 28dp width with centered text keeps rank numbers in the same column on every
        // row.
        Text(
            text = item.rank.toString(),
            modifier = Modifier.width(28.dp),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            color = rankColor,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.width(8.dp))
        // The clickable modifier is attached here, so a tap on the avatar triggers onSelect and a
        // tap elsewhere in the row does not.
        RankAvatar(
            avatarUrl = item.userInfo?.headimgurl.orEmpty(),
            rank = item.rank.toString(),
            modifier = Modifier.clickable { onSelect(userId) }
        )
        Spacer(modifier = Modifier.width(10.dp))
        // weight(1f) gives the nickname whatever width the fixed-size items leave, so a long name
        // shrinks to one ellipsized line instead of pushing the amounts column out of the row.
        Text(
            text = item.userInfo?.nickname.orEmpty(),
            modifier = Modifier.weight(1f),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            color = textPrimary,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        Spacer(modifier = Modifier.width(12.dp))
        // The two amounts stack with a 4dp gap and align to the row's right edge.
        Column(horizontalAlignment = Alignment.End, verticalArrangement = Arrangement.spacedBy(4.dp)) {
            CurrencyDisplay(
                amount = item.exp.toString(),
                iconResId = R.mipmap.ic_rank_weekly_gift,
                iconSize = 16.dp,
                fontSize = 12.sp,
                textColor = textPrimary,
                fontWeight = FontWeight.Medium
            )
            // The reward uses a fixed color, so it looks the same whether or not the row is
            // highlighted.
            CurrencyDisplay(
                amount = item.reward.toString(),
                iconResId = R.mipmap.wallet_icon_point,
                iconSize = 16.dp,
                fontSize = 12.sp,
                textColor = Color(0xFFF28F21),
                fontWeight = FontWeight.Medium
            )
        }
    }
}

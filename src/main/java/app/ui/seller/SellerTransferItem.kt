/*
 * Renders one row of an agent transfer history list: sender, transfer icon and receiver across the
 * top, then remaining quota, signed amount and time underneath, with a thin divider closing the
 * row. SellerTransferItem reads an AgentTransferRecordResponse and passes its fromUser and toUser
 * to the private AgentTransferUserView, forwarding onUserClick so an avatar tap reports that
 * user's id. Rollback state comes only from isRollback and both fades the content and adds a
 * badge. The two previews build sample data and wrap it in BiuTheme.
 */
package app.ui.seller

import androidx.compose.foundation.background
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
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.marquee.MarqueeText
import app.ui.theme.BiuTheme
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.response.agent.AgentTransferRecordResponse
import com.dratera.biubiuclubchat.data.response.agent.AgentTransferUserInfo
import ui.components.CurrencyDisplay
import ui.components.user.AvatarWithStatus
import ui.components.user.UserCodeBadge

/**
 * 转账双方之一：发送者为 头像 + (昵称, UserCode)，接收者为 (昵称, UserCode) + 头像（右对齐）。
 * 仅当 userId 非空白时头像可点击。
 */
@Composable
private fun AgentTransferUserView(
    modifier: Modifier = Modifier,
    info: AgentTransferUserInfo?,
    isSender: Boolean,
    onUserClick: (String) -> Unit = {},
    showStatus: Boolean = false,
) {
    // The click lambda is built only when info exists and userId has non-whitespace text;
    // otherwise null is passed as onClick, so a userId of "" or "  " yields null.
    val userId = info?.userId
    val nextOnUserClick: (() -> Unit)? =
        if (info != null && !userId.isNullOrBlank()) {
            // Copying info into a local val gives the lambdas a non-null reference to capture.
            val clickedUserInfo = info
            if (isSender) {
                { onUserClick(clickedUserInfo.userId.orEmpty()) }
            } else {
                { onUserClick(clickedUserInfo.userId.orEmpty()) }
            }
        } else {
            null
        }
    // Children are 8dp apart, so the text column's width is the row width minus the 44dp avatar
    // and 8dp.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The sender puts the avatar first and the receiver puts it last, so in an item both
        // avatars sit at the outer edges with the names toward the centre icon.
        if (isSender) {
            AvatarWithStatus(
                avatarUrl = info?.avatarUrl,
                size = 44.dp,
                gender = info?.gender,
                onClick = nextOnUserClick,
            )
            // weight(1f) gives the text column whatever the avatar leaves, and MarqueeText is held
            // to one line, so a long nickname stays on one line instead of wrapping.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                MarqueeText(
                    text = info?.nickname,
                    color = Color(0xFF212121),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                )
                UserCodeBadge(text = info?.userCode)
            }
        } else {
            // The receiver's text is aligned to End so it mirrors the sender's Start alignment.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End,
            ) {
                MarqueeText(
                    text = info?.nickname,
                    color = Color(0xFF212121),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                )
                UserCodeBadge(text = info?.userCode)
            }
            AvatarWithStatus(
                avatarUrl = info?.avatarUrl,
                size = 44.dp,
                gender = info?.gender,
                onClick = nextOnUserClick,
            )
        }
    }
}

@Preview
@Composable
private fun AgentTransferUserViewPreview() {
    // Previews need the app theme so MaterialTheme values resolve as they do at runtime.
    BiuTheme {
        // The long nickname inside an 88dp width leaves the text column 88 - 44 - 8 = 36dp, enough
        // to exercise one-line overflow.
        val seed = AgentTransferUserInfo(
            userId = "636260",
            nickname = "测试超长名字滚动样本123456",
            avatarUrl = "",
            gender = 1,
            userCode = "ID:853592",
        )
        AgentTransferUserView(
            modifier = Modifier.width(88.dp),
            info = seed,
            isSender = true,
            onUserClick = {},
        )
    }
}

/**
 * 转账记录条目：发送者 → (转账图标, 回退标签) → 接收者，下方为剩余额度与 (金额, 时间)。
 * 已回退(isRollback == 1) 时内容 alpha = 0.4 并显示红色回退标签。
 */
@Composable
fun SellerTransferItem(
    record: AgentTransferRecordResponse,
    onUserClick: (String) -> Unit = {},
    showStatus: Boolean = false,
) {
    // Only the exact value 1 counts as rolled back; 0 or any other value renders as a normal
    // record.
    val isRollback = record.isRollback == 1
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // The alpha is on this inner column only, so the divider below stays fully opaque while
        // every user view, amount and the rollback badge are drawn at 0.4.
        Column(
            modifier = Modifier.fillMaxWidth().padding(vertical = 10.dp)
                .alpha(if (isRollback) 0.4f else 1f),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Both user views take weight 1f, so after the centre column and two 2dp spacers they
            // split the remaining width equally.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                AgentTransferUserView(
                    modifier = Modifier.weight(1f),
                    info = record.fromUser,
                    isSender = true,
                    onUserClick = onUserClick,
                    showStatus = showStatus,
                )
                Spacer(modifier = Modifier.width(2.dp))
                // With no weight, the centre column is sized by its 20dp icon or the badge,
                // whichever is wider.
                Column(
                    verticalArrangement = Arrangement.spacedBy(2.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Icon(
                        painter = painterResource(R.drawable.icon_transfer),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = MaterialTheme.colorScheme.onSurface
                    )
                    // The badge only appears on rolled-back records, so normal rows keep just the
                    // icon in the centre column.
                    if (isRollback) {
                        Text(
                            text = stringResource(R.string.agent_rollback_badge),
                            modifier = Modifier
                                .clip(RoundedCornerShape(2.dp))
                                .background(Color(0xFFFF4D4F))
                                .padding(horizontal = 4.dp, vertical = 2.dp),
                            color = Color.White,
                            fontSize = 9.sp,
                            fontWeight = FontWeight.Bold,
                            lineHeight = 9.sp,
                        )
                    }
                }
                Spacer(modifier = Modifier.width(2.dp))

                AgentTransferUserView(
                    modifier = Modifier.weight(1f),
                    info = record.toUser,
                    isSender = false,
                    onUserClick = onUserClick,
                    showStatus = showStatus,
                )
            }
            // 左 = 剩余额度 + 金币数值（灰色），右 = Column(金额, 时间)
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Bottom,
            ) {
                // The quota group is drawn only when remainingQuota has non-whitespace text, so
                // null, "" or "  " hide the label and the coin value together.
                if (!record.remainingQuota.isNullOrBlank()) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = stringResource(R.string.agent_remaining_quota),
                            color = Color(0xFF999999),
                            fontSize = 12.sp,
                        )
                        CurrencyDisplay(
                            displayText = record.remainingQuota,
                            iconRes = R.mipmap.wallet_icon_coin,
                            iconSize = 14.dp,
                            textSize = 12.sp,
                            color = Color(0xFF999999),
                            showIcon = true,
                        )
                    }
                    // Both branches add a weighted spacer, so the amount column is pushed to the
                    // right edge whether or not the quota is shown.
                    Spacer(modifier = Modifier.weight(1f))
                } else {
                    Spacer(modifier = Modifier.weight(1f))
                }

                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.End,
                ) {
                    // The sign and amount are joined as text, so "-" with "1000000" shows
                    // "-1000000". amountType 4 picks the point icon and every other type the coin
                    // icon. Only the exact symbol "+" gets the first colour; "-" or anything else
                    // uses the same colour as the rollback badge.
                    CurrencyDisplay(
                        displayText = "${record.amountSymbols}${record.amount}",
                        iconRes = if (record.amountType == 4) R.mipmap.wallet_icon_point else R.mipmap.wallet_icon_coin,
                        iconSize = 18.dp,
                        textSize = 17.sp,
                        color = if (record.amountSymbols == "+") Color(0xFF52C41A) else Color(0xFFFF4D4F),
                        fontWeight = FontWeight.Bold,
                        showIcon = true,
                    )
                    // createdAt is shown as the string received, with no parsing or reformatting.
                    Text(
                        text = record.createdAt,
                        color = Color(0xFF999999),
                        fontSize = 10.sp,
                    )
                }
            }
        }
        // The 0.5dp divider sits outside the faded column, so it looks the same on rolled-back and
        // normal rows.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(0.5.dp)
                .background(Color(0xFFEEEEEE)),
        )

    }
}

@Preview
@Composable
private fun SellerTransferItemPreview() {
    BiuTheme {
        // The sample is a rolled-back outgoing transfer with a quota: isRollback 1 shows the badge
        // at alpha 0.4, amountType 3 picks the coin icon, "-" picks the badge colour, and the
        // non-blank remainingQuota shows the quota group.
        SellerTransferItem(
            record = AgentTransferRecordResponse(
                fromUser = AgentTransferUserInfo(
                    userId = "636260",
                    nickname = "测试超长名字滚动样本123456",
                    avatarUrl = "",
                    gender = 1,
                    userCode = "ID：853592",
                ),
                toUser = AgentTransferUserInfo(
                    userId = "900001",
                    nickname = "Alice",
                    avatarUrl = "",
                    gender = 1,
                    userCode = "ID：901122",
                ),
                amountType = 3,
                amount = "1000000",
                amountSymbols = "-",
                isRollback = 1,
                remainingQuota = "9938248.5",
                createdAt = "2026-04-22 14:43:19",
            ),
            showStatus = true,
        )
    }
}

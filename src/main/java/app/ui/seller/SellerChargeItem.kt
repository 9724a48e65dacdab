/*
 * Renders one row of an agent charge record list: a user card on the left and, on the right, a
 * signed coin amount, an optional remaining-quota line and the creation time, with a thin divider
 * below. The record's optType picks the sign and amount color. isRollback dims the content row and
 * adds a badge. enabled decides whether tapping the avatar reports the user id through
 * onUserIdClick. A private preview shows one sample record inside the app theme.
 */
package app.ui.seller

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.BiuTheme
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.response.agent.AgentChargeRecordResponse
import ui.components.CurrencyDisplay
import ui.components.user.UserInfoCard

@Composable
fun SellerChargeItem(
    response: AgentChargeRecordResponse,
    onUserIdClick: (String) -> Unit = {},
    enabled: Boolean = false,
) {
    // A rollback is flagged by isRollback being exactly 1; any other value renders as a
    // normal record.
    val isRollback = response.isRollback == 1
    // The outer Column stacks the content row above the divider, so the divider sits outside the
    // row's alpha and is never dimmed.
    Column(modifier = Modifier.fillMaxWidth()) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 10.dp).alpha(if (isRollback) 0.4f else 1f),
    ) {
        // A blank userId gives no handler, so the avatar cannot report an empty id even when
        // enabled is true.
        val clickHandler = if (response.userInfo.userId.isBlank()) null else {
            { onUserIdClick(response.userInfo.userId) }
        }
        UserInfoCard(
            modifier = Modifier.weight(1f),
            avatarUrl = response.userInfo.avatarUrl,
            avatarSize = 48.dp,
            nickname = response.userInfo.nickname,
            userCode = response.userInfo.userCode,
            onAvatarClick = if (enabled) clickHandler else null
        )

        // Any optType other than 1, including unknown values, is treated as outgoing and gets the
        // minus sign and the second color.
        val isIncome = response.optType == 1  // 1=充值进来
        // The sign is joined to the raw amount string without parsing it: amount "1000" with
        // optType 2 shows "-1000".
        val sign = if (isIncome) "+" else "-"
        val amountColor = if (isIncome) Color(0xFF52C41A) else Color(0xFFFF4D4F)

        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.End
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The badge sits left of the amount in the same row, so it fades along with the
                // rest of a rollback row.
                if (isRollback) {
                    Text(
                        text = stringResource(R.string.agent_rollback_badge),
                        color = Color.White,
                        fontSize = 9.sp,
                        fontWeight = FontWeight.Bold,
                        lineHeight = 9.sp,
                        modifier = Modifier
                            .clip(RoundedCornerShape(2.dp))
                            .background(Color(0xFFFF4D4F))
                            .padding(horizontal = 4.dp, vertical = 2.dp),
                    )
                }

                CurrencyDisplay(
                    displayText = "$sign${response.amount}",
                    iconRes = R.mipmap.wallet_icon_coin,
                    fontSize = 17.sp,
                    textColor = amountColor,
                    fontWeight = FontWeight.Bold,
                    iconSize = 18.dp,
                    showIcon = true,
                )
            }

            // The quota row appears only when remainingQuota is non-null and not blank; the string
            // is then shown exactly as received.
            response.remainingQuota?.takeIf { it.isNotBlank() }?.let {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(R.string.agent_remaining_quota),
                        color = Color(0xFF999999),
                        fontSize = 10.sp,
                        lineHeight = 10.sp
                    )

                    CurrencyDisplay(
                        displayText = it,
                        iconRes = R.mipmap.wallet_icon_coin,
                        fontSize = 10.sp,
                        iconSize = 14.dp,
                        textColor = Color(0xFF999999),
                        showIcon = true,
                    )
                }

            }

            // createdAt is shown verbatim, with no date formatting applied here.
            Text(
                text = response.createdAt,
                color = Color(0xFF999999),
                fontSize = 10.sp,
                lineHeight = 10.sp
            )
        }
    }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(0.5.dp)
                .background(Color(0xFFEEEEEE))
        )
    }
}


@Composable
private fun SellerChargeItemPreview() {
    BiuTheme {
        // Only amount, createdAt and optType are set, so the other fields, including userInfo,
        // come from the response's defaults; enabled is left false, so the avatar is not tappable.
        SellerChargeItem(
            response = AgentChargeRecordResponse(amount = "1000", createdAt = "2024-01-01 12:00:00", optType = 1)
        )
    }
}

/*
 * Renders one agent as a white rounded card in a list. The card has a header row with the user's
 * avatar, nickname, region, online state and a level badge, then optional price and contact icons,
 * a thin divider, and a wrapping row of payment-channel logos. All data comes from a single
 * ChildListItemResponse. Callers get only the strings each tap needs (user id, price image,
 * contact id and account), not the whole item. The type argument chooses which of the user's two
 * level records feeds the badge.
 */
package ui.components.agent

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.ui.theme.BiuTheme
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.OnlineStatus
import com.dratera.biubiuclubchat.data.enums.AgentType
import com.dratera.biubiuclubchat.data.response.agent.ChildListItemResponse
import ui.components.NormalImage
import ui.components.PaymentLogoIcon
import ui.components.user.PayrollLevelBadge
import ui.components.user.UserInfoCard

/**
 * The opt-in is needed for FlowRow. The avatar, price and contact callbacks default to empty
 * lambdas, so those taps are always consumed. When onClick or onBadgeClick is null, that element
 * gets no clickable modifier at all.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun AgentUserItem(
    modifier: Modifier = Modifier,
    item: ChildListItemResponse,
    type: AgentType = AgentType.SELLER,
    isCompact: Boolean = false,
    isHighlighted: Boolean = false,
    onClick: (() -> Unit)? = null,
    onBadgeClick: (() -> Unit)? = null,
    onPriceImageClick: (String) -> Unit = {},
    onUserIdClick: (String) -> Unit = {},
    onContactClick: (String, String) -> Unit = { _, _ -> },
) {
    // The same shape goes to the shadow and to the Card, so the drawn shadow follows the 12dp
    // rounded corners.
    val shape = RoundedCornerShape(12.dp)
    // A plain Modifier is used when onClick is null, so the card has no ripple or click semantics.
    // A non-null lambda makes the whole card one tap target.
    val clickableModifier = if (onClick != null) Modifier.clickable { onClick() } else Modifier
    // The Card's own elevation is 0dp, so the only visible shadow is the 4dp one from the shadow
    // modifier.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .shadow(elevation = 4.dp, shape = shape)
            .then(clickableModifier),
        shape = shape,
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
    ) {
        Column(
            Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, top = 12.dp, bottom = 12.dp)
        ) {
            Row(
                Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Modifier.weight(1f) lets the user info take whatever width the icon row leaves,
                // which keeps the icons pinned to the right edge.
                UserInfoCard(
                    modifier = Modifier.weight(1f),
                    nickname = item.userInfo.nickname,
                    avatarUrl = item.userInfo.avatarUrl,
                    avatarSize = 48.dp,
                    regionConfig = item.userInfo.countryInfo,
                    status = if (item.userInfo.isOnline == 1) OnlineStatus.ONLINE else OnlineStatus.OFFLINE,
                    onAvatarClick = {
                        onUserIdClick(item.userInfo.userId)
                    },
                    decoration = {
                        val bg = when (type) {
                            // The when is used as a value, so it must cover every AgentType. A new
                            // enum value will not compile until it gets a branch here. SELLER
                            // reads coinSellerLevel and PAYROLL reads coinRecycleLevel, and only
                            // the bg field reaches the badge.
                            AgentType.SELLER -> item.userInfo.coinSellerLevel.bg
                            AgentType.PAYROLL -> item.userInfo.coinRecycleLevel.bg
                        }
                        PayrollLevelBadge(
                            level = bg,
                            modifier = if (onBadgeClick != null) Modifier.clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = onBadgeClick
                            ) else Modifier,
                            isCompact = isCompact,
                            highlighted = isHighlighted
                        )
                    },
                    highlighted = isHighlighted
                )
                // Adds a fixed 12dp gap between the user info and the icon row.
                Spacer(Modifier.width(12.dp))
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The icon shown is always the bundled price drawable. The priceImg string
                    // only decides whether the icon appears and is handed to onPriceImageClick on
                    // tap.
                    if (item.agentInfo.priceImg.isNotEmpty()) {
                        NormalImage(
                            model = R.drawable.icon_price,
                            contentDescription = "Preview",
                            modifier = Modifier
                                .size(32.dp)
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null
                                ) { onPriceImageClick(item.agentInfo.priceImg) }
                        )
                    }
                    // The icon and its description come from the contact record. The tap sends the
                    // contact's id together with contactAccount, which is taken from agentInfo
                    // rather than from the contact.
                    if (item.agentInfo.contact.icon.isNotEmpty()) {
                        NormalImage(
                            model = item.agentInfo.contact.icon,
                            contentDescription = item.agentInfo.contact.name,
                            modifier = Modifier
                                .size(32.dp)
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null
                                ) {
                                    onContactClick(
                                        item.agentInfo.contact.id,
                                        item.agentInfo.contactAccount
                                    )
                                }
                        )
                    }
                }
            }
            // The spacer and 1dp light-grey divider are drawn even when no payment channels
            // follow.
            Spacer(Modifier.height(12.dp))
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(Color(0xFFF0F0F0))
            )
            // With an empty channel list there is no extra spacer or FlowRow, so the card ends
            // just below the divider plus the column's 12dp bottom padding.
            if (item.agentInfo.payChannelList.isNotEmpty()) {
                Spacer(Modifier.height(12.dp))
                // Logos wrap onto new lines when they overflow the width, with 8dp gaps both
                // across and between lines.
                FlowRow(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Emits one 24dp-high logo per channel in list order, using the channel's icon
                    // and its name as the description.
                    item.agentInfo.payChannelList.forEach {
                        PaymentLogoIcon(
                            modifier = Modifier
                                .height(24.dp),
                            model = it.icon,
                            contentDescription = it.name
                        )
                    }
                }
            }
        }
    }
}

@Preview
@Composable
fun AgentUserItemPreview() {
    // All the shown strings are empty and payChannelList is empty. That means the price icon, the
    // contact icon and the logo row are all skipped, and only the header and divider render.
    BiuTheme {
        // The preview uses a sample seller with the SELLER type and no handlers.
        val level = com.dratera.biubiuclubchat.data.model.AgentLevelInfo(bg = "", badge = "")
        // The call uses the fully qualified name, but it resolves to the same AgentUserItem
        // defined above.
        ui.components.agent.AgentUserItem(
            item = ChildListItemResponse(
                userInfo = com.dratera.biubiuclubchat.data.response.agent.ChildListUserInfo(
                    userId = "1", userCode = "100001", imUserId = "1", nickname = "Seller", gender = 1,
                    avatarUrl = "", countryInfo = com.dratera.biubiuclubchat.data.model.RegionConfig(),
                    coinSellerLevel = level, coinRecycleLevel = level
                ),
                agentInfo = com.dratera.biubiuclubchat.data.response.agent.ChildListAgentInfo(
                    agentUserId = "1", amount = 0, payChannelList = emptyList(), priceImg = "", contactId = "",
                    contactAccount = "", contact = com.dratera.biubiuclubchat.data.model.AgentContact(id = "", name = "", icon = "")
                )
            ),
        )
    }
}

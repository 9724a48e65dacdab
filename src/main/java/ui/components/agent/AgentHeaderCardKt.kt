/*
 * Draws an agent profile card whose header shows avatar, nickname, region, level badge and a
 * settings link laid over a banner image, with a collapsible body of payment methods, contact
 * details, subagent count and price-list image. The caller supplies all data and callbacks, so the
 * card keeps only one piece of state of its own: whether the body is expanded. That flag is read
 * from AppStorage under a key built from the agent type and written back on each toggle, so SELLER
 * and PAYROLL cards remember their state separately. A preview renders the card with empty data.
 */
package ui.components.agent

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.resources.SafeStringUtils
import app.ui.theme.BiuTheme
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enums.AgentType
import com.dratera.biubiuclubchat.storage.AppStorage
import ui.components.FormattedNumber
import ui.components.NormalImage
import ui.components.PaymentLogoIcon
import ui.components.user.PayrollLevelBadge
import ui.components.user.RegionBadge
import ui.components.user.SellerLevelBadge

/**
 * 代理人信息卡片（可折叠展开）
 */
@Composable
fun AgentHeaderCard(
    modifier: Modifier = Modifier,
    type: AgentType = AgentType.SELLER,
    avatarUrl: String,
    nickname: String,
    regionIconUrl: String,
    agentLevelUrl: String,
    paymentMethods: List<String>,
    contactDetails: String,
    showContactDetails: Boolean = true,
    subagentCount: Int = 0,
    priceImageUrl: String = "",
    onSettingsClick: () -> Unit,
    onPriceSelected: (priceId: String) -> Unit = {},
    onAvatarClick: (() -> Unit)? = null,
    onHelpClick: () -> Unit = {},
    showHelpIcon: Boolean = true,
) {
    // 展开状态按代理类型持久化
    val expandedKey = "agent_header_expanded_${type.name}"
    // The key is derived from type.name, so each agent type has its own stored flag, and true is
    // passed to AppStorage.get as the default argument. remember has no keys, so storage is read
    // only when the card enters composition. Later recompositions keep the in-memory value until
    // the toggle changes it.
    var isExpanded by remember { mutableStateOf(AppStorage.get(expandedKey, true)) }

    // The card always takes the full width of the modifier passed in; callers can add padding or
    // other modifiers but not narrow it, since fillMaxWidth is chained after their modifier.
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        // The vertical order is the header Box, then the toggle arrow, then the optional expanded
        // body, then an 8dp bottom spacer.
        Column(
            horizontalAlignment = Alignment.Start
        ) {
            // A Box stacks its children at TopStart, so the header Row drawn after the banner
            // image sits on top of it rather than below.
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                // The banner's height follows its width through the aspect ratio. For example, a
                // 360dp-wide card gives about 360 / 4.513158 ≈ 79.8dp. FillBounds stretches the
                // image to exactly that box.
                NormalImage(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(4.513158f),
                    resId = R.mipmap.agent_img_header,
                    contentDescription = null,
                    contentScale = ContentScale.FillBounds,

                    )

                // 主内容区
                Row(
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 12.dp)
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // 头像
                    NormalImage(
                        modifier = Modifier
                            .size(52.dp)
                            .clip(RoundedCornerShape(50))
                            .background(Color.LightGray)
                            .then(
                                if (onAvatarClick != null) Modifier.clickable { onAvatarClick() }
                                else Modifier
                            ),
                        url = avatarUrl,
                        contentDescription = SafeStringUtils.safeStringResource(R.string.avatar),
                        contentScale = ContentScale.Crop
                    )

                    // The 52dp avatar plus this 12dp gap are fixed, and the weighted Column after
                    // it takes whatever width is left.
                    Spacer(modifier = Modifier.width(12.dp))

                    // weight(1f) lets the text column shrink on narrow screens instead of pushing
                    // the settings link off the card.
                    Column(
                        modifier = Modifier.weight(1f)
                    ) {
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            modifier = Modifier.fillMaxWidth()
                        ) {
                            // 昵称 + 地区图标
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                                modifier = Modifier.weight(1f)
                            ) {
                                // The nickname has weight(1f) inside a row that also has
                                // weight(1f). Long names therefore shrink and end in an ellipsis
                                // on a single line, while the region badge and the settings link
                                // keep their natural width.
                                Text(
                                    text = nickname,
                                    fontSize = 15.sp,
                                    fontWeight = FontWeight.Bold,
                                    color = Color(0XFF7C5539),
                                    maxLines = 1,
                                    overflow = TextOverflow.Ellipsis,
                                    lineHeight = 15.sp,
                                    modifier = Modifier.weight(1f)
                                )

                                // 地区图标
                                if (regionIconUrl.isNotBlank()) {
                                    // This gap is emitted only with the badge, so a blank region
                                    // URL leaves no extra space before the nickname's end.
                                    Spacer(modifier = Modifier.width(6.dp))
                                    RegionBadge(
                                        url = regionIconUrl,
                                    )
                                }
                                // This trailing gap is always present and separates the nickname
                                // group from the settings link.
                                Spacer(modifier = Modifier.width(6.dp))
                            }
                            // 代理设置
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                                modifier = Modifier.clickable { onSettingsClick() }
                            ) {
                                // Tapping anywhere in this text-and-arrow row calls
                                // onSettingsClick, the same callback every attribute row below
                                // uses.
                                Text(
                                    text = SafeStringUtils.safeStringResource(R.string.agent_settings),
                                    fontSize = 15.sp,
                                    color = Color(0XFF7C5539),
                                )
                                Spacer(modifier = Modifier.width(2.dp))
                                Icon(
                                    painter = painterResource(id = R.drawable.icon_arrow_right),
                                    contentDescription = null,
                                    modifier = Modifier.size(12.dp),
                                    tint = Color(0XFF7C5539)
                                )
                            }
                        }
                        // 4dp separates the name line from the badge line.
                        Spacer(modifier = Modifier.height(4.dp))

                        // 等级图标
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(6.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The same agentLevelUrl string feeds either badge. It is passed as
                            // model to the seller badge and as level to the payroll badge.
                            when (type) {
                                AgentType.SELLER -> {
                                    SellerLevelBadge(
                                        model = agentLevelUrl,
                                        modifier = Modifier.clickable(onClick = onHelpClick),
                                    )
                                }
                                // Both badge branches and the help icon invoke onHelpClick, so
                                // tapping the level badge behaves like tapping the help icon.
                                AgentType.PAYROLL -> {
                                    PayrollLevelBadge(
                                        level = agentLevelUrl,
                                        modifier = Modifier.clickable(onClick = onHelpClick),
                                    )
                                }
                            }

                            // 帮助图标
                            if (showHelpIcon) {
                                // When showHelpIcon is false, only the badge remains as a tap
                                // target for onHelpClick.
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_help_outline),
                                    contentDescription = SafeStringUtils.safeStringResource(R.string.agent_help),
                                    modifier = Modifier.size(16.dp).clickable(onClick = onHelpClick),
                                    tint = Color(0XFF606060)
                                )
                            }
                        }
                    }
                }
            }

            // 展开/收起箭头
            Box(modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // The state flips before the write, so the value stored is the new state.
                    // Recomposition then swaps the arrow and adds or removes the body.
                    isExpanded = !isExpanded
                    // The flag is persisted on every tap, so the next time the card enters
                    // composition it starts in the state the user left it.
                    AppStorage.put(expandedKey, isExpanded)
                }
                .padding(vertical = 0.dp),
                contentAlignment = Alignment.Center
            ) {
                // The up arrow means the body is open and the down arrow means it is closed. The
                // content description switches to the matching collapse or expand string for
                // accessibility.
                Icon(
                    painter = painterResource(
                        id = if (isExpanded) R.drawable.icon_arrow_up
                        else R.drawable.icon_arrow_down
                    ),
                    contentDescription = if (isExpanded)
                        SafeStringUtils.safeStringResource(R.string.agent_collapse)
                    else
                        SafeStringUtils.safeStringResource(R.string.agent_expand),
                    modifier = Modifier.size(20.dp),
                    tint = Color(0XFFCCCCCC)
                )
            }

            // 展开内容
            if (isExpanded) {
                // The body is composed only while isExpanded is true. Collapsing removes these
                // rows from composition entirely rather than hiding them.
                Column(
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp)
                ) {
                    // 收款方式 - 支持多个支付图标
                    AgentAttributeRow(
                        title = SafeStringUtils.safeStringResource(R.string.agent_payment_methods),
                        onClick = onSettingsClick,
                    ) {
                        // An empty list shows the grey not-set text instead of an empty FlowRow.
                        if (paymentMethods.isNotEmpty()) {
                            // FlowRow wraps logos onto new lines when they exceed the width, with
                            // 8dp between logos and between lines. The End arrangement
                            // right-aligns each line.
                            FlowRow(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End),
                                verticalArrangement = Arrangement.spacedBy(8.dp)
                            ) {
                                // Each string is handed to PaymentLogoIcon as its model. The fixed
                                // 20dp height with FillHeight lets each logo's width follow its
                                // own proportions.
                                paymentMethods.forEach { paymentImageUrl ->
                                    PaymentLogoIcon(
                                        model = paymentImageUrl,
                                        modifier = Modifier
                                            .height(20.dp),
                                        contentScale = ContentScale.FillHeight,
                                    )
                                }
                            }
                        } else {
                            // The same grey 14sp not-set style is used in every attribute row that
                            // has no value.
                            Text(
                                text = SafeStringUtils.safeStringResource(R.string.agent_not_set),
                                fontSize = 14.sp,
                                color = Color(0xFF999999)
                            )
                        }
                    }

                    // 联系方式 - 根据 showContactDetails 控制显示
                    if (showContactDetails) {
                        // With showContactDetails false, the whole row is skipped, so the rows
                        // below move up.
                        AgentAttributeRow(
                            title = SafeStringUtils.safeStringResource(R.string.agent_contact_details),
                            onClick = onSettingsClick,
                        ) {
                            // This check uses isNotEmpty rather than the isNotBlank used for the
                            // region icon, so a whitespace-only contact string is shown as text
                            // rather than as not-set.
                            if (contactDetails.isNotEmpty()) {
                                Text(
                                    text = contactDetails,
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Medium,
                                    color = Color(0xFF212121),
                                    lineHeight = 14.sp
                                )
                            } else {
                                Text(
                                    text = SafeStringUtils.safeStringResource(R.string.agent_not_set),
                                    fontSize = 14.sp,
                                    color = Color(0xFF999999)
                                )
                            }
                        }
                    }

                    // 下级代理与单价表 - PAYROLL 类型不显示
                    if (type != AgentType.PAYROLL) {
                        // 下级代理数量
                        AgentAttributeRow(
                            title = SafeStringUtils.safeStringResource(R.string.agent_subagent),
                            onClick = onSettingsClick,
                        ) {
                            // subagentCount defaults to 0, so a caller that omits it gets a row
                            // showing zero rather than the not-set text.
                            FormattedNumber(
                                number = subagentCount,
                                fontSize = 14.sp,
                                color = Color(0xFF212121),
                                fontWeight = FontWeight.Medium,
                            )
                        }
                        // 下级单价表
                        AgentAttributeRow(
                            title = SafeStringUtils.safeStringResource(R.string.agent_price_list),
                            onClick = onSettingsClick,
                        ) {
                            // An empty URL shows not-set. A non-empty one shows a 26dp-high image
                            // whose width follows the image's proportions.
                            if (priceImageUrl.isNotEmpty()) {
                                // The tap handler passes the image URL itself to onPriceSelected,
                                // and that is the only value this card ever sends through that
                                // callback.
                                NormalImage(
                                    modifier = Modifier
                                        .height(26.dp)
                                        .clickable { onPriceSelected(priceImageUrl) },
                                    url = priceImageUrl,
                                    contentDescription = SafeStringUtils.safeStringResource(R.string.agent_price_list),
                                    contentScale = ContentScale.FillHeight
                                )
                            } else {
                                // The row itself still calls onSettingsClick on tap, even when no
                                // price image is set.
                                Text(
                                    text = SafeStringUtils.safeStringResource(R.string.agent_not_set),
                                    fontSize = 14.sp,
                                    color = Color(0xFF999999)
                                )
                            }
                        }
                    }
                }
            }
            // This spacer sits outside the expanded block, so the collapsed card also keeps 8dp of
            // space under the arrow.
            Spacer(modifier = Modifier.height(8.dp))
        }
    }

}

/**
 * 预览
 */
@Preview
@Composable
fun AgentHeaderCardPreview() {
    // BiuTheme wraps the preview so the card renders inside the app's theme.
    BiuTheme {
        // All strings and the list are empty, so the preview shows the not-set placeholders. The
        // default SELLER type also shows the subagent row with 0 and the price row as not-set.
        AgentHeaderCard(
            avatarUrl = "",
            nickname = "Agent",
            regionIconUrl = "",
            agentLevelUrl = "",
            paymentMethods = emptyList(),
            contactDetails = "",
            onSettingsClick = {}
        )
    }
}

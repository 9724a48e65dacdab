/*
 * Draws a seller profile header as a white rounded card. The top is a background image with the
 * avatar, nickname, optional region badge, a settings link, a level badge and a help icon laid
 * over it. Below it, a toggle shows or hides an attribute section that lists payment logos,
 * contact details and a price-list image. The expanded flag is read once from AppStorage under a
 * fixed key when the card first enters composition, then kept in remembered state and written back
 * on every toggle, so the choice outlasts the screen. The card takes all data and callbacks from
 * its caller and only reports taps, never changing the data itself.
 */
package app.ui.seller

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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.storage.AppStorage
import app.ui.resources.safeStringResource
import app.ui.theme.BiuTheme
import ui.components.NormalImage
import ui.components.PaymentLogoIcon
import ui.components.agent.AgentAttributeRow
import ui.components.user.RegionBadge
import ui.components.user.SellerLevelBadge

/**
 * 卖家头部卡片：昵称、付款方式、联系方式、价格表。
 */
@Composable
fun SellerHeaderCard(
    modifier: Modifier = Modifier,
    avatarUrl: String,
    nickname: String,
    regionIconUrl: String,
    agentLevelUrl: String,
    paymentMethods: List<String>,
    contactDetails: String,
    /** 是否显示联系方式，默认 true */
    showContactDetails: Boolean = true,
    /** 价格表图片 URL，空表示未设置 */
    priceList: String = "",
    onSettingsClick: () -> Unit,
    onPriceClick: (String) -> Unit = {},
    onAvatarClick: (() -> Unit)? = null,
    /** 帮助图标点击 */
    onHelpClick: () -> Unit = {},
) {
    // 展开/收起状态，持久化到 storage
    val isExpandedState = remember { mutableStateOf(AppStorage.get("agent_header_expanded_SELLER", true)) }
    // Reading .value here subscribes the card to the state, so a toggle recomposes it and swaps
    // both the arrow icon and the attribute section. The click handler works on isExpandedState
    // directly rather than on this local copy.
    val isExpanded = isExpandedState.value

    Card(
        modifier = modifier
            .fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        Column {
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier.fillMaxWidth()
            ) {
                // The header image comes first in the Box, so the Row below is drawn on top of it.
                // Its fixed aspect ratio ties the image height to the card width, and FillBounds
                // stretches the image to that area without cropping.
                NormalImage(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(4.513158f),
                    contentScale = ContentScale.FillBounds,
                    model = R.mipmap.agent_img_header,
                    showPlaceholder = false
                )
                // 第一行：头像 + 昵称/地区/等级
                Row(
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 12.dp)
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The avatar is clipped to a circle before the gray background is applied, so
                    // the background shows as a circle while the image loads. The avatar is made
                    // clickable only when onAvatarClick is non-null; with null it gets no ripple
                    // and no touch target.
                    NormalImage(
                        modifier = Modifier
                            .size(52.dp)
                            .clip(CircleShape)
                            .background(Color.LightGray)
                            .then(if (onAvatarClick != null) Modifier.clickable(onClick = onAvatarClick) else Modifier),
                        model = avatarUrl,
                        contentDescription = safeStringResource(R.string.avatar),
                        contentScale = ContentScale.Crop
                    )

                    Spacer(modifier = Modifier.width(12.dp))

                    // weight(1f) gives this column all the width left after the fixed 52dp avatar
                    // and the 12dp spacer.
                    Column(modifier = Modifier.weight(1f)) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // 昵称 + 地区（靠左）
                            Row(
                                modifier = Modifier.weight(1f),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // The weights are nested. The left Row takes what the settings
                                // link leaves, and the name takes what the region badge and
                                // trailing spacer leave inside it. A long nickname is therefore
                                // cut to one line with an ellipsis instead of pushing the settings
                                // link off the card.
                                Text(
                                    text = nickname,
                                    modifier = Modifier.weight(1f),
                                    color = Color(0xFF7C5539),
                                    fontSize = 15.sp,
                                    fontWeight = FontWeight.Bold,
                                    lineHeight = 15.sp,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1
                                )
                                // The check is isNotBlank, so a whitespace-only URL also hides the
                                // badge and its leading spacer.
                                if (regionIconUrl.isNotBlank()) {
                                    Spacer(modifier = Modifier.width(6.dp))
                                    RegionBadge(
                                        url = regionIconUrl
                                    )
                                }
                                // This spacer is always present, keeping a 6dp gap between the
                                // nickname block and the settings link even when there is no
                                // region badge.
                                Spacer(modifier = Modifier.width(6.dp))
                            }
                            // 代理设置入口文案（靠右）
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                                modifier = Modifier.clickable(onClick = onSettingsClick)
                            ) {
                                // The clickable modifier sits on the enclosing Row, so the label,
                                // the gap and the arrow together form a single tap target for
                                // onSettingsClick.
                                Text(
                                    text = safeStringResource(R.string.agent_settings),
                                    color = Color(0xFF7C5539),
                                    fontSize = 15.sp
                                )
                                Spacer(modifier = Modifier.width(2.dp))
                                Icon(
                                    painter = painterResource(R.drawable.icon_arrow_right),
                                    contentDescription = null,
                                    tint = Color(0xFF7C5539),
                                    modifier = Modifier.size(12.dp)
                                )
                            }
                        }

                        Spacer(modifier = Modifier.height(4.dp))

                        // 第二行：等级徽章 + 帮助图标
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(6.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Unlike the region badge, the level badge has no blank check here and
                            // is composed whatever agentLevelUrl holds.
                            SellerLevelBadge(agentLevelUrl)
                            // The help icon is its own 16dp tap target and calls onHelpClick,
                            // which does nothing by default.
                            Icon(
                                painter = painterResource(R.drawable.ic_help_outline),
                                contentDescription = safeStringResource(R.string.agent_help),
                                tint = Color(0xFF606060),
                                modifier = Modifier
                                    .size(16.dp)
                                    .clickable(onClick = onHelpClick)
                            )
                        }
                    }
                }
            }
            // 展开/收起按钮：切换下方属性区的展示
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // The value is flipped first and then persisted, so storage holds the
                        // state now on screen. Reversing these two lines would save the previous
                        // value.
                        isExpandedState.value = !isExpandedState.value
                        AppStorage.put("agent_header_expanded_SELLER", isExpandedState.value)
                    }
                    .padding(vertical = 4.dp),
                contentAlignment = Alignment.Center
            ) {
                // The arrow points up while the section is expanded (tap to collapse) and down
                // while it is collapsed. Its content description switches to match.
                Icon(
                    painter = if (isExpanded) painterResource(R.drawable.icon_arrow_up) else painterResource(R.drawable.icon_arrow_down),
                    contentDescription = if (isExpanded) safeStringResource(R.string.agent_collapse) else safeStringResource(R.string.agent_expand),
                    tint = Color(0xFFCCCCCC),
                    modifier = Modifier.size(20.dp)
                )
            }

            // 下方属性区：可展开/收起
            if (isExpanded) {
                // This block exists only while isExpanded is true. Collapsing removes these rows
                // from composition entirely rather than hiding them.
                Column(
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 4.dp)
                ) {
                    // Every attribute row receives onSettingsClick, so tapping any row triggers
                    // the same action as the header settings link.
                    AgentAttributeRow(
                        title = safeStringResource(R.string.agent_payment_methods),
                        onClick = onSettingsClick
                    ) {
                        if (paymentMethods.isNotEmpty()) {
                            // Logos are right-aligned with 8dp gaps and wrap onto new lines when
                            // they don't fit. For example, if only two of three logos fit the
                            // width, the third starts a second line, also aligned to the end.
                            FlowRow(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.spacedBy(8.dp, alignment = Alignment.End),
                                verticalArrangement = Arrangement.spacedBy(8.dp)
                            ) {
                                // Each string is passed to PaymentLogoIcon as its image model. The
                                // list is not deduplicated, so a repeated entry is drawn twice.
                                paymentMethods.forEach { logo ->
                                    PaymentLogoIcon(
                                        modifier = Modifier.height(20.dp),
                                        contentScale = ContentScale.FillHeight,
                                        model = logo
                                    )
                                }
                            }
                        } else {
                            // This is the shared "not set" placeholder, in grey at 14sp, and it
                            // looks the same in all three rows.
                            Text(
                                text = safeStringResource(R.string.agent_not_set),
                                color = Color(0xFF999999),
                                fontSize = 14.sp,
                            )
                        }
                    }
                    // When showContactDetails is false, the contact row is skipped entirely rather
                    // than shown as "not set".
                    if (showContactDetails) {
                        AgentAttributeRow(
                            title = safeStringResource(R.string.agent_contact_details),
                            onClick = onSettingsClick
                        ) {
                            // The check is isEmpty, not isNotBlank as with the region badge. A
                            // whitespace-only contactDetails therefore counts as set and shows as
                            // text that looks blank.
                            if (contactDetails.isEmpty()) {
                                Text(
                                    text = safeStringResource(R.string.agent_not_set),
                                    color = Color(0xFF999999),
                                    fontSize = 14.sp,
                                )
                            } else {
                                Text(
                                    text = contactDetails,
                                    color = Color(0xFF212121),
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Medium,
                                    lineHeight = 14.sp,
                                )
                            }
                        }
                    }
                    AgentAttributeRow(
                        title = safeStringResource(R.string.agent_price_list),
                        onClick = onSettingsClick
                    ) {
                        // A non-empty priceList is drawn as an image 26dp high, with its width
                        // following the image's proportions. Tapping it passes the same string
                        // back to onPriceClick.
                        if (priceList.isNotEmpty()) {
                            NormalImage(
                                modifier = Modifier
                                    .height(26.dp)
                                    .clickable(onClick = { onPriceClick(priceList) }),
                                contentScale = ContentScale.FillHeight,
                                model = priceList,
                                contentDescription = safeStringResource(R.string.agent_price_list)
                            )
                        } else {
                            Text(
                                text = safeStringResource(R.string.agent_not_set),
                                color = Color(0xFF999999),
                                fontSize = 14.sp,
                            )
                        }
                    }
                }
            }
            // The bottom gap is always added, whether the card is expanded or collapsed.
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}

/**
 * 预览示例
 */
@Preview(showBackground = true)
@Composable
fun SellerHeaderCardPreview() {
    // The preview wraps the card in the app theme. With empty strings, an empty payment list and
    // showContactDetails set to false, it renders the no-region-badge case, the "not set" text for
    // payments and the price list, and no contact row.
    BiuTheme {
        SellerHeaderCard(
            avatarUrl = "https://api.dicebear.com/7.x/bottts/svg?seed=User1",
            nickname = "示例卖家",
            regionIconUrl = "",
            agentLevelUrl = "",
            paymentMethods = emptyList(),
            contactDetails = "",
            showContactDetails = false,
            priceList = "",
            onSettingsClick = {},
            onPriceClick = {},
            onHelpClick = {}
        )
    }
}

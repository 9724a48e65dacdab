/*
 * Renders a user summary row with the avatar and online status on the left and a column on the
 * right holding a badge-and-name row plus an optional second row. Everything shown comes straight
 * from parameters and nothing is remembered between recompositions. The second row shows
 * customSecondRow when it is given, otherwise the user code when it is not blank, otherwise
 * nothing. The private previews wrap the card in BiuTheme with different parameter sets.
 */
package ui.components.user

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.marquee.MarqueeText
import app.ui.theme.BiuTheme
import app.ui.theme.custom
import com.dratera.biubiuclubchat.data.enum_.OnlineStatus
import com.dratera.biubiuclubchat.data.model.FancyCodeConfig
import com.dratera.biubiuclubchat.data.model.RegionConfig
import com.dratera.biubiuclubchat.data.model.UserLevelConfig

/**
 * Avatar on the left, then a name row and an optional second row. highlighted and bordered style
 * the avatar (shadow and border).
 */
@Composable
fun UserInfoCard(
    modifier: Modifier = Modifier,
    avatarUrl: String? = null,
    avatarSize: Dp = 48.dp,
    avatarFrame: Int? = null,
    status: OnlineStatus? = null,
    nickname: String,
    nicknameColor: Color? = null,
    nicknameMarquee: Boolean = true,
    nobleTitle: String? = null,         //贵族等级
    levelConfig: UserLevelConfig? = null,
    secondLevelConfig: UserLevelConfig? = null,
    regionConfig: RegionConfig? = null,
    sellerLevel: String? = null,
    payrollLevel: String? = null,
    inviteLevel: String? = null,
    badgeSize: Dp = 24.dp,
    rowSpacing: Dp = 4.dp,
    avatarGap: Dp = 12.dp,
    onAvatarClick: (() -> Unit)? = null,
    decoration: (@Composable () -> Unit)? = null,
    customSecondRow: (@Composable () -> Unit)? = null,
    userCode: String? = null,
    fancyCodeConfig: FancyCodeConfig? = null,
    codeCopyable: Boolean = false,
    onCodeClick: (() -> Unit)? = null,
    codeLabel: String? = null,
    highlighted: Boolean = false,
    bordered: Boolean = false
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // highlighted becomes the avatar shadow and bordered becomes its border. Click handling
        // and decoration are passed through unchanged.
        AvatarWithStatus(
            avatarUrl = avatarUrl,
            size = avatarSize,
            status = status,
            onClick = onAvatarClick,
            decoration = decoration,
            showBorder = bordered,
            showShadow = highlighted,
        )
        Spacer(modifier = Modifier.width(avatarGap))
        // weight(1f) gives the column only the width left after the avatar and avatarGap, which is
        // what bounds a long nickname.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // One modifier is shared by the noble and level badges. It fixes their height at
            // badgeSize, and unbounded wrapContentWidth lets each badge measure its natural width
            // instead of being squeezed.
            val sizedBadgeModifier = Modifier.height(badgeSize).wrapContentWidth(unbounded = true)
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(rowSpacing)
            ) {
                // 贵族徽章（在昵称之前）
                if (!nobleTitle.isNullOrBlank()) {
                    Box(modifier = sizedBadgeModifier, contentAlignment = Alignment.Center) {
                        // The badge asks for 1.5 × badgeSize, for example 36dp with the default
                        // 24dp. The surrounding Box keeps the slot at badgeSize height and centers
                        // the badge in it.
                        NobleBadge(text = nobleTitle, height = badgeSize * 1.5f)
                    }
                }
                // The color falls back to the theme's textPrimary when nicknameColor is null.
                // weight(1f, false) lets the name shrink to leave room for the trailing badges,
                // but it does not stretch when the name is short.
                MarqueeText(
                    text = nickname,
                    color = nicknameColor ?: MaterialTheme.colorScheme.custom.textPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 16.sp,
                    maxLines = 1,
                    marquee = nicknameMarquee,
                    modifier = Modifier.weight(1f, false)
                )
                //然后是等级，再地区
                LevelBadge(modifier = sizedBadgeModifier, config = levelConfig, height = badgeSize)
                LevelBadge(modifier = sizedBadgeModifier, config = secondLevelConfig, height = badgeSize)
                // RegionBadge gets no size argument. The seller, payroll and invite badges get
                // badgeSize, and their possibly null models are forwarded as they are.
                RegionBadge(regionConfig = regionConfig)
                SellerLevelBadge(model = sellerLevel, size = badgeSize)
                PayrollLevelBadge(model = payrollLevel, size = badgeSize)
                InviteLevelBadge(model = inviteLevel, size = badgeSize)
            }

            // ── 第二行：自定义布局优先，否则显示用户编号
            if (customSecondRow != null) {
                // 自定义内容，不整体加粗体
                Spacer(modifier = Modifier.height(4.dp))
                // The custom row wins even when userCode is also set, and it is drawn without any
                // added bold styling.
                customSecondRow()

            } else if (!userCode.isNullOrBlank()) {
                // The text is the label followed by the code. With codeLabel null and userCode
                // "888888" it is "888888", and with codeLabel "ID:" it is "ID:888888". A blank
                // code such as "  " shows no second row.
                Spacer(modifier = Modifier.height(4.dp))
                UserCodeBadge(
                    text = codeLabel.orEmpty() + userCode,
                    fancyCodeConfig = fancyCodeConfig,
                    showCopyButton = codeCopyable,
                    onCopyClick = onCodeClick
                )
            }
        }
    }
}

// region 预览
@Composable
private fun UserInfoCardMinimalPreview() {
    // BiuTheme is needed so that MaterialTheme.colorScheme.custom resolves the default nickname
    // color.
    BiuTheme {
        UserInfoCard(
            avatarUrl = null, nickname = "默认用户名"
        )
    }
}

@Composable
private fun UserInfoCardLongNicknamePreview() {
    BiuTheme {
        // Exercises the default nicknameMarquee = true on a name long enough to hit the weighted
        // width limit.
        UserInfoCard(
            avatarUrl = null,
            nickname = "超级无敌霸气侧漏的用户名称"
        )
    }
}

@Composable
private fun UserInfoCardKeywordPreview() {
    BiuTheme {
        // highlighted = true turns on the avatar shadow next to the noble badge.
        UserInfoCard(
            avatarUrl = null,
            nickname = "贵族用户",
            nobleTitle = "贵族",
            highlighted = true
        )
    }
}

@Composable
private fun UserInfoCardFullPreview() {
    BiuTheme {
        // bordered draws the avatar border, and customSecondRow replaces the code row.
        UserInfoCard(
            avatarUrl = null,
            nickname = "完整信息用户",
            bordered = true,
            customSecondRow = {
                // 自定义文本
                MarqueeText(text = "这里是自定义副文本，支持跑马灯", fontSize = 10.sp)
            }
        )
    }
}

@Composable
private fun UserInfoCardFancyCodePreview() {
    BiuTheme {
        // There is no codeLabel, so the code is shown bare. codeCopyable keeps its default false,
        // so showCopyButton is off.
        UserInfoCard(
            avatarUrl = null,
            nickname = "靓号用户",
            userCode = "888888"
        )
    }
}

@Composable
private fun UserInfoCardCustomSecondRowPreview() {
    BiuTheme {
        UserInfoCard(
            avatarUrl = null, nickname = "自定义副文本",
            customSecondRow = {
                MarqueeText(text = "这里是自定义副文本，支持跑马灯", fontSize = 10.sp)
            }
        )
    }
}

@Composable
private fun UserInfoCardWithDecorationPreview() {
    BiuTheme {
        // The decoration here is a 12dp Spacer handed to AvatarWithStatus.
        UserInfoCard(
            avatarUrl = null,
            nickname = "带装饰的用户",
            decoration = {
                Spacer(modifier = Modifier.size(12.dp))
            }
        )
    }
}
// endregion

/*
 * Draws a guild commission performance card in Jetpack Compose from two server responses: the
 * level-up progress in a master home response and the distribution statistics for the chosen
 * cycle. CommissionPerformanceCard works out every label and the progress value up front with "--"
 * or "0" fallbacks, then lays out a header, a rate line, a level progress block, two totals and
 * two role breakdowns. The totals use CommissionStatistic, and each breakdown uses
 * PerformanceBreakdownSection, which in turn places two BreakdownMetric nodes. The card holds no
 * state of its own: the selected cycle and the click handlers come from the caller, and cycle
 * changes are only passed back up through onCycleChange.
 */
package ui.components.guild

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.marquee.MarqueeText
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.GuildCycleType
import com.dratera.biubiuclubchat.data.model.GuildInfo
import com.dratera.biubiuclubchat.data.model.MasterInfo
import com.dratera.biubiuclubchat.data.response.guild.GuildDistributionStatsResponse
import com.dratera.biubiuclubchat.data.response.guild.GuildMasterHomeResponse
import com.dratera.biubiuclubchat.data.response.guild.GuildRoleStats
import com.dratera.biubiuclubchat.data.response.guild.LevelInfo
import com.dratera.biubiuclubchat.data.response.guild.UpLevelProgress
import com.dratera.biubiuclubchat.data.response.home.CarouselResponse
import com.dratera.biubiuclubchat.utils.formatWithGrouping
import com.dratera.biubiuclubchat.utils.safePercentOf
import ui.components.CurrencyDisplay
import ui.components.CustomLinearProgress
import ui.components.GuildCycleSelector
import ui.components.ItemContent
import ui.components.RichText

/**
 * 佣金绩效统计卡片。
 *
 * 展示等级进度、总业绩、总佣金以及主播/经纪人业绩拆分。
 */
@Composable
fun CommissionPerformanceCard(
    masterInfo: GuildMasterHomeResponse? = null,
    statistics: GuildDistributionStatsResponse? = null,
    cycleType: GuildCycleType = GuildCycleType.TODAY,
    onCycleChange: (GuildCycleType) -> Unit = {},
    onInfoClick: (() -> Unit)? = null
) {
    // Without statistics the composable returns before drawing anything, so the card is absent
    // rather than empty. A null masterInfo still renders, with placeholders in every level field.
    val stats = statistics ?: return
    // Feeds the rate line; "--" stands in when any link in the progress chain is null, which
    // renders as "--%".
    val commissionRate = masterInfo?.upLevelProgress?.thisLevel?.commissionRate ?: "--"
    // Builds "name.rate%" for the current level; for example, a name of S and a rate of 20 give
    // "S.20%", and a missing level gives "--.--%".
    val levelLabel = run {
        val current = masterInfo?.upLevelProgress?.thisLevel
        "${current?.name ?: "--"}.${current?.commissionRate ?: "--"}%"
    }
    // Only the bare name is used here, inside the upgrade notice, unlike the "name.rate%" form
    // shown above the progress bar.
    val nextLevelName = masterInfo?.upLevelProgress?.nextLevel?.name ?: "--"
    val nextLevelLabel = run {
        val next = masterInfo?.upLevelProgress?.nextLevel
        "${next?.name ?: "--"}.${next?.commissionRate ?: "--"}%"
    }
    // A null nowExp gives an empty bar; otherwise the bar uses safePercentOf against nextExp, and
    // a null result from that also falls back to 0.0.
    val progress = run {
        val up = masterInfo?.upLevelProgress
        val now = up?.nowExp
        val next = up?.nextExp
        when {
            now == null -> 0.0
            else -> now.safePercentOf(next) ?: 0.0
        }
    }
    // A missing needMoreExp shows as "0"; otherwise the value is passed through formatWithGrouping
    // before it goes into the notice.
    val needMore = run {
        val need = masterInfo?.upLevelProgress?.needMoreExp
        need?.let { formatWithGrouping(it) } ?: "0"
    }
    // 将资源中的格式化占位符替换为 RichText 使用的命名占位符
    val upgradeNotice = safeStringResource(R.string.guild_upgrade_notice_format)
        .replace("%1\$s", "{exp}")
        .replace("%2\$s", "{next_level}")

    // Same placeholder swap as the notice, so RichText can fill "{rate}" from the "rate" key in
    // its contents map.
    val commissionRateText = safeStringResource(R.string.guild_commission_rate_format)
        .replace("%1\$s", "{rate}")

    // All three modifiers use the same 16dp rounded shape: a translucent white fill, then a 0.7dp
    // border whose gradient fades to transparent toward the bottom, then a clip.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .background(Color(0x1AFFFFFF), RoundedCornerShape(16.dp))
            .border(
                width = 0.7.dp,
                brush = Brush.verticalGradient(listOf(Color(0xFFA9F6FF), Color(0x00FFFFFF))),
                shape = RoundedCornerShape(16.dp)
            )
            .clip(RoundedCornerShape(16.dp))
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 18.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // SpaceBetween keeps the cycle selector at the right edge. The inner row's weight(1f,
            // fill = false) lets the title shrink when space is short instead of pushing the
            // selector out.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    modifier = Modifier.weight(1f, fill = false),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The non-filling weight gives the title only the width it needs, so the info
                    // icon stays right next to it.
                    MarqueeText(
                        text = safeStringResource(R.string.guild_commission_performance),
                        modifier = Modifier.weight(1f, fill = false),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        color = Color.White,
                        lineHeight = 16.sp
                    )
                    // The icon is only clickable when onInfoClick is supplied; with null it draws
                    // but does not react to taps.
                    Icon(
                        painter = painterResource(id = R.drawable.icon_info_outlined),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 6.dp)
                            .size(16.dp)
                            .clickable(enabled = onInfoClick != null) { onInfoClick?.invoke() },
                        tint = Color(0xFFDEDEDE)
                    )
                }

                // Selection is driven by the cycleType parameter, so a tap only shows once the
                // caller recomposes with the new value.
                GuildCycleSelector(
                    selected = cycleType,
                    onSelect = onCycleChange,
                    textColor = Color.White
                )
            }

            Spacer(modifier = Modifier.height(8.dp))

            Row(verticalAlignment = Alignment.CenterVertically) {
                // Fills "{rate}" with the rate plus a percent sign, so a missing level reads
                // "--%".
                RichText(
                    text = commissionRateText,
                    contents = mapOf(
                        "rate" to ItemContent.TextContent(text = "$commissionRate%")
                    ),
                    fontSize = 12.sp,
                    lineHeight = 12.sp,
                    color = Color(0xFFDEDEDE)
                )
                Image(
                    painter = painterResource(R.mipmap.wallet_icon_point),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp)
                )
            }

            Spacer(modifier = Modifier.height(16.dp))

            // Current and next level labels sit at opposite ends above the bar, with the upgrade
            // notice centred below it.
            Column(horizontalAlignment = Alignment.Start) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = levelLabel,
                        color = Color.White,
                        fontSize = 15.sp,
                        lineHeight = 15.sp
                    )
                    Text(
                        text = nextLevelLabel,
                        color = Color.White,
                        fontSize = 15.sp,
                        lineHeight = 15.sp
                    )
                }
                Spacer(modifier = Modifier.height(5.dp))
                // Receives the progress value worked out above, which is 0.0 whenever the
                // experience data is missing.
                CustomLinearProgress(
                    progress = progress,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(8.dp),
                    trackColor = Color(0x33FFFFFF),
                    cornerRadius = 4.dp,
                )
                Spacer(modifier = Modifier.height(4.dp))
                // Both inserted values share one highlight colour so the needed experience and the
                // next level name stand out from the grey sentence.
                RichText(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    text = upgradeNotice,
                    contents = mapOf(
                        "exp" to ItemContent.TextContent(text = needMore, color = Color(0xFF68D7C6)),
                        "next_level" to ItemContent.TextContent(text = nextLevelName, color = Color(0xFF68D7C6))
                    ),
                    fontSize = 12.sp,
                    lineHeight = 12.sp,
                    color = Color(0xFFDEDEDE)
                )
            }

            Spacer(modifier = Modifier.height(30.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // Values are shown as the strings the response holds. Only the total commission
                // shows the wallet icon, because showIcon defaults to true.
                CommissionStatistic(
                    modifier = Modifier.weight(1f),
                    label = safeStringResource(R.string.guild_total_performance),
                    value = stats.totalBillAmount,
                    showIcon = false
                )
                CommissionStatistic(
                    modifier = Modifier.weight(1f),
                    label = safeStringResource(R.string.guild_total_commission),
                    value = stats.totalCommission
                )
            }

            Spacer(modifier = Modifier.height(32.dp))

            // The title and the left metric label use the same string. Missing anchorData shows
            // "0" for both amounts.
            PerformanceBreakdownSection(
                title = safeStringResource(R.string.guild_anchor_performance),
                metricLabel = safeStringResource(R.string.guild_anchor_performance),
                metricValue = stats.anchorData?.billAmount ?: "0",
                commissionValue = stats.anchorData?.commission ?: "0",
                commissionLabel = safeStringResource(R.string.guild_my_commission)
            )

            Spacer(modifier = Modifier.height(12.dp))

            // Same layout as the anchor section, fed from distData, with the same "0" fallbacks.
            PerformanceBreakdownSection(
                title = safeStringResource(R.string.guild_agent_performance),
                metricLabel = safeStringResource(R.string.guild_agent_performance),
                metricValue = stats.distData?.billAmount ?: "0",
                commissionValue = stats.distData?.commission ?: "0",
                commissionLabel = safeStringResource(R.string.guild_my_commission)
            )
        }
    }
}

/**
 * 统计卡片中的主要指标展示。
 */
@Composable
private fun CommissionStatistic(
    modifier: Modifier,
    label: String,
    value: String,
    showIcon: Boolean = true
) {
    // The amount is placed above its label, both centred in the weighted width the caller passes
    // through modifier.
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null icon resource is how showIcon = false removes the wallet icon.
        CurrencyDisplay(
            value = value,
            iconResId = if (showIcon) R.mipmap.wallet_icon_point else null,
            iconSize = 16.dp,
            textSize = 22.sp,
            textColor = Color.White,
            fontWeight = FontWeight.Bold,
            spacing = 0.dp
        )
        Spacer(modifier = Modifier.height(8.dp))
        MarqueeText(
            text = label,
            fontSize = 12.sp,
            color = Color(0xFFDEDEDE),
            lineHeight = 12.sp
        )
    }
}

/**
 * A black background is used because the card draws white text on a translucent fill.
 */
@Preview(showBackground = true, backgroundColor = 0xFF000000)
@Composable
private fun CommissionPerformanceCardPreview() {
    MaterialTheme {
        CommissionPerformanceCard(
            masterInfo = sampleMasterHome(),
            statistics = sampleDistributionStats()
        )
    }
}

/**
 * Splits the row into two equal-weight halves: the performance amount without an icon on the left,
 * and the commission with the wallet icon on the right.
 */
@Composable
private fun PerformanceBreakdownSection(
    title: String,
    metricLabel: String,
    metricValue: String,
    commissionValue: String,
    commissionLabel: String
) {
    Column(horizontalAlignment = Alignment.Start) {
        Text(
            text = title,
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
            color = Color.White,
            lineHeight = 15.sp
        )
        Spacer(modifier = Modifier.height(16.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // TopStart has no visible effect here, because BreakdownMetric fills the box's width
            // and centres its own content.
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                BreakdownMetric(
                    label = metricLabel,
                    amount = metricValue,
                    showIcon = false,
                    alignment = Alignment.CenterHorizontally
                )
            }
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                BreakdownMetric(
                    label = commissionLabel,
                    amount = commissionValue,
                    alignment = Alignment.CenterHorizontally
                )
            }
        }
    }
}

/**
 * 简单的主播/经纪人业绩展示节点。
 */
@Composable
private fun BreakdownMetric(
    label: String,
    amount: String,
    showIcon: Boolean = true,
    alignment: Alignment.Horizontal = Alignment.CenterHorizontally
) {
    // fillMaxWidth makes the alignment apply across the whole half-row rather than the content's
    // own width.
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = alignment
    ) {
        // As in CommissionStatistic, the icon is left out when showIcon is false, and spacing
        // is 0dp.
        CurrencyDisplay(
            value = amount,
            iconResId = if (showIcon) R.mipmap.wallet_icon_point else null,
            iconSize = 16.dp,
            textSize = 18.sp,
            textColor = Color.White,
            fontWeight = FontWeight.Bold,
            spacing = 0.dp
        )
        Spacer(modifier = Modifier.height(5.dp))
        // The horizontal padding keeps long labels from touching the neighbouring half.
        MarqueeText(
            text = label,
            fontSize = 12.sp,
            color = Color(0xFFDEDEDE),
            lineHeight = 12.sp,
            modifier = Modifier.padding(horizontal = 4.dp)
        )
    }
}

/**
 * The role figures add up to the totals: 100000 + 50000 = 150000 billed, and 20000 + 10000 = 30000
 * commission.
 */
private fun sampleDistributionStats(): GuildDistributionStatsResponse {
    return GuildDistributionStatsResponse(
        totalBillAmount = "150000",
        totalCommission = "30000",
        anchorData = GuildRoleStats(
            billAmount = "100000",
            commission = "20000",
            validCount = "50"
        ),
        distData = GuildRoleStats(
            billAmount = "50000",
            commission = "10000",
            validCount = "5"
        )
    )
}

/**
 * Only upLevelProgress affects the card; its figures agree with each other, since 10000 − 8500 =
 * 1500 needed.
 */
private fun sampleMasterHome(): GuildMasterHomeResponse {
    return GuildMasterHomeResponse(
        guildInfo = GuildInfo(
            guildId = "1",
            guildCode = "666666",
            guildName = "悦享公会",
            notification = "欢迎加入我们的公会，一起创造更多精彩！",
            guildMemberNum = "418",
            guildRank = "1"
        ),
        masterInfo = MasterInfo(),
        carousel = listOf(
            CarouselResponse(
                title = "活动1",
                img = "",
            ),
            CarouselResponse(
                title = "活动2",
                img = "",
            )
        ),
        distCount = "128",
        anchorCount = "12",
        upLevelProgress = UpLevelProgress(
            thisLevel = LevelInfo("20", "S"),
            nextLevel = LevelInfo("25", "SS"),
            nowExp = "8500",
            nextExp = "10000",
            needMoreExp = "1500"
        ),
        shareInviteGuild = null,
        shareInviteBd = null
    )
}

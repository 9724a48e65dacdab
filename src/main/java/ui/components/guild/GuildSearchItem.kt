/*
 * Renders one row of a guild search result list: avatar, the name with level and region badges,
 * the guild ID with matches of the search keyword highlighted, the member count, and a trailing
 * action area. The caller owns all state and passes in the entry, the current keyword, a loading
 * flag and two click callbacks. The row only reads these inputs, so it redraws whenever they
 * change. Taps on the avatar go to onOpenGuildHome, and taps on the apply image go to
 * onApplyClick.
 */
package ui.components.guild

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.marquee.MarqueeText
import app.ui.resources.SafeStringUtils
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.GuildApplyStatus
import com.dratera.biubiuclubchat.data.response.guild.GuildRankEntry
import ui.components.GuildLevelBadge
import ui.components.NormalImage
import ui.components.user.RegionBadge

/**
 * 公会搜索结果项组件
 */
@Composable
fun GuildSearchItem(
    modifier: Modifier = Modifier,
    item: GuildRankEntry,
    searchKeyword: String,
    onApplyClick: () -> Unit,
    onOpenGuildHome: () -> Unit,
    isLoading: Boolean = false,
    showAction: Boolean = true,
    isHighlighted: Boolean = false
) {
    // The caller's modifier is applied first, so anything it adds sits outside the white
    // background, the fixed 68dp height and the inner padding.
    Row(
        modifier = modifier
            .background(Color.White)
            .height(68.dp)
            .padding(horizontal = 12.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 公会头像：点击进入公会主页
        NormalImage(
            modifier = Modifier
                .size(48.dp)
                .clip(RoundedCornerShape(48.dp))
                .clickable(onClick = onOpenGuildHome)
                ,
            imageUrl = item.faceUrl
        )
        Spacer(modifier = Modifier.width(10.dp))

        // weight(1f) gives this column whatever width is left after the avatar, the spacers and
        // the action area, so long names are squeezed here rather than pushing the action off the
        // row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The name comes first, so the level and region badges follow directly after it with
            // 6dp gaps.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                MarqueeText(
                    text = item.guildName,
                    color = Color(0xFF212121),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = 16.sp
                )
                GuildLevelBadge(url = item.guildLevelImg)
                RegionBadge(regionConfig = item.region)
            }
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                Text(
                    text = SafeStringUtils.safeStringResource(R.string.guild_id_label),
                    color = Color(0xFF606060),
                    fontSize = 12.sp,
                    lineHeight = 12.sp
                )
                // 高亮关键词：在公会 ID 中匹配到输入内容时以强调色 + Medium 字重显示
                val idAnnotated = buildAnnotatedString {
                    val idText = item.guildCode
                    // Trimming means a keyword of " 66 " matches the same as "66". A keyword of
                    // only spaces becomes empty and falls to the plain, unhighlighted branch.
                    val keyword = searchKeyword.trim()
                    // The contains check sends IDs with no match straight to the single gray span,
                    // so the loop below only runs when it finds at least one match.
                    if (keyword.isNotEmpty() && idText.contains(keyword, ignoreCase = true)) {
                        var currentIndex = 0
                        // Example: for ID "1266" and keyword "26", the first match is at 1. The
                        // loop emits gray "1" and teal "26", then moves currentIndex to 3. The
                        // next search returns -1, and the tail step adds gray "6".
                        var searchIndex = idText.indexOf(keyword, startIndex = 0, ignoreCase = true)
                        while (searchIndex != -1) {
                            // 添加前面的普通文本
                            if (searchIndex > currentIndex) {
                                withStyle(SpanStyle(color = Color(0xFF787878))) {
                                    append(idText.substring(currentIndex, searchIndex))
                                }
                            }
                            // 添加高亮文本
                            withStyle(SpanStyle(color = Color(0xFF68D7C6), fontWeight = FontWeight.Medium)) {
                                // The substring is taken from idText, not from the keyword, so a
                                // case-insensitive match keeps the ID's own letter case.
                                append(idText.substring(searchIndex, searchIndex + keyword.length))
                            }
                            // The search resumes after the whole match, so matches never overlap.
                            // For ID "666" and keyword "66", only positions 0 to 2 are highlighted
                            // and the last "6" stays gray.
                            currentIndex = searchIndex + keyword.length
                            // For "666666" with keyword "66", this finds 0, 2 and 4 in turn. That
                            // gives three adjacent teal spans, and currentIndex ends at 6.
                            searchIndex = idText.indexOf(keyword, startIndex = currentIndex, ignoreCase = true)
                        }
                        // 添加剩余的普通文本
                        if (currentIndex < idText.length) {
                            withStyle(SpanStyle(color = Color(0xFF787878))) {
                                append(idText.substring(currentIndex))
                            }
                        }
                    } else {
                        withStyle(SpanStyle(color = Color(0xFF787878))) { append(idText) }
                    }
                }
                // No color is passed here because every character already carries a color from its
                // span.
                Text(
                    text = idAnnotated,
                    fontSize = 12.sp,
                    lineHeight = 12.sp
                )
                // With the row's 4dp spacing on both sides, the gap between the ID and the fans
                // icon comes to 4 + 8 + 4 = 16dp.
                Spacer(modifier = Modifier.width(8.dp))
                Icon(
                    painter = painterResource(R.drawable.icon_fans),
                    contentDescription = null,
                    modifier = Modifier.size(11.dp),
                    tint = Color(0xFF606060)
                )
                // The count is shown as a raw integer with no grouping or abbreviation.
                Text(
                    text = item.memberCount.toString(),
                    color = Color(0xFF606060),
                    fontSize = 12.sp,
                    lineHeight = 12.sp
                )
            }
        }

        Spacer(modifier = Modifier.width(12.dp))

        // 右侧动作：加载中/申请/待确认/无（已加入）
        if (showAction) {
            // applied is computed before the loading check, but isLoading wins. A pending entry
            // that is also loading shows the spinner, not the pending pill.
            val applied = item.applyStatusEnum == com.dratera.biubiuclubchat.data.enum_.GuildApplyStatus.APPLIED
            if (isLoading) {
                // The 58dp box matches the pending pill's minimum width, so the spinner takes
                // roughly the same space as the pill.
                Box(
                    modifier = Modifier.size(58.dp),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(24.dp),
                        color = Color(0xFF68D7C6),
                        strokeWidth = 2.dp
                    )
                }
            } else {
                if (applied) {
                    // The pill is at least 58dp wide and grows with its horizontal padding when
                    // the localized text is longer.
                    Box(
                        modifier = Modifier
                            .defaultMinSize(minWidth = 58.dp)
                            .height(28.dp)
                            .clip(RoundedCornerShape(28.dp))
                            .background(Color(0xFFF2F2F2))
                            .padding(horizontal = 8.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = SafeStringUtils.safeStringResource(R.string.guild_waiting_confirmation),
                            color = Color(0xFF999999),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.Center,
                            lineHeight = 12.sp
                        )
                    }
                } else {
                    // remember keeps one interaction source across redraws while this branch stays
                    // active. If the entry switches to the loading or pending branch, it is
                    // dropped and a new one is created later.
                    val interactionSource = remember { MutableInteractionSource() }
                    // indication = null removes the press ripple, so tapping the apply image gives
                    // no visual feedback from this modifier.
                    NormalImage(
                        modifier = Modifier.clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onClick = onApplyClick
                        ),
                        resId = R.drawable.btn_guild_apply,
                        crossfade = false
                    )
                }
            }
        }
    }
}

/**
 * The preview stacks four rows with no spacing, so the highlighted, loading, pending and
 * hidden-action states can be compared in one view.
 */
@Preview(showBackground = true)
@Composable
private fun GuildSearchItemPreview() {
    // Each row copies this one entry and changes only a few fields, so any difference between rows
    // comes from those fields and from the flags passed in.
    val entry = GuildRankEntry("1", "1", "", "", "666666", "悦享公会", 418)
    MaterialTheme {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(0.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // 普通状态
            GuildSearchItem(
                item = entry,
                searchKeyword = "66",
                onApplyClick = {},
                onOpenGuildHome = {},
                showAction = true
            )

            // 申请中
            GuildSearchItem(
                item = entry.copy(guildName = "申请中公会"),
                searchKeyword = "",
                onApplyClick = {},
                onOpenGuildHome = {},
                isLoading = true,
                showAction = true
            )

            // 已申请待确认
            GuildSearchItem(
                item = entry.copy(guildName = "等待确认公会", applyStatus = 1),
                searchKeyword = "",
                onApplyClick = {},
                onOpenGuildHome = {},
                showAction = true
            )

            // 已加入（隐藏动作）
            GuildSearchItem(
                item = entry.copy(guildName = "已加入公会"),
                searchKeyword = "",
                onApplyClick = {},
                onOpenGuildHome = {},
                showAction = false
            )
        }
    }
}
